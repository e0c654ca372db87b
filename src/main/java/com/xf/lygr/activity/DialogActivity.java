/*
 * Shows a confirmation message from the "hint" extra, rendered as HTML, and on confirm performs
 * the action chosen by the "mark" extra. Cancel, a touch the buttons don't consume, and confirm
 * all close the dialog. Some marks only hand an id back to the caller through setResult. Others
 * start screens, reach other activities through their static references, or clear stored login
 * data and broadcast "datachanges".
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;

/**
 * 确认提示框，mark决定点击确定后的操作
 */
public class DialogActivity extends BaseActivity implements OnClickListener {
	private TextView hint_text;
	private RelativeLayout but_ok, but_cancel;
	/**
	 * The launching intent, kept so onClick can read mark and the ids it echoes back.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		hint_text = (TextView) findViewById(R.id.hint_text);
		but_ok = (RelativeLayout) findViewById(R.id.but_ok);
		but_cancel = (RelativeLayout) findViewById(R.id.but_cancel);
		but_ok.setOnClickListener(this);
		but_cancel.setOnClickListener(this);
		intent = getIntent();
		// The hint is parsed as HTML, so tags in it show as formatting.
		hint_text.setText(Html.fromHtml(intent.getStringExtra("hint")));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the buttons don't consume closes the dialog without acting.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.but_ok) {
			// mark arrives as a string and is parsed here. A number with no case below does
			// nothing except close.
			switch (Integer.parseInt(intent.getStringExtra("mark"))) {
			case 0:// 去登录，注册成功时带上用户名密码
			case 9:// 培训页面去登录
				Intent login = new Intent(this, LoginActivity.class);
				login.putExtra("username", intent.getStringExtra("username"));
				login.putExtra("password", intent.getStringExtra("password"));
				startActivity(login);
				break;
			case 1:// 删除简历
				// Cases 1, 2, 4 and 5 return RESULT_OK with the id the caller passed in, echoed
				// back so the caller knows which entry the user confirmed.
				setResult(RESULT_OK, new Intent().putExtra("ACC200", intent.getStringExtra("ACC200")));
				break;
			case 2:// 删除工作经历
				setResult(RESULT_OK, new Intent().putExtra("AAC0B0", intent.getStringExtra("AAC0B0")));
				break;
			case 3:// 屏蔽企业
				// Carries no id, only a fixed "ensure" marker meaning the user confirmed.
				setResult(RESULT_OK, new Intent().putExtra("ensure", "ensure"));
				break;
			case 4:// 删除技能证书
				setResult(RESULT_OK, new Intent().putExtra("AAC0C1", intent.getStringExtra("AAC0C1")));
				break;
			case 5:// 删除教育经历
				setResult(RESULT_OK, new Intent().putExtra("AAC0D0", intent.getStringExtra("AAC0D0")));
				break;
			case 7:// 摇一摇没有结果，去修改设置
				startActivity(new Intent(this, ShakeSettingActivity.class));
				// Also closes the shake result screen through its static instance.
				ShakeResultActivity.instance.finish();
				break;
			case 8:// 已注册，切换到登录页
				// Switches the open LoginActivity's pager to page 0, the login page, through its
				// static isthis.
				ViewPager pager = (ViewPager) LoginActivity.isthis.findViewById(R.id.id_page_vp);
				pager.setCurrentItem(0);
				break;
			case 10:// 注销登录，清除登录信息和自动登录的账号
				// commit writes synchronously, so both files are empty before the broadcast goes
				// out.
				getSharedPreferences("denglu", MODE_PRIVATE).edit().clear().commit();
				getSharedPreferences("remember_login", MODE_PRIVATE).edit().clear().commit();
				Intent intent1 = new Intent();
				intent1.setAction("datachanges");
				sendBroadcast(intent1);
				break;
			}
		}
		// Reached for every button, so cancel simply closes.
		finish();
	}
}
