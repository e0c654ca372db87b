/*
 * Only forwards both constructors to com.xf.lygr.widget.MyGridView and adds no behaviour of its
 * own.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同widget.MyGridView
 */
public class MyGridView extends com.xf.lygr.widget.MyGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
