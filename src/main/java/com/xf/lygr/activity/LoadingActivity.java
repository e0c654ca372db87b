/*
 * Shows the loading layout, then after 2000 ms opens MainActivity and finishes itself.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.xf.lygr.app.BaseActivity;

/**
 * 启动页，停留两秒后进入首页
 */
public class LoadingActivity extends BaseActivity {
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		handler.postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(LoadingActivity.this, MainActivity.class));
				// Finishing removes this screen, so back from the main screen doesn't return to
				// it.
				finish();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 启动页关闭（如按返回键）后不再进入首页
		handler.removeCallbacksAndMessages(null);
	}
}
