/*
 * Adds nothing to CentreProgressDialog beyond the static createDialog factory, which simply
 * constructs one for a context.
 */
package com.xf.lygr.widget;

import android.content.Context;

/**
 * 同CentreProgressDialog（登录用）
 */
public class CustomProgressDialog extends CentreProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
