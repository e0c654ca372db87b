/*
 * Shows the interview invitations a user has received and lets them accept one, refuse one or open
 * the job's details. The list is loaded by posting the baseid stored in SharedPreferences. Each
 * network call is wrapped in a Threads runnable that builds a NormalPostRequest and adds it to the
 * shared Volley queue. Its listeners store the parsed result in the map, result1 or result2 fields
 * and send a message code to the Handler hands, which updates the views. Codes 1 to 3 match the
 * request kind (list load, accept, refuse), and code 4 marks a failed request of any kind.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.xf.lygr.adapter.RecvInvitedAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.RecvInvitedListBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecvInvitedListActivity extends BaseActivity implements
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	private ActionSlideExpandableListView invited_ltv;
	private ImageButton back_btn;
	private TextView top_text;
	private RefreshLayout refreshlayout;
	private RecvInvitedAdapter adapter;
	/**
	 * Backs the adapter; the handler replaces this reference on every successful load, so the
	 * positions passed to the item buttons index the latest data.
	 */
	private List<RecvInvitedListBean> list = new ArrayList<RecvInvitedListBean>();
	private Handler hands;
	private RelativeLayout no_context;
	private CentreProgressDialog progressDialogs = null;
	/**
	 * Parsed list response: its "code" entry's first bean carries the result flag, and its
	 * "result" entry holds the invitations.
	 */
	private Map<String, List<RecvInvitedListBean>> map = new HashMap<String, List<RecvInvitedListBean>>();
	private SharedPreferences biaoshi;
	/**
	 * Shared request parameters; each accept or refuse tap replaces the map, and later reloads
	 * reuse whatever it then holds.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private RequestQueue mrequestQueue;
	/**
	 * result1 and result2 hold the raw result strings of the accept and refuse calls and are
	 * parsed as integers by the handler.
	 */
	private String baseid, result1,result2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recvinvited);
		mrequestQueue = Volley.newRequestQueue(this);
		init();
	}

	private void init() {
		invited_ltv = (ActionSlideExpandableListView) findViewById(R.id.invited_ltv);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		no_context.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("面试邀请");
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		adapter = new RecvInvitedAdapter(this, list);
		invited_ltv.setAdapter(adapter);
		listener();
		hands();
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		// A missing key yields an empty string, which is still sent as baseid.
		baseid = biaoshi.getString("baseid", "");
		params = new HashMap<String, String>();
		params.put("baseid", baseid);
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI
				+ Api.GET_RECINVITEDLIST.toString(), params, 1)).start();
	}

	/**
	 * buttonA posts type "2" and is answered with code 2 (accepted). buttonB posts type "1" and is
	 * answered with code 3 (refused). buttonC opens JobsDetailsActivity with the item's ACB210.
	 */
	public void listener() {
		invited_ltv.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View listItemView, View buttonview, int position) {
				switch (buttonview.getId()) {
				case R.id.buttonA:
					params = new HashMap<String, String>();
					params.put("baseid", baseid);
					params.put("companyid", list.get(position).getAAB001());
					params.put("tjid", list.get(position).getACB210());
					// Only an invitation whose ISACCEPT is "0" can be answered; any other value
					// shows the already-handled toast and sends nothing.
					if(list.get(position).getISACCEPT().equals("0")){
						params.put("type", "2");
						new Thread(new Threads(Api.BASE_URI
								+ Api.SET_INVITEDSTATUS.toString(), params, 2))
						.start();
					}else{
						ToastUtils.getInstance(RecvInvitedListActivity.this).makeText(
								"该职位已处理过，不能重复操作！");
					}
					break;
				case R.id.buttonB:
					params = new HashMap<String, String>();
					params.put("baseid", baseid);
					params.put("companyid", list.get(position).getAAB001());
					params.put("tjid", list.get(position).getACB210());
					if(list.get(position).getISACCEPT().equals("0")){
						params.put("type", "1");
						new Thread(new Threads(Api.BASE_URI
								+ Api.SET_INVITEDSTATUS.toString(), params, 3))
						.start();
					}else{
						ToastUtils.getInstance(RecvInvitedListActivity.this).makeText(
								"该职位已处理过，不能重复操作！");
					}
					break;
				case R.id.buttonC:
					RecvInvitedListBean invited = list.get(position);
					Intent intent = new Intent(RecvInvitedListActivity.this,
							JobsDetailsActivity.class);
					intent.putExtra("ACB210", invited.getACB210());
					startActivity(intent);
					break;
				}

			}
		}, R.id.buttonA,R.id.buttonB,R.id.buttonC);

	}

	/**
	 * Created during onCreate, so handleMessage runs on the main thread and can touch the views
	 * that the network callbacks report to.
	 */
	@SuppressLint("HandlerLeak") private void hands() {
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					// A result flag of 1 means the list is valid; any other value shows the
					// no_context placeholder and leaves the old list displayed.
					if (map.get("code").get(0).getResult() == 1) {
						no_context.setVisibility(View.GONE);
						list = map.get("result");
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}else {
						no_context.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					// A parsed value above zero counts as success: a toast confirms it and the
					// list is reloaded with the current params. Zero or a negative value only
					// shows a failure toast.
					if(Integer.parseInt(result1)>0){
						ToastUtils.getInstance(RecvInvitedListActivity.this).makeText("成功接受面试邀请");
						startProgressDialog();
						new Thread(new Threads(Api.BASE_URI
								+ Api.GET_RECINVITEDLIST.toString(), params, 1)).start();
					}else{
						ToastUtils.getInstance(RecvInvitedListActivity.this).makeText("处理失败");
					}
					break;
				case 3:
					if(Integer.parseInt(result2)>0){
						ToastUtils.getInstance(RecvInvitedListActivity.this).makeText("成功拒绝面试邀请");
						startProgressDialog();
						new Thread(new Threads(Api.BASE_URI
								+ Api.GET_RECINVITEDLIST.toString(), params, 1)).start();
					}else{
						ToastUtils.getInstance(RecvInvitedListActivity.this).makeText("处理失败");
					}
					break;
				// Any request error stops both loading indicators and shows the placeholder, which
				// can be tapped to retry.
				case 4:
					stopProgressDialog();
					ToastUtils.getInstance(RecvInvitedListActivity.this).makeText("无法连接到服务器");
					no_context.setVisibility(View.VISIBLE);
					refreshlayout.setRefreshing(false);
					break;
				}
			}

		};
	}

	/**
	 * Scales by display density, e.g. 10 dp on a 2.0-density screen gives 20 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Tapping the empty or error placeholder reloads the list with the current params.
		case R.id.no_context:
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI
					+ Api.GET_RECINVITEDLIST.toString(), params, 1)).start();
			break;
		}
	}

	/**
	 * The dialog is built lazily, stretched to the display width and given the loading text;
	 * stopProgressDialog nulls it, so each start after a stop builds a new one.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = progressDialogs.getWindow().getAttributes();
			params.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(params);

			String progressContent = getString(R.string.loading);

			progressDialogs.setMessage(progressContent);
		}
		progressDialogs.show();
	}

	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * Pull-to-refresh shows no progress dialog because the refresh spinner already shows progress;
	 * handler cases 1 and 4 turn it off.
	 */
	@Override
	public void onRefresh() {
		new Thread(new Threads(Api.BASE_URI
				+ Api.GET_RECINVITEDLIST.toString(), params, 1)).start();
	}

	/**
	 * code selects the response listener and the handler message that follows: 1 for list load, 2
	 * for accept, 3 for refuse. run only builds the request and enqueues it on mrequestQueue, so
	 * the network work happens in Volley.
	 */
	public class Threads implements Runnable {
		private SharedPreferences biaoshi;
		public Request<JSONObject> request;
		public Map<String, String> params = null;
		public int code;
		public String url;

		public Threads(String url, Map<String, String> params, int code) {
			this.params = params;
			this.code = code;
			this.url = url;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									map = PullUtil.getRecvInvited(response
											.toString());
									// A blank body or a null parse sends no message.
									if (map != null) {
										hands.sendEmptyMessage(1);
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(4);
							}
						});
				break;
			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									result1 =PullUtil.getResult(response.toString());
									hands.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(4);
							}
						});
				break;
			case 3:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									result2 =PullUtil.getResult(response.toString());
									hands.sendEmptyMessage(3);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(4);
							}
						});
				break;
			}
			mrequestQueue.add(request);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so that no queued request is processed after the activity
		// is gone.
		mrequestQueue.stop();
	}

}
