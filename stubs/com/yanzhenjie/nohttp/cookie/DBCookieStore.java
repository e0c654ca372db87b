// Stand-in for NoHttp's DBCookieStore: the stand-in keeps no cookies.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
	public DBCookieStore(Context context) {
	}

	public DBCookieStore setEnable(boolean enable) {
		return this;
	}
}
