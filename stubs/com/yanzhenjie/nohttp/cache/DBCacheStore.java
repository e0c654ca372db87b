// Stand-in for NoHttp's DBCacheStore: the stand-in caches no answers.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
	public DBCacheStore(Context context) {
	}

	public DBCacheStore setEnable(boolean enable) {
		return this;
	}
}
