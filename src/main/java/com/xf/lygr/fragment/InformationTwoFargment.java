/*
 * Shows a pull-to-refresh, load-more list of news items of type "9" fetched by POST from
 * Api.BASE_URI plus Api.GET_INFOS, ten items per page. Refresh and load-more each start a Threads
 * runnable that queues a Volley NormalPostRequest tagged with code 1 (first page) or 2 (next
 * page). The response callback parses the body with PullUtil.getNews into the shared field map and
 * sends a message to the Handler, which replaces or extends list and redraws the adapter. Any
 * request error sends message 3, which stops the dialog and both spinners and shows a toast.
 */
package com.xf.lygr.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.NewsDetailsActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.adapter.InformationTwoAdapter;
import com.xf.lygr.bean.NewsBean;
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
 * 圈子资讯
 */
public class InformationTwoFargment extends Fragment implements
		RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
	private RefreshLayout refreshlayout;
	private RequestQueue mRequestQueue;
	private ListView read_list;
	private InformationTwoAdapter adapter;
	private Handler hands;
	/**
	 * Backing data for the adapter; a refresh replaces this reference, so the adapter is handed
	 * the new list each time.
	 */
	private List<NewsBean> list = new ArrayList<NewsBean>();

	/**
	 * Next page to request on load-more; page 1 always comes from a refresh, so after a refresh
	 * this is set back to 2.
	 */
	private byte pageIndex = 2;

	/**
	 * Written by the Volley response callback and read by the Handler right after; results are
	 * kept under the key "qzzx".
	 */
	private Map<String, List<NewsBean>> map;
	private List<NewsBean> temp;
	private RelativeLayout no_context;

	private CentreProgressDialog progressDialogs = null;
	private NewsBean bean;

	private SharedPreferences biaoshi;

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.information_two_f, container, false);
		no_context = (RelativeLayout) v.findViewById(R.id.no_context);
		read_list = (ListView) v.findViewById(R.id.read_list);
		refreshlayout = (RefreshLayout) v.findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(InformationTwoFargment.this);
		refreshlayout.setOnLoadListener(InformationTwoFargment.this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		// Created on the UI thread without an explicit Looper, so every list, adapter and view
		// change in handleMessage runs on the main thread.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						stopProgressDialog();
						refreshlayout.setRefreshing(false);
						// The old list is cleared before the reference is swapped, so if the new
						// result is empty the adapter, still holding the old list, shows nothing.
						if (list.size() > 0) {
							list.clear();
						}
						list = map.get("qzzx");
						pageIndex = 2; // 刷新后从第二页加载
						if (list.size() > 0) {
							no_context.setVisibility(View.GONE);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						} else {
							no_context.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						}
						break;
					case 2:
						stopProgressDialog();
						refreshlayout.setLoading(false);
						// Advances on every successful load, even if no items came back. For
						// example, after a refresh a load requests page 2 and this then makes the
						// next request page 3.
						pageIndex++;
						temp = map.get("qzzx");
						if (temp.size() > 0) {
							for (NewsBean bean : temp) {
								list.add(bean);
							}
						}
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						break;
					// Shared failure path for both request kinds, so both the refresh and the
					// load-more spinners are cleared.
					case 3:
						stopProgressDialog();
						refreshlayout.setRefreshing(false);
						refreshlayout.setLoading(false);
						ToastUtils.getInstance(getActivity()).makeText(
								R.string.toast_network_null);
						break;
					default:
						break;
				}
			}
		};
		adapter = new InformationTwoAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bean = list.get(position);
				Intent intent_details = new Intent(getActivity(), NewsDetailsActivity.class);
				// The detail URL is the item's base info URL with its CAND01 value appended;
				// CAND03 is passed as the screen name.
				intent_details.putExtra("url", bean.getInfourl() + bean.getCAND01());
				intent_details.putExtra("name", bean.getCAND03());
				startActivity(intent_details);
			}
		});
		// With no network the first fetch is skipped and only the empty-state view shows; a
		// pull-to-refresh can still try again later.
		if (!NetworkControl.getNetworkState(getActivity())) {
			ToastUtils.getInstance(getActivity()).makeText(
					R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		} else {
			no_context.setVisibility(View.GONE);
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 1))
					.start();
		}
		return v;
	}

	/**
	 * 自定义加载对话框
	 */
	private void startProgressDialog() {
		// The dialog is built only when none exists and is widened to the full screen width;
		// stopProgressDialog nulls it, so each start after a stop builds a fresh one.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(getActivity());
			Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = d.getWidth(); // 宽度设置为屏幕宽度
			progressDialogs.getWindow().setAttributes(p);
			String str = getString(R.string.loading);
			progressDialogs.setMessage(str);
		}
		progressDialogs.show();
	}

	/**
	 * 关闭加载对话框
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	public void onRefresh() {
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 1))
				.start();
	}

	@Override
	public void onLoad() {
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 2))
				.start();
	}

	/**
	 * Runs only to build the request and hand it to the Volley queue; the network work and the
	 * callbacks are left to Volley.
	 */
	class Threads implements Runnable {
		private Request<JSONObject> request;
		private Map<String, String> params;
		private String url;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		public void run() {
			switch (code) {
				case 1:
					params = new HashMap<String, String>();
					params.put("types", "9"); //资讯类型
					params.put("pagenum", "10");//每页条数
					params.put("page", "1");//页数
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									map = PullUtil.getNews(response.toString());
									hands.sendEmptyMessage(1);
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
						}
					});
					break;
				case 2:
					params = new HashMap<String, String>();
					params.put("types", "9"); //资讯类型
					params.put("pagenum", "10");//每页条数
					// Reads pageIndex when the thread runs, not when onLoad was called; it changes
					// only when a load-more response arrives.
					params.put("page", pageIndex + "");//页数
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									map = PullUtil.getNews(response.toString());
									hands.sendEmptyMessage(2);
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
						}
					});
					break;
			}
			// The request is created in the switch above; codes 1 and 2 are the only ones passed
			// in by this class.
			mRequestQueue.add(request);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue created in onCreateView, and onCreateView builds a new queue each time
		// the view is created again.
		mRequestQueue.stop();
	}
}
