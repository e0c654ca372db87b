// Stand-in for wkvideoplayer's SuperVideoPlayer: an empty view that plays nothing.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Ignores every call, so callbacks set through setVideoPlayCallback never fire, unlike the
 * library's player.
 */
public class SuperVideoPlayer extends RelativeLayout {
	public interface VideoPlayCallbackImpl {
		void onCloseVideo();

		void onSwitchPageType();

		void onPlayFinish();
	}

	public SuperVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
	}

	public void setPageType(MediaController.PageType pageType) {
	}

	public void setAutoHideController(boolean autoHide) {
	}

	public void loadLocalVideo(String url) {
	}

	public void close() {
	}
}
