/*
 * Shows a dialog-styled screen whose title and body come from the "top" and "context" intent
 * extras, and closes it on the first touch.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.utils.StringUtil;

public class ResultDialogActivity extends BaseActivity{
	private TextView top,context;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_dialog);
		top = (TextView) findViewById(R.id.top);
		context = (TextView) findViewById(R.id.context);
		intent = getIntent();
		// A blank or missing extra leaves the text that the layout defines.
		if(!StringUtil.isBlank(intent.getStringExtra("top"))){
			top.setText(intent.getStringExtra("top"));
		}
		if(!StringUtil.isBlank(intent.getStringExtra("context"))){
			context.setText(intent.getStringExtra("context"));
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
