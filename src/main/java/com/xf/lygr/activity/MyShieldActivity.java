/*
 * Shows the user's shielded companies from the server and lets them remove checked entries in one
 * batch. init reads baseid from the "denglu" preferences and starts a Threads runnable with code
 * 1; its Volley listener fills list, the static isSelected check map and a new GetShieldAdapter.
 * The right button collects checked ids with getIds and runs Threads with code 2. A "true" reply
 * posts message 2 to hands, which refetches the list and calls postnum to store the new count as
 * "hmdcount" and send a "datachanges" broadcast. Failures post message 3, which closes the dialog
 * and the refresh spinner.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.adapter.GetShieldAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.ShieldBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyShieldActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private ListView shieldView;
	private ImageButton back_btn;
	private Button shield_but;
	private GetShieldAdapter adapter;
	/**
	 * Maps row position to checked state and is handed to each GetShieldAdapter. It is static, so
	 * it is cleared in init and rebuilt after every list load, leaving keys 0 to list.size()-1.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private RelativeLayout no_shield;
	private TextView top_text;
	private RequestQueue mRequestQueue;
	private Handler hands;
	/**
	 * One map reused by every Threads run: run puts baseid each time, and a delete run also puts
	 * cyid, which then stays in the map for later list requests.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private List<ShieldBean> list;
	private Map<String, List<ShieldBean>> map;
	private String baseid;
	private SharedPreferences biaoshi;
	/**
	 * Comma-joined AAB001 values of the checked rows, built by getIds and sent as "cyid".
	 */
	private String ids = "";
	private List<String> lid;
	private RefreshLayout refreshlayout; // 刷新
	/**
	 * Size of the most recently loaded list; postnum does nothing while it is 0.
	 */
	private int num = 0;
	/**
	 * Number of rows sent in the last removal, set by getIds and reset to 0 after message 2 has
	 * stored the new count.
	 */
	private int delnum = 0;

	private CentreProgressDialog progressDialogs = null;
	private String mid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shield);
		init();
		hands();
	}

	private void init() {
		mRequestQueue = Volley.newRequestQueue(MyShieldActivity.this);
		no_shield = (RelativeLayout) findViewById(R.id.no_shield);
		top_text = (TextView) findViewById(R.id.top_text);
		shieldView = (ListView) findViewById(R.id.shield_view);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		shield_but = (Button) findViewById(R.id.right_btn);

		//下接刷新
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout); // 刷新
		refreshlayout.setOnRefreshListener(MyShieldActivity.this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
						android.R.color.holo_green_light,
						android.R.color.holo_blue_bright,
						android.R.color.holo_orange_light);

		shield_but.setOnClickListener(this);
		back_btn.setOnClickListener(this);

		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");
		mid = biaoshi.getString("mid","");
		// If the stored count is "0", the empty panel is shown before the server replies; a
		// missing key reads as "" and leaves the panel as the layout set it.
		if(biaoshi.getString("hmdcount","").equals("0")){
			no_shield.setVisibility(View.VISIBLE);
			top_text.setText("屏蔽的企业");
		}
		// The map is static and may still hold rows from an earlier instance.
		isSelected.clear();
		// Offline, only a toast is shown; no dialog and no request.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(MyShieldActivity.this).makeText(
					R.string.toast_network);
		}else {
			startProgressDialog();
			new Thread(
					new Threads(Api.BASE_URI + Api.GET_SHIELD.toString(), params,
							1)).start();
		}

	}

	private void hands(){
		// hands is assigned after init has already started the first fetch. This works because
		// Volley delivers callbacks on the main thread, and they run only after onCreate returns.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						stopProgressDialog();
						break;
					// Delete succeeded: refetch the list and store the new count. postnum still
					// sees the old num, because the refetch is asynchronous; for example, num 5
					// and delnum 2 store "3".
					case 2:
						new Thread(
								new Threads(Api.BASE_URI + Api.GET_SHIELD.toString(), params,
										1)).start();
						postnum(); //更新屏蔽企业数量
						delnum = 0;
						break;
					case 3:
						stopProgressDialog();
						ToastUtils.getInstance(MyShieldActivity.this).makeText(R.string.toast_network_null);
						refreshlayout.setRefreshing(false); // 刷新
						break;
				}
			}
		};
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Writes the count before closing, so the screen that listens for "datachanges" can
			// update.
			postnum();
			finish();
			break;
		case R.id.right_btn :
			// 批量移除
			getIds();
			// getIds sets delnum to the number of checked rows, so 0 means nothing is checked and
			// no request is sent.
			if(delnum==0){
				ToastUtils.getInstance(MyShieldActivity.this).makeText("请选择要删除的项");
				break;
			}
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI + Api.DEL_SHIELD.toString(), params,2)).start();
			break;
		}
	}

	// 计算企业数量
	private void postnum() {
		// With an empty list (num 0), nothing is written and nothing is broadcast.
		if (num > 0) {
			biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
			SharedPreferences.Editor editor = biaoshi.edit();
			editor.putString("hmdcount", (num - delnum) + "");
			editor.commit();

			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
		}
	}

	/**
	 * Walks isSelected and uses each checked key as an index into list, collecting AAB001 values
	 * in HashMap iteration order. The values are joined with commas and the trailing comma is cut;
	 * checked rows holding "a" and "c" give "a,c". If nothing is checked, ids stays "".
	 */
	private void getIds() {
		lid = new ArrayList<String>();
		ids = "";
		for (Iterator<Map.Entry<Integer, Boolean>> it = isSelected.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<Integer, Boolean> entry = it.next();
			Integer key = entry.getKey(); // 找到键
			Boolean value = entry.getValue(); // 找到值
			if (value) {
				ShieldBean shieldBean = list.get(key);
				lid.add(shieldBean.getAAB001());
			}
		}
		for (int x = 0; x < lid.size(); x++) {
			ids += lid.get(x) + ",";
		}
		if (lid.size() > 0) {
			ids = ids.substring(0, ids.length() - 1);
		}
		delnum = lid.size();
	}

	/**
	 * Runs on a plain background thread, but only builds a NormalPostRequest and adds it to
	 * mRequestQueue. code 1 fetches the list and code 2 removes the ids. The listeners run on the
	 * main thread, so they touch views directly.
	 */
	@SuppressLint("HandlerLeak") // 异步获取数据等处理
	class Threads implements Runnable {
		private String url = "";
		private Map<String, String> params;
		private int index;
		private Request<JSONObject> request;
		private int code;

		protected static final String TAG = "test";

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.params = params;
			this.code = code;
		}

		@SuppressLint("HandlerLeak") @SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void run() {
			params.put("baseid",baseid);
			switch (code) {
				case 1:
					// 获取屏蔽的企业
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									// A non-empty body is parsed by PullUtil.getShield, and its
									// "list" entry becomes the shown list. An empty body posts
									// message 3 instead.
									if (response.toString() != null && !response.toString().equals("")) {
										stopProgressDialog();
										map = PullUtil.getShield(response.toString());
										list = map.get("list"); // 屏蔽企业集合
										//得到屏蔽企业的个数
										num = list.size();
										//根据个数判断是否显示 "暂无屏蔽企业" 和 "删除按钮"
										if(num > 0){ //是否有屏蔽企业
											shield_but.setVisibility(View.VISIBLE); // 删除显示
											no_shield.setVisibility(View.GONE); //    没有信息tishi隐藏
										}else{
											shield_but.setVisibility(View.GONE); // 删除隐藏
											no_shield.setVisibility(View.VISIBLE); //    没有信息tishi显示
										}
										isSelected.clear(); // 新的列表，勾选从头开始
										// The start index is 0 after the clear above, so every row
										// from 0 to list.size()-1 starts unchecked.
										for (int i = isSelected.size(); i < list.size(); i++) {
											isSelected.put(i, false);
										}
										adapter = new GetShieldAdapter(MyShieldActivity.this, list,isSelected);
										shieldView.setAdapter(adapter);
									}else{
										hands.sendEmptyMessage(3);
									}
									// Stops the pull-to-refresh spinner in both the parsed and the
									// empty-body case.
									refreshlayout.setRefreshing(false);
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
							Log.e("test", error.getMessage(), error);
						}
					});
					break;
				case 2:
					params.put("cyid",ids);
					//批量移除屏蔽企业
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									// Only "true" and "false" post a message; any other result
									// string posts none.
									String flag = PullUtil.getResult(response.toString());
									if (flag.equals("true")) {
										hands.sendEmptyMessage(2);
									}else if(flag.equals("false")){
										hands.sendEmptyMessage(3);
									}
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3); // 移除错误
							Log.e("test", error.getMessage(), error);
						}
					});
					break;
			}
			// Queues whichever request the switch built. Volley then sends it off this thread.
			mRequestQueue.add(request);
		}
	}

	/**
	 * 开启等待对话框
	 */
	private void startProgressDialog() {
		// The dialog is built once per show cycle and stretched to the display width;
		// stopProgressDialog nulls it, so the next start rebuilds it.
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

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads without the progress dialog; the response or message 3 stops the
		// spinner.
		new Thread(
				new Threads(Api.BASE_URI + Api.GET_SHIELD.toString(), params,
						1)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers when the activity goes away.
		mRequestQueue.stop();
	}
}
