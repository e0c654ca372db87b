/*
 * SlipButton calls it after each tap with the already toggled state.
 */
package com.xf.lygr.pull_to_refresh_view;

/**
 * SlipButton开关状态改变监听
 */
public interface OnChangedListener {
	void OnChanged(boolean checkState);
}
