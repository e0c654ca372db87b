/*
 * Shows a paged news list from the server, with pull-to-refresh and scroll-to-load-more.
 * onCreateView builds the views, a main-thread Handler and a Volley queue, then starts the first
 * fetch if the network is up. Each fetch runs a Threads task that posts paging parameters. Its
 * callback parses the JSON into the shared map field and sends the Handler message 1 (refresh), 2
 * (load) or 3 (error). The Handler then updates list, pageIndex and the adapter. The task reads
 * pageIndex and only the Handler advances it, so a failed load leaves it unchanged.
 */
package com.xf.lygr.fragment;

import android.content.Context;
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
import com.xf.lygr.adapter.InformationOneAdapter;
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

public class InformationOneFargment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private ListView read_list;
	private InformationOneAdapter adapter;
	private Handler hands;
	private CentreProgressDialog progressDialogs = null;
	private RequestQueue mRequestQueue;
	private SharedPreferences store;
	private RelativeLayout no_context;
	private RefreshLayout refreshlayout;

	/**
	 * Holds the most recently parsed response. The Volley callback writes it just before sending a
	 * message, and the Handler reads its "msjq" entry.
	 */
	private Map<String, List<NewsBean>> map;
	// 声明list
	private List<NewsBean> list = new ArrayList<NewsBean>(),temp;
	private NewsBean bean;
	/**
	 * Number of the next page a load requests. Refresh always fetches page 1, so this starts at 2.
	 * For example, after a refresh a load asks for page 2, and once that load succeeds this
	 * becomes 3.
	 */
	private byte pageIndex = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatef) {
		super.onCreateView(inflater, container, savedInstanceStatef);
		View view = inflater.inflate(R.layout.information_one_f, container, false);
		// 初始化控件
		no_context = (RelativeLayout) view.findViewById(R.id.no_context);
		read_list = (ListView) view.findViewById(R.id.read_list);
		refreshlayout = (RefreshLayout) view.findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);

		store = getActivity().getSharedPreferences("storenews", Context.MODE_PRIVATE);

		// 访问网络
		mRequestQueue = Volley.newRequestQueue(getActivity());
		// 线程
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// refresh
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					// 刷新时清除list数据
					if (list.size() > 0) {
						list.clear();
					}
					// The list reference is replaced by the parsed page, so later loads append
					// into this new list and item clicks index into it.
					list = map.get("msjq");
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
					// 加载
					stopProgressDialog();
					// Advanced only after a successful load. An error leaves it as it is, so the
					// next load asks for the same page again.
					pageIndex++;
					temp= map.get("msjq");
					if (temp.size() > 0) {
						for (NewsBean bean : temp) {
							list.add(bean);
						}
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					refreshlayout.setLoading(false);
					break;
				case 3:
					// 网络错误
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
				// Case 3 has no break and falls into default, which only breaks.
				default:
					break;
				}
			}

		};

		adapter = new InformationOneAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg0 证明哪个listview发生了点击
				// arg2证明listview的哪个条目发生点击 从零开始的
				bean = list.get(arg2);
				Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
				// The detail URL is the bean's info URL with its CAND01 value appended, and CAND03
				// is passed under "name".
				intent.putExtra("url", bean.getInfourl() + bean.getCAND01());
				intent.putExtra("name", bean.getCAND03());
				startActivity(intent);
			}
		});

		// With no network no request is made, and the empty-content view is shown instead.
		if (!NetworkControl.getNetworkState(getActivity())) {
			ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		} else {
			// 网络正常
			no_context.setVisibility(View.GONE);
			startProgressDialog();
			Threads threads = new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 1);
			Thread thread = new Thread(threads);
			thread.start();
		}
		return view;
	}

	/**
	 * 显示Progress
	 */
	private void startProgressDialog() {
		// Reuses a dialog that is already open. A new one is built only after stopProgressDialog
		// has cleared the field, and its window is widened to the full display width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(getActivity());
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();
			p.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(p);
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}
		progressDialogs.show();

	}

	/**
	 * 隐藏Progress
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			// Clearing the field lets the next start build a fresh dialog and makes a second stop
			// do nothing. This matters because load results call stop even though onLoad never
			// shows the dialog.
			progressDialogs = null;
		}
	}

	@Override
	public void onLoad() {
		// 开启线程 加载数据
		Threads threads = new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 2);
		Thread thread = new Thread(threads);
		thread.start();
	}

	@Override
	public void onRefresh() {
		// 刷新
		startProgressDialog();
		Threads threads = new Threads(Api.BASE_URI + Api.GET_INFOS.toString(), 1);
		Thread thread = new Thread(threads);
		thread.start();

	}

	// 线 程
	class Threads implements Runnable {
		private String url;
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;

		public Threads(String url,int code) {
			super();
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String,String>();
				params.put("types","10");
				params.put("pagenum","10");
				params.put("page", "1");
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// 解 析
						map = PullUtil
								.getNews(response.toString());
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
				params = new HashMap<String,String>();
				params.put("types","10");
				params.put("pagenum","10");
				// pageIndex is read when the task runs, not when onLoad is called.
				params.put("page", pageIndex+"");
				
				request = new NormalPostRequest(url, params , new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// 解 析
						map =PullUtil.getNews(response.toString());
						hands.sendEmptyMessage(2);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
					}
				});
				break;
			default:
				break;
			}
			mRequestQueue.add(request);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue's dispatchers when the view is torn down, so queued requests are no
		// longer processed for a view that is gone.
		mRequestQueue.stop();
	}

}
