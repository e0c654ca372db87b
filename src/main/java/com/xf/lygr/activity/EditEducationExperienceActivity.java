/*
 * Lets the user edit one education record (school, major, degree, start and graduation dates) and
 * send the edited record to the server. The record being edited arrives in the launching Intent
 * and pre-fills the fields. Degree and major are picked in separate screens whose results come
 * back through onActivityResult. Dates come from a popup picker that checks their order against
 * each other and against today. On submit, a background thread builds the form parameters and
 * queues a Volley POST. The response is turned into Handler messages that close the progress
 * dialog, and the screen finishes on success.
 */
package com.xf.lygr.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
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
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.EduInfooBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.CurrentTime;
import com.xf.lygr.utils.DateUtil;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditEducationExperienceActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * 时间选择器ID
	 */
	private static final int DATA_PICKER_ID = 1;


	private EditText text_university;

	private TextView text_start_time, text_end_tim, text_major, top_text, education;

	private SharedPreferences biaoshi;
	private ImageButton back_btn, finish_btn;
	private RequestQueue mRequestQueue;
	private Intent intent, intents;
	private OperateBean bean;
	/**
	 * 学历
	 */
	public final static int XUELI = 1;
	private final static int ZHUANYE = 2;

	/**
	 * 进度条
	 */
	private CentreProgressDialog progressDialogs = null;

	/**
	 * Tells the shared date callbacks which field is being picked: 0 is the start date, 1 is the
	 * graduation date. It is static, so every instance of this screen shares the one value.
	 */
	private static int selectFlag;

	public RelativeLayout relative_major;
	public RelativeLayout relative_start_time;
	public RelativeLayout relative_end_tim;

	/**
	 * Filled only by onActivityResult. The two id fields stay null until the user picks a new
	 * degree or major, and the upload then falls back to the ids stored in edubean.
	 */
	private String education_text, education_id, profession, professionid;
	private TimePopupWindow mTime;

	/**
	 * The record passed in under the "date" extra. It is set only when the "AAC0D0" extra is
	 * non-blank.
	 */
	private EduInfooBean edubean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_education_experience);
		init();
	}

	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("教育经历");
		education = (TextView) findViewById(R.id.text_education);
		education.setOnClickListener(this);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		text_university = (EditText) findViewById(R.id.text_university);
		text_start_time = (TextView) findViewById(R.id.text_start_time);
		text_end_tim = (TextView) findViewById(R.id.text_end_tim);
		finish_btn = (ImageButton) findViewById(R.id.finish_btn);
		text_major = (TextView) findViewById(R.id.text_major);
		finish_btn.setOnClickListener(this);
		relative_start_time = (RelativeLayout) findViewById(R.id.relative_start_time);
		relative_major = (RelativeLayout) findViewById(R.id.relative_major);
		relative_major.setOnClickListener(this);
		relative_start_time.setOnClickListener(this);
		relative_end_tim = (RelativeLayout) findViewById(R.id.relative_end_tim);
		relative_end_tim.setOnClickListener(this);
		initdata();
		hands();

		// The popup is built after initdata and hands, and it must exist before any date row is
		// tapped, since showTimePw and onBackPressed use mTime directly.
		mTime = new TimePopupWindow(EditEducationExperienceActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// 时间选择后回调
		mTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {

				String s = DateUtil.getDate(date);
				// compare_date returns -1 when its first date is later than its second. For
				// example, with a start of 2020-09-01 and a graduation of 2019-07-01 the second
				// check returns -1 and the pick is rejected. If the graduation field is empty,
				// parsing fails, 0 comes back and the pick is accepted.
				if (selectFlag == 0) {
					if (compare_date(s, CurrentTime.get_Current_Date()) == -1) {
						ToastUtils.getInstance(getApplicationContext()).makeText(
								"开始时间不能大于当前时间");
						return;
					}
					if (compare_date(s, text_end_tim.getText().toString()) == -1) {
						ToastUtils.getInstance(getApplicationContext()).makeText(
								"请修改毕业时间");
						return;
					}
					text_start_time.setText(s);
				} else {
					// The graduation date is rejected only when the current start date is later
					// than it. A blank start parses to 0, so any graduation date passes.
					if (compare_date(text_start_time.getText().toString(), s) == -1) {
						ToastUtils.getInstance(getApplicationContext()).makeText(
								"开始时间要小于毕业时间");
						return;
					}
					text_end_tim.setText(s);
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {

		biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);
		mRequestQueue = Volley.newRequestQueue(this);
		intents = getIntent();
		// Pre-filling happens only in edit mode, which means a non-blank "AAC0D0" id. The same id
		// is later sent as "eid". Without it every field starts empty.
		if (!StringUtil.isBlank(intents.getStringExtra("AAC0D0"))) {
			edubean = (EduInfooBean) intents.getSerializableExtra("date");
			text_university.setText(edubean.getAAC045());
			text_start_time.setText(edubean.getAAE030());
			text_end_tim.setText(edubean.getAAC046());
			// Blank degree or major values are shown as an empty string. The submit check then
			// asks the user to choose one.
			if (StringUtil.isBlank(edubean.getATC011())) {
				education.setText("");
			} else {
				education.setText(edubean.getATC011());
			}

			if (StringUtil.isBlank(edubean.getACC01G())) {
				text_major.setText("");
			} else {
				text_major.setText(edubean.getACC01G());
			}
		}

	}

	private Handler hands;

	private void hands() {
		// The Handler is created on the UI thread, so Volley callbacks and the worker thread can
		// dismiss the dialog and show toasts through it. What 1 means success, and what 3 means a
		// failed request or a negative result code from the server.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						stopProgressDialog();
						break;
					// 当网络异常的时候
					case 3:
						stopProgressDialog();
						ToastUtils.getInstance(getApplicationContext())
								.makeText(R.string.toast_network_null);
						break;
				}
			}

		};

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent, for example when the picker screen is backed out of, leaves the current
		// degree and major untouched.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			// Each picker returns "data" as the text to display and "ids" as the code that is
			// uploaded.
			case XUELI:// 获取学历
				education_text = data.getStringExtra("data");
				education.setText(education_text);
				education_id = data.getStringExtra("ids");
				break;
			case ZHUANYE:// 获取专业
				profession = data.getStringExtra("data");
				text_major.setText(profession);
				professionid = data.getStringExtra("ids");
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.finish_btn:
				// The checks run in screen order and stop at the first blank field, so only one
				// toast shows per tap.
				if (StringUtil.isBlank(text_university.getText().toString().trim())) {
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入毕业院校");
					return;
				}
				if (StringUtil.isBlank(text_major.getText().toString().trim())) {
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入所学专业");
					return;
				}
				if (StringUtil.isBlank(text_start_time.getText().toString().trim())) {
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择开始时间");
					return;
				}
				if (StringUtil.isBlank(text_end_tim.getText().toString().trim())) {
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择毕业时间");
					return;
				}
				if (StringUtil.isBlank(education.getText().toString().trim())) {
					ToastUtils.getInstance(getApplicationContext()).makeText("请选择学历");
					return;
				}

				startProgressDialog();
				// The parameters are gathered on a plain thread. The network call itself runs on
				// Volley's queue, and the progress dialog stays up until hands receives message 1
				// or 3.
				new Thread(new Threads(Api.BASE_URI + Api.EDIT_EDU_INFO.toString())).start();
				break;
			case R.id.relative_end_tim:
				// The flag must be set before the popup opens, because the single time-select
				// listener reads it to decide which field to update.
				selectFlag = 1;
				showTimePw(text_end_tim);
				break;
			case R.id.relative_major:
				intent = new Intent(EditEducationExperienceActivity.this,
						SelectProfessionActivity.class);
				startActivityForResult(intent, ZHUANYE);
				break;
			case R.id.relative_start_time:
				selectFlag = 0;
				showTimePw(text_start_time);
				break;
			case R.id.text_education:
				intent = new Intent(EditEducationExperienceActivity.this,
						SelectEducationActivity.class);
				startActivityForResult(intent, XUELI);
				break;
		}
	}

	private void showTimePw(TextView textView) {
		Date date;

		// The picker opens on the date already in the field, or on today when the field is blank.
		if (StringUtil.isBlank(textView.getText().toString().trim())) {
			date = new Date();
		} else {
			date = DateUtil.parseDate(textView.getText().toString().trim());
		}

		mTime.showAtLocation(textView, Gravity.BOTTOM, 0, 0, date);
	}

	/**
	 * 设置监听器
	 * 
	 */

	private class ShowClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// These listeners drive the older DatePickerDialog path. They set the same selectFlag
			// and open the dialog through onCreateDialog with DATA_PICKER_ID.
			selectFlag = 0;
			showDialog(DATA_PICKER_ID);
		}
	}

	private class ShowClickListener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			selectFlag = 1;
			showDialog(DATA_PICKER_ID);
		}
	}

	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATA_PICKER_ID:
				String fullData = CurrentTime.get_Current_Date();
				// Expects CurrentTime.get_Current_Date to be in "yyyy-MM-dd" form. The month is
				// decreased by one because DatePickerDialog counts months from zero, so
				// "2021-03-05" opens on year 2021, month index 2, day 5.
				String[] value = fullData.split("-");

				return new DatePickerDialog(this, onDateSetListener, Integer.parseInt(value[0]),
						Integer.parseInt(value[1]) - 1, Integer.parseInt(value[2]));
		}

		return super.onCreateDialog(id);
	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// monthOfYear is zero-based, so 1 is added back. The parts are not zero-padded: 2021,
			// 2, 5 becomes "2021-3-5", which the non-strict "yyyy-MM-dd" parser still reads.
			String s = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			Log.e("时间为：", s);
			if (compare_date(s, CurrentTime.getCurrentDay()) == -1) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"开始时间要小于毕业时间");
				return;
			}
			if (selectFlag == 0) {
				// In this path, 1 means the first date is earlier than the second. So a start date
				// earlier than the current graduation date is refused here, which is the reverse
				// of the popup path's check.
				if (compare_date(s, text_end_tim.getText().toString()) == 1) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"请修改截止时间");
					return;
				}
				text_start_time.setText(s);
			} else {
				if (compare_date(text_start_time.getText().toString(), s) == 1) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"开始时间要小于毕业时间");
					return;
				}
				text_end_tim.setText(s);
			}

		}
	};

	/**
	 * Returns 1 when DATE1 is earlier than DATE2, -1 when it is later, and 0 when they are equal.
	 * It also returns 0 when either string is null or cannot be parsed. For example,
	 * ("2019-07-01", "2020-09-01") returns 1.
	 */
	public static int compare_date(String DATE1, String DATE2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.before(dt2)) {
				return 1;
			} else if (dt1.after(dt2)) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	// 返回键监听
	@Override
	public void onBackPressed() {
		// Back first closes an open date popup and only leaves the screen when no popup is
		// showing.
		if (mTime.isShowing()) {
			mTime.dismiss();
			return;
		}
		super.onBackPressed();

	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// 调用写好的父类，并在参数中写入URL以及HashMap参数
			params = new HashMap<String, String>();
			// baseid comes from the "denglu" preferences and defaults to an empty string when it
			// has never been stored.
			params.put("baseid", biaoshi.getString("baseid", ""));
			params.put("eid", intents.getStringExtra("AAC0D0"));
			params.put("AAC045", text_university.getText().toString());
			params.put("AAE030", text_start_time.getText().toString());
			params.put("AAE030", text_start_time.getText().toString());
			params.put("AAC046", text_end_tim.getText().toString());
			// A freshly picked id wins. Otherwise the id from the record passed in is resent, so
			// the server keeps the old degree or major.
			if (StringUtil.isBlank(education_id)) {
				params.put("ATC011N", edubean.getATC011N());
			} else {
				params.put("ATC011N", education_id);
			}
			if (StringUtil.isBlank(professionid)) {
				params.put("ACC01GN", edubean.getACC01GN());
			} else {
				params.put("ACC01GN", professionid);
			}

			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					bean = PullUtil.getOperate(response.toString());
					// The server's result string is parsed as an integer, and any negative value
					// is treated like a failed request. On success, finish is called right after
					// the message is queued, so the dialog is dismissed as the screen closes.
					if (Integer.parseInt(bean.getResult()) < 0) {
						hands.sendEmptyMessage(3);
					} else {
						hands.sendEmptyMessage(1);
						finish();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					hands.sendEmptyMessage(3);
					Log.e(TAG, error.getMessage(), error);
				}
			});
			mRequestQueue.add(request);

		}
	}

	/**
	 * 开启进度条
	 */
	private void startProgressDialog() {
		// The dialog is built once and stretched to the display width. stopProgressDialog drops
		// it, so the next start rebuilds it.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			// 设置宽度全屏
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(lp);

			String msg = getString(R.string.loading);
			progressDialogs.setMessage(msg);
		}
		progressDialogs.show();
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so no queued request is processed once the
		// screen is destroyed.
		mRequestQueue.stop();
	}
}
