// Stand-in for XG push's XGPushManager: registration succeeds at once with the XGPushConfig token;
// the notification callback is kept, and deliver hands it a push as XG's service would (tests call it).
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

	public static void deliver(String title, String content, String customContent) {
		notifactionCallback.handleNotify(new XGNotifaction(title, content, customContent));
	}
}
