/*
 * Changes the password of the logged-in account: the finish button checks the old, new and confirm
 * fields, then Threads posts mid, the old password and the new one to the modify endpoint on the
 * Volley queue. The reply is parsed into result and handler message 1 follows, or 2 on a network
 * error. On success the saved password is updated in each of the two remember files that holds a
 * login, then the screen closes.
 */
package com.xf.lygr.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton back_btn;
	private TextView top_text;
	private EditText edit_old_password, edit_new_password, edit_confirm_password;
	private Button finsh_btn;
	private String url = Api.BASE_URI + Api.MODIFY_PSW.toString();
	private RequestQueue mRequestQueue;
	private Handler hands;
	private String result;// 请求结果码
	/**
	 * Set on each finish click before the checks; read by Threads.run for the request and by the
	 * handler to update the saved passwords, so both use the same value.
	 */
	private String password;// 新密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		edit_old_password = (EditText) findViewById(R.id.edit_old_password);
		edit_new_password = (EditText) findViewById(R.id.edit_new_password);
		edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		back_btn.setOnClickListener(this);
		finsh_btn.setOnClickListener(this);
		top_text.setText("修改密码");
		mRequestQueue = Volley.newRequestQueue(this);
		// Created on the main thread; 1 is a reply and 2 a network error, and both first close the
		// dialog opened by the click.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				closeProgressDialog();
				switch (msg.what) {
				case 1:
					// A positive number such as "1" means success; blank or "0" goes to the
					// failure toast.
					if (!StringUtil.isBlank(result) && Integer.parseInt(result) > 0) {
						// 更新自动登录和记住的密码
						SharedPreferences remember_login = getSharedPreferences("remember_login", MODE_PRIVATE);
						// Only a file that already has a saved username gets the new password, so
						// a file without a saved login stays without one.
						if (!StringUtil.isBlank(remember_login.getString("username", ""))) {
							remember_login.edit().putString("password", password).commit();
						}
						// This file uses the keys name and psw for the same pair.
						SharedPreferences remember_flag = getSharedPreferences("remember_flag", MODE_PRIVATE);
						if (!StringUtil.isBlank(remember_flag.getString("name", ""))) {
							remember_flag.edit().putString("psw", password).commit();
						}
						ToastUtils.getInstance(getApplicationContext()).makeText("密码修改成功");
						finish();
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("密码修改失败，请检查原密码");
					}
					break;
				case 2:
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finsh_btn:
			// Checks run in order (old given, new given, no rejected characters, confirm matches),
			// and the first failure shows its toast and stops.
			password = edit_new_password.getText().toString().trim();
			if (StringUtil.isBlank(edit_old_password.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入原密码");
				break;
			}
			if (StringUtil.isBlank(password)) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入新密码");
				break;
			}
			if (StringUtil.containsAny(password)) {
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_feifazifu);
				break;
			}
			// Both sides are trimmed, so trailing spaces in either field don't cause a mismatch.
			if (!password.equals(edit_confirm_password.getText().toString().trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("两次输入的新密码不一致");
				break;
			}
			openProgressDialog(this);
			new Thread(new Threads(url)).start();
			break;
		}
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private String url;

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// A new map for each request: mid from the login prefs (empty if missing), the trimmed
			// old password and the checked new password.
			params = new HashMap<String, String>();
			params.put("mid", getSharedPreferences("denglu", MODE_PRIVATE).getString("mid", ""));
			params.put("oldpw", edit_old_password.getText().toString().trim());
			params.put("newdpw", password);
			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					result = PullUtil.getResult(response.toString());
					hands.sendEmptyMessage(1);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Any Volley error, such as a timeout or no connection, becomes message 2.
					hands.sendEmptyMessage(2);
					Log.e(TAG, error.getMessage(), error);
				}
			});
			mRequestQueue.add(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends its threads, so no request is sent after the screen closes.
		mRequestQueue.stop();
	}
}
