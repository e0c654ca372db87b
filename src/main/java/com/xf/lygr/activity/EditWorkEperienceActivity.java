/*
 * Edits or adds one work-history entry for the logged-in user and posts it to the server. When the
 * launching intent carries a non-blank AAC0B0 id, the form is filled from the WorkHistoryBean
 * passed as "date"; otherwise it starts empty. Start and end dates come from one TimePopupWindow.
 * Its single listener reads selectFlag to know which field to fill, and uses compare_date to keep
 * both dates on or before today and the start on or before the end. Finish checks all five fields,
 * shows a progress dialog and enqueues a Volley POST, whose callbacks report through the hands
 * Handler so the dialog is dismissed.
 */
package com.xf.lygr.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.xf.lygr.bean.WorkHistoryBean;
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

public class EditWorkEperienceActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton back_btn;//返回按钮
	private ImageButton finish_btn;//完成按钮
	private TextView top_text;//标题
	private RelativeLayout relative_start_time,relative_end_tim;//开始时间、结束时间
	private EditText text_company_name,text_position,text_job_description;//公司名称，岗位名称，岗位描述
	private RequestQueue mRequestQueue;//创建请求队列，用于管理网络请求
	private SharedPreferences biaoshi;//创建用户唯一标识
	private String baseid;//用户唯一标识
	/**
	 * wid holds the AAC0B0 extra and is turned into an empty string before submitting when it is
	 * blank.
	 */
	private String result,wid;//返回的结果码
	private TextView text_start_time,text_end_tim;
	private Intent intents;//定义intent对象，传递数据
	private WorkHistoryBean bean;//自定义实体类
	private final static int DATA_PICKER_ID = 1;
	/**
	 * Static, so every instance shares it; it must be set before the popup opens, because the one
	 * select listener reads it to choose the field.
	 */
	private static int selectFlag; // 0:开始时间 1:结束时间
	/**
	 * Message 1 means the save succeeded; message 3 covers every failure case.
	 */
	private Handler hands;
	private TimePopupWindow pwtime;
	/**
	 * Created lazily in startProgressDialog and set back to null on dismissal, so each submit
	 * builds a fresh dialog.
	 */
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_work_experience);
		init();
	}
	
	private void init(){
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("工作经历");
		text_start_time = (TextView)findViewById(R.id.text_start_time);
		text_end_tim = (TextView)findViewById(R.id.text_end_tim);
		text_company_name = (EditText)findViewById(R.id.text_company_name);
		text_position = (EditText)findViewById(R.id.text_position);
		text_job_description = (EditText)findViewById(R.id.text_job_description);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		finish_btn = (ImageButton) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		relative_start_time = (RelativeLayout)findViewById(R.id.relative_start_time);
		relative_end_tim = (RelativeLayout)findViewById(R.id.relative_end_tim);
		relative_start_time.setOnClickListener(this);
		relative_end_tim.setOnClickListener(this);
		ininData();
		hands();
	}
	
	private void ininData(){
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// An empty baseid is sent as it is; nothing on this screen checks for a login.
		baseid = biaoshi.getString("baseid", "");
		mRequestQueue = Volley.newRequestQueue(this);
		intents = getIntent();
		wid = intents.getStringExtra("AAC0B0");
		// A blank id means a new entry: the bean is not read and the fields keep their layout
		// defaults.
		if(!StringUtil.isBlank(wid))
		{
		// Each blank attribute clears its field rather than showing a null value.
		bean = (WorkHistoryBean)intents.getSerializableExtra("date");
		if(StringUtil.isBlank(bean.getAAC045())){
			text_company_name.setText("");
		}else{
			text_company_name.setText(bean.getAAC045());
		}
		if(StringUtil.isBlank(bean.getAAE030())){
			text_start_time.setText("");
		}else{
			text_start_time.setText(StringUtil.date(bean.getAAE030()));
		}
		if(StringUtil.isBlank(bean.getAAE031())){
			text_end_tim.setText("");
		}else{
			text_end_tim.setText(StringUtil.date(bean.getAAE031()));
		}
		if(StringUtil.isBlank(bean.getAAC0B3())){
			text_position.setText("");
		}else{
			text_position.setText(bean.getAAC0B3());
		}
		if(StringUtil.isBlank(bean.getAAC0B4())){
			text_job_description.setText("");
		}else{
			// The description is parsed as HTML, so tags in the stored text become formatting in
			// the field.
			text_job_description.setText(Html.fromHtml(bean.getAAC0B4()));
		}
		}
		pwtime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		pwtime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				String date1 = DateUtil.getDate(date);
				// compare_date returns -1 when its first date is later. A picked day after today
				// is therefore rejected with a toast, and the field keeps its old value.
				if(compare_date(date1, CurrentTime.get_Current_Date()) == -1){
					ToastUtils.getInstance(getApplicationContext()).makeText("所选时间不能大于当前时间");
					return;
				}else{
					if(selectFlag == 0){

						//开始时间 需判断开始时间 小于 结束时间
						if(compare_date(date1, text_end_tim.getText().toString()) == -1){
							ToastUtils.getInstance(getApplicationContext()).makeText("请修改截止时间");
							return;
						}
						
						text_start_time.setText(date1);

						
					}else{
						
						//结束时间
						//需判断 开始时间 小于 结束时间
						if(compare_date(text_start_time.getText().toString(), date1) == -1){
							ToastUtils.getInstance(getApplicationContext()).makeText("开始时间要小于结束时间");
							return;
						}
						text_end_tim.setText(date1);
						
					}
				}
			}
		});
	}
	
	private void hands(){
		// The no-argument Handler binds to the looper of the thread running init, which is the UI
		// thread, so handleMessage may touch views and dialogs.
		hands = new Handler(){
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					stopProgressDialog();
					break;
				// Code 3 is sent alike for an empty response, a blank or negative result code and
				// a Volley error.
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
		case R.id.finish_btn:
			if(StringUtil.isBlank(text_company_name.getText().toString().trim())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入工作单位名称");
				break;
			}
			if(StringUtil.isBlank(text_start_time.getText().toString().trim())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入工作开始日期");
				break;
			}
			if(StringUtil.isBlank(text_end_tim.getText().toString().trim())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入工作结束日期");
				break;
			}
			if(StringUtil.isBlank(text_position.getText().toString().trim())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入岗位名称");
				break;
			}
			if(StringUtil.isBlank(text_job_description.getText().toString().trim())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入岗位描述");
				break;
			}
			// Replaces null with an empty string, so the wid parameter always holds a string.
			if(StringUtil.isBlank(wid)){
				wid = "";
			}
			startProgressDialog();
			// The worker thread only builds the parameter map and enqueues the request. Volley
			// performs the network call and, by default, delivers the callbacks on the main
			// thread.
			new Thread(new Threads(Api.BASE_URI+Api.EDIT_WORKHIS.toString())).start();
			break;
		case R.id.relative_start_time:
			// Set before opening the popup so the shared listener writes to the start field.
			selectFlag = 0;
			showTimePw(text_start_time);
			break;
		case R.id.relative_end_tim:
			selectFlag = 1;
			showTimePw(text_end_tim);
			break;
		}
	}

	private void showTimePw(TextView text){
	    String date = text.getText().toString().trim();
	    Date init;

	    // An empty field opens the picker on today; otherwise it opens on the date already shown,
	    // parsed by DateUtil.parseDate.
	    if(StringUtil.isBlank(date)){
	    	init = new Date();
	    	pwtime.showAtLocation(text, Gravity.BOTTOM, 0, 0, init);
	    }else{
	    	init = DateUtil.parseDate(date);
	    	pwtime.showAtLocation(text, Gravity.BOTTOM, 0, 0, init);
	    }
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATA_PICKER_ID://1
			String date = CurrentTime.get_Current_Date();
			String[] temp = date.split("-");
			Log.e("", temp[0]+"-"+temp[1]+"-"+temp[2]);
			 // DatePickerDialog months are zero-based, so the month from the yyyy-MM-dd string is
			 // reduced by one; for example, 2020-03-15 opens on month index 2.
			 return new DatePickerDialog(EditWorkEperienceActivity.this, onDateSetListener, Integer.parseInt(temp[0]), Integer.parseInt(temp[1])-1, Integer.parseInt(temp[2]));
		}
		return super.onCreateDialog(id);
	}
	
	/**
	 * 接口 OnDateSetListener
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1. Parts are not zero-padded (for example
			// 2020-3-5), which the yyyy-MM-dd parser in compare_date still reads.
			String datetime = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
			Log.e("时间为：", datetime);
			if(compare_date(datetime, CurrentTime.getCurrentDay()) == -1){
				ToastUtils.getInstance(getApplicationContext()).makeText("开始时间要小于结束时间");
				return;
			}else{
				if(selectFlag == 0){

					//开始时间 需判断开始时间 小于 结束时间
					if(compare_date(datetime, text_end_tim.getText().toString()) == 1){
						ToastUtils.getInstance(getApplicationContext()).makeText("请修改截止时间");
						return;
					}
					
					text_start_time.setText(datetime);

					
				}else{
					
					//结束时间
					//需判断 开始时间 小于 结束时间
					if(compare_date(text_start_time.getText().toString(), datetime) == 1){
						ToastUtils.getInstance(getApplicationContext()).makeText("开始时间要小于结束时间");
						return;
					}
					text_end_tim.setText(datetime);
					
				}
			}
		}
	};
	
	/**
	 * 自定义onclicklistener，点击开始时间，将selectFlag设为0，说明是开始时间
	 *
	 */
	private class ShowClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			selectFlag = 0;
			showDialog(DATA_PICKER_ID);
		}
		
	}
	
	private class ShowClickListener2 implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			selectFlag = 1;
			showDialog(DATA_PICKER_ID);
		}
		
	}
	
	/**
	 * Reads each field's current text when it runs, so the values sent are those on screen just
	 * after the tap.
	 */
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
			// 网络请求
			params = new HashMap<String, String>();
			params.put("baseid", baseid);
			params.put("wid", wid);
			params.put("AAC045", text_company_name.getText().toString());//公司名称
			params.put("AAE030", text_start_time.getText().toString());//开始时间
			params.put("AAE031", text_end_tim.getText().toString());//结束时间
			params.put("AAC0B3", text_position.getText().toString());//岗位名称
			params.put("AAC0B4", text_job_description.getText().toString());//岗位描述
			
			// Only the parsed result code decides the outcome: blank or negative is a failure
			// (message 3), while zero or above is a success and closes the screen.
			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if(StringUtil.isBlank(response.toString())){
						hands.sendEmptyMessage(3);
					}else{
						result = PullUtil.getResult(response.toString());
						if(StringUtil.isBlank(result) || Integer.parseInt(result) < 0){
							hands.sendEmptyMessage(3);
						}else{
							// finish() only schedules the activity's end, so message 1 is still
							// handled and dismisses the progress dialog.
							finish();
							hands.sendEmptyMessage(1);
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
	
	/**
	 * 判断时间大小：第一个日期在前返回1，在后返回-1，否则返回0
	 */
    public static int compare_date(String DATE1, String DATE2) {
    	// A string that fails to parse, including an empty field, lands in the catch and yields 0,
    	// the same as equal dates. For example, compare_date("2020-01-05", "2020-03-01") gives 1
    	// because the first date is earlier.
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

	public void onBackPressed() {
		// Back first closes an open date popup and closes the screen only when no popup is shown.
		if(pwtime.isShowing()){
			pwtime.dismiss();
			return;
		}
		super.onBackPressed();
		
	};
	
	private void startProgressDialog(){
		// The dialog is stretched to the full display width when built; a dismissed dialog was
		// nulled, so a new one is built here.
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
			// Nulling after dismiss lets startProgressDialog build again and makes a repeated stop
			// call do nothing.
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue this instance created in ininData.
		mRequestQueue.stop();
	}
}
