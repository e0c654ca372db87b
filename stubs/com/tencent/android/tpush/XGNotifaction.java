// Stand-in for XG push's XGNotifaction: a push notification. No push service runs here, so the
// stand-in only names what a notification offers.
package com.tencent.android.tpush;

public abstract class XGNotifaction {
	public abstract String getTitle();

	public abstract String getContent();

	public abstract String getCustomContent();

	public abstract boolean doNotify();
}
