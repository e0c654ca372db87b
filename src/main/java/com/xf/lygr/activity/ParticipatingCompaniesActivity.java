/*
 * Lists the companies for one job fair, identified by the Intent's "zphid" extra, in a ListView
 * with pull-to-refresh and load-more, fetched page by page through Volley POST requests. Each
 * fetch starts a Threads runnable whose code picks the mode: 1 first load, 2 next page, 3 refresh
 * from page 1. The Volley callbacks fill the shared temp list and post a message code to the
 * Handler, which updates the adapter, pageIndex and the refresh or loading indicators. Tapping a
 * row opens CompanyDetailActivity with that row's AAB001 value under the "ACBOO1" extra.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.xf.lygr.R;
import com.xf.lygr.adapter.ParticipatingCompaniesAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ParticipatingCompaniesActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener{
	private ImageButton back_btn;
	private TextView top_text;
	private ListView read_list;
	private RefreshLayout refreshlayout;
	private ParticipatingCompaniesAdapter adapter;
	private Intent intents;
	/**
	 * list holds only the latest page parsed from a response, while temp accumulates every row
	 * shown and is what the adapter gets and what item clicks index.
	 */
	private List<JobsBean> list;
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	public Map<String,List<JobsBean>> map;
	private Handler hands;
	/**
	 * Next page to request on load-more; it starts at 2 because the first load and refresh both
	 * fetch page 1.
	 */
	private byte pageIndex = 2;
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participating_companies);
		inits();
		startProgressDialog();
	    // Code 1 is the initial load of page 1; the progress dialog shown just before is dismissed
	    // by whichever message the response produces.
	    Thread thread = new Thread(new Threads(Api.BASE_URI + Api.JF_COMPANY.toString(), 1));
	    thread.start();
	}

	private void inits() {
		back_btn = (ImageButton)findViewById(R.id.back_btn);
		top_text = (TextView)findViewById(R.id.top_text);
		read_list = (ListView)findViewById(R.id.read_list);
		back_btn.setOnClickListener(this);
		top_text.setText("参会单位");
		refreshlayout= (RefreshLayout)findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,  android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
		// Created before any Threads runs, since run() adds its request to this queue; onDestroy
		// stops it.
		mRequestQueue = Volley.newRequestQueue(this);
		// list has not been assigned yet at this point; rows reach the adapter later through
		// setList(temp) in the Handler.
		adapter = new ParticipatingCompaniesAdapter(this, list);
		read_list.setAdapter(adapter);
        read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes temp, the same list last passed to the adapter through setList.
				JobsBean job = temp.get(position);
				Intent intent = new Intent(ParticipatingCompaniesActivity.this,CompanyDetailActivity.class);
	            intent.putExtra("ACBOO1", job.getAAB001());
	            startActivity(intent);
			}
		});
        intents = getIntent();
		// 创建主线程Handler对象，重写handleMessage()方法  
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {   
				// Codes: 1 first page shown, 2 next page appended, 3 refresh done, 4 no companies
				// or a failed first load or refresh, 5 no further page or a failed load-more.
				switch (msg.what) {
				case 1:					
					stopProgressDialog();
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// After the first load pageIndex is 2; a load-more that returns rows asks for
					// page 2 and then moves it to 3.
					pageIndex++;
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setLoading(false);
					break;
				case 3:
					stopProgressDialog();
					// A refresh fetched only page 1, so the next load-more must ask for page 2
					// again.
					pageIndex = 2;
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					break;
				case 4:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("暂无企业预定本次招聘会");
					// On the refresh path temp was already cleared in the response callback before
					// this message, so only the toast and indicator change here.
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					break;
				case 5:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("无更多结果");
					refreshlayout.setLoading(false);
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
		default:
			break;
		}
	}
	/**
	 * Builds the POST parameters, picks a response handler by code and enqueues one Volley
	 * request; the thread only enqueues, and the listeners run later when Volley delivers the
	 * reply.
	 */
	class Threads  implements Runnable {  
		protected static final String TAG = "test";  
		private String url = "";
		private int code = 0;
		private Request<JSONObject> request;  
		private Map<String, String> params;
	    public Threads(String url, int code) {   
	          this.url = url;   
	          this.code = code;
	    } 
		public void run() {
			params = new HashMap<String, String>();
	  		// Page size is fixed at 20; "page" defaults to 1 and is overwritten in cases 2 and 3.
	  		params.put("pagenum", "20");
	  		params.put("page", "1");
	  		// Reads intents, so it relies on inits having assigned it before any thread starts.
	  		params.put("zphid", intents.getStringExtra("zphid"));
	    	switch (code) {
	    	case 1:
	    		request = new NormalPostRequest(url, params,  
	  			    new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if(!"".equals(response.toString())&&response.toString() != null){
			  					// PullUtil.getJobs turns the response text into a map whose "list"
			  					// entry is the page of rows; a missing entry is handled like an
			  					// empty page.
			  					map = PullUtil.getJobs(response.toString());
								list = map.get("list");
								if(list == null){
									hands.sendEmptyMessage(4);
									return;
								}
								if(list.size() > 0){
									for (JobsBean jobsBean : list) {
										temp.add(jobsBean);
									}
									hands.sendEmptyMessage(1);
								}else{
									hands.sendEmptyMessage(4);
								}
							}
						}
	  			    }, new Response.ErrorListener() {  
	  			        @Override  
	  			        public void onErrorResponse(VolleyError volleyError) {  
	  			        	hands.sendEmptyMessage(4);
	  		                Log.e(TAG, volleyError.getMessage(), volleyError);  
	  			        }  
	  			    });
	    		break;
	    	case 2:
	    		// pageIndex is read when the request is built, before the Handler increments it on
	    		// success.
	    		params.put("page", ""+pageIndex);
	    		request = new NormalPostRequest(url, params,  
	  			    new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if(list != null){
								// Clears the previous page object before it is replaced; temp
								// holds its own references, so rows already shown stay.
								list.clear();
			  				}
							if(!response.toString().equals("")&&response.toString() != null){
			  					map = PullUtil.getJobs(response.toString());
								list = map.get("list");
								if(list == null){
									hands.sendEmptyMessage(5);
									return;
								}
								if(list.size() > 0){
									for (JobsBean jobsBean : list) {
										temp.add(jobsBean);
									}
									hands.sendEmptyMessage(2);
								}else{
									hands.sendEmptyMessage(5);
								}
							}
						}
	  			    }, new Response.ErrorListener() {  
	  			        @Override  
	  			        public void onErrorResponse(VolleyError volleyError) {  
	  			        	hands.sendEmptyMessage(5);
	  		                Log.e(TAG, volleyError.getMessage(), volleyError);  
	  			        }  
	  			    });
	    		break;
	    	case 3:
	    		params.put("page", "1");
	    		request = new NormalPostRequest(url, params,  
	  			    new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Cleared before parsing so a refresh replaces rather than appends,
							// and an empty result leaves temp empty.
							temp.clear();
			  				if(!response.toString().equals("")&&response.toString() != null){
			  					map = PullUtil.getJobs(response.toString());
			  					list = map.get("list");
								if(list == null){
									hands.sendEmptyMessage(4);
									return;
								}		  					
			  					if(list.size() > 0){
			  						for (JobsBean jobsBean : list) {
			  							temp.add(jobsBean);
									}
			  						hands.sendEmptyMessage(3);
			  					}else{
			  						hands.sendEmptyMessage(4);
			  					}
			  				}
						}
	  			    }, new Response.ErrorListener() {  
	  			        @Override  
	  			        public void onErrorResponse(VolleyError volleyError) {  
	  			        	hands.sendEmptyMessage(4);
	  		                Log.e(TAG, volleyError.getMessage(), volleyError);  
	  			        }  
	  			    });
	    		break;
	    	}
	    	// Only this enqueue happens on the new thread.
	    	mRequestQueue.add(request);
	    } 
	}
	private RequestQueue mRequestQueue; 
	/**
	 * Builds the dialog lazily, stretches its window to the display width, sets the loading text
	 * and shows it; stopProgressDialog nulls the field so the next call builds a fresh dialog.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);			
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams attri = progressDialogs.getWindow().getAttributes();
			attri.width = display.getWidth();			
			progressDialogs.getWindow().setAttributes(attri);
			String mention = getString(R.string.loading);
			progressDialogs.setMessage(mention);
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
	public void onRefresh() {
		// Code 3: reload from page 1 and reset pagination.
		Thread thread = new Thread(new Threads(Api.BASE_URI + Api.JF_COMPANY.toString(), 3));   
        thread.start();
	}

	@Override
	public void onLoad() {
		// Code 2: fetch the page at pageIndex and append it.
		Thread thread = new Thread(new Threads(Api.BASE_URI + Api.JF_COMPANY.toString(), 2));   
        thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue so pending requests are not dispatched after the activity is gone.
		mRequestQueue.stop();
	}
}
