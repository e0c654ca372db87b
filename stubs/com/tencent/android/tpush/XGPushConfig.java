// Stand-in for XG push's XGPushConfig: the device token, a fixed non-null string here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	public static String getToken(Context context) {
		return "lygr-xg-token";
	}
}
