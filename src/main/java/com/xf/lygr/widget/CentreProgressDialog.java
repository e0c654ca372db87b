/*
 * Shows a dialog with its own style and layout, centered on the screen. The layout is set in the
 * constructor, so setMessage can find the message view right away, and setMessage returns the
 * dialog for chaining, as in createDialog(context).setMessage(text).show().
 */
package com.xf.lygr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.xf.lygr.activity.R;

/**
 * 居中的加载对话框
 */
public class CentreProgressDialog extends Dialog {

	public CentreProgressDialog(Context context) {
		super(context, R.style.CentreProgressDialog);
		setContentView(R.layout.widget_progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public static CentreProgressDialog createDialog(Context context) {
		return new CentreProgressDialog(context);
	}

	/**
	 * 设置提示内容
	 */
	public CentreProgressDialog setMessage(String msg) {
		TextView message = (TextView) findViewById(R.id.progress_message);
		message.setText(msg);
		return this;
	}
}
