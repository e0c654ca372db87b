/*
 * Shows four slide switches that turn categories of push messages on or off, each backed by a
 * string flag in the private "iftuisong" preferences file. On creation each switch is set from its
 * stored flag. Change listeners are attached only afterwards, and each one writes "true" or
 * "false" under its own key and commits at once. The flags are only written here; they are not
 * read anywhere in this file. The back button closes the screen.
 */
package com.xf.lygr.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.pull_to_refresh_view.OnChangedListener;
import com.xf.lygr.pull_to_refresh_view.SlipButton;

/**
 * 消息设置activity
 */
public class MessageSettingActivity extends BaseActivity implements OnClickListener{

	private ImageButton back_btn;
	private SlipButton cb_message_read_resume;
	private SlipButton cb_message_manager_letter;
	private SlipButton cb_recruitment;
	private SlipButton cb_message_recommended_daily;
	/**
	 * Shared preferences file "iftuisong"; each category key holds the string "true" or "false",
	 * or is absent until first toggled.
	 */
	private SharedPreferences iftuison;
	/**
	 * Shared by all four listeners, but each listener takes a fresh editor from iftuison before
	 * writing, so no pending edit carries over between toggles.
	 */
	private Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		init();
	}

	/**
	 * Views must be looked up before preferences are read, because the stored flags are applied
	 * straight to the switches.
	 */
	private void init() {
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		cb_message_read_resume = (SlipButton) findViewById(R.id.cb_message_read_resume);
		cb_message_manager_letter = (SlipButton) findViewById(R.id.cb_message_manager_letter);
		cb_recruitment = (SlipButton) findViewById(R.id.cb_recruitment);
		cb_message_recommended_daily = (SlipButton) findViewById(R.id.cb_message_recommended_daily);

		// 将值取出来进行对比，是否开启消息推送
		iftuison = MessageSettingActivity.this.getSharedPreferences("iftuisong",
				MessageSettingActivity.MODE_PRIVATE);

		// 消息推送开关配置
		if (!iftuison.getString("MEIRITUIJIAN", "").equals("false")) {
			// A missing key returns "", which is not "false", so a category counts as on by
			// default. For example, on first launch all four switches turn on; only a stored
			// "false" leaves a switch at its layout state.
			cb_message_recommended_daily.setChecked(true);
		}
		if (!iftuison.getString("SHUIKANLEWO", "").equals("false")) {
			cb_message_read_resume.setChecked(true);
		}
		if (!iftuison.getString("RENSHILAIXIN", "").equals("false")) {
			cb_message_manager_letter.setChecked(true);
		}
		if (!iftuison.getString("ZHAOPINHUI", "").equals("false")) {
			cb_recruitment.setChecked(true);
		}
		// Registered after the initial setChecked calls, so the initial state is never written
		// back to preferences.
		cb_message_read_resume
				.SetOnChangedListener(new OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						if (CheckState) {
							// commit() writes synchronously on the UI thread; the two branches
							// differ only in the string stored under "SHUIKANLEWO".
							edit = iftuison.edit();
							edit.putString("SHUIKANLEWO", "true");
							edit.commit();
						} else {
							edit = iftuison.edit();
							edit.putString("SHUIKANLEWO", "false");
							edit.commit();
						}
					}
				});
		cb_message_manager_letter
				.SetOnChangedListener(new OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						if (CheckState) {
							edit = iftuison.edit();
							edit.putString("RENSHILAIXIN", "true");
							edit.commit();
						} else {
							edit = iftuison.edit();
							edit.putString("RENSHILAIXIN", "false");
							edit.commit();
						}
					}
				});

		cb_recruitment.SetOnChangedListener(new OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					edit = iftuison.edit();
					edit.putString("ZHAOPINHUI", "true");
					edit.commit();
				} else {
					edit = iftuison.edit();
					edit.putString("ZHAOPINHUI", "false");
					edit.commit();
				}
			}
		});

		cb_message_recommended_daily
				.SetOnChangedListener(new OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						if (CheckState) {
							edit = iftuison.edit();
							edit.putString("MEIRITUIJIAN", "true");
							edit.commit();
						} else {
							edit = iftuison.edit();
							edit.putString("MEIRITUIJIAN", "false");
							edit.commit();
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
