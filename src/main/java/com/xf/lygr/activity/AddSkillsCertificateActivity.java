/*
 * Lists the user's skill certificates and lets them open one for editing, add a new one, or delete
 * one after a confirmation dialog. Each onStart posts the stored baseid to the certificate-list
 * endpoint through a Threads runnable, which queues a Volley request. The request callbacks store
 * their result in the shared list or operbean field and post a code to the hands Handler: 1 for
 * list ready, 2 for delete result, 3 for network error. The Handler then closes the progress
 * dialog and updates the UI. The flag field switches item taps between edit mode (0) and delete
 * mode (1), and a confirmed delete returns through onActivityResult and reloads the list when the
 * server reports success.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.AddSkillsCertificateAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.CertificateBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddSkillsCertificateActivity extends BaseActivity implements View.OnClickListener{
	private List<CertificateBean> list;
	private CertificateBean bean;
	private ListView add_work_list;														//ListView控件
	private TextView top_text;															//标题
	private ImageButton back_btn,add_jobs_btn;											//返回键，添加键
	private AddSkillsCertificateAdapter adapter;	 									//自定义适配器
	private Handler hands;																//更新数据Handler
	private RequestQueue mRequestQueue;
	private CentreProgressDialog progressDialogs = null;								//进度框
	private Map<String, String> mapdata;												//请求参数
	private SharedPreferences biaoshi;													//标识指
	private String baseid;
	/**
	 * List mode: 0 means a tap opens the editor and 1 means a tap asks to delete. The adapter
	 * receives this value when it is built, so it is rebuilt whenever the value changes.
	 */
	private int flag=0;
	private Button right_btn;
	private Intent intents;
	private OperateBean operbean;
	/**
	 * Request code for the delete confirmation; onActivityResult starts a delete only when this
	 * code comes back.
	 */
	public static final int SKILLS = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_work_experience);
		init();
	}
	
	private void init() {
		//初始化控件
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("添加技能证书");
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		add_jobs_btn = (ImageButton) findViewById(R.id.add_jobs_btn);
		add_jobs_btn.setOnClickListener(this);
		add_jobs_btn.setBackgroundResource(R.drawable.add_skills_certificate);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		add_work_list = (ListView) findViewById(R.id.add_work_list);

		//获取个人信息
		mRequestQueue = Volley.newRequestQueue(this);
		// The user id is read once from the "denglu" preferences, with an empty string when none
		// is stored, and every request from this screen sends it as baseid.
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");

		//设置适配器
		adapter = new AddSkillsCertificateAdapter(this,list,flag);
		add_work_list.setAdapter(adapter);
		add_work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,
						long id) {
					//ListView中Item的点击监听
					bean = list.get(position);
					if(flag == 1){
						//删除
						Intent intent = new Intent(AddSkillsCertificateActivity.this.getApplicationContext(), DialogActivity.class); 
						// The certificate id goes to the dialog under "AAC0C1"; onActivityResult
						// reads it back under the same key and sends it as the cid parameter.
						intent.putExtra("AAC0C1", bean.getAAC0C1());
						intent.putExtra("hint", "确定删除此技能证书吗？");
						intent.putExtra("mark", "4");
						startActivityForResult(intent, SKILLS);
					}else{
						//修改
						Intent intent = new Intent(getApplicationContext(),EditSkillsCertificateActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("AAC0C1", bean.getAAC0C1());
						// The whole bean is serialized under the "date" key, so the editor can
						// show the current values.
						bundle.putSerializable("date", bean);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
		});
		//创建Handler，更新UI
		hands = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					//更新Listview
					stopProgressDialog();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// The server's result string is parsed as an integer. For example, "1" leads
					// result() to show success and reload, and "0" shows failure.
					int result = Integer.parseInt(operbean.getResult());
					result(result);
					break;
				case 3:
					//网络异常
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				}
			}
		};
	}
	
	//删除回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A null result Intent means the dialog returned nothing, so no delete request is sent.
    	if(data == null){
    		return;
    	}else{
	    	if(requestCode == SKILLS){
	    		startProgressDialog();
	    		mapdata = new HashMap<String, String>();
	    		mapdata.put("baseid", baseid);
				mapdata.put("cid", data.getStringExtra("AAC0C1"));
				// Code 2 selects the delete branch in Threads, which ends in message 2 and then
				// result().
				new Thread(new Threads(Api.BASE_URI+Api.DELE_SKILLS.toString(),2,mapdata)).start();
	    	}
	    	super.onActivityResult(requestCode, resultCode, data);
    	}
    }

	/**
	 * Runs again each time the screen returns to view, including after the editor closes, so adds
	 * and edits made there show up.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//请求数据
		startProgressDialog();
		mapdata = new HashMap<String, String>();
		mapdata.put("baseid", baseid);
		new Thread(new Threads(Api.BASE_URI+Api.GET_CERTIFICATE.toString(),1,mapdata)).start();
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			//返回
			this.finish();
			break;
		case R.id.add_jobs_btn:
			//添加
			intents = new Intent(this,EditSkillsCertificateActivity.class);
			// An empty id tells the editor to create a new certificate instead of editing one.
			intents.putExtra("AAC0C1", "");
			startActivity(intents);
			break;
		case R.id.right_btn:
			//切换删除模式
			if(flag == 0){
				flag = 1;
				right_btn.setText("完成");
				// The adapter is rebuilt, not just updated, because the mode is passed in only
				// through its constructor.
				adapter = new AddSkillsCertificateAdapter(AddSkillsCertificateActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}else if(flag == 1){
				flag = 0;
				right_btn.setText("删除");
				adapter = new AddSkillsCertificateAdapter(AddSkillsCertificateActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;	
		default:
			break;
		}
	}

	/**
	 * Any result above zero counts as success. On success the list is reloaded without reopening
	 * the progress dialog, because the Handler already dismissed it and set the field to null.
	 */
	private void result(int result) {
		if(result > 0){
			ToastUtils.getInstance(getApplicationContext()).makeText("删除成功！");
			mapdata = new HashMap<String, String>();
			mapdata.put("baseid", baseid);
			new Thread(new Threads(Api.BASE_URI+Api.GET_CERTIFICATE.toString(),1,mapdata)).start();
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText("删除失败！");
		}
	}
	/**
	 * Builds a Volley POST chosen by code (1 loads the list, 2 deletes) and adds it to the shared
	 * queue; the network work runs on Volley's threads, so the new Thread only enqueues.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;						//请求
		private int code;
		private Map<String, String> params;
		private String url = "";

		public Threads(String url, int code, Map<String, String> params) {
			super();
			this.url = url;
			this.code = code;
			this.params = params;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject result) {
								list = PullUtil.getCertificate(result.toString());
								// An empty parsed list prints as "[]", which hides the delete-mode
								// button when there are no certificates; in both branches message
								// 1 refreshes the rows.
								if (list.toString().equals("[]")) {
									right_btn.setVisibility(View.GONE);
									hands.sendEmptyMessage(1);
								} else {
									right_btn.setVisibility(View.VISIBLE);
									hands.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e("test", error.getMessage(), error);

							}
						});
				mRequestQueue.add(request);
				break;
			case 2:
				request = new NormalPostRequest(url,params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						operbean = PullUtil.getOperate(result.toString());
						hands.sendEmptyMessage(2);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
						Log.e("test", error.getMessage(), error);
					}
				});
				mRequestQueue.add(request);
				break;
			default:
				break;
			}
		}
	}


	private void startProgressDialog() {
		// The dialog is built lazily and set to null on stop, so each start after a stop builds a
		// new one.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = progressDialogs.getWindow().getAttributes();
			// The dialog is stretched to the full display width.
			params.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(params);
					String message = getString(R.string.loading);
			progressDialogs.setMessage(message);
		}
		progressDialogs.show();
	}
	
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers once the screen is gone.
		mRequestQueue.stop();
	}
}
