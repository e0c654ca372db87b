/*
 * Reuses one Toast, so a new message replaces the visible text instead of waiting behind earlier
 * ones. The application context is kept instead of the caller's, and every overload ends in
 * makeText(String, int), which creates the Toast once and later only updates its text and
 * duration.
 */
package com.xf.lygr.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只用一个Toast显示提示，避免排队
 */
public class ToastUtils {

	private static ToastUtils toastUtils;

	private Context context;

	private Toast toast;

	private ToastUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ToastUtils getInstance(Context context) {
		if (toastUtils == null) {
			toastUtils = new ToastUtils(context);
		}
		return toastUtils;
	}

	public void makeText(String text) {
		makeText(text, Toast.LENGTH_SHORT);
	}

	public void makeText(int resId) {
		makeText(context.getString(resId), Toast.LENGTH_SHORT);
	}

	public void makeText(int resId, int duration) {
		makeText(context.getString(resId), duration);
	}

	public void makeText(String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
