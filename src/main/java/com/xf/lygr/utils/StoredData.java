/*
 * Remembers, per process, whether this launch is the first one for the installed version code.
 */
package com.xf.lygr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 记录应用打开情况
 */
public class StoredData {

	private static StoredData storedData;

	// 本次是否为该版本第一次打开
	private boolean firstOpen;

	public static StoredData getThis() {
		if (storedData == null) {
			storedData = new StoredData();
		}
		return storedData;
	}

	/**
	 * 记录本次打开的版本号
	 */
	public void markOpenApp(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences preferences = context.getSharedPreferences("stored_data", Context.MODE_PRIVATE);
		// A stored -1 (nothing saved yet) or a different code counts as a first open; the new code
		// is then saved, so a second call with the same version reports false. If the lookup
		// fails, the code stays 0.
		firstOpen = preferences.getInt("versionCode", -1) != versionCode;
		preferences.edit().putInt("versionCode", versionCode).commit();
	}

	public boolean isFirstOpen() {
		return firstOpen;
	}
}
