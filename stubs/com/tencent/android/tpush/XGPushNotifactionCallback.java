// Stand-in for XG push's XGPushNotifactionCallback: handles an arriving notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
	void handleNotify(XGNotifaction notifaction);
}
