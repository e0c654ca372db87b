/*
 * Looks up jobs near the position passed in the "lat"/"lng" extras, filtered by the choices saved
 * in the "shakeset" preferences, and lists them. Tapping a row opens JobsDetailsActivity with that
 * job's ACB210. init shows a progress dialog and starts a Threads worker, which builds the POST
 * parameters and queues a Volley request. The response callback stores jobList and posts a code to
 * the hands Handler: 1 shows the list, 2 shows a network toast, 3 opens DialogActivity with a
 * no-match hint. Volley delivers responses on the main thread after onCreate returns, and by then
 * hands() has already assigned the handler.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.adapter.ShakeResultAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.ShakeResultBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.ListViewForScrollView;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShakeResultActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Assigned in init, so it points to the most recently created instance of this screen.
	 */
	public static ShakeResultActivity instance=null;
	private ListViewForScrollView list;
	private ImageButton back_btn;
	private ShakeResultBean bean;
	
	private SharedPreferences biaoshi;
	private SharedPreferences shakesett;
	private String baseid;
	/**
	 * Filled on the worker thread by Threads.run, then handed to NormalPostRequest as the POST
	 * body.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	// 声明RequestQueue
	private RequestQueue mRequestQueue;
	/**
	 * Set by the response callback before message 1 or 3 is sent. Both the adapter and the
	 * row-click handler read it, so row positions and list indexes line up.
	 */
	private List<ShakeResultBean> jobList;
	private Map<String, List<ShakeResultBean>> maps;

	private ShakeResultAdapter srAdapter;
	private Handler hands;
	private CentreProgressDialog progressDialogs = null;
	private String lat;
	private String lng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shakeresult);
		init();
		hands();

	}
	private void init(){
		shakesett = getSharedPreferences("shakeset", MODE_PRIVATE);
		instance=this;
		Intent intent=getIntent();
		lat=intent.getStringExtra("lat");
		lng=intent.getStringExtra("lng");
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		
		baseid = biaoshi.getString("baseid", "");
		mRequestQueue = Volley.newRequestQueue(ShakeResultActivity.this);
		back_btn = (ImageButton)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		list = (ListViewForScrollView)findViewById(R.id.list_seach_industary);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				bean = jobList.get(position);
				Intent intent= new Intent(ShakeResultActivity.this,JobsDetailsActivity.class);
				intent.putExtra("ACB210", bean.getACB210());
				startActivity(intent);
			}
		});
		// The dialog is shown before the worker starts. Each of the three handler cases dismisses
		// it, so every response or error path ends the spinner.
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI + Api.SHAKE.toString(), 1)).start();
	}
	private void hands(){
		hands = new Handler() {
			// Runs on the main thread, which lets the view and adapter work happen here rather
			// than in the network callback.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					srAdapter = new ShakeResultAdapter(ShakeResultActivity.this, jobList);
					list.setAdapter(srAdapter);
					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(ShakeResultActivity.this).makeText(R.string.toast_network_null);
					break;
				// Reached when the server answers with an empty "list". The user is pointed back
				// to the settings instead of seeing an empty page.
				case 3:
					stopProgressDialog();
					Intent intent=new Intent(ShakeResultActivity.this,DialogActivity.class);
					intent.putExtra("hint", "抱歉，未找到合适的职位，修改下职位设置试试？");
					intent.putExtra("mark", "7");
					startActivity(intent);
					break;
				
				
				}
			}
		};
	}
	class Threads implements Runnable {
		private String url;
		private Request<JSONObject> requests;
		private int code;

		public Threads(String urls, int codes) {
			url = urls;
			code = codes;
		}

		@Override
		public void run() {
			// init only ever passes code 1, which selects building the shake search request.
			if (code == 1) {
				// A blank or missing "baseid" in the "denglu" preferences is sent as "0".
				if (StringUtil.isBlank(baseid)) {
					params.put("baseid", "0");
				} else {
					params.put("baseid", baseid);
				}
				params.put("lat", lat);
				params.put("lng", lng);
				// "zhiweiid" is empty when the position was cleared or set to "不限", because
				// NoSearch in ShakeSettingActivity maps that choice to an empty id.
				params.put("postion", shakesett.getString("zhiweiid", ""));
				
				// A blank salary id is sent as "0".
				if (StringUtil.isBlank(shakesett.getString("xinziid", ""))) {
					params.put("salary", "0");
				} else {
					params.put("salary", shakesett.getString("xinziid",""));
				}
				
				
				// Converts the saved range label to kilometres, for example "周围7000米" becomes "7".
				// A blank label sends an empty "dis". A non-blank label matching none of the four
				// strings leaves "dis" out of params.
				if (shakesett.getString("fanwei","").equals("周围2000米")) {
					params.put("dis", "2");
				}
				if (shakesett.getString("fanwei", "").equals("周围5000米")) {
					params.put("dis", "5");
				}
				if (shakesett.getString("fanwei", "").equals("周围7000米")) {
					params.put("dis", "7");
				}
				if (shakesett.getString("fanwei", "").equals("周围10000米")) {
					params.put("dis", "10");
				}
				if (StringUtil.isBlank(shakesett.getString("fanwei", ""))) {
					params.put("dis", "");
				}

				requests = new NormalPostRequest(url,	params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// An empty JSON object is handled like a network failure (code 2), not
						// like "no jobs found".
						if (response.toString().equals("{}")) {
							hands.sendEmptyMessage(2);
							return;
						}
						// PullUtil parses the raw JSON text into a map, and the job rows are read
						// from its "list" entry.
						maps = PullUtil.getShakeList(response.toString());
						jobList = maps.get("list");
						// An empty result goes to code 3, the no-match dialog, and leaves the list
						// without an adapter.
						if (jobList.size() < 1) {
							hands.sendEmptyMessage(3);
							return;
						}
						hands.sendEmptyMessage(1);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure, such as a timeout or server error, shows the same
						// network toast as an empty response.
						hands.sendEmptyMessage(2);
					}
				});

			}
			// volley运行的时候一定要将当前的Request添加到队列中，要不然Volley不会执行
			mRequestQueue.add(requests);
		}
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
	 * The dialog is created lazily and stretched to the display width. stopProgressDialog nulls
	 * it, so the next call builds a fresh one.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			final WindowManager wm = getWindowManager();
			final Display d = wm.getDefaultDisplay();
			final LayoutParams p = progressDialogs.getWindow().getAttributes();
			p.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(p);
			String mStrMessage =getString(R.string.loading);
			progressDialogs.setMessage(mStrMessage);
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
		// Stops the dispatcher threads of the queue that init created with Volley.newRequestQueue.
		mRequestQueue.stop();
	}
	

}
