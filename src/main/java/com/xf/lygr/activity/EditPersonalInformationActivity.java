/*
 * Lets the signed-in user view and edit their personal profile and replace their profile photo,
 * loading from and saving to a server. onCreate wires the views, then initData posts the stored
 * baseid through a Threads request (code 1); the parsed result lands in map and the Handler hands
 * runs bindData on the main thread. Picker screens return text and codes through onActivityResult;
 * label choices are diffed against the loaded labels into labelcode. updateData validates the form
 * and posts it (code 3), and a finished photo pick is Base64-encoded and uploaded (code 2). Fields
 * such as map, bean, llt, alist and opbean are written by Volley callbacks and read when hands
 * processes the matching message.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bigkoo.pickerview.TimePopupWindow;
import com.bigkoo.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.bean.personalInformationBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.BitmapCache;
import com.xf.lygr.utils.CurrentTime;
import com.xf.lygr.utils.DateUtil;
import com.xf.lygr.utils.ImgToBase64;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.MyGridView;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class EditPersonalInformationActivity extends TakePhotoActivity implements OnClickListener{

	private Uri imageUri;
	private String affil;
	private String marriage;
	private TakePhoto takePhoto;
	private String[] photowall1;
	private Uri uri;
	private Bitmap mBitmap;
	private String education;
	private TextView edit_address;
	private File f = null;
	private List list = null;
	private EditText edit_height,edit_university,phone_number;
	private ImageLoader imageLoader;
	private OperateBean opbean;
	private Button sex_boy_btn,sex_girl_btn;
	private StringBuffer buildStr;
	private Drawable btnDrawable;
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 7;
	public static final int PHOTOHRAPHTWO = 2;
	public static final int CROPREQOK = 4;
	public static final int PHOTOZOOMTWO = 8;
	public static final int CROPREQOKTWO = 5;
	public static final int CROPREQCODE = 3;
	public static final int CROPREQCODETWO = 6;
	/**
	 * Dialog id passed to showDialog by the two ShowClickListener classes and matched in
	 * onCreateDialog to build the date picker.
	 */
	private static final int DATA_PICKER_ID = 1;
	private Resources resources;
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/pic.jpg";
	private RelativeLayout label_rel;
	private ImageView add_photo_btn;
	private ImageButton finish_btn,back_btn;
	private SharedPreferences biaoshi,picpath;
	private TextView top_text,label_text,edit_label;
	private File sdDir = null;
	private CentreProgressDialog progressDialogs = null;
	/**
	 * Gate checked only by the upload (code 2) success callback; uploadImg sets it true before
	 * each upload and the upload error listener sets it false.
	 */
	private boolean threadRun = true;
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/");
	private static final String PHOTO_FILE_NAME = "pic.jpg";
	private RequestQueue mRequestQueue;
	private TextView personal_text_real_name,personal_text_id_card,text_marital_status,text_graduation_time,text_degree_of_education,
	text_political_affiliation,personal_text_date_of_birth,personal_text_address;
	/**
	 * Written as 0 or 1 by ShowClickListener and ShowClickListener2 just before the date dialog
	 * opens.
	 */
	private static int selectFlag;
	/**
	 * Parsed server response: bindData takes profile rows from key "rlt" and labels from key
	 * "llt". Each successful load replaces the whole map.
	 */
	Map<String, List<personalInformationBean>> map = new HashMap<String, List<personalInformationBean>>();
	private List<personalInformationBean> rlt = new ArrayList<personalInformationBean>();
	/**
	 * Labels as loaded from the server; they are the baseline for the label diff in
	 * onActivityResult and the starting selection passed to SelectLabelActivity.
	 */
	private List<personalInformationBean> llt = new ArrayList<personalInformationBean>();
	/**
	 * Labels currently shown by the grid adapter; bindData and onActivityResult point it at a new
	 * list rather than editing it.
	 */
	private List<personalInformationBean> alist = new ArrayList<personalInformationBean>();
	private LinearLayout linear_degree_of_education,linear_marital_status,linear_graduation_time,linear_political_affiliation,lin_address;
	private MyGridView label_gv;
	/**
	 * First profile row; updateData reads its coded values when the user has not re-picked a
	 * field, and uploadImg refuses to upload while it is null.
	 */
	private personalInformationBean bean;
	private Intent intent;
	/**
	 * Request codes for the picker screens; each returns display text under "data" and its code
	 * under "ids", which are kept apart because the form shows the text but updateData sends the
	 * code.
	 */
	public static final int AFFIL = 101;
	public static final int MARRIAGE = 102;
	public static final int EDUCATION = 103;
	/**
	 * Label changes sent as "labels" on save, as "code,0" or "code,1" items joined by "|"; it
	 * stays empty if the labels were never changed.
	 */
	private String labelcode = "";
	/**
	 * Codes picked on the AFFIL, MARRIAGE and EDUCATION screens; while one is still empty,
	 * updateData sends the matching code from bean instead.
	 */
	private String codeaffil = "";
	private String codemarriage = "";
	private String codeeducation = "";
	private static final int LABEL=9;
	public static final int QUYU=11;
	/**
	 * Year-month-day popup for graduation time; created in initData and dismissed by onBackPressed
	 * if it is showing.
	 */
	private TimePopupWindow pwTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_information);
		// initView must run first: initData registers a listener on add_photo_btn, and the views
		// are needed once the profile arrives.
		initView();
		initData();
		// Runs after initData, so sdDir ends as the storage root instead of the pic.jpg file set
		// there; uri and imageUri have already taken that file path.
		sdDir = Environment.getExternalStorageDirectory();
	}

	/**
	 * Sets up the request queue and photo helper, shows the loading dialog and starts the profile
	 * fetch; the dialog closes when hands receives message 1, 3 or 5.
	 */
	private void initData() {
		mRequestQueue = Volley.newRequestQueue(EditPersonalInformationActivity.this);
		takePhoto = getTakePhoto();
		add_photo_btn.setOnClickListener(this);
		sdDir = new File(PHOTO_DIR, PHOTO_FILE_NAME);
		uri = Uri.fromFile(sdDir);
		imageUri = Uri.fromFile(sdDir);
		photowall1 = new String[]{"addPicbtn"};
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		imageLoader=new ImageLoader(mRequestQueue,new BitmapCache());
		startProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		// The user's id from the "denglu" preferences, with an empty string if none was stored.
		params.put("baseid", biaoshi.getString("baseid", ""));
		Threads threads = new Threads(Api.BASE_URI + Api.PERS_BASE_INFO.toString(), params,1);
		new Thread(threads).start();
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Writes the date with DateUtil.getDate; onClick reads it back with
				// DateUtil.parseDate, so the text round-trips only if the two agree on the format.
				text_graduation_time.setText(DateUtil.getDate(date));
			}
		});
	}
	/**
	 * Binds every view field and registers this activity as the click listener; onClick tells the
	 * sources apart by view id.
	 */
	private void initView() {
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("编辑个人信息");
		back_btn=(ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		edit_label=(TextView) findViewById(R.id.edit_label);
		edit_label.setOnClickListener(this);
		label_gv=(MyGridView) findViewById(R.id.label_gv);
		label_text=(TextView) findViewById(R.id.label_text);
		personal_text_real_name=(TextView) findViewById(R.id.personal_text_real_name);
		personal_text_id_card=(TextView) findViewById(R.id.personal_text_id_card);
		personal_text_date_of_birth=(TextView) findViewById(R.id.personal_text_date_of_birth);
		personal_text_address=(TextView) findViewById(R.id.personal_text_address);
		text_political_affiliation=(TextView) findViewById(R.id.text_political_affiliation);
		text_marital_status=(TextView) findViewById(R.id.text_marital_status);
		text_graduation_time=(TextView) findViewById(R.id.text_graduation_time);
		text_degree_of_education=(TextView) findViewById(R.id.text_degree_of_education);
		edit_height=(EditText) findViewById(R.id.edit_height);
		edit_address=(TextView) findViewById(R.id.edit_address);
		edit_university=(EditText) findViewById(R.id.edit_university);
		phone_number=(EditText) findViewById(R.id.phone_number);
		sex_boy_btn=(Button) findViewById(R.id.sex_boy_btn);
		sex_girl_btn=(Button) findViewById(R.id.sex_girl_btn);
		finish_btn=(ImageButton) findViewById(R.id.finish_btn);
		add_photo_btn=(ImageView) findViewById(R.id.add_photo_btn);
		lin_address=(LinearLayout) findViewById(R.id.lin_address);
		lin_address.setOnClickListener(this);
		linear_political_affiliation=(LinearLayout) findViewById(R.id.linear_political_affiliation);
		linear_political_affiliation.setOnClickListener(this);
		linear_marital_status=(LinearLayout) findViewById(R.id.linear_marital_status);
		linear_marital_status.setOnClickListener(this);
		linear_graduation_time=(LinearLayout) findViewById(R.id.linear_graduation_time);
		linear_graduation_time.setOnClickListener(this);
		linear_degree_of_education=(LinearLayout) findViewById(R.id.linear_degree_of_education);
		label_rel=(RelativeLayout) findViewById(R.id.label_rel);
		label_rel.setOnClickListener(this);
		linear_degree_of_education.setOnClickListener(this);
		finish_btn.setOnClickListener(this);		
	}
	/**
	 * Fills the form from the first "rlt" row; a blank value becomes empty text, except the
	 * address, which shows "地址不详". The label area is then set from "llt".
	 */
	private void bindData() {
		rlt = map.get("rlt");
		if(rlt!=null&&rlt.size()>0){
			bean = rlt.get(0);
			personal_text_real_name.setText(bean.getAAC003());
			// Any sex code other than "1" restyles the boy button as unselected and the girl
			// button as selected; for "1" the layout's initial styling stays.
			if (!bean.getAAC004N().equals("1")) {
				resources = getResources();
				btnDrawable = resources.getDrawable(R.drawable.boy_not_selected);
				sex_boy_btn.setBackgroundDrawable(btnDrawable);
				sex_boy_btn.setTextColor(getResources().getColor(R.color.grey));
				btnDrawable = resources.getDrawable(R.drawable.girl_selected); 
				sex_girl_btn.setBackgroundDrawable(btnDrawable);
				sex_girl_btn.setTextColor(getResources().getColor(R.color.white));
			}
			personal_text_id_card.setText(bean.getAAC002());
			personal_text_date_of_birth.setText(bean.getAAC006());
			if(StringUtil.isBlank(bean.getBAB305())){
			    personal_text_address.setText("地址不详");
			}else{
				personal_text_address.setText(bean.getBAB305());
			}
			if(StringUtil.isBlank(bean.getAAC180())){
			    edit_university.setText("");
			}else{
				edit_university.setText(bean.getAAC180());
			}
			if(StringUtil.isBlank(bean.getAAC034())){
			    edit_height.setText("");
			}else{
				edit_height.setText(bean.getAAC034());
			}
			if(StringUtil.isBlank(bean.getAAC024())){
			    text_political_affiliation.setText("");
			}else{
				text_political_affiliation.setText(bean.getAAC024());
			}
			if(StringUtil.isBlank(bean.getAAC017())){
			    text_marital_status.setText("");
			}else{
				text_marital_status.setText(bean.getAAC017());
			}
			if(StringUtil.isBlank(bean.getAAB301())){
			    edit_address.setText("");
			}else{
				edit_address.setText(bean.getAAB301());
			}
			if(StringUtil.isBlank(bean.getAAC181())){
			    text_graduation_time.setText("");
			}else{
				text_graduation_time.setText(bean.getAAC181());
			}
			if(StringUtil.isBlank(bean.getAAC011())){
			    text_degree_of_education.setText("");
			}else{
				text_degree_of_education.setText(bean.getAAC011());
			}
			if(StringUtil.isBlank(bean.getAAE005())){
				phone_number.setText("");
			}else{
				phone_number.setText(bean.getAAE005());
			}
			if (!StringUtil.isBlank(bean.getCCMU61())) {
				// The photo URL is the row's weburl followed by CCMU61; the add-photo image is
				// used both while loading and if loading fails.
				Glide.with(EditPersonalInformationActivity.this).load(bean.getWeburl()+bean.getCCMU61()).error(R.drawable.add_photo_image).placeholder(R.drawable.add_photo_image).into(add_photo_btn);
			}
		}
		// A non-empty list shows the grid and the edit link, an empty list shows the empty-state
		// text instead, and a null list leaves both views as they were.
		llt = map.get("llt");
		if(llt!=null){
			if(llt.size()>0){
				edit_label.setVisibility(View.VISIBLE);
				label_text.setVisibility(View.GONE);
				// alist now refers to the same list object as llt, so the grid shows the loaded
				// labels.
				alist=llt;
				label_gv.setAdapter(adapter);
			}else{
				label_text.setVisibility(View.VISIBLE);
				edit_label.setVisibility(View.GONE);
			}
		}
	 }
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// resultCode is not checked; only a null data intent skips a case. The early returns also
		// skip the super call at the end.
		switch(requestCode){
			case QUYU:
				if (data == null) {
					return;
				}
				edit_address.setText(data.getStringExtra("data"));
				break;
			case LABEL:
				if (data == null) {
					return;
				}
				// The cast is unchecked; the selection screen is expected to return a list of
				// beans under "data".
				List<personalInformationBean> lt = (List<personalInformationBean>) data.getSerializableExtra("data");
				if(lt.size()>0){
					label_text.setVisibility(View.GONE);
					edit_label.setVisibility(View.VISIBLE);
					alist=lt;
					label_gv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					alist=lt;
					label_gv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					edit_label.setVisibility(View.GONE);
					label_text.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				// Compares codes of the loaded labels with the new selection: a code only in the
				// old list is sent as removed (",0"), and one only in the new list as added
				// (",1"). Loaded A,B and chosen B,C give "A,0|C,1".
				List<String> oldCodes = new ArrayList<String>();
				List<String> newCodes = new ArrayList<String>();
				for (personalInformationBean lbean : llt) {
					oldCodes.add(lbean.getLABEL_CODE());
				}
				for (personalInformationBean lbean : lt) {
					newCodes.add(lbean.getLABEL_CODE());
				}
				StringBuilder buildstr = new StringBuilder();
				for (String str : oldCodes) {
					if(!newCodes.contains(str)){
						buildstr.append(str+",0"+"|");
					}
				}
				for (String str : newCodes) {
					if(!oldCodes.contains(str)){
						buildstr.append(str+",1"+"|");
					}
				}
				if(buildstr.length()>0){
					// Drops the trailing "|". When nothing differs, labelcode keeps its earlier
					// value.
					labelcode = buildstr.toString().substring(0, buildstr.lastIndexOf("|"));
				}
				break;
			case AFFIL:
				 if (data == null) {
				       return;
				  }
				 affil = data.getStringExtra("data");
				 text_political_affiliation.setText(affil);
				 // The code for the chosen affiliation; updateData sends it in place of bean's
				 // code.
				 codeaffil = data.getStringExtra("ids");
				break;
			case MARRIAGE:
				if (data == null) {
					return;
				}
				marriage = data.getStringExtra("data");
				text_marital_status.setText(marriage);
				codemarriage = data.getStringExtra("ids");
				break;
			case EDUCATION:
				if (data == null) {
					return;
				}
				education = data.getStringExtra("data");
				text_degree_of_education.setText(education);
				codeeducation = data.getStringExtra("ids");
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    /**
     * Builds one Volley POST for a code (1 loads the profile, 2 uploads a photo, 3 saves the
     * profile) and adds it to the queue; the worker thread only enqueues, and the listeners turn
     * each result into a message code for hands.
     */
    class Threads implements Runnable{
         private Map<String, String> params;
         private Request<JSONObject> request;
         protected static final String TAG = "test";
         private String url = "";
         private int code;
         
		public Threads(String url,Map<String, String> params,int code) {
			 this.url = url;
			 this.code = code;
	         this.params = params;
		}
		@Override
		public void run() {
			switch(code){
			 case 1:
				 request = new NormalPostRequest(url, params,new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							// An empty or "{}" body is reported as message 5, the load-failed
							// toast.
							if(StringUtil.isBlank(arg0.toString())||"{}".equals(arg0.toString())){
								hands.sendEmptyMessage(5);
							}else{
								// On a non-null parse the whole map is replaced before message 1
								// triggers bindData.
								map = PullUtil.getPersonalInformation(arg0.toString());
								if(map!=null){
									hands.sendEmptyMessage(1);
								}
							}
						}
				 }, new Response.ErrorListener() {
					 @Override
					 public void onErrorResponse(VolleyError arg0) {
						 hands.sendEmptyMessage(3);
						 Log.e(TAG, arg0.getMessage(), arg0);
					  }
				 });
				 break;
			 case 2:
				 request = new NormalPostRequest(url, params,new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							// Ignores the response unless threadRun is still true, i.e. no upload
							// error has been seen since uploadImg started this upload.
							if(threadRun){
								opbean = PullUtil.getOperate(arg0.toString());
								// The server's result is read as an integer: zero or more means
								// the photo was accepted (message 4), a negative value shows the
								// bad-image toast (303).
								if (Integer.parseInt(opbean.getResult()) >= 0) {
									hands.sendEmptyMessage(4);
								} else {
									hands.sendEmptyMessage(303);
								}
							}
						}
				 }, new Response.ErrorListener() {
					 @Override
					 public void onErrorResponse(VolleyError arg0) {
						 threadRun = false;
						 hands.sendEmptyMessage(3);
						 Log.e(TAG, arg0.getMessage(), arg0);
					  }
				 });
				 break;
			 case 3:
				 request = new NormalPostRequest(url, params,new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							opbean = PullUtil.getOperate(arg0.toString());
							// Zero or more means the profile was saved (message 2, which closes
							// the screen); a negative value gives the save-failed toast (304).
							if (Integer.parseInt(opbean.getResult()) >= 0) {
								hands.sendEmptyMessage(2);
							} else {
								hands.sendEmptyMessage(304);
							}
						}
				 }, new Response.ErrorListener() {
					 @Override
					 public void onErrorResponse(VolleyError arg0) {
						 hands.sendEmptyMessage(3);
						 Log.e(TAG, arg0.getMessage(), arg0);
					  }
				 });
				 break;
			}
            mRequestQueue.add(request);
        }
        
    }
    /**
     * Runs on the main thread and maps message codes to UI work; every case first closes the
     * progress dialog. 3 is the shared network-error toast for all three requests.
     */
    Handler hands = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		    switch (msg.what) {
		        case 1:
		        	stopProgressDialog();
		        	bindData();
		    	    break;
		        case 2:
		        	stopProgressDialog();
		        	ToastUtils.getInstance(getApplicationContext()).makeText("保存成功");
		        	finish();
		    	    break;
		        case 3:
		        	stopProgressDialog();
		        	ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
		    	    break;
		        case 4:
		        	stopProgressDialog();
		        	// Shows the uploaded photo from opbean's URL, stores that URL under "picurl"
		        	// and broadcasts "datachanges" so receivers registered for that action can
		        	// refresh.
		        	Glide.with(EditPersonalInformationActivity.this).load(opbean.getUrl()).error(R.drawable.add_photo_image).placeholder(R.drawable.add_photo_image).into(add_photo_btn);
		        	biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
					SharedPreferences.Editor editor = biaoshi.edit();
					editor.putString("picurl", opbean.getUrl());
					// commit writes the preference synchronously before the broadcast goes out.
					editor.commit();
		    	      Intent intent = new Intent();
		    	      intent.setAction("datachanges");
		    	      sendBroadcast(intent);
		        	ToastUtils.getInstance(getApplicationContext()).makeText("图片保存成功");
		    	    break;
		        case 5:
		        	stopProgressDialog();
		        	ToastUtils.getInstance(getApplicationContext()).makeText("获取信息失败！");
		    	    break;
		        case 303:
		        	stopProgressDialog();
		        	ToastUtils.getInstance(getApplicationContext()).makeText("图片有误，请重新选择或拍摄");
		    	    break;
		        case 304:
		        	stopProgressDialog();
		        	ToastUtils.getInstance(getApplicationContext()).makeText("保存失败");
		    	    break;
		    }

	    }
    };
	
	  /**
	   * Dispatches by view id; each picker screen is started for result with its own request code,
	   * and the result is handled in onActivityResult.
	   */
	  public void onClick(View v) {
		  if (v.getId() == R.id.back_btn) {
			finish();
		  }else if(v.getId() == R.id.lin_address){
			intent=new Intent(EditPersonalInformationActivity.this,SelectCityActivity.class);
			startActivityForResult(intent, QUYU);
		  }else if(v.getId() == R.id.linear_graduation_time){
			 Date date;
			 // An empty field opens the popup at today; otherwise it opens at the date already
			 // shown.
			 if (StringUtil.isBlank(text_graduation_time.getText().toString().trim())){
				 date=new Date();
			 }else{
				 date = DateUtil.parseDate(text_graduation_time.getText().toString().trim());
			 }
			 pwTime.showAtLocation(text_graduation_time, Gravity.BOTTOM, 0, 0, date);
		  }else if(v.getId() == R.id.edit_label){
			intent=new Intent(EditPersonalInformationActivity.this,SelectLabelActivity.class);
			// The starting selection is the loaded list llt, not the last one chosen. The cast
			// needs the list object to be Serializable at run time.
			intent.putExtra("label", (Serializable)llt);
			startActivityForResult(intent, LABEL);
		  }else if(v.getId() == R.id.label_rel){
			intent=new Intent(EditPersonalInformationActivity.this,SelectLabelActivity.class);
			intent.putExtra("label", (Serializable)llt);
			startActivityForResult(intent, LABEL);
		  }else if(v.getId() == R.id.linear_political_affiliation){
			intent=new Intent(EditPersonalInformationActivity.this,SelectAffilActivity.class);
			startActivityForResult(intent, AFFIL);
		  }else if(v.getId() == R.id.linear_marital_status){
			intent=new Intent(EditPersonalInformationActivity.this,SelectMarriageActivity.class);
			startActivityForResult(intent, MARRIAGE);
		  }else if(v.getId() == R.id.linear_degree_of_education){
			intent=new Intent(EditPersonalInformationActivity.this,SelectEducationActivity.class);
			startActivityForResult(intent, EDUCATION);
		  }else if (v.getId() == R.id.finish_btn) {
			updateData();
		  }else if(v.getId() == R.id.add_photo_btn){
			showPickDialog();
		  }
	}
	/**
	 * Renders alist as red labels on the label_select background; getItem and getItemId return
	 * placeholder values.
	 */
	BaseAdapter adapter=new BaseAdapter(){
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is offered and keeps its TextView in a
			// ViewHolder tag, so recycled rows skip findViewById.
			if(convertView==null){
				   holder = new ViewHolder();
				   convertView = LayoutInflater.from(EditPersonalInformationActivity.this).inflate(R.layout.label_item, null);
				   holder.label_text=(TextView) convertView.findViewById(R.id.label_text);   
				   convertView.setTag(holder);   
			}else{   
				   holder=(ViewHolder) convertView.getTag();   
			}  
			holder.label_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_select));
			holder.label_text.setTextColor(Color.RED);
			holder.label_text.setText(alist.get(position).getLABEL_NAME());
			return convertView;
		}
		@Override
		public int getCount() {
			// Returns the list size, so an empty list gives 0 rows.
			if(alist.size()>0){
				return alist.size();
			}
			return 0;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	};
	class ViewHolder{
		TextView label_text;
	}
	/**
	 * Runs the checks in order and stops at the first failure with a toast; only then does it post
	 * the form with code 3. Height must be non-blank and at most three characters, so "175" passes
	 * and "1755" fails.
	 */
	private void updateData() {
		if(StringUtil.isBlank(edit_height.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入身高");
			return;
		}
		if (edit_height.getText().toString().trim().length() > 3) {
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入正确的身高");
			return;
		}
		if(StringUtil.isBlank(text_political_affiliation.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请选择政治面貌");
			return;
		}
		if(StringUtil.isBlank(text_marital_status.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请选择婚姻状况");
			return;
		}
		if(StringUtil.isBlank(edit_address.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请选择通讯地址");
			return;
		}
		if(StringUtil.isBlank(edit_university.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入毕业院校");
			return;
		}
		if(StringUtil.isBlank(text_graduation_time.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入毕业时间");
			return;
		}
		if(StringUtil.isBlank(text_degree_of_education.getText().toString().trim())){
			ToastUtils.getInstance(getApplicationContext()).makeText("请选择文化程度");
			return;
		}
		if (StringUtil.isBlank(phone_number.getText().toString().trim())) {
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入手机号码");
			return;
		}else if (!StringUtil.checkMobilephone(phone_number.getText().toString().trim().replace(" ",""))) {
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入正确的手机号码");	
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("baseid", biaoshi.getString("baseid", ""));
		params.put("AAC034", edit_height.getText().toString());
		// Falls back to the coded value loaded with the profile when no new affiliation was
		// picked.
		if(codeaffil.equals("")||codeaffil==null){
			params.put("AAC024", bean.getAAC024N());
		}else{
			params.put("AAC024", codeaffil);
		}
		if(codemarriage.equals("")||codemarriage==null){
			params.put("AAC017", bean.getAAC017N());
		}else{
			params.put("AAC017", codemarriage);
		}
		// Address, university and graduation time are sent as the displayed text.
		params.put("AAB301", edit_address.getText().toString());
		params.put("AAC180", edit_university.getText().toString());
		params.put("AAC181", text_graduation_time.getText().toString());
		// Empty when the labels were not changed.
		params.put("labels", labelcode);
		if(codeeducation.equals("")||codeeducation==null){
			params.put("AAC011", bean.getAAC011N());
		}else{
			params.put("AAC011",codeeducation);
		}
		params.put("AAE005", phone_number.getText().toString());
		startProgressDialog();
		Threads threads = new Threads(Api.BASE_URI + Api.UPDATE_PERSBASE_INFO.toString(), params,3);
		new Thread(threads).start();
	}

    /**
     * Sets selectFlag to 1, then asks for the managed date dialog built in onCreateDialog.
     */
    @SuppressWarnings("deprecation")
	private class ShowClickListener2 implements OnClickListener {
        @Override
        public void onClick(View view) {
        	selectFlag = 1;
            showDialog(DATA_PICKER_ID);
        }
    }
    
    /**
     * Same as ShowClickListener2 but sets selectFlag to 0.
     */
    @SuppressWarnings("deprecation")
	private class ShowClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
        	selectFlag = 0;
            showDialog(DATA_PICKER_ID);
        }
    }

	@Override
	public void takeCancel() {
		super.takeCancel();
	}
	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
	}

   @Override
   public void takeSuccess(TResult result) {
       super.takeSuccess(result);
       ArrayList<TImage> images = result.getImages();
       uploadImg(images.get(images.size()-1).getCompressPath());
   }

   /**
    * Encodes the file to Base64, then uploads only if the network is available and the profile has
    * loaded, since the id card number from bean goes with the picture.
    */
   private void uploadImg(final String picpath) {
     String picdata = ImgToBase64.toBases64(picpath, null, "");
	 boolean netWorkState =	NetworkControl
	 .getNetworkState(getApplicationContext());
	 if (!netWorkState) {
		 ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
	 }else if (bean == null) {
		 ToastUtils.getInstance(getApplicationContext()).makeText("获取信息失败！");
	 }else{
		startUploadProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("AAC002", URLEncoder.encode(bean.getAAC002()));
		// Pluses in Base64 are written as "%2B" so that form decoding does not turn them into
		// spaces.
		params.put("data", picdata.toString().replace("+", "%2B"));
		params.put("type","1");
		Threads mThreadfile = new Threads(Api.BASE_URI + Api.UP_LOADPICTURE.toString(),
		params,2);
		// Re-arms the response gate, which an earlier upload error may have cleared.
		threadRun = true;
		new Thread(mThreadfile).start();
	 }
   }
   
   /**
    * Creates a unique temp file under /temp in external storage, reapplies the compress and photo
    * options, then crops the result of either the gallery (item 0) or the camera (item 1).
    */
   public void showPickDialog() {
       File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +System.currentTimeMillis() + ".jpg");
       if (!file.getParentFile().exists()) {
           file.getParentFile().mkdirs();
       }
       // This local URI is the crop output target; it is separate from the field of the same name.
       final Uri imageUri = Uri.fromFile(file);
       configCompress(takePhoto);
       configTakePhotoOption(takePhoto);
       final CharSequence[] items = {"选择相册图片","现在拍摄"};
       AlertDialog dlg = new AlertDialog.Builder(this)
              .setTitle("添加照片")
              .setItems(items, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int item) {
                   if(item==1){
                       takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                   }else{
                       takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                   }
               }
            })
            .create();
       dlg.show();
   }
   
   private void configTakePhotoOption(TakePhoto takePhoto) {
       TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
       // Uses the system gallery instead of the library's own picker and turns on the library's
       // image correction.
       builder.setWithOwnGallery(false);
       builder.setCorrectImage(true);
       takePhoto.setTakePhotoOptions(builder.create());
   }

   private void configCompress(TakePhoto takePhoto) {
       // Caps the compressed image at 100 * 1024 = 102400 bytes and 600 pixels, keeping the raw
       // file.
       CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(600).enableReserveRaw(true).create();
       takePhoto.onEnableCompress(config, false);
   }
   
   @SuppressLint("SdCardPath")
   private CropOptions getCropOptions() {
       CropOptions.Builder builder = new CropOptions.Builder();
       // Equal aspect values give a square crop; setWithOwnCrop(false) selects the system crop
       // screen instead of the library's own.
       builder.setAspectX(600).setAspectY(600);
       builder.setWithOwnCrop(false);
       return  builder.create();
   }
	
	  /**
	   * Builds the date dialog at the current date, splitting CurrentTime's string on "-" into
	   * year, month and day parts.
	   */
	  @SuppressWarnings("deprecation")
	  @Override
	  protected Dialog onCreateDialog(int id) {
	     switch(id) {
	        case DATA_PICKER_ID:
	           String cdate = CurrentTime.get_Current_Date();
	           String[] strs = cdate.split("-");
	           // DatePickerDialog counts months from 0, so the month part is lowered by one: a
	           // month part of 3 opens on index 2.
	           return new DatePickerDialog(this, onDateSetListener, Integer.parseInt(strs[0]), Integer.parseInt(strs[1])-1, Integer.parseInt(strs[2]));
	        default:
	           return super.onCreateDialog(id);
	     }
	  }
   
   DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
      public void onDateSet(DatePicker view, int year, int month, int day) {
         // Adds the month offset back, without zero padding: month index 0 and day 5 give text
         // ending in "-1-5".
         String str = year +"-"+(month+1)+"-"+ day;

         text_graduation_time.setText(str);
      }
   };

	/**
	 * Creates a full-width dialog only when none exists; as stopProgressDialog clears the field,
	 * each later start builds a new one. If one is already open, it keeps its own message.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			@SuppressWarnings("deprecation")
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow()
					.getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			progressDialogs.setMessage("努力加载中,请稍候~");
		}
		progressDialogs.show();
	}
	    
	/**
	 * Same as startProgressDialog, but a newly created dialog shows the upload message.
	 */
	private void startUploadProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			@SuppressWarnings("deprecation")
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow()
					.getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			progressDialogs.setMessage("正在上传图片，请耐心等待···");
		}
		progressDialogs.show();
	}
		
	   /**
	    * Clears the field after dismissing so the next start builds a fresh dialog with its own
	    * message.
	    */
	   private void stopProgressDialog() {
	         if (progressDialogs != null) {
	            progressDialogs.dismiss();
	            progressDialogs = null;
	         }
	   }

    @Override
    public void onBackPressed() {
        // Back first closes an open date popup and only leaves the screen on a later press.
        if(pwTime.isShowing()){
            pwTime.dismiss();
            return;
        }
        super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the screen's request queue once the activity is destroyed.
		mRequestQueue.stop();
	}
}
