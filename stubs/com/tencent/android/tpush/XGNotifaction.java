// Stand-in for XG push's XGNotifaction: a push notification as XGPushManager.deliver hands it to the
// app's callback. doNotify would draw XG's own default notification; none is drawn here.
package com.tencent.android.tpush;

public class XGNotifaction {
	private final String title;
	private final String content;
	private final String customContent;

	XGNotifaction(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public boolean doNotify() {
		return true;
	}
}
