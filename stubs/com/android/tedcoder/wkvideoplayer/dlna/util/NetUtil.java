// Stand-in for wkvideoplayer's NetUtil: asks the system whether a network is up and whether Wi-Fi is on.
package com.android.tedcoder.wkvideoplayer.dlna.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetUtil {
	public static boolean isNetAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean isWIFIActivate(Context context) {
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.isWifiEnabled();
	}
}
