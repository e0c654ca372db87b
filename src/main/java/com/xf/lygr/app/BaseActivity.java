/*
 * Base activity that logs each subclass's simple name on creation, reports resume and pause to the
 * statistics service, and offers a full-width loading dialog and a title-only alert. The loading
 * dialog is built lazily and reused until closeProgressDialog dismisses it and clears the field,
 * so the next open builds a new one.
 */
package com.xf.lygr.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;

import com.tencent.stat.StatService;
import com.xf.lygr.activity.R;
import com.xf.lygr.utils.LogUtil;
import com.xf.lygr.widget.CentreProgressDialog;

public class BaseActivity extends AppCompatActivity{
	protected CentreProgressDialog progressDialogs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("className", this.getClass().getSimpleName());
	}
	/**
	 * The context is cast to Activity, so callers must pass an activity; a finishing activity gets
	 * no dialog, so no window is shown over a screen that is going away.
	 */
	protected void openProgressDialog(Context context) {
		if(  ((Activity) context).isFinishing()  ){
			return;
		}
		// Built only when absent, so repeated opens reshow one dialog instead of stacking new
		// ones.
		if (progressDialogs == null) {
			progressDialogs =CentreProgressDialog.createDialog(context);
			Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width =display.getWidth();  //设置宽度
			progressDialogs.getWindow().setAttributes(lp);
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}
		progressDialogs.show();
	}
	protected void closeProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause so the statistics service can measure time
		// spent on each page.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void showDialogs(String msg) {
		/**
		 * 1.首先是获得AlertDialog的建造器 AlertDialog.Builder对象
		 * */
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(BaseActivity.this);
		// 2.设置标题
		builder.setTitle(msg);
		//3.调用create()方法生成AlertDialog对话框
		AlertDialog dialog = builder.create();
		//4.调用AlertDialog的show()方法显示对话框
		dialog.show();
	}

	public Context getContext(){
		return this;
	}
}
