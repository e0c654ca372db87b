/*
 * Presents a "More" menu with entries for login or logout, settings and feedback, stretched to
 * fill the window. Login state is a non-empty "mid" string in the "denglu" preferences; it picks
 * the label of the login row and what that row opens. Feedback needs a login, and without one a
 * confirmation dialog prompts the user to log in. Touches not handled by a menu row close the
 * screen.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;

public class MoreActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout relative_more_item_yjfk;
	private RelativeLayout relative_more_item_sz;
	private RelativeLayout relative_more_item_dl;
	private TextView more_item_text_six;
	/**
	 * "denglu" preferences; a non-empty "mid" value is treated as logged in throughout this class.
	 */
	private SharedPreferences biaoshi;
	private SharedPreferences remember_login;
	private Intent intents;
	private ImageView version_tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreactivity);
		// Forces the window to full width and height after the layout is set.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		init();
	}

	private void init() {
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		remember_login = getSharedPreferences("remember_login", MODE_PRIVATE);
		more_item_text_six = (TextView) findViewById(R.id.more_item_text_six);

		relative_more_item_sz = (RelativeLayout) findViewById(R.id.relative_more_item_sz);
		relative_more_item_dl = (RelativeLayout) findViewById(R.id.relative_more_item_dl);
		relative_more_item_yjfk = (RelativeLayout) findViewById(R.id.relative_more_item_yjfk);
		relative_more_item_yjfk.setOnClickListener(this);
		relative_more_item_sz.setOnClickListener(this);
		relative_more_item_dl.setOnClickListener(this);

		version_tag = (ImageView) findViewById(R.id.tag);
		// Reads the same "denglu" file again; an absent "version_tag" defaults to false, which
		// hides the tag image.
		Boolean tag = getSharedPreferences("denglu", MODE_PRIVATE).getBoolean("version_tag", false);
		if (tag) {
			version_tag.setVisibility(View.VISIBLE);
		} else {
			version_tag.setVisibility(View.GONE);
		}
		// 如果已经登陆,把注册改成注销
		if (!biaoshi.getString("mid", "").equals("")) {
			// Only runs when logged in; otherwise the row keeps its layout text.
			more_item_text_six.setText("注        销");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// onTouchEvent only receives touches that no child view consumed, so tapping outside the
		// clickable rows closes the menu; returning true consumes the event.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 登陆注销
		case R.id.relative_more_item_dl:
			// 如果已登录
			if (!biaoshi.getString("mid", "").equals("")) {
				// Logged in: opens DialogActivity with a logout prompt and mark "10" instead of
				// logging out directly, then closes this menu.
				Intent it=new Intent(this,DialogActivity.class);
				it.putExtra("hint", "确定要注销登录吗？");
				it.putExtra("mark", "10");
				startActivity(it);
				finish();
			} else {
				intents = new Intent(MoreActivity.this, LoginActivity.class);
				startActivity(intents);
				finish();
			}

			break;
		// 设置
		case R.id.relative_more_item_sz:
			intents = new Intent(MoreActivity.this, SettingActivity.class);
			startActivity(intents);
			finish();
			break;
		// 意见反馈
		case R.id.relative_more_item_yjfk:
			// Without a login the prompt dialog opens and the method returns before finish(), so
			// this menu stays open under the dialog.
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
				return;
			}
			intents = new Intent(MoreActivity.this, FeedbackActivity.class);
			startActivity(intents);
			finish();

			break;

		default:
			break;
		}

	}

	// 提示登录Dialog
		private void CheckLogin() {
	        // Same dialog screen as logout, but with mark "0" and a login prompt.
	        Intent intent=new Intent(this,DialogActivity.class);
	        intent.putExtra("hint", "您还没有登录，是否现在登录?");
	        intent.putExtra("mark", "0");
	        startActivity(intent);
	    }
}
