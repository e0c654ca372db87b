/*
 * Shows the job list returned by a search whose filters arrive as Intent extras, and lets the user
 * tick rows to apply for or favourite those jobs in bulk. Each network action starts a short-lived
 * Threads runnable that builds a Volley POST request and queues it. The response callbacks fill
 * the shared fields list, temp, map and operatebean, then post a numeric code to the Handler
 * hands, which updates the adapter, header text, progress dialog and refresh widget. The static
 * isSelected map, keyed by row position, holds the tick state shared with the adapter; getIds
 * reads it to build the id string that a request with code 4 sends.
 */
package com.xf.lygr.activity;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.JobsAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.bean.OperateBean;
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

/*
 *搜索后的职位列表
 * */
public class SelectResultActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private ListView read_list;
	private TextView top_text;
	private ImageButton back_btn;
	/**
	 * Holds only the most recently parsed page, while temp accumulates every row shown; the
	 * adapter and item clicks use temp.
	 */
	private List<JobsBean> list;
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	/**
	 * Single-element list from map.get("num") whose first bean carries the total match count shown
	 * in the header.
	 */
	private List<JobsBean> num;
	private Button imgebtn_notice;
	private Button imgebtn_OfficeManage;
	/**
	 * Page number the next load-more request asks for; it starts at 2 because the first load
	 * fetches page 1.
	 */
	private byte pageIndex = 2;
	private SharedPreferences biaoshi;
	public Map<String, List<JobsBean>> map;
	private RelativeLayout no_context;
	private JobsBean beanNum;
	private Intent intents;
	private String baseid;
	private String ids = "";
	private RequestQueue mRequestQueue;
	private RefreshLayout refreshlayout;
	/**
	 * Suffix for the success count in the result toast; onClick sets it and fail for either apply
	 * or favourite.
	 */
	private String sucess = "";
	private String fail = "";
	public JobsAdapter adapter;
	private List<String> lid;
	private Handler hands;
	/**
	 * Which bulk action is pending: 1 applies and 2 favourites; result uses it to pick the counter
	 * key and message.
	 */
	private int flag = 0;
	private int addednum = 0;
	private CentreProgressDialog progressDialogs = null;
	/**
	 * Static map from row position to ticked state, handed to the adapter; it is rebuilt with
	 * every entry set to false after each reload or bulk action.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private JobsBean bean;
    private OperateBean operatebean;
	/**
	 * Builds the views, then shows the empty view and a toast when offline; when online it shows
	 * the dialog and fetches page 1 with code 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_result_activity);
		inits();
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			no_context.setVisibility(View.VISIBLE);
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
		} else {
			no_context.setVisibility(View.GONE);
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI + Api.JOB_LIST.toString(), 1)).start();

		}

	}

	/**
	 * Binds views and listeners, opens the Volley queue, and reads baseid from the "denglu"
	 * preferences and the launching Intent, whose extras later become the search parameters.
	 */
	private void inits() {
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		read_list = (ListView) findViewById(R.id.read_list);
		top_text = (TextView) findViewById(R.id.top_text);
		imgebtn_notice = (Button) findViewById(R.id.imgebtn_notice);
		imgebtn_OfficeManage = (Button) findViewById(R.id.imgebtn_OfficeManage);
		imgebtn_notice.setOnClickListener(this);
		imgebtn_OfficeManage.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = this.getSharedPreferences("denglu", Context.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");
		intents = this.getIntent();
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		// Looks up the row in temp, not list, because temp holds every page shown so far and
		// positions match the adapter.
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bean = temp.get(position);
				Intent jobs_recommend_intent = new Intent(SelectResultActivity.this, JobsDetailsActivity.class);
				jobs_recommend_intent.putExtra("ACB210", bean.getACB210());
				jobs_recommend_intent.putExtra("bq", bean.getBQ());
				jobs_recommend_intent.putExtra("mbq", bean.getMBQ());
				jobs_recommend_intent.putExtra("CABQ08", bean.getCABQ08());
				startActivity(jobs_recommend_intent);
			}

		});
		// The adapter starts with list, which is still null here; messages 1 to 3 replace it
		// through setList(temp).
		adapter = new JobsAdapter(this, list, isSelected);
		read_list.setAdapter(adapter);
		// Created on the main thread, so handleMessage runs there; this is where all UI updates
		// from request callbacks happen.
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:// 刷新个职位列表
					stopProgressDialog();
					num = map.get("num");
					beanNum = num.get(0);
					top_text.setText("找到" + beanNum.getNUM() + "个职位");
					
					// After clear the loop starts at 0, so every row in temp gets a false entry;
					// the same pattern recurs wherever ticks are reset.
					isSelected.clear();
						
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 3:// 下拉
					stopProgressDialog();
					// A refresh reloads page 1, so the next load-more must ask for page 2 again.
					pageIndex = 2;
					isSelected.clear();
					
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					break;
				case 2:// 上拉
					stopProgressDialog();
					// Advanced only after a page arrives with rows, so a failed or empty load
					// repeats the same page next time.
					pageIndex++;
					    
						for (int i = isSelected.size(); i < list.size(); i++) {
							isSelected.put(i, false);
						}
						adapter.setIsSelected(isSelected);
						// Adds false entries only for the newly appended positions, keeping
						// existing ticks; with 10 rows already ticked or not and temp grown to 20,
						// keys 10 to 19 are added.
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
						adapter.setIsSelected(isSelected);
						adapter.setList(temp);
						adapter.notifyDataSetChanged();
					
					refreshlayout.setLoading(false);
					break;
				case 4:// 申请或收藏职位的结果
					stopProgressDialog();
					// The server reports the result as a numeric string; a value above 0 counts as
					// success in result.
					result(Integer.parseInt(operatebean.getResult()));
					break;
				// Shared failure path: toasts a network message and stops both the refresh and
				// load-more spinners.
				case 5:
					stopProgressDialog();
					ToastUtils.getInstance(SelectResultActivity.this).makeText(R.string.toast_network_null);
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					break;
				// Load-more got no rows, meaning the end of the results.
				case 6:
					stopProgressDialog();
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(SelectResultActivity.this).makeText( "搜索结果已到最后",Toast.LENGTH_SHORT);
					break;
				case 8:
					stopProgressDialog();
					no_context.setVisibility(View.VISIBLE);
					top_text.setText("返回");
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Both bulk buttons require a logged-in user, detected by a non-empty "mid" in the "denglu"
	 * preferences; otherwise a DialogActivity prompt opens instead.
	 */
	@Override
	public void onClick(View v) {
		SharedPreferences reumse_invalid = null;
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.imgebtn_notice:// 全部申请
			sucess = "个职位申请成功";
			fail = "个职位申请失败";
			ids = "";
			biaoshi = this.getSharedPreferences("denglu", Context.MODE_PRIVATE);
			reumse_invalid=this.getSharedPreferences("resume_invalid",Context.MODE_PRIVATE);
			if (biaoshi.getString("mid", "").equals("")) {
				Intent intent1 = new Intent(this, DialogActivity.class);
				intent1.putExtra("hint", "登录之后才能申请职位哦！");
				intent1.putExtra("mark", "0");
				startActivity(intent1);
			} else {
				flag = 1;
				
				// Fills ids from the ticked rows; an empty string means nothing was ticked.
				getIds();
				if (ids.equals("")) {
					ToastUtils.getInstance(getApplicationContext()).makeText(  "选择要申请的职位");
				} else {
					// Applying is blocked when the stored resume state matches either of the two
					// blocking values; ticks are cleared in both cases.
					if(reumse_invalid.getString("resume_config", "").equals("无效")){
						ToastUtils.getInstance(getApplicationContext()).makeText(  "简历无效请完善个人简历");
						isSelected.clear();
						
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					}else if(reumse_invalid.getString("resume_config", "").equals("冻结")){
						ToastUtils.getInstance(getApplicationContext()).makeText(  "简历被冻结，需要修改简历设置解冻");
						isSelected.clear();
						
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					}else{
					startProgressDialog();
					// Code 4 posts mid and the ticked job ids; favouriting below reuses code 4
					// with a different URL.
					new Thread(new Threads(Api.BASE_URI + Api.SHENQING.toString(), 4)).start();
					}
				}
			}
			break;

		case R.id.imgebtn_OfficeManage:// 全部收藏
			sucess = "个职位收藏成功";
			fail = "个职位收藏失败";
			ids = "";
			biaoshi = this.getSharedPreferences("denglu", Context.MODE_PRIVATE);
			if (biaoshi.getString("mid", "").equals("")) {
				Intent intent2 = new Intent(this, DialogActivity.class);
				intent2.putExtra("hint", "登录之后才能收藏职位哦！");
				intent2.putExtra("mark", "0");
				startActivity(intent2);
			} else {
				flag = 2;
				getIds();
				if (ids.equals("")) {
					ToastUtils.getInstance(getApplicationContext()).makeText(  "选择要收藏的职位");
				} else {
					startProgressDialog();
					new Thread(new Threads(Api.BASE_URI + Api.SHOUCANG.toString(), 4)).start();

				}
			}
			break;
		default:
			break;
		}

	}

	private void result(int result) {
		if (result > 0) {
			    // On success, adds the server's success count to the stored counter for the action
			    // and broadcasts the change, then clears ticks.
			    switch (flag) {
				case 1:
					postNum("zwsq");
					isSelected.clear();
						
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					postNum("scj");
					isSelected.clear();
					
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 3:
					postNum("gzcount");
					break;
				default:
					break;
				}
				// Builds the toast from the server's success count, the action's success suffix,
				// the fail count and the fail suffix.
				ToastUtils.getInstance(this).makeText(operatebean.getSucess() + sucess + operatebean.getFail() + fail);
		
			}else{
				switch (flag) {
				case 1:
					ToastUtils.getInstance(this).makeText("已申请过该职位,重复申请无效");
					isSelected.clear();
						
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					ToastUtils.getInstance(this).makeText("已收藏过该职位,重复收藏无效");
					isSelected.clear();
					
						for (int i = isSelected.size(); i < temp.size(); i++) {
							isSelected.put(i, false);
						}
					
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		// Resets the count of ids sent that getIds recorded for this action.
		addednum = 0;

	}

	/*
	 * 累加本地保存的计数并发送数据变化广播
	 */
	private void postNum(String key) {
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		// The stored value must parse as an integer; a missing key yields the empty default and
		// Integer.parseInt throws NumberFormatException.
		int gzcount = Integer.parseInt(biaoshi.getString(key, ""));
		int m = Integer.parseInt(operatebean.getSucess());
		SharedPreferences.Editor editor = biaoshi.edit();
		editor.putString(key, gzcount + m + "");
		editor.commit();
		Intent intent = new Intent();
		// Broadcast with action "datachanges" so receivers registered for that action can refresh
		// their counts.
		intent.setAction("datachanges");
		sendBroadcast(intent);

	}

	/**
	 * Collects the job id of each ticked row and appends each one followed by a comma; the request
	 * strips the last comma. With rows 0 and 2 ticked and ids "a" and "c", ids becomes "a,c," and
	 * is sent as "a,c".
	 */
	private void getIds() {
		lid = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
			Integer key = entry.getKey();
			Boolean value = entry.getValue();
			if (value) {
				// Skips ticked positions that no longer exist in temp, so temp.get cannot go out
				// of range.
				if(key < temp.size()){
					bean = temp.get(key);
				lid.add(bean.getACB210());
				}
			}
		}
		for (int i = 0; i < lid.size(); i++) {
			ids += lid.get(i) + ",";
		}
		// Records how many ids were gathered; result sets it back to 0.
		addednum = lid.size();
	}

	/**
	 * Runs on a new thread but only builds one request and adds it to the Volley queue; the
	 * callbacks fill the activity's shared fields and signal hands.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url = "";
		private int code;
		private Map<String, String> params;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// Every code starts from the same search parameters: 10 per page, page 1, the Intent's
			// filter extras and baseid; codes 2 and 3 then override page.
			params = new HashMap<String, String>();
			params.put("pagenum", "10");
			params.put("page", "1");
			params.put("jobtype", intents.getStringExtra("jobtype"));
			params.put("hangye", intents.getStringExtra("hangye"));
			params.put("xinzi", intents.getStringExtra("xinzi"));
			params.put("keywords", intents.getStringExtra("keywords"));
			params.put("dq", intents.getStringExtra("dq"));
			params.put("baseid", baseid);
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Null or empty list from the parser sends 8, which shows the empty view;
						// otherwise rows are appended to temp and 1 redraws.
						if (!response.toString().equals("") && response.toString() != null) {
							map = PullUtil.getJobs(response.toString());
							list = map.get("list");
							if (list == null) {
								hands.sendEmptyMessage(8);
							} else {
								if (list.size() > 0) {
									for (JobsBean object : list) {
										temp.add(object);
									}
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(8);
								}

							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(8);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			case 2:// 上拉
				params.put("page", pageIndex + "");
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
							// Drops the previous page before parsing, so list holds only the new
							// page; the rows already shown stay in temp.
							if (list != null) {
								list.clear();
							}
							if(response.toString().equals("")||response.toString()==null){
								
							}else{
							map = PullUtil.getJobs(response.toString());
							list = map.get("list");
							if(list==null){
								hands.sendEmptyMessage(6);
							}else{
							// No rows means the end of results (message 6); rows are appended to
							// temp and message 2 advances pageIndex.
							if (list.size() == 0) {
								hands.sendEmptyMessage(6);
							} else if (list.size() > 0) {
								for (JobsBean object : list) {
									temp.add(object);
								}
								
								hands.sendEmptyMessage(2);
							}else{
								hands.sendEmptyMessage(9);
							}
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
			case 3:// 下拉
				params.put("page", "1");
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Empties temp before parsing, so a refresh replaces the shown rows rather
						// than appending.
						temp.clear();
						if (!response.toString().equals("") && response.toString() != null) {
							map = PullUtil.getJobs(response.toString());
							list = map.get("list");
							if(list==null){
								hands.sendEmptyMessage(5);
							}else{
							if (list.size() > 0) {
								for (JobsBean object : list) {
									temp.add(object);
								}
								
								hands.sendEmptyMessage(3);
							}else{
								hands.sendEmptyMessage(5);
							}}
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
			case 4:
				biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
				Map<String, String> para = new HashMap<String, String>();
				para.put("mid", biaoshi.getString("mid", ""));
				// ids must end with a comma here; substring removes it. onClick only starts this
				// code when ids is non-empty.
				para.put("jobid", ids.substring(0, ids.length() - 1));
				para.put("type", "1");
				request = new NormalPostRequest(url, para, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (!response.toString().equals("") && !response.toString().equals("{}")) {
							operatebean = PullUtil.getOperate(response.toString());
							hands.sendEmptyMessage(4);
							// Message 1 follows 4 so the header and list are redrawn from the map
							// of the last list fetch, since operate responses do not touch map.
							hands.sendEmptyMessage(1);
						} else {
							hands.sendEmptyMessage(5);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				// The para map already holds the trimmed copy, so clearing ids here lets the next
				// action start empty.
				ids = "";
				break;
			// Like code 4 but sends baseid and the ids under "jobids"; only a "{}" response counts
			// as failure.
			case 5:
				biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
				Map<String, String> param = new HashMap<String, String>();
				param.put("baseid", biaoshi.getString("baseid", ""));
				param.put("jobids", ids.substring(0, ids.length() - 1));
				request = new NormalPostRequest(url, param, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if(response.toString().equals("{}")){
							hands.sendEmptyMessage(5);
						}else{
						operatebean = PullUtil.getOperate(response.toString());
						hands.sendEmptyMessage(4);
						hands.sendEmptyMessage(1);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				ids = "";
				break;
			default:
				break;
			}
			
			// Enqueued once per run; Volley delivers the callbacks, which signal hands.
			mRequestQueue.add(request);
		}
	}

	/*
	 * 显示自定义的Dialog
	 */
	private void startProgressDialog() {
		// Built lazily with full screen width and the loading text; stopProgressDialog drops it so
		// the next call builds a new one.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display display =this.getWindowManager().getDefaultDisplay(); 
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
		    lp.width=display.getWidth();
		    progressDialogs.getWindow().setAttributes(lp);
			String loadingtext = getString(R.string.loading);
			progressDialogs.setMessage(loadingtext);
		}
		progressDialogs.show();
	}

	/*
	 * 关闭自定义的Dialog
	 */
	private void stopProgressDialog() {
		// Null check makes repeated stops harmless, as when several messages arrive for one
		// request.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * Load-more request (code 2) for the page in pageIndex, without showing the progress dialog.
	 */
	@Override
	public void onLoad() {// 上拉
		new Thread(new Threads(Api.BASE_URI + Api.JOB_LIST.toString(), 2)).start();
	}

	/**
	 * Pull-to-refresh request (code 3) that reloads page 1 and replaces temp.
	 */
	@Override
	public void onRefresh() {// 下拉
		new Thread(new Threads(Api.BASE_URI + Api.JOB_LIST.toString(), 3)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so queued requests are not sent after the activity is
		// gone.
		mRequestQueue.stop();
	}
}
