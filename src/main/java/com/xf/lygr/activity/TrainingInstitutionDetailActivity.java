/*
 * Shows one training institution's details and its course list, fetched by POST using the "org_id"
 * extra of the launching Intent. init binds the views, reads the image URL prefix from preferences
 * and starts a Threads runnable that queues a Volley request. The response callback parses the
 * JSON into the shared map field and signals the Handler built in hands(), which updates the
 * adapter and header fields. Pull-to-refresh sends the same request again, and onDestroy stops the
 * queue.
 */
package com.xf.lygr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.xf.lygr.R;
import com.xf.lygr.adapter.TrainingCourseJGAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.app.DemoApplication;
import com.xf.lygr.bean.TrainingInstitutionBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.pull_to_refresh_view.XCRoundImageView;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 *@功能: 机构详情
 *
 */
public class TrainingInstitutionDetailActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	private ImageButton back_btn;
	private ListView course_ltv;
	private TrainingCourseJGAdapter adapter;
	/**
	 * Parsed response: the handler reads key "code" (first entry holds the result flag and the
	 * institution header) and key "result" (the course rows).
	 */
	private Map<String,List<TrainingInstitutionBean>> map = new HashMap<String, List<TrainingInstitutionBean>>();
	/**
	 * Backs the adapter and item clicks; on each successful load it is replaced by the parsed
	 * "result" list.
	 */
	private List<TrainingInstitutionBean> listr=new ArrayList<TrainingInstitutionBean>();
	private CentreProgressDialog progressDialogs = null;
	private RequestQueue mRequestQueue;
	private Handler hands;
	private SharedPreferences biaoshi;
	/**
	 * Prefix joined with the institution's logo path to form the image URL.
	 */
	private String weburl;
	private XCRoundImageView img_training;
	private Map<String, String> params;
	private TrainingInstitutionBean bean;
	private TextView top_text;
	private TextView title,intro,content,address,contact,contact_phone;
	private RefreshLayout refreshlayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_institution_detail);
		DemoApplication.getInstance().addActivity(this);
		// One queue per activity, stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);	
		init();
	}
	public void init(){
		course_ltv = (ListView)this.findViewById(R.id.course_ltv);
		top_text = (TextView)this.findViewById(R.id.top_text);
		title = (TextView)this.findViewById(R.id.title);
		intro = (TextView)this.findViewById(R.id.intro);
		content = (TextView)this.findViewById(R.id.content);
		address = (TextView)this.findViewById(R.id.address);
		contact = (TextView)this.findViewById(R.id.contact);
		contact_phone = (TextView)this.findViewById(R.id.contact_phone);
		img_training = (XCRoundImageView)this.findViewById(R.id.img_training);
		img_training.setType(2);
		back_btn = (ImageButton)this.findViewById(R.id.back_btn);
		refreshlayout=(RefreshLayout)findViewById(R.id.refreshlayout);
		//添加上拉下拉监听
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(   
                android.R.color.holo_red_light,   
                android.R.color.holo_green_light,   
                android.R.color.holo_blue_bright,   
                android.R.color.holo_orange_light);
		adapter = new TrainingCourseJGAdapter(this, listr);
		course_ltv.setAdapter(adapter);
		top_text.setText("机构详情");
		back_btn.setOnClickListener(this);
		biaoshi = this.getSharedPreferences("denglu",Context.MODE_PRIVATE);
		// When no prefix was saved under "denglu", the fixed default below is used.
		weburl = biaoshi.getString("weburl", "");
		if(StringUtil.isBlank(weburl)){
			weburl = "http://pic.training-portal.example/webdav/upload/";
		}
		course_ltv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(TrainingInstitutionDetailActivity.this,TrainingCourseDetailActivity.class);
				// The course id extra is added only when non-null, so the detail screen may start
				// without one.
				if(null!=listr.get(position).getPX_COURSE_ID()){
					intent.putExtra("course_id", listr.get(position).getPX_COURSE_ID());
				}
				startActivity(intent);
			}
		});
		this.getIntent();
		
		params = new HashMap<String, String>();
		// The server expects the institution id under key "jgbh".
		params.put("jgbh", this.getIntent().getStringExtra("org_id"));
		// Every Handler branch closes this dialog, whether the load succeeds or fails.
		startProgressDialog();
		// Handler code 1 routes the runnable to the institution-detail request.
		new Thread(new Threads(Api.BASE_URI + Api.GET_PXJGINFO.toString(),params,1)).start();
		
		
		// Builds the Handler that the request callbacks post to, so it must exist before any
		// response comes in.
		hands();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		}
	}
	private void hands(){
		hands = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Code 1 means a parsed response and code 2 a network or parse failure; code 3
				// only closes the dialog.
				switch(msg.what){
				case 1:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					// The list and header update only when the first "code" entry reports result
					// 1; otherwise the dialog and spinner close with no message.
					if(map.get("code").get(0).getResult() == 1 ){
					 listr=map.get("result");
					// The adapter gets the same list object as listr, so item-click positions
					// match the rows shown.
					adapter.setList(listr);
					adapter.notifyDataSetChanged();
					result(map.get("code"));
					}
					break;
				case 2:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(TrainingInstitutionDetailActivity.this).makeText("无法连接到服务器，请稍候重试");
					break;
				case 3:
					stopProgressDialog();
					break;
				}
			}
		};
	}
	@SuppressWarnings("deprecation")
	private void result(List<TrainingInstitutionBean> codes){
		// Header text and logo come from the first bean of the "code" list.
		TrainingInstitutionBean bean = codes.get(0);
		  if(!StringUtil.isBlank(bean.getORG_LOGO_DIR())){
			  // For example, a saved prefix ending in "upload/" plus logo path "org/1.png" gives
			  // "…upload/org/1.png".
			  String imgurl = weburl+bean.getORG_LOGO_DIR();
			  // An empty URI or a failed load shows the insitution_img drawable, with corners
			  // rounded to radius 5.
			  DisplayImageOptions options=new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.insitution_img)
						.showImageOnFail(R.drawable.insitution_img).cacheInMemory().cacheOnDisc()
						.displayer(new RoundedBitmapDisplayer(5)).build();
			  ImageLoader.getInstance().displayImage(imgurl, img_training, options);
			  }
		  // A blank name leaves the title unchanged, while the fields below show "无" when blank.
		  if(!StringUtil.isBlank(bean.getORG_NAME())){
				title.setText(bean.getORG_NAME());
			}
			if(!StringUtil.isBlank(bean.getORG_MANAGE_RANGE())){
				// The manage-range value is rendered as HTML, not shown as plain text.
				content.setText(Html.fromHtml(bean.getORG_MANAGE_RANGE()));
			} else {
				content.setText("无");
			}
			if(!StringUtil.isBlank(bean.getORG_ADDR())){
				address.setText(bean.getORG_ADDR());
			} else {
				address.setText("无");
			}
			if(!StringUtil.isBlank(bean.getCONTACTS_NAME())){
				contact.setText(bean.getCONTACTS_NAME());
			} else {
				contact.setText("无");
			}
			if(!StringUtil.isBlank(bean.getCONTACTS_TEL())){
				contact_phone.setText(bean.getCONTACTS_TEL());
			} else {
				contact_phone.setText("无");
			}
	}
	/**
	 * 开启进度条
	 */
	private void startProgressDialog() {
		// The dialog is built lazily, on first show after a dismiss, and stretched to the screen
		// width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display currDisplay = this.getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
			WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = currDisplay.getWidth();
			progressDialogs.getWindow().setAttributes(p);     //设置生效
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}

		progressDialogs.show();
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			// Clearing the field makes the next start build a new dialog.
			progressDialogs = null;
		}
	}
	/**
	 * Builds a Volley request on a worker thread and queues it; only code 1 produces a request.
	 */
	class Threads implements Runnable {

		private String url = "";
		private int code;
		private Map<String, String> params;
		protected static final String TAG = "test";
		private Request<JSONObject> request;

		public Threads(String url, Map<String, String> params,int codes) {
			this.code = codes;
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {

			if(this.code == 1){
			 request = new NormalPostRequest(url,
					params, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A blank response is not parsed, so map keeps its earlier value and
							// the check below decides the outcome.
							if (response.toString() != null && !response.toString().equals("")) {
								// 解析json数据
								map = PullUtil.getTrainingInstitutionDetail(response.toString());
							}

							// A null map from the parser counts as failure and shows the
							// connection toast.
							if (map != null) {
								hands.sendEmptyMessage(1);
							} else {
								hands.sendEmptyMessage(2);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
						}
					});
			 }
			
			// With a code other than 1 no request is built and nothing is queued.
			if (request != null) {
				mRequestQueue.add(request);
			}
		}
	}
	@Override
	public void onRefresh() {
		// Refresh rebuilds the same parameters but shows no progress dialog; the refresh spinner
		// is stopped by the Handler.
		params = new HashMap<String, String>();
		params.put("jgbh", this.getIntent().getStringExtra("org_id"));
		new Thread(new Threads(Api.BASE_URI + Api.GET_PXJGINFO.toString(),params,1)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatch threads when the activity is destroyed.
		mRequestQueue.stop();
	}
}
