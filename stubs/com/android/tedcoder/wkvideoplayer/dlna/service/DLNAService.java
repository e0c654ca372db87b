// Stand-in for wkvideoplayer's DLNAService: a service that looks for no DLNA devices.
package com.android.tedcoder.wkvideoplayer.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DLNAService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
