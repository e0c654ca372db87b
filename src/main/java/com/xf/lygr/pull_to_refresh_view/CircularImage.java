/*
 * Adds no behavior; the inherited type starts as the circle, so images clip to a circle unless
 * setType changes it.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，即圆形模式的XCRoundImageView
 */
public class CircularImage extends XCRoundImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
