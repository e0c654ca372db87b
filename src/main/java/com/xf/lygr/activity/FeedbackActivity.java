/*
 * Sends a feedback subject and body for the logged-in user and reports the outcome with toasts.
 * The user id is the baseid entry of the denglu preferences. If it is blank, DialogActivity opens
 * with a login hint and nothing is posted. Otherwise a progress dialog is shown and a worker
 * thread enqueues a Volley POST. Its callbacks send code 1, 2 or 3 to a UI-thread Handler, which
 * dismisses the dialog and shows the matching toast.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton back_btn;//返回按钮
	private Button finsh_btn;//完成按钮
	private EditText zhuti_edit,yijian_edit;//反馈主题，反馈具体内容
	/**
	 * Built once per instance from Api constants and handed to each Threads runnable.
	 */
	private String url = Api.BASE_URI+Api.FEEDBACK_ADD.toString();//网络请求地址
	private RequestQueue mRequestQueue;//创建请求队列，用于管理网络请求
	private Handler hands;
	private SharedPreferences biaoshi;//创建用户的唯一标识
	private String result;//请求结果码
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}
	
	private void init(){
		zhuti_edit = (EditText)findViewById(R.id.zhuti_edit);
		yijian_edit = (EditText)findViewById(R.id.yijian_edit);
		finsh_btn = (Button)findViewById(R.id.finsh_btn);
		finsh_btn.setOnClickListener(this);
		back_btn = (ImageButton)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Bound to the UI thread's looper. Message 1 is success; 2 is a blank, zero or negative
		// result code; 3 is an empty response or a network error.
		hands = new Handler(){
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈成功");
					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈失败");
					break;
				case 3:
					stopProgressDialog();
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
			if(StringUtil.isBlank(zhuti_edit.getText().toString())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见主题");
				break;
			}
			if(StringUtil.isBlank(yijian_edit.getText().toString())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见内容");
				break;
			}
			// Login is checked only after both fields pass. When baseid is blank, the login hint
			// opens while this screen and its typed text stay in place.
			if(StringUtil.isBlank(biaoshi.getString("baseid", ""))){
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("hint", "登录之后才能进行反馈哦！");
				intent.putExtra("mark", "0");
				startActivity(intent);
				break;
			}
			startProgressDialog();
			// The progress dialog stays up until the handler receives message 1, 2 or 3 from the
			// callbacks.
			new Thread(new Threads(url)).start();
			break;
		}
	}
	
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private String url = "";
		public Threads(String url) {
			this.url = url;
		}
		@Override
		public void run() {
		params = new HashMap<String, String>();
			// baseid is read from preferences again here rather than cached in a field.
			params.put("baseid", biaoshi.getString("baseid", ""));
			params.put("zt", zhuti_edit.getText().toString().trim());
			params.put("nr", yijian_edit.getText().toString().trim());
			
			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if(StringUtil.isBlank(response.toString())){
						hands.sendEmptyMessage(3);
					}else{
						result = PullUtil.getResult(response.toString());
						// A blank result counts as a failure (2) rather than a network error; only
						// a result above zero counts as success, so 0 also fails.
						if(StringUtil.isBlank(result)){
							hands.sendEmptyMessage(2);
						}else{
						if(Integer.parseInt(result) > 0){
							hands.sendEmptyMessage(1);
							// Message 1 is queued before finish(), and the toast uses the
							// application context, so the success message still shows as the
							// screen closes.
							finish();
						}else{
							hands.sendEmptyMessage(2);
						}
					
						}
					}
				}
			}, new Response.ErrorListener(){
				@Override
				public void onErrorResponse(VolleyError error) {
					hands.sendEmptyMessage(3);
					Log.e(TAG, error.getMessage(), error);
				}
			});
			mRequestQueue.add(request);
		}
	}
	
	private void startProgressDialog(){
		// Built lazily and stretched to the full display width; stopProgressDialog nulls it, so
		// each submit creates a new one.
		if (progressDialogs == null){
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();
			p.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(p);
			progressDialogs.setMessage(getString(R.string.loading));
		}
		progressDialogs.show();
	}
	
	private void stopProgressDialog(){
		if (progressDialogs != null){
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue this instance created in init.
		mRequestQueue.stop();
	}
}
