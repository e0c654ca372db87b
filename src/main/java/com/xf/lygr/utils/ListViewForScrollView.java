/*
 * Only forwards both constructors to MyListView, so it measures the same way.
 */
package com.xf.lygr.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.xf.lygr.widget.MyListView;

/**
 * 同MyListView
 */
public class ListViewForScrollView extends MyListView {

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
