// Stand-in for wkvideoplayer's DLNAContainer: no DLNA devices are looked for, so it holds none.
package com.android.tedcoder.wkvideoplayer.dlna.engine;

public class DLNAContainer {
	private static final DLNAContainer INSTANCE = new DLNAContainer();

	public static DLNAContainer getInstance() {
		return INSTANCE;
	}

	public void clear() {
	}
}
