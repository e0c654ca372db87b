/*
 * Lists the jobs the signed-in user has applied for, ten per page, with pull-to-refresh and
 * load-more. Each load runs a Threads task that builds POST parameters and queues a Volley
 * request. The response is parsed with PullUtil.getMympply, appended to the shared temp list and
 * reported to the hands Handler by a numeric code. The Handler then updates the adapter, the empty
 * view, the spinners and pageIndex. The adapter and the item-click handler both read from temp, so
 * positions line up.
 */
package com.xf.lygr.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.MyApplyAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.MyListView;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyApplyActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	private ImageButton back_btn;
	private Button right_btn;
	private MyListView read_list;
	private TextView top_text;
	private RefreshLayout refreshlayout;
	private RelativeLayout no_context;
	/**
	 * Holds only the most recently parsed page; it is replaced on every response and is never the
	 * list the adapter shows.
	 */
	private List<JobsBean> list;
	/**
	 * Accumulated rows across all loaded pages; cleared only when a refresh (code 3) response
	 * arrives.
	 */
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	/**
	 * Next page to request on load-more; page 1 always comes from the initial or refresh request,
	 * so this starts at 2. After the first load, onLoad asks for page 2, and a success (message 2)
	 * moves it to 3.
	 */
	private byte pageIndex = 2;
	/**
	 * Snapshot of temp.size() taken when the back button is pressed.
	 */
	private int nums = 0;
	private MyApplyAdapter adapter;
	private CentreProgressDialog progressDialogs = null;
	private Handler hands;
	private SharedPreferences  biaoshi;
	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapply);
		init();
		// With no network the empty view is shown at once; tapping it retries through a refresh
		// request.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		} else {
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI+Api.My_APPLY.toString(),1)).start();
		}
	}

	private void init() {
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.GONE);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("已应聘的职位");
		read_list = (MyListView) findViewById(R.id.read_list);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		no_context.setOnClickListener(this);
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		mRequestQueue = Volley.newRequestQueue(this);
		// list is still null here; the real rows arrive later through adapter.setList(temp).
		adapter = new MyApplyAdapter(this, list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // Indexes temp rather than list because temp is what the adapter was last given,
				 // so a row on page 2 still maps to the right job.
				 JobsBean jobsbean = temp.get(position);
				 Intent myapply = new Intent(MyApplyActivity.this,JobsDetailsActivity.class);
				 myapply.putExtra("ACB210", jobsbean.getACB210());
				 startActivity(myapply);
			}});
		// Created on the UI thread in onCreate, so every message code below updates views on that
		// thread.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// First load succeeded with at least one row.
				case 1:
					stopProgressDialog();
					if (temp.size() > 0) {
						no_context.setVisibility(View.GONE);
					} else {
						no_context.setVisibility(View.VISIBLE);
					}
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
					//已经申请时 已申请的下一页
				case 2:
					stopProgressDialog();
					if (temp.size() > 0) {
						no_context.setVisibility(View.GONE);
					} else {
						no_context.setVisibility(View.VISIBLE);
					}
					pageIndex++;
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setLoading(false);
					break;
				// Refresh replaced the rows, so paging restarts at page 2.
				case 3:
					stopProgressDialog();
					if (temp.size() > 0) {
						no_context.setVisibility(View.GONE);
					} else {
						no_context.setVisibility(View.VISIBLE);
					}
					pageIndex = 2;
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					break;
				// Load-more got no rows (null or empty page): everything has already been shown,
				// and pageIndex stays unchanged.
				case 4:
					stopProgressDialog();
					ToastUtils.getInstance(MyApplyActivity.this).makeText(
							"已显示所有已应聘的职位");
					refreshlayout.setLoading(false);
					break;
				// Request failed; both the refresh and the load-more spinners are stopped because
				// either request may have triggered it.
				case 5:
					stopProgressDialog();
					ToastUtils.getInstance(MyApplyActivity.this).makeText(
							R.string.toast_network_null);
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					break;
				// First load or refresh returned nothing. Only the refresh spinner is reset, since
				// load-more never sends this code.
				case 7:
					stopProgressDialog();
					no_context.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(MyApplyActivity.this).makeText("您还没有已申请的职位");
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * Runnable whose code selects the request: 1 is the first load, 2 is the next page at
	 * pageIndex, and 3 is a refresh from page 1. Any other code leaves request null.
	 */
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;
		public Threads(String baseuri,int codes){
			url = baseuri;
			code = codes;
		}
		@Override
		public void run() {
			// The user's baseid is read from the "denglu" preferences on every run; if it is
			// missing, an empty string is sent.
			biaoshi = getSharedPreferences("denglu",Activity.MODE_PRIVATE);
			params = new HashMap<String, String>();
			// Default parameters: ten rows, page 1. Cases 2 and 3 overwrite "page" below.
			params.put("pagenum", "10");
			params.put("page", "1");
			params.put("baseid", biaoshi.getString("baseid", ""));
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject s) {
								if (!s.toString().equals("") && s.toString() != null) {
									list = PullUtil.getMympply(s.toString());
									if(list==null){
										hands.sendEmptyMessage(7);
									}else if (list.size() > 0) {
										// Appends instead of replacing, so temp keeps the rows
										// already on screen.
										for (JobsBean jobsnews : list) {
											temp.add(jobsnews);
										}
										hands.sendEmptyMessage(1);
									} else if (list.size() < 1) {
										// 发消息让暂无数据显示
										hands.sendEmptyMessage(7);
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}

						});
				break;
			case 2:
				// Uses pageIndex as it is at send time; it only changes later, when message 2 is
				// handled.
				params.put("page", "" + pageIndex);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject s) {
								// Empties the previous page's list before the field is reassigned
								// to the new parse result.
								if (list != null) {
									list.clear();
								}
								if (!s.toString().equals("") && s.toString() != null) {
									list = PullUtil.getMympply(s.toString());
									if (list == null) {
										hands.sendEmptyMessage(4);
									} else if (list.size() > 0) {
										for (JobsBean jobsnews : list) {
											temp.add(jobsnews);
										}

										hands.sendEmptyMessage(2);
									} else if (list.size() < 1) {
										hands.sendEmptyMessage(4);
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}

						});
				break;
			case 3:
				params.put("page", "1");
				// 在这里设置需要post的参数
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject s) {
								// Clears temp before parsing, so a refreshed list never mixes in
								// rows from earlier pages.
								temp.clear();
								if (!s.toString().equals("") && s.toString() != null) {
									list = PullUtil.getMympply(s.toString());
									if(list==null){
										hands.sendEmptyMessage(7);
									}else if (list.size() > 0) {
										for (JobsBean jobsnews : list) {
											temp.add(jobsnews);
										}
										hands.sendEmptyMessage(3);
									} else if (list.size() < 1) {
										hands.sendEmptyMessage(7);
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});

				break;
			default:
				break;
			}
			// Every branch only builds the request; Volley performs it and delivers the listener
			// callbacks.
			mRequestQueue.add(request);
		}
		
	}
	
	private void postnum(){
		// Writes the count under "zwsq" and broadcasts "datachanges" only when at least one
		// application was loaded.
		if(nums>0){
			biaoshi = getSharedPreferences("denglu",Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = biaoshi.edit();
			editor.putString("zwsq",""+nums);
			editor.commit();
			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Captures the row count before the activity closes.
			nums = temp.size();
			finish();
			break;
		case R.id.no_context:
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI+Api.My_APPLY.toString(),3)).start();
			break;
		}
	}

	private void startProgressDialog() {
		// The dialog is built once per show/dismiss cycle and stretched to the full screen width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog
					.createDialog(MyApplyActivity.this);
			Display mDisplay = getWindowManager().getDefaultDisplay();
			int mWidth = mDisplay.getWidth();
			WindowManager.LayoutParams localLayoutParams = progressDialogs.getWindow()
					.getAttributes();
			localLayoutParams.width = mWidth;

			progressDialogs.getWindow().setAttributes(localLayoutParams);
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}
		progressDialogs.show();
	}

	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			// Set to null so the next startProgressDialog builds a fresh dialog.
			progressDialogs = null;
		}
	}

	@Override
	public void onRefresh() {
		new Thread(new Threads(Api.BASE_URI+Api.My_APPLY.toString(),3)).start();
	}

	@Override
	public void onLoad() {
		new Thread(new Threads(Api.BASE_URI+Api.My_APPLY.toString(),2)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue, so requests still pending when the activity closes do not dispatch
		// their callbacks.
		mRequestQueue.stop();
	}
}
