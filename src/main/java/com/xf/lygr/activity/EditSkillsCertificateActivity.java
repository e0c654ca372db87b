/*
 * Shows a form for entering or editing one skills certificate and posts it to the server. When it
 * starts, the screen reads the stored baseid from preferences and the cid extra from the Intent.
 * When cid is not blank, it fills the fields from the CertificateBean passed as the "date" extra.
 * The year row opens a TimePopupWindow. The finish button checks three required fields, shows a
 * progress dialog and starts a Threads runnable that queues a NormalPostRequest. The response
 * callbacks talk back through the Handler built in hands(), whose messages close the dialog and
 * report failures.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bigkoo.pickerview.TimePopupWindow;
import com.bigkoo.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.bigkoo.pickerview.TimePopupWindow.Type;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.CertificateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.CurrentTime;
import com.xf.lygr.utils.DateUtil;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditSkillsCertificateActivity extends BaseActivity implements
		OnClickListener {

	private ImageButton back_btn,finish_btn;
	private TextView top_text,text_certified_year;
	private EditText text_certificate_name, text_issuing_organs,  text_certificate_no, text_level,  text_remarks;
	private RelativeLayout relative_certified_year;

	/**
	 * Built in hands(); the request callbacks send it 1 on success and 3 on any failure.
	 */
	private Handler hands;
	/**
	 * result holds the value PullUtil extracts from the last response; baseid comes from the
	 * "denglu" preferences and is "" when nothing is stored.
	 */
	private String result, baseid;
	private SharedPreferences biaoshi;
	private RequestQueue mRequestQueue;
	private Intent intents;
	private CentreProgressDialog progressDialogs = null;
	/**
	 * Sent as the "cid" parameter; when it is blank, the form starts empty instead of being filled
	 * from a bean.
	 */
	private String cid;
private TimePopupWindow pwtime;
	private CertificateBean ceBean;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_skills_certificate);

		init();

	}

	@SuppressLint("WrongViewCast")
	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("技能证书");

		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		text_certified_year = (TextView) findViewById(R.id.text_certified_year);
		text_certificate_name = (EditText) findViewById(R.id.text_certificate_name);
		text_issuing_organs = (EditText) findViewById(R.id.text_issuing_organs);
		text_certificate_no = (EditText) findViewById(R.id.text_certificate_no);
		
		text_level = (EditText) findViewById(R.id.text_level);
		text_remarks = (EditText) findViewById(R.id.text_remarks);
		
		relative_certified_year = (RelativeLayout) findViewById(R.id.relative_certified_year);
		relative_certified_year.setOnClickListener(this);

		finish_btn = (ImageButton) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);

		initData();
		hands();
	}

	private void initData() {
		biaoshi = getSharedPreferences("denglu",
				Context.MODE_PRIVATE);
		// Read once here and reused for every submit from this screen.
		baseid = biaoshi.getString("baseid", "");
		/** 获取请求队列 */
		mRequestQueue = Volley.newRequestQueue(EditSkillsCertificateActivity.this);

		intents = getIntent();
		cid = intents.getStringExtra("AAC0C1");
		
		if(!StringUtil.isBlank(cid)){
			
			// Only read when cid is present, so an empty form never touches ceBean.
			ceBean = (CertificateBean) intents.getSerializableExtra("date");

			if (StringUtil.isBlank(ceBean.getBAC0C4())) {
				text_certified_year.setText("");
			}else {
				text_certified_year.setText(ceBean.getBAC0C4());
			}

			if (StringUtil.isBlank(ceBean.getBAC0C6())) {
				text_level.setText("");
			} else {
				text_level.setText(ceBean.getBAC0C6());
			}

			if (StringUtil.isBlank(ceBean.getAAE013())) {
				text_remarks.setText("");
			} else {
				// The remarks are passed through Html.fromHtml, so markup in the stored text is
				// rendered rather than shown raw.
				text_remarks.setText(Html.fromHtml(ceBean.getAAE013()));
			}

			if (StringUtil.isBlank(ceBean.getBAC0C2())) {
				text_certificate_name.setText("");
			} else {
				text_certificate_name.setText(ceBean.getBAC0C2());
			}

			if (StringUtil.isBlank(ceBean.getBAC0C5())) {
				text_issuing_organs.setText("");
			} else {
				text_issuing_organs.setText(ceBean.getBAC0C5());
			}

			if (StringUtil.isBlank(ceBean.getAAC0C3())) {
				text_certificate_no.setText("");
			} else {
				text_certificate_no.setText(ceBean.getAAC0C3());
			}
		}
		pwtime = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);
		pwtime.setOnTimeSelectListener(new OnTimeSelectListener(){

			@Override
			public void onTimeSelect(Date date) {
				// When DateUtil.compairDate rejects the formatted date, a toast is shown and the
				// field keeps its previous value.
				if (!DateUtil.compairDate(DateUtil.getDate(date))) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"所选时间不能大于当前时间");
					return;
				}
				text_certified_year.setText(DateUtil.getDate(date));
			}});		
	}

	private void hands() {
		// A case 2 message does the same as case 1: it only closes the progress dialog.
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 1:
					stopProgressDialog();

					break;
				case 2:
					stopProgressDialog();

					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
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
		case R.id.relative_certified_year:

			showTimePw(text_certified_year);

			break;
		case R.id.finish_btn:
			
			// The three checks run in order and stop at the first blank field, so only one toast
			// appears per tap; the level, remarks and year fields are optional.
			if (StringUtil.isBlank(text_certificate_name.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入证书名称");
				return;
			}

			if (StringUtil.isBlank(text_issuing_organs.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入证书颁发机构");
				return;
			}

			if (StringUtil.isBlank(text_certificate_no.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入证书编号");
				return;
			}

			// The dialog is shown before the thread starts, so every outcome sent to the handler
			// can dismiss it.
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI
					+ Api.EDIT_CERTIFICATE.toString())).start();

			break;

		}
	}

	private void showTimePw(TextView v) {
		Date d = null;
		// An empty field opens the picker on today; otherwise the current text is parsed and used
		// as the starting date.
		if (StringUtil.isBlank(v.getText().toString().trim())) {
			d = new Date();
		} else {
			d = DateUtil.parseDate(v.getText().toString().trim());
		}
		pwtime.showAtLocation(v, Gravity.BOTTOM, 0, 0, d);
	}

	private static final int DATA_PICKER_ID = 1;
	// 设置时间对话框中的点击事件，必须实现DatePickerDialog.OnDateSetListener接口
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
			// 修改文本框的显示数据
			String date = year + "-" + (month + 1) + "-" + dayOfMonth;
			Log.e("时间为：", date);
			text_certified_year.setText(date);
		}
	};

	/**
	 * Opens the dialog registered under DATA_PICKER_ID, which onCreateDialog builds.
	 */
	private class ShowClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			EditSkillsCertificateActivity.this.showDialog(DATA_PICKER_ID);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATA_PICKER_ID:

			// Expects CurrentTime to return year, month and day joined by "-", so the split yields
			// at least three parts.
			String[] date1 = CurrentTime.get_Current_Date().split("-");
			Log.e("", date1[0] + "-" + date1[1] + "-" + date1[2]);

			// The month is reduced by 1 for the zero-based picker; a month part of "05" becomes 4.
			return new DatePickerDialog(this, onDateSetListener,
					Integer.parseInt(date1[0]),
					Integer.parseInt(date1[1]) - 1,
					Integer.parseInt(date1[2]));
		}

		return super.onCreateDialog(id);
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open date popup; a second press leaves the screen.
		if (pwtime.isShowing()) {
			pwtime.dismiss();
			return;
		}
		super.onBackPressed();
	}

	/** 显示dialog的方法 */
	private void startProgressDialog() {
		// The dialog is created only when none exists, and stopProgressDialog clears the
		// reference, so each submit gets a new dialog sized to the full display width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display display = this.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			String str = getString(R.string.loading);
			progressDialogs.setMessage(str);
		}

		progressDialogs.show();
	}

	/** 关闭dialog的方法 */
	private void stopProgressDialog() {

		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}

	}

	/**
	 * Builds the form parameters from the current field values and adds the POST request to the
	 * shared queue; the run itself does no network work.
	 */
	class Threads implements Runnable {

		protected static final String TAG = "test";
		private String url;
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {

			params = new HashMap<String, String>();
			// The parameter keys must match the names the server expects; cid and baseid are sent
			// as they were read in initData, even when empty.
			params.put("baseid", baseid);

			params.put("cid", cid);

			params.put("BAC0C4", text_certified_year.getText()
					.toString());
			params.put("BAC0C2", text_certificate_name.getText()
					.toString());
			params.put("BAC0C5", text_issuing_organs.getText()
					.toString());
			params.put("AAC0C3", text_certificate_no.getText()
					.toString());
			params.put("BAC0C6", text_level.getText()
					.toString());
			params.put("AAE013", text_remarks.getText()
					.toString());

			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							if (StringUtil.isBlank(response.toString())) {
								hands.sendEmptyMessage(3);
								return;
							}

							// A result below zero is treated as a failure; a value that is not an
							// integer would make parseInt throw here.
							result = PullUtil.getResult(response.toString());

							if (Integer.parseInt(result) < 0) {
								hands.sendEmptyMessage(3);
								return;
							}

							// On success, the activity finishes before message 1 closes the
							// progress dialog.
							finish();
							hands.sendEmptyMessage(1);

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
							// Sends message 3 before logging, so the dialog closes and the network
							// toast appears for any Volley error.
							Log.e(TAG, error.getMessage(), error);
						}
					});
			mRequestQueue.add(request);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in initData when the screen is destroyed.
		mRequestQueue.stop();
	}

}
