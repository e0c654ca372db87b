// Stand-in for XG push's XGPushManager: registration succeeds at once with the XGPushConfig token;
// the notification callback is kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	private static XGPushNotifactionCallback notifactionCallback;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onSuccess(XGPushConfig.getToken(context), 0);
	}

	public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
		notifactionCallback = callback;
	}
}
