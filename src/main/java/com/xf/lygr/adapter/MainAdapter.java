/*
 * Adds nothing to MoreAdapter; the constructor only passes its arguments on.
 */
package com.xf.lygr.adapter;

import android.content.Context;

/**
 * 首页功能宫格的适配器（图标+文字），与更多页面的MoreAdapter相同
 */
public class MainAdapter extends MoreAdapter {

	public MainAdapter(Context context, Integer[] imageIds, String[] names) {
		super(context, imageIds, names);
	}
}
