/*
 * Lists the training courses the user has signed up for. init copies baseid into grbh and params
 * and, when online, starts a Threads runnable that posts a Volley request. The response is parsed
 * by PullUtil.getTrainingCourse into map, and the outcome goes to hands as message 1 (parsed) or 2
 * (failure). Message 1 checks the "code" entry's result, swaps in the "result" list and refreshes
 * the adapter. Tapping a row opens TrainingCourseDetailActivity with that row's course id, and
 * pull-to-refresh or tapping the empty panel repeats the request.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.adapter.TrainingCourseAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.app.DemoApplication;
import com.xf.lygr.bean.TrainingCourseBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyTrainingActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private ImageButton back_btn; // 返回上一页
	private TextView top_text; // 上部 布局Text
	private RequestQueue mRequestQueue;
	private CentreProgressDialog progressDialogs = null;
	private Handler hands;
	private ListView mytraining_ltv; // 我的培训课程 --数据显示
	/**
	 * Starts as an empty map and is replaced only when a non-empty body arrives, so it is not null
	 * before the first response.
	 */
	private Map<String, List<TrainingCourseBean>> map = new HashMap<String, List<TrainingCourseBean>>();
	/**
	 * Starts empty so the adapter can exist before any data. It is replaced by the "result" list,
	 * and item clicks index into it by position.
	 */
	private List<TrainingCourseBean> listr = new ArrayList<TrainingCourseBean>();
	private TrainingCourseAdapter adapter; // 培训课程 --数据适配器
	private RelativeLayout no_context;
	/**
	 * Holds only grbh, the baseid read from "denglu".
	 */
	private Map<String, String> params;
	private RefreshLayout refreshlayout; //刷新
	private String grbh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytraining);
		DemoApplication.getInstance().addActivity(MyTrainingActivity.this);
		mRequestQueue = Volley.newRequestQueue(this);
		init();
	}

	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		mytraining_ltv = (ListView) findViewById(R.id.mytraining_ltv);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		no_context.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("我的培训课程");
		// Built with the empty list so the ListView has an adapter before the first response;
		// later loads go through setList.
		adapter = new TrainingCourseAdapter(MyTrainingActivity.this, listr);

		//下接刷新
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,android.R.color.holo_green_light,android.R.color.holo_blue_bright,android.R.color.holo_orange_light);

		mytraining_ltv.setAdapter(adapter);
        /* 课程列表监听事件——跳转到课程详情页面*/
		mytraining_ltv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyTrainingActivity.this, TrainingCourseDetailActivity.class);
				intent.putExtra("course_id", listr.get(position).getPX_COURSE_ID());
				startActivity(intent);

			}
		});
		SharedPreferences sp = getSharedPreferences("denglu",MODE_PRIVATE);
		grbh = sp.getString("baseid","");
		params = new HashMap<String, String>();
		params.put("grbh",grbh);
		// Offline, the empty panel is shown, and tapping it retries through onClick.
		if(!NetworkControl.getNetworkState(getApplicationContext())){
			ToastUtils.getInstance(MyTrainingActivity.this).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		}else{
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI + Api.GET_SIGNUPKCLIST.toString(), params, 1)).start();
		}
		// Created after the first request starts. Volley delivers on the main thread after
		// onCreate returns, so hands exists when the callback runs.
		hands();
	}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//无网络后点击事件
			case R.id.no_context :
				startProgressDialog();
				params = new HashMap<String, String>();
				params.put("grbh",grbh);
				new Thread(new Threads(Api.BASE_URI + Api.GET_SIGNUPKCLIST.toString(), params,1)).start();
				break;
			case R.id.back_btn :
				finish();
				break;

			}

		}

	private void hands() {
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						stopProgressDialog();
						// A result of 1 counts as success; the "result" list replaces listr, and
						// an empty list shows the panel. Any other result shows the panel and
						// keeps the old rows.
						if (map.get("code").get(0).getResult() == 1) {
							listr = map.get("result");
							if(listr.size()>0){
								no_context.setVisibility(View.GONE);
							}else{
								no_context.setVisibility(View.VISIBLE);
							}
							// The adapter gets the new list reference before it is told to redraw.
							adapter.setList(listr);
							adapter.notifyDataSetChanged();
						}else{
							no_context.setVisibility(View.VISIBLE);
						}
						refreshlayout.setRefreshing(false); //消除刷新
						break;
					case 2:
						stopProgressDialog();
						no_context.setVisibility(View.VISIBLE);
						ToastUtils.getInstance(MyTrainingActivity.this).makeText("无法连接到服务器，请稍候重试");
						refreshlayout.setRefreshing(false); //消除刷新
						break;
					default:
						break;
				}
			}
		};
	}


	/**
	 * 开启等待对话框
	 */
	private void startProgressDialog() {
		// Lazily built, stretched to the display width and nulled again by stopProgressDialog.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			//添加如下代码可以使进度条时.9图居中
			Display display = getWindowManager().getDefaultDisplay(); //为了使进度条居中使用到
			WindowManager.LayoutParams params =progressDialogs.getWindow().getAttributes();
			params.width = display.getWidth(); //设置宽度
			progressDialogs.getWindow().setAttributes(params); //在show之前生效
			String message = getString(R.string.loading);
			progressDialogs.setMessage(message);
		}
		progressDialogs.show();
	}

	/**
	 * 停止对话框
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * Volley 网络请求Threads类
	 */
	@SuppressLint("HandlerLeak")
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;// 接口类型

		public Threads(String url, Map<String, String> params, int code) {
			this.code = code;
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			// Only code 1 builds a request; for any other code the request stays null and the
			// check below skips queueing.
			if (code == 1) {
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// An empty body leaves map as it was (the initial empty map at first), so
						// message 1 is still sent. Message 2 comes only from a Volley error or a
						// null parse.
						if (response.toString() != null && !response.toString().equals("")) {
							map = PullUtil.getTrainingCourse(response.toString());
						}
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
			if (request != null) {
				mRequestQueue.add(request);
			}
		}
	}

	@Override
	public void onRefresh() {
		// 刷新视图
		new Thread(new Threads(Api.BASE_URI + Api.GET_SIGNUPKCLIST.toString(), params, 1)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
	}
}
