/*
 * Loads a resume preview from the server and shows it as a fully expanded grouped list. onCreate,
 * and onRefresh on pull-to-refresh, start a Threads runnable that queues a Volley POST carrying
 * ids read from the "denglu" preferences. The response is parsed by PullUtil.getResumePreview into
 * the shared map field, and code 1, 2 or 3 is sent to the Handler hands. The handler closes the
 * loading dialog and the refresh spinner. On code 1 it also copies the four lists out of map with
 * InitData and rebuilds the adapter around them.
 */
package com.xf.lygr.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.ResumePreviewAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.bean.InfoBean;
import com.xf.lygr.bean.OtherBean;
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

/**
 * T is only the value type of map; InitData casts each value back to the list type of its field.
 */
public class ResumePreviewActivity<T> extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = "ExpandableListViewCheckboxActivity";
	private ExpandableListView mListView;
	private ResumePreviewAdapter mListViewAdapter = null;
	/**
	 * These group, child, media and tab lists are handed to the adapter; InitData swaps these
	 * references for the parsed lists, and the handler passes the new references into a fresh
	 * adapter.
	 */
	private List<InfoBean> mGroupData = new ArrayList<InfoBean>();
	private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();
	private List<InfoBean> mediaData = new ArrayList<InfoBean>();
	private List<InfoBean> tabData = new ArrayList<InfoBean>();
	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;
	private ImageButton back_btn;
	private TextView top_text;
	/**
	 * Result of PullUtil.getResumePreview, written in the Volley listener and read by InitData
	 * through the keys mChildData, mGroupData, mediaDate and tabData.
	 */
	private Map<String, T> map;
	private RequestQueue mRequestQueue;
	private SharedPreferences biaoshi;
	private RefreshLayout refreshlayout;
	private RelativeLayout no_context;
	private IndustryBean iBean;
	private List<IndustryBean> induslist;
	private CentreProgressDialog progressDialogs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_preview);

		mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		top_text.setText("简历预览");
		back_btn.setOnClickListener(this);
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(
				android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);

		mListView.setGroupIndicator(null);
		// 加载错误
		if (!NetworkControl.getNetworkState(this)) {
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		} else {
			no_context.setVisibility(View.GONE);
			startProgressDialog();
			// The thread only builds and queues the request; Volley performs the network call on
			// its own threads.
			new Thread(new Threads(Api.BASE_URI
					+ Api.PREVIEW_RESUME.toString())).start();
		}

		// Returning false keeps the default behaviour, so tapping a group header still expands or
		// collapses it.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});

		// The handler is assigned after the request thread starts, but Volley delivers listener
		// callbacks on the main thread, and those cannot run before onCreate returns, so hands is
		// set by the time a callback uses it.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Code 1: the parsed map was non-null and non-empty.
				case 1:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					InitData();
					mListViewAdapter = new ResumePreviewAdapter(
							getLayoutInflater(), ResumePreviewActivity.this,
							mGroupData, mChildData, mediaData, tabData);
					mListView.setAdapter(mListViewAdapter);
					mListViewAdapter.notifyDataSetChanged();
					// Every group is collapsed on a freshly set adapter, so getCount here equals
					// the group count; it is read once before the loop, so expanding groups cannot
					// extend the loop.
					int count = mListView.getCount();
					for (int i = 0; i < count; i++) {
						mListView.expandGroup(i);
					}
					break;
				// Code 2: the parse gave null or an empty map; only the spinners stop and the list
				// on screen is left as it was.
				case 2:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					break;
				// Code 3: the request failed; a toast is shown after the spinners stop.
				case 3:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
					break;
				}
			}
		};
		// Empty adapter shown until the first load succeeds.
		mListViewAdapter = new ResumePreviewAdapter(getLayoutInflater(), this,
				mGroupData, mChildData, mediaData, tabData);
		mListView.setAdapter(mListViewAdapter);

	}

	/**
	 * Unchecked casts: each map value must really be the list type of its field, or a
	 * ClassCastException is thrown here on the main thread; a missing key sets the field to null.
	 */
	private void InitData() {
		mChildData = (List<Map<Integer, OtherBean>>) map.get("mChildData");
		mGroupData = (List<InfoBean>) map.get("mGroupData");
		mediaData = (List<InfoBean>) map.get("mediaDate");
		tabData = (List<InfoBean>) map.get("tabData");
	}

	/**
	 * Runnable whose run builds the form parameters and enqueues one NormalPostRequest; outcomes
	 * reach hands as 1 (parsed map non-empty), 2 (null or empty) or 3 (Volley error).
	 */
	class Threads implements Runnable {
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;
		protected static final String TAG = "test";

		public Threads(String url) {
			this.url = url;
		}

		public void run() {
			params = new HashMap<String, String>();
			// baseid and mid come from the "denglu" preferences and fall back to an empty string;
			// type and jid are always sent empty.
			params.put("baseid", biaoshi.getString("baseid", ""));
			params.put("type", "");
			params.put("jid", "");
			params.put("mid",biaoshi.getString("mid", ""));
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// map is overwritten on every response, even with null, before the
							// handler reads it.
							map = PullUtil.getResumePreview(response.toString());
							if (map != null && map.size() > 0) {
								hands.sendEmptyMessage(1);
							} else {
								hands.sendEmptyMessage(2);
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
							Log.e(TAG, error.getMessage(), error);
						}
					});
			mRequestQueue.add(request);
		}
	}

	private int getCheckedObjSize() {
		int res = 0;
		for (int i = 0; i < mGroupData.size(); ++i) {
			res += mCheckedObj.get(i).size();
		}
		return res;
	}

	private Handler hands;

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
	 * The dialog is built only when none exists and is stretched to the full display width;
	 * stopProgressDialog nulls it, so the next call builds a new one.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = progressDialogs
					.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(p); // 设置生效
			String str = getString(R.string.loading);
			progressDialogs.setMessage(str);
		}
		progressDialogs.show();

	}

	/**
	 * The null check makes this a no-op when no dialog was shown, as after a pull-to-refresh,
	 * which never starts one.
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * Re-sends the same request without a network check or loading dialog; the handler stops the
	 * swipe spinner whichever code arrives.
	 */
	@Override
	public void onRefresh() {
		new Thread(new Threads(Api.BASE_URI + Api.PREVIEW_RESUME.toString()))
				.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads when the activity goes away.
		mRequestQueue.stop();
	}
}
