/*
 * Shows three choice buttons and returns the user's pick to the calling activity. The open and
 * secrecy buttons answer with data "0" or "1", each echoing the caller's ACC200 extra, then close
 * the screen. The cancel button, or any touch not taken by a button, just closes it. The ACB208
 * extra only changes how the open and secrecy buttons are styled.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;

@SuppressLint("ResourceAsColor")
public class ResumeSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private Button open_button;
	private Button cancel_button;
	private Button secrecy_button;
	private Drawable btnDrawable;
	private Intent intents;
	private Intent intent;
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_setting);
		inits();
	}

	private void inits() {
		intents = this.getIntent();
		open_button = (Button) findViewById(R.id.open_button);
		cancel_button = (Button) findViewById(R.id.cancel_button);
		secrecy_button = (Button) findViewById(R.id.secrecy_button);
		open_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		secrecy_button.setOnClickListener(this);
		// Any ACB208 value other than this fixed text restyles the buttons: the open button gets
		// the activated background with grey text, and the secrecy button gets its own background
		// with white text.
		if (!intents.getStringExtra("ACB208").equals("未冻结")) {
			resources = getResources();
			btnDrawable = resources.getDrawable(R.drawable.open_on_activate);
			open_button.setBackgroundDrawable(btnDrawable);
			open_button
					.setTextColor(this.getResources().getColor(R.color.grey));
			btnDrawable = resources.getDrawable(R.drawable.secrecy);
			secrecy_button.setBackgroundDrawable(btnDrawable);
			secrecy_button.setTextColor(this.getResources().getColor(
					R.color.white));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_button:
			intent = new Intent();
			intent.putExtra("data", "0");
			// ACC200 from the launching intent is passed back unchanged alongside the choice.
			intent.putExtra("ACC200", intents.getStringExtra("ACC200"));
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		case R.id.cancel_button:
			finish();
			break;

		case R.id.secrecy_button:
			intent = new Intent();
			intent.putExtra("data", "1");
			intent.putExtra("ACC200", intents.getStringExtra("ACC200"));
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Touches not consumed by a child view, including the first down event, finish the activity;
	 * setResult is never called on this path, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
