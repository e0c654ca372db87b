/*
 * Runs a job-seeker registration form: the user types an ID number, name, phone, school and
 * address, and picks nation, education, experience, category, desired job and area through
 * selector activities started for result. Typing an ID number fills the address from a local city
 * table. Leaving the ID field validates the number, checks the age and asks the server whether the
 * ID is already registered. The register button checks every field in a fixed order and then posts
 * the form through a Volley queue. Each response is stored in result or operatebean and passed by
 * message code to a main-thread Handler, which hides the progress dialog and shows toasts, popups
 * or result activities.
 */
package com.xf.lygr.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.DialogActivity;
import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.RegisterNoticeActivity;
import com.xf.lygr.activity.ResultDialogActivity;
import com.xf.lygr.activity.SelectCategoryActivity;
import com.xf.lygr.activity.SelectCityActivity;
import com.xf.lygr.activity.SelectEducationActivity;
import com.xf.lygr.activity.SelectExperiseActivity;
import com.xf.lygr.activity.SelectJobIntensionActivity;
import com.xf.lygr.activity.SelectNationActvity;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.IDCard;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterFragment extends Fragment implements OnClickListener{
	/**
	 * Root of the inflated layout, and also the anchor view on which both centred popups are
	 * shown.
	 */
	private View friendView;
	private TextView register_notice;
	private RelativeLayout relative_nation,relative_address,expect_job_layout,
			registration_category_layout,new_work_experience_layout; 
	private EditText edit_id_card,edit_real_name,edit_phone_number,
						edit_university,edit_address;
	private TextView text_nation,edit_work_experience,edit_registration_category;//民族  ,求职类别
	private Button register_button;
	private DatePickerDialog dialog;
	private Calendar calendar;
	private Handler hands;
	/**
	 * Only showPop assigns this popup, and the listeners installed by foucusChange read it to
	 * decide whether to hide the keyboard; the popup built for message 4 is a local variable and
	 * never updates this field.
	 */
	private PopupWindow pop;
	/**
	 * result holds the answer of the ID-exists check, written in the Volley callback and parsed as
	 * an integer by handler message 4; education_text is the label of the picked education.
	 */
	private String result,education_text;
	/**
	 * Display names returned by the selectors; the request map never reads these strings and takes
	 * the visible TextView texts and the id fields instead.
	 */
	private String nation_name = "",address_name = "",work_experience_name = "",
			registration_category_name = "",expect_job_name = "",
    					expected_area_name = "",education_id;
	private TextView edit_education;//学历
	private TextView edit_expect_job;//期望职位
	private TextView edit_expected_area;//期望工作区域
	private RelativeLayout education_layout,expected_area_layout;
	/**
	 * Server ids returned by the selectors; these start as "" while education_id starts as null,
	 * and the optional ones are sent only when not blank.
	 */
	private String nation_id = "",work_experience_id = "",registration_category_id = "",
			expect_job_id = "",expected_area_id = "";
	private Intent intent;
	/**
	 * Created in onCreateView and stopped in onDestroyView, so every request queued by Threads has
	 * to fall between those two calls.
	 */
	private RequestQueue mRequestQueue;//volley请求队列
	/**
	 * Parsed registration response; the Volley listener writes it just before sending message 1,
	 * and the handler and result() then read it.
	 */
	private OperateBean operatebean;
	private CheckBox register_select_chk;
	/**
	 * Request codes for startActivityForResult, one per selector; onActivityResult routes the
	 * returned extras by these values.
	 */
	public static final int MINZU = 1,HUKOU = 2,XUELI = 3,
				JINGYAN = 4,DENGJILEIBIE = 5,ZHIWEI = 6,QUYU = 7;//标记报名信息选项
	/**
	 * Built lazily by startProgressDialog and set back to null by stopProgressDialog, so each show
	 * after a stop builds a new dialog.
	 */
	private CentreProgressDialog progressDialogs = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		friendView = inflater.inflate(R.layout.activity_fragment_register, container, false);
		register_notice = (TextView) friendView.findViewById(R.id.register_notice);
		// Underlines the notice link; setFlags replaces the paint's existing flags instead of
		// adding to them.
		register_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		register_notice.getPaint().setAntiAlias(true);//抗锯齿
		
		relative_nation = (RelativeLayout) friendView.findViewById(R.id.relative_nation);
		relative_nation.setOnClickListener(this);
		relative_address = (RelativeLayout) friendView.findViewById(R.id.relative_address);
		education_layout = (RelativeLayout) friendView.findViewById(R.id.education_layout);
		education_layout.setOnClickListener(this);
		new_work_experience_layout = (RelativeLayout) friendView.findViewById(R.id.work_experience_layout);
		new_work_experience_layout.setOnClickListener(this);
		registration_category_layout = (RelativeLayout) friendView.findViewById(R.id.registration_category_layout);
		registration_category_layout.setOnClickListener(this);
		expect_job_layout = (RelativeLayout) friendView.findViewById(R.id.expect_job_layout);
		expect_job_layout.setOnClickListener(this);
		expected_area_layout = (RelativeLayout) friendView.findViewById(R.id.expected_area_layout);
		expected_area_layout.setOnClickListener(this);
		
		edit_id_card = (EditText) friendView.findViewById(R.id.edit_id_card);
		edit_real_name = (EditText) friendView.findViewById(R.id.edit_real_name);
		edit_phone_number = (EditText) friendView.findViewById(R.id.edit_phone_number);
		edit_university = (EditText) friendView.findViewById(R.id.edit_university);
		edit_address = (EditText) friendView.findViewById(R.id.edit_address);
		
		register_button = (Button) friendView.findViewById(R.id.register_button);
		
		text_nation = (TextView) friendView.findViewById(R.id.text_nation);
		edit_work_experience = (TextView) friendView.findViewById(R.id.edit_work_experience);
		edit_education = (TextView) friendView.findViewById(R.id.edit_education);
		edit_registration_category = (TextView) friendView.findViewById(R.id.edit_registration_category);
		edit_expect_job = (TextView) friendView.findViewById(R.id.edit_expect_job);
		edit_expected_area = (TextView) friendView.findViewById(R.id.edit_expected_area);
		
		register_select_chk = (CheckBox) friendView.findViewById(R.id.register_select_chk);
		// The agreement box starts checked, and the register button refuses to submit while it is
		// unchecked.
		register_select_chk.setChecked(true);
		
		register_button.setOnClickListener(this);
		register_notice.setOnClickListener(this);
		
		// A new queue is created each time the view is created, matching the stop in
		// onDestroyView.
		mRequestQueue = Volley.newRequestQueue(getActivity());//创建volley请求队列
		
		// Builds the Handler here, on the main thread, before any listener below can start a
		// request that posts to it.
		hands();

		edit_id_card.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				String number = edit_id_card.getText().toString();//取身份证号码前6位
					// With six or more characters the prefix gives three lookup codes: for input
					// starting 123456 they are 120000 (first two digits plus four zeros), 123400
					// (first four plus two zeros) and 123456.
					if(number.length()>=6){
					//省数据匹配
					String code1 = number.substring(0, 2)+ "0000";//拼接后面补0，是省代码
					//地区代码
					String code2 = number.substring(0, 4) + "00";
					//地市代码
					String code3 = number.substring(0, 6);
					
					// A new helper over the city table is opened on every text change, and the
					// three names are joined in that order and written over any address the user
					// picked or typed.
					DatabaseUtils database = new DatabaseUtils(getActivity(),"tab_city", null, null);
					String name1 = database.getCity(code1);
					String name2 = database.getCity(code2) ;
					String name3 = database.getCity(code3);
					String address = name1 + name2 + name3; 
					edit_address.setText(address);
				}else{
					// Fewer than six characters clear the address, so clearing the ID from a
					// popup's OK button also clears the address.
					edit_address.setText("");
				}
					
					//判断身份证是否已经报名
					edit_id_card.setOnFocusChangeListener(new OnFocusChangeListener() {
						
						// Installed again after every edit; setOnFocusChangeListener replaces the
						// previous listener, so only one is active, and the check runs only once
						// the field has been edited.
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(!hasFocus){//失去焦点
								String errorInfo ="";
								try {
									// A non-blank return is treated as an error message; a
									// ParseException leaves errorInfo as "", so the flow moves on
									// to the age check.
									errorInfo = IDCard.IDCardValidate(edit_id_card.getText().toString().trim().replace(" ", ""));//验证身份证是否正确
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if(!StringUtil.isBlank(errorInfo)){
									// The popup's OK button clears the ID field, and through the
									// text watcher that also clears the address.
									showPop(errorInfo);
									return;
								}
								
								// Spaces are removed before the age check, the same as before
								// validation.
								boolean age = StringUtil.cardAge(edit_id_card.getText().toString().trim().replace(" ", ""));//验证求职者年龄
								if(!age){
									showPop("求职者身份证年龄超出要求范围（16~60周岁），带来不便请谅解！");
									return;
								}
								
								Map<String,String> maps = new HashMap<String, String>();
								maps.put("idcard", edit_id_card.getText().toString());
								// Threads with code 2 stores the server answer in result and sends
								// message 4, or sends message 2 on a network error and 3 on an
								// empty response.
								new Thread(new Threads(Api.BASE_URI+Api.CHECK_SFZISEXIST.toString(),maps,2)).start();
								
							}
							
						}
					});
					
				}
			
		});
		// Each of these fields hides the keyboard when it gains focus while showPop's popup is
		// still open.
		foucusChange(edit_real_name);
		foucusChange(edit_phone_number);
		foucusChange(edit_university);
		foucusChange(edit_address);
		return friendView;
	}
	
	/**
	 * Adds a focus listener that does nothing when no popup has been shown yet or when it has
	 * already been dismissed.
	 */
	public void foucusChange(View view){
		view.setOnFocusChangeListener(new OnFocusChangeListener() {
		
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(pop == null){
						return;
					}
					if(pop.isShowing()){
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				        //得到InputMethodManager的实例
				        if (imm.isActive()) {
				            //如果开启
				            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
				            //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
				        }
						
					}
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
			
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A selector closed without returning an Intent leaves every field unchanged; resultCode
		// is not checked, so any returned data is applied.
		if(data == null){
			return;
		}
		switch (requestCode) {
		case MINZU:
			nation_name = data.getStringExtra("data");
			text_nation.setText(nation_name);
			nation_id = data.getStringExtra("ids");
			break;

		// Household location sets only the text and keeps no id; the form sends this text as
		// BAB305.
		case HUKOU:
			address_name = data.getStringExtra("data");
			edit_address.setText(address_name);
			break;

		case XUELI:
			education_text = data.getStringExtra("data");
			edit_education.setText(education_text);
			education_id = data.getStringExtra("ids");
			break;

		case JINGYAN:
			work_experience_name = data.getStringExtra("data");
			edit_work_experience.setText(work_experience_name.trim());
			work_experience_id = data.getStringExtra("ids");
			break;

		case DENGJILEIBIE:
			registration_category_name = data.getStringExtra("data");
			edit_registration_category.setText(registration_category_name);
			registration_category_id = data.getStringExtra("ids");
			break;

		case ZHIWEI:
			// Trimmed before it is stored, unlike most of the other names.
			expect_job_name = data.getStringExtra("data").trim();
			edit_expect_job.setText(expect_job_name);
			expect_job_id = data.getStringExtra("ids");
			break;

		case QUYU:
			expected_area_name = data.getStringExtra("data");
			edit_expected_area.setText(expected_area_name);
			expected_area_id = data.getStringExtra("ids");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_nation://民族
			// The shared intent field is overwritten by each selector branch.
			intent = new Intent(getActivity(),SelectNationActvity.class);
			startActivityForResult(intent, MINZU);
			break;

		case R.id.relative_address://户籍所在地
			intent = new Intent(getActivity(),SelectCityActivity.class);
			startActivityForResult(intent, HUKOU);
			break;

		case R.id.education_layout://学历
			intent = new Intent(getActivity(),SelectEducationActivity.class);
			startActivityForResult(intent, XUELI);
			break;

		case R.id.work_experience_layout://工作经验
			intent = new Intent(getActivity(),SelectExperiseActivity.class);
			startActivityForResult(intent, JINGYAN);
			break;

		case R.id.registration_category_layout://求职类别
			intent = new Intent(getActivity(),SelectCategoryActivity.class);
			startActivityForResult(intent, DENGJILEIBIE);
			break;

		case R.id.expect_job_layout://期望职位
			intent = new Intent(getActivity(),SelectJobIntensionActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;

		// Uses the same city selector as the household location; the two are told apart only by
		// the request codes HUKOU and QUYU.
		case R.id.expected_area_layout://期望城市
			intent = new Intent(getActivity(),SelectCityActivity.class);
			startActivityForResult(intent, QUYU);
			break;

		case R.id.register_button://注册
			// Validation stops at the first failing check with one toast: agreement, ID, ID
			// validity, age, name, Chinese name, phone, phone format, and then each picker and
			// text field in screen order.
			if(!register_select_chk.isChecked()){
				ToastUtils.getInstance(getActivity()).makeText("勾选同意后才能注册哦");
				return;
			}
			// trim plus replace removes every space, so input made only of spaces counts as blank.
			if(StringUtil.isBlank(edit_id_card.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请输入身份证号码");
				return;
			}
			String errorInfo ="";
			try {
				errorInfo = IDCard.IDCardValidate(edit_id_card.getText().toString().trim().replace(" ", ""));//验证身份证是否正确
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(!StringUtil.isBlank(errorInfo)){
				ToastUtils.getInstance(getActivity()).makeText(errorInfo);
				return;
			}
			
			boolean age = StringUtil.cardAge(edit_id_card.getText().toString().trim().replace(" ", ""));//验证求职者年龄
			if(!age){
				ToastUtils.getInstance(getActivity()).makeText("求职者身份证年龄超出要求范围（16~60周岁），带来不便请谅解！");
				return;
			}
			if(StringUtil.isBlank(edit_real_name.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请输入真实姓名");
				return;
			}
			// Only trimmed here, so inner spaces stay part of the checked name even though they
			// are removed from the value sent.
			if(!StringUtil.isChinese(edit_real_name.getText().toString().trim())){
				ToastUtils.getInstance(getActivity()).makeText("姓名必须是中文");
				return;
			}
			if(StringUtil.isBlank(edit_phone_number.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请输入手机号码");
				return;
			}
			if(!StringUtil.checkMobilephone(edit_phone_number.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请输入正确的手机号码");
				return;
			}
			// Checks the visible text rather than nation_id.
			if(StringUtil.isBlank(text_nation.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择民族");
				return;
			}
			if(StringUtil.isBlank(edit_address.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择户口所在地");
				return;
			}
			
			if(StringUtil.isBlank(edit_university.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请输入毕业院校");
				return;
			}
			if(StringUtil.isBlank(edit_education.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择学历");
				return;
			}
			if(StringUtil.isBlank(edit_work_experience.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择工作经验");
				return;
			}
			if(StringUtil.isBlank(edit_registration_category.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择求职类别");
				return;
			}
			if(StringUtil.isBlank(edit_expect_job.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择期望职位");
				return;
			}
			if(StringUtil.isBlank(edit_expected_area.getText().toString().trim().replace(" ", ""))){
				ToastUtils.getInstance(getActivity()).makeText("请选择期望工作区域");
				return;
			}
			
			// Keys are the server's field codes; the required values always go in, nation_id
			// included.
			Map<String,String> map = new HashMap<String, String>();
			map.put("AAC002", edit_id_card.getText().toString().trim().replace(" ", ""));//身份证号码
			map.put("AAC003", edit_real_name.getText().toString().trim().replace(" ", ""));//姓名
			map.put("AAC005", nation_id);             //民族
			map.put("BAB305", edit_address.getText().toString().trim().replace(" ", ""));//户口所在地
			map.put("AAE005", edit_phone_number.getText().toString().trim().replace(" ", ""));//手机号码
			map.put("AAC180", edit_university.getText().toString().trim().replace(" ", ""));  //毕业院校 
			map.put("BCB202", edit_expected_area.getText().toString().trim().replace(" ", ""));//期望工作区域
			// Each optional id is added only when it is not blank, so a missing id leaves its key
			// out instead of sending an empty value.
			if(!StringUtil.isBlank(expected_area_id)){
				map.put("ACB202", expected_area_id);//期望工作区域id
			}
			if(!StringUtil.isBlank(education_id)){
				map.put("AAC011", education_id);//学历id
			}
			if(!StringUtil.isBlank(work_experience_id)){
				map.put("AAC038", work_experience_id);//工作经验id
			}
			if(!StringUtil.isBlank(registration_category_id)){
				map.put("ACC201", registration_category_id);//求职类别
			}
			if(!StringUtil.isBlank(expect_job_id)){
				map.put("BCA111", expect_job_id);//期望职位
			}
			//注册
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI+Api.REGISTER.toString(),map,1)).start();
			break;

		case R.id.register_notice://注册须知
				intent = new Intent(getActivity(),RegisterNoticeActivity.class);
				startActivity(intent);
				break;
			
		}

	}
			
	/**
	 * A Handler built without a Looper binds to the calling thread's looper, here the main thread.
	 * Codes: 1 register response, 2 network error, 3 empty response, 4 ID-check result.
	 */
	private void hands(){
		hands = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1://报名接口
					stopProgressDialog();
					// Reads the operatebean stored by the register listener just before it sent
					// this message.
					if(StringUtil.isBlank(operatebean.getResult())){
						ToastUtils.getInstance(getActivity()).makeText("注册失败了，请稍后重试");
						return;
					}
					// A positive code means success and the negative codes name specific failures;
					// result() routes them.
					result(Integer.parseInt(operatebean.getResult()));
					break;

				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
					break;

				case 3://读取或解析错误
					stopProgressDialog();
					ToastUtils.getInstance(getActivity()).makeText("请求出错，请稍后重试");
					break;
					
				case 4://判断身份证

					// Only 1, meaning already registered, opens a popup; -1 and any other value
					// show nothing.
					int r = Integer.parseInt(result);
					if(r == -1){
						return;
					}else if(r == 1){
						
						
						
						final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog, null);
						DisplayMetrics dm = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
						final int width = dm.widthPixels;
						int height = dm.heightPixels;
						// Width wraps the content and height is a third of the screen: on a
						// 1920-pixel-high screen the popup is 640 pixels high.
						final PopupWindow pop = new PopupWindow(view,LayoutParams.WRAP_CONTENT,height/3);
						pop.setFocusable(true); //获取焦点
						pop.setOutsideTouchable(true);  //设置PopupWindow可触摸
						// A background drawable is set so that touches outside can dismiss the
						// popup, and the whole window is dimmed to 0.2 alpha until the dismiss
						// listener restores 1.
						pop.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景
						//设置背景暗
						WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
						params.alpha = 0.2f;
						getActivity().getWindow().setAttributes(params);
						pop.showAtLocation(friendView,Gravity.CENTER, 0, 0);
						
						
						final RelativeLayout but_ok = (RelativeLayout) view.findViewById(R.id.but_ok);
						RelativeLayout but_cancel = (RelativeLayout) view.findViewById(R.id.but_cancel);
						TextView hint_text = (TextView) view.findViewById(R.id.hint_text);
						
						hint_text.setText("此身份证号已经注册过，是否直接去登录！");
						
						
						but_ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
						
								// Reaches the host activity through its static field, switches its
								// pager to the first page and clears the ID, which also clears the
								// address.
								ViewPager pager = (ViewPager) LoginActivity.isthis.findViewById(R.id.id_page_vp);
								pager.setCurrentItem(0);
								edit_id_card.setText("");
								
								pop.dismiss();
							}
						});
						but_cancel.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								edit_id_card.setText("");
								pop.dismiss();
								
							}
						});
						
						pop.setOnDismissListener(new OnDismissListener() {
							
							@Override
							public void onDismiss() {
								WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
								params.alpha = 1f;
								getActivity().getWindow().setAttributes(params);
							}
						});
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				        //得到InputMethodManager的实例
				        if (imm.isActive()) {
				            //如果开启
				            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
				            //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
				        }
					}
					break;
				}
			}
			
		};
	}
	
	/**
	 * 判断注册结果
	 * @param res
	 */
	private void result(int res){
		// On success the credentials go both into the HTML hint and into separate extras with mark
		// "0", and the host activity is then finished.
		if (res > 0) {// 注册成功
			Intent intent = new Intent(getActivity(),DialogActivity.class);
			intent.putExtra("hint", "<b>注册成功</b><br>用户名:<font color=\"#238EDB\">"+operatebean.getUsername()+"</font><br>密码:<font color=\"#238EDB\">"+operatebean.getPassword()+"</font><br>是否现在登录！");
			intent.putExtra("username", operatebean.getUsername());
			intent.putExtra("password", operatebean.getPassword());
			intent.putExtra("mark","0");
			startActivity(intent);
			getActivity().finish();
		}
		// Also runs after a success, but positive values match no case. -1 and -2 both offer login
		// with mark "8", and -3 to -5 open a failure screen through Dialog.
		switch (res) {
		case -1:
		{
			Intent intent = new Intent(getActivity(),DialogActivity.class);
			intent.putExtra("hint", "该账号已注册，是否直接登录?");
			intent.putExtra("mark", "8");
			startActivity(intent);
		}
			break;
			
		case -2:
		{
			Intent intent = new Intent(getActivity(),DialogActivity.class);
			intent.putExtra("hint", "该账号已注册，是否直接登录?");
			intent.putExtra("mark", "8");
			startActivity(intent);
		}
			break;
			
		case -3:
			Dialog("注册失败", "信息填写有误");
			break;
			
		case -4:
			//身份证问题，不允许注册
			Dialog("注册失败", "身份证填写有误");
			break;
			
		case -5:
			//年龄达不到要求
			Dialog("注册失败", "求职者身份证年龄超出要求范围（18~60周岁）");
			break;
		}
	}
	
	/**
	 * Shows a one-button centred popup with the given text and dims the window behind it.
	 */
	private void showPop(String hint){
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog, null);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Assigns the shared pop field, so the focus listeners from foucusChange see this popup;
		// its height is again a third of the screen.
		pop = new PopupWindow(view,LayoutParams.WRAP_CONTENT,height/3);
		pop.setFocusable(true); //获取焦点
		pop.setOutsideTouchable(true);  //设置PopupWindow可触摸
		// 设置背景
		ColorDrawable cd = new ColorDrawable(0x00000000); 
		pop.setBackgroundDrawable(cd); 
		//设置背景暗
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.2f;
		getActivity().getWindow().setAttributes(params);
		pop.showAtLocation(friendView,Gravity.CENTER, 0, 0);
		
		
		final RelativeLayout but_ok = (RelativeLayout) view.findViewById(R.id.but_ok);
		RelativeLayout but_cancel = (RelativeLayout) view.findViewById(R.id.but_cancel);
		TextView hint_text = (TextView) view.findViewById(R.id.hint_text);
		TextView middle_line = (TextView) view.findViewById(R.id.middle_line);
		hint_text.setText(hint);
		
		// The cancel button and its divider are hidden, so the OK button, which clears the ID, is
		// the only button shown.
		but_cancel.setVisibility(View.GONE);
		middle_line.setVisibility(View.GONE);
		
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		
				edit_id_card.setText("");
				pop.dismiss();
			}
		});
		but_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edit_id_card.setText("");
				pop.dismiss();
				
			}
		});
		
		// Restores full window alpha however the popup closes: through OK, an outside touch or
		// back.
		pop.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}
	
	/**
	 * 显示弹窗
	 * @param top
	 * @param content
	 */
	private void Dialog(String top, String content) {
		// Opens the result screen with the title under "top" and the body under "context".
		Intent intent = new Intent(getActivity(),ResultDialogActivity.class);
		intent.putExtra("top", top);// 标题
		intent.putExtra("context", content);// 内容
		startActivity(intent);
	}
	/**
	 * Builds one Volley POST for its code and adds it to the shared queue; with Volley's default
	 * delivery the listeners run on the main thread and report back to the Handler.
	 */
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url = "";
		private Map<String,String> params;
		private int code;
		public Threads(String path, Map<String,String> map,int code){
			this.url = path;
			this.params = map;
			this.code = code;
		}
		@Override
		public void run() {
			// Code 1 posts the registration form, and code 2 asks whether the ID is already
			// registered.
			switch (code) {
			case 1://注册
				request =new NormalPostRequest(url,params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if(response.toString().equals("")){
									hands.sendEmptyMessage(3);
									return;
								}
								// Stored in the shared field before message 1 so that the handler
								// reads this response.
								operatebean = PullUtil.getOperate(response.toString());
								hands.sendEmptyMessage(1);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(2);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;

			case 2://判断身份证是否被注册
				request =new NormalPostRequest(url,params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if(response.toString().equals("")){
									hands.sendEmptyMessage(3);
									return;
								}
								// A blank result sends no message, so nothing is shown.
								result = PullUtil.getResult(response.toString());
								if(StringUtil.isBlank(result)){
									return;
								}
								hands.sendEmptyMessage(4);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(2);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				
				break;
			}
			// Queues whichever request the code branch built; the queue, not this thread, performs
			// the network call.
			mRequestQueue.add(request);
		}
	}
	
	/**
	 * 显示progressDialogs
	 */
	private void startProgressDialog(){
        // Created once and stretched to the full screen width; later calls while it exists only
        // show it again.
        if (progressDialogs == null){
            progressDialogs = CentreProgressDialog.createDialog(getActivity());
            Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes(); //获取对话框当前的参数值
            p.width = d.getWidth(); //宽度设置为屏幕宽度
            progressDialogs.getWindow().setAttributes(p);     //设置生效
            String loading = getString(R.string.loading);
            progressDialogs.setMessage(loading);
        }
        progressDialogs.show();
    }

	/**
	 * 隐藏progressDialogs
	 */
    private void stopProgressDialog(){
        // Does nothing when no dialog exists, so message codes that arrive without a dialog
        // showing can call it too.
        if (progressDialogs != null){
        	progressDialogs.dismiss();
        	progressDialogs = null;
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue's dispatchers together with the view; onCreateView makes a fresh queue
		// if the view is created again.
		mRequestQueue.stop();
	}
}
