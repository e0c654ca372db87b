// Stand-in for wkvideoplayer's MediaController: only its page types are used.
package com.android.tedcoder.wkvideoplayer.view;

public class MediaController {
	public enum PageType {
		EXPAND, SHRINK
	}
}
