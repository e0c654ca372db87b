/*
 * Only forwards both constructors, so it measures, wraps and draws text exactly as XRTextView
 * does.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 资讯用的XRTextView
 */
public class NewsXRTextView extends XRTextView {

	public NewsXRTextView(Context context) {
		super(context);
	}

	public NewsXRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
