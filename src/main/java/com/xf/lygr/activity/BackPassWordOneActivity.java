/*
 * One screen runs two flows picked by the intent extra flag: with 1 it verifies a phone number,
 * otherwise it resets the password. The user first asks for a code, which posts the number, then
 * submits the code, adding mid for verification or the new password for a reset. Each request goes
 * through Threads, which reads the shared params field and posts on the Volley queue. The reply is
 * parsed into autbean or result, then a handler message carrying the request code, or 4 on error,
 * closes the progress dialog and shows the outcome.
 */
package com.xf.lygr.activity;

import android.content.Intent;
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
import com.xf.lygr.bean.GetAuthenticatBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找回密码；flag为1时为手机认证（绑定手机号）
 */
public class BackPassWordOneActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton back_btn;
	private TextView top_text;
	private EditText edit_phone, edit_yzm, edit_new_password;
	private Button get_yzm_btn, finsh_btn;
	/**
	 * 1 means phone verification, with no password field and a post to AD_AUT; any other value,
	 * including the default 0 when the extra is missing, means password reset.
	 */
	private int flag;
	/**
	 * Number the code was last requested for; the finish button requires the phone field to still
	 * hold it.
	 */
	private String phone;
	/**
	 * Null until a code reply arrives, and the finish button checks for that.
	 */
	private GetAuthenticatBean autbean;// 获取的验证码
	private String result;// 请求结果码
	/**
	 * Replaced on every click before a thread starts; Threads.run reads the field when it runs,
	 * not when it is created.
	 */
	private Map<String, String> params;
	private RequestQueue mRequestQueue;
	private Handler hands;
	/**
	 * Login prefs: mid is read for verification, and rz_state and rz_phoneNumber are written on
	 * success.
	 */
	private SharedPreferences biaoshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_password_one);
		flag = getIntent().getIntExtra("flag", 0);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_yzm = (EditText) findViewById(R.id.edit_yzm);
		edit_new_password = (EditText) findViewById(R.id.edit_new_password);
		get_yzm_btn = (Button) findViewById(R.id.get_yzm_btn);
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		back_btn.setOnClickListener(this);
		get_yzm_btn.setOnClickListener(this);
		finsh_btn.setOnClickListener(this);
		if (flag == 1) {
			top_text.setText("手机认证");
			// Verification needs no new password, so its field is hidden and the finish button
			// skips the password checks.
			edit_new_password.setVisibility(View.GONE);
		} else {
			top_text.setText("找回密码");
		}
		// One queue for this screen, stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		// Created on the main thread, so every case runs there; what is the request code from
		// Threads (1 code, 2 verification, 3 reset) or 4 for a network error, and each case first
		// closes the dialog opened before the request.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				closeProgressDialog();
				switch (msg.what) {
				case 1:// 获取验证码
					// Success means a non-blank result that parses to a positive number: "1" shows
					// code sent, while "0" or "" shows failure.
					if (!StringUtil.isBlank(autbean.getResult()) && Integer.parseInt(autbean.getResult()) > 0) {
						ToastUtils.getInstance(getApplicationContext()).makeText("验证码已发送");
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("验证码获取失败");
					}
					break;
				case 2:// 手机认证
					if (!StringUtil.isBlank(result) && Integer.parseInt(result) > 0) {
						// Marks the account as verified with this number in the login prefs before
						// the broadcast and closing.
						SharedPreferences.Editor editor = biaoshi.edit();
						editor.putString("rz_state", "1");
						editor.putString("rz_phoneNumber", phone);
						editor.commit();
						Intent intent = new Intent();
						intent.setAction("datachanges");
						// The broadcast carries no extras; the new state is only in the prefs
						// written above.
						sendBroadcast(intent);
						ToastUtils.getInstance(getApplicationContext()).makeText("手机认证成功");
						finish();
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("手机认证失败");
					}
					break;
				case 3:// 找回密码
					if (!StringUtil.isBlank(result) && Integer.parseInt(result) > 0) {
						ToastUtils.getInstance(getApplicationContext()).makeText("密码已重置，请用新密码登录");
						finish();
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("找回密码失败");
					}
					break;
				case 4:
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
		case R.id.get_yzm_btn:
			phone = edit_phone.getText().toString().trim();
			if (!StringUtil.checkMobilephone(phone)) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入正确的手机号码");
				break;
			}
			params = new HashMap<String, String>();
			params.put("pnum", phone);
			openProgressDialog(this);
			// Code 1 sends the reply into autbean and handler case 1.
			new Thread(new Threads(Api.BASE_URI + Api.GET_AUT.toString(), 1)).start();
			break;
		case R.id.finsh_btn:
			String yzm = edit_yzm.getText().toString().trim();
			// Needs a code reply and the same number as when it was requested: asking for number A
			// and then typing B gives the prompt to get a code first.
			if (autbean == null || !edit_phone.getText().toString().trim().equals(phone)) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请先获取验证码");
				break;
			}
			params = new HashMap<String, String>();
			params.put("pnum", phone);
			params.put("yzm", yzm);// 验证码由服务器核对
			if (flag == 1) {
				// mid from the login prefs, empty when not saved.
				params.put("mid", biaoshi.getString("mid", ""));
				openProgressDialog(this);
				new Thread(new Threads(Api.BASE_URI + Api.AD_AUT.toString(), 2)).start();
				break;
			}
			String password = edit_new_password.getText().toString().trim();
			if (StringUtil.isBlank(password)) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入新密码");
				break;
			}
			// The password is refused when StringUtil.containsAny reports a match.
			if (StringUtil.containsAny(password)) {
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_feifazifu);
				break;
			}
			params.put("newdpw", password);
			openProgressDialog(this);
			// Code 3 sends the reply into result and handler case 3.
			new Thread(new Threads(Api.BASE_URI + Api.FIND_PSW.toString(), 3)).start();
			break;
		}
	}

	/**
	 * Runs one POST; code picks which field receives the parsed reply and which handler message
	 * follows.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// The request takes the outer params map as it is at this moment; Volley runs it on
			// its own threads, so this thread ends as soon as the request is queued.
			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// Only the code request parses into the bean; verification and reset share
					// result.
					if (code == 1) {
						autbean = PullUtil.getAutResult(response.toString());
					} else {
						result = PullUtil.getResult(response.toString());
					}
					hands.sendEmptyMessage(code);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Any Volley error, such as a timeout or no connection, maps to message 4.
					hands.sendEmptyMessage(4);
					Log.e(TAG, error.getMessage(), error);
				}
			});
			mRequestQueue.add(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatch threads, so queued requests are not sent after the
		// screen closes.
		mRequestQueue.stop();
	}
}
