/*
 * Shows a list of training institutions loaded by POST request, filtered by an institution type
 * sent as the single "jgtype" parameter. Types come from the local table tab_jglx and are picked
 * in a popup. The popup either shows a two-level group/child list ("1") or search matches for the
 * typed text ("2"). Each load starts a Threads runnable that queues a Volley request. Its callback
 * stores the parsed result in the shared map or type field and posts a message to the hands
 * Handler. The Handler updates the adapter, the empty panel and the spinners on the UI thread.
 */
package com.xf.lygr.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.TrainingInstitutionDetailActivity;
import com.xf.lygr.adapter.TrainingInstitutionAdapter;
import com.xf.lygr.adapter.TrainingTypeAdapter;
import com.xf.lygr.bean.TrainingInstitutionBean;
import com.xf.lygr.bean.TrainingTypeBean;
import com.xf.lygr.database.DatabaseUtils;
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

public class TrainingInstitutionFragment extends Fragment implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Root of the inflated layout; init() looks up every child view through it.
	 */
	private View view;
	private CentreProgressDialog progressDialogs = null;
	private RequestQueue mRequestQueue;
	private RelativeLayout b_rtl, no_context;
	private ListView training_institution_ltv;
	private ImageButton search_btn;
	private EditText search_edt;
	private TextView course_type;
	private RefreshLayout refreshlayout;
	private TrainingInstitutionAdapter adapter;
	/**
	 * Main-thread Handler. Message 1 delivers institution results, 2 reports a failure, 3 delivers
	 * institution types to store locally.
	 */
	private Handler hands;
	/**
	 * Replaced with a fresh map before each request and holds only "jgtype"; the "全部" choice and
	 * pull-to-refresh send an empty value.
	 */
	private Map<String, String> params;
	/**
	 * Written by the Volley response callback and read by message 1 under the keys "code" and
	 * "result".
	 */
	private Map<String, List<TrainingInstitutionBean>> map = new HashMap<String, List<TrainingInstitutionBean>>();
	private List<TrainingInstitutionBean> institutionList = new ArrayList<TrainingInstitutionBean>();
	/**
	 * empty_list is the initial content of both popup adapters; groupList, childList and queryList
	 * hold the latest database lookups that the popup click handlers index into.
	 */
	private List<TrainingTypeBean> groupList, childList, list = new ArrayList<TrainingTypeBean>(), queryList, empty_list = new ArrayList<TrainingTypeBean>();
	/**
	 * Parsed type response with keys "code" and "result", read by message 3.
	 */
	private Map<String, List<TrainingTypeBean>> type = new HashMap<String, List<TrainingTypeBean>>();
	/**
	 * Popup mode: "1" for browsing by type, "2" for search. It is set before showPop() and read
	 * again inside the popup's click listeners.
	 */
	private String flag = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_training_institution,
				container, false);
		// A queue is created per view and stopped in onDestroyView.
		mRequestQueue = Volley.newRequestQueue(getActivity());
		init();
		return view;
	}

	private void init() {
		b_rtl = (RelativeLayout) view.findViewById(R.id.b_rtl);
		no_context = (RelativeLayout) view.findViewById(R.id.no_context);
		training_institution_ltv = (ListView) view
				.findViewById(R.id.training_institution_ltv);
		search_btn = (ImageButton) view.findViewById(R.id.search_btn);
		search_edt = (EditText) view.findViewById(R.id.search_edt);
		search_btn.setOnClickListener(this);
		course_type = (TextView) view.findViewById(R.id.course_type);
		course_type.setOnClickListener(this);
		refreshlayout = (RefreshLayout) view.findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(
				android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		adapter = new TrainingInstitutionAdapter(getActivity(), institutionList);
		training_institution_ltv.setAdapter(adapter);
		training_institution_ltv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						TrainingInstitutionDetailActivity.class);
				// position indexes institutionList, which message 1 replaces and also hands to the
				// adapter, so rows and list entries stay aligned.
				intent.putExtra("org_id", institutionList.get(position).getPX_ORG_ID());
				getActivity().startActivity(intent);

			}
		});
		// Offline: show a toast and the empty panel, and send no request.
		if (!NetworkControl.getNetworkState(getActivity())) {
			ToastUtils.getInstance(getActivity()).makeText(
					R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		} else {
			no_context.setVisibility(View.GONE);
			params = new HashMap<String, String>();
			params.put("jgtype", "");
			startProgressDialog();
			// Threads only builds the request and adds it to the Volley queue; the result arrives
			// later through hands, which hands() sets up just below.
			new Thread(new Threads(Api.BASE_URI
					+ Api.GET_PXJGLIST.toString(), params, 1)).start();
		}
		hands();
		Listener();
	}

	/**
	 * 监听
	 */
	private void Listener() {
		search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Both the keyboard search action and a hardware Enter key open the search popup;
				// event is null for most IME actions, hence the check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					flag = "2";
					showPop();
					// Returning true consumes the action so the editor does nothing further with
					// it.
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_type:
			flag = "1";
			showPop();
			break;
		case R.id.search_btn:
			flag = "2";
			showPop();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹框
	 */
	private void showPop() {
		// A new popup is inflated on every open, sized to the full screen width.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_view, null);
		DisplayMetrics metric = getResources().getDisplayMetrics();
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		final PopupWindow mPopWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView pop_group_ltv = (ListView) contentView
				.findViewById(R.id.pop_group_ltv);
		final ListView pop_child_ltv = (ListView) contentView
				.findViewById(R.id.pop_child_ltv);

		mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopWindow.setFocusable(true);
		mPopWindow.setTouchable(true);
		// A background drawable is set so that touches outside the popup dismiss it.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		// Both columns start empty; only the column filled below is shown, and the child column
		// gets rows once a group is tapped.
		final TrainingTypeAdapter adapters = new TrainingTypeAdapter(
				getActivity(), empty_list);
		pop_group_ltv.setAdapter(adapters);
		final TrainingTypeAdapter adapter = new TrainingTypeAdapter(
				getActivity(), empty_list);
		pop_child_ltv.setAdapter(adapter);
		// Search mode hides the child column and lists database matches for the typed text; no
		// matches means a toast and no popup.
		if (flag.equals("2")) {
			pop_child_ltv.setVisibility(View.GONE);
			queryList = listQuery(search_edt.getText().toString());
			if (queryList.size() > 0) {
				adapters.setList(queryList);
				adapters.notifyDataSetChanged();
			} else {
				ToastUtils.getInstance(getActivity()).makeText("没有可匹配的机构类型");
				return;
			}
		} else if (flag.equals("1")) {
			pop_child_ltv.setVisibility(View.VISIBLE);
			// Key "0" selects top-level types, matching the PID "0" that message 3 gives the "全部"
			// row it adds.
			groupList = listgroup("0");

			if (groupList.size() > 0) {
				adapters.setList(groupList);
				adapters.notifyDataSetChanged();
			} else {
				ToastUtils.getInstance(getActivity()).makeText("暂时没有机构类型");
				return;
			}
		}
		pop_group_ltv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In search mode a tap labels course_type with the type name, clears the search
				// box and reloads filtered by that name.
				if (flag.equals("2")) {
					params = new HashMap<String, String>();
					course_type.setText(queryList.get(position).getNAME()
							);
					search_edt.setText("");
					params.put("jgtype", queryList.get(position).getNAME());
					startProgressDialog();
					new Thread(new Threads(Api.BASE_URI
							+ Api.GET_PXJGLIST.toString(), params, 1)).start();
					mPopWindow.dismiss();
				} else if (flag.equals("1")) {
					// Children are looked up by the tapped group's TYPE_ID.
					childList = listchild(groupList.get(position).getTYPE_ID());
					// The "全部" row reloads unfiltered and closes the popup instead of opening
					// children.
					if (groupList.get(position).getNAME().equals("全部")) {
						params = new HashMap<String, String>();
						course_type.setText("全部");
						params.put("jgtype", "");
						startProgressDialog();
						new Thread(new Threads(Api.BASE_URI
								+ Api.GET_PXJGLIST.toString(), params, 1))
								.start();
						mPopWindow.dismiss();
					} else {
						// Highlight the tapped group, then prepend a copy of it to its children so
						// the whole group can be chosen. For example, a group with 3 children
						// shows 4 rows, with row 0 being the group itself.
						adapters.setSlection(position);
						adapters.notifyDataSetChanged();
						TrainingTypeBean type = new TrainingTypeBean();
						type.setNAME(groupList.get(position).getNAME());
						type.setTYPE_ID(groupList.get(position).getTYPE_ID());
						childList.add(0, type);
						adapter.setList(childList);
						adapter.notifyDataSetChanged();
						// This listener is set again on each group tap and reads the childList
						// field, which holds the children of the most recent group.
						pop_child_ltv
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										// Only the label is trimmed; the request sends the name
										// unchanged.
										course_type.setText(childList
												.get(position).getNAME().trim());
										params = new HashMap<String, String>();
										params.put("jgtype",
												childList.get(position)
														.getNAME());
										startProgressDialog();
										new Thread(new Threads(Api.BASE_URI
												+ Api.GET_PXJGLIST.toString(), params, 1))
												.start();
										mPopWindow.dismiss();
									}
								});
					}
				}
			}
		});
		// Shown just under course_type. b_rtl is a black overlay at alpha 80 of 255 that dims the
		// screen while the popup is open and is hidden on dismiss.
		mPopWindow.showAsDropDown(course_type, 0, 1);
		b_rtl.setBackgroundColor(Color.BLACK);
		b_rtl.setVisibility(View.VISIBLE);
		b_rtl.getBackground().setAlpha(80);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				b_rtl.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 查询组
	 */
	private List<TrainingTypeBean> listgroup(String key) {
		// Looks up rows of tab_jglx by key through getGroup.
		DatabaseUtils<TrainingTypeBean> db = new DatabaseUtils<TrainingTypeBean>(getActivity(),
				"tab_jglx", null, key);
		return db.getGroup();
	}

	/**
	 * 查询子
	 */
	private List<TrainingTypeBean> listchild(String key) {
		// Same lookup as listgroup, here with a parent TYPE_ID as the key.
		DatabaseUtils<TrainingTypeBean> db = new DatabaseUtils<TrainingTypeBean>(getActivity(),
				"tab_jglx", null, key);
		return db.getGroup();
	}

	/**
	 * 条件查询
	 */
	private List<TrainingTypeBean> listQuery(String key) {
		// getSearch runs the lookup using the typed text as the key.
		DatabaseUtils<TrainingTypeBean> db = new DatabaseUtils<TrainingTypeBean>(getActivity(),
				"tab_jglx", null, key);
		return db.getSearch();
	}

	private void hands() {
		// A Handler built with no Looper binds to the calling thread's Looper, here the UI thread,
		// so view updates in it are allowed.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Both the progress dialog and the swipe spinner are stopped, whichever one
					// started the load.
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					// A result code of 1 counts as success: the list becomes the "result" entry
					// and is handed to the adapter.
					if (map.get("code").get(0).getResult() == 1) {
						no_context.setVisibility(View.GONE);
						institutionList = map.get("result");
						if (institutionList != null) {
							adapter.setList(institutionList);
							adapter.notifyDataSetChanged();
						}
					} else {
						// Any other code empties the list and shows the no-content panel.
						institutionList=new ArrayList<TrainingInstitutionBean>();
						adapter.setList(institutionList);
						adapter.notifyDataSetChanged();
						no_context.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					// A failure leaves the current list on screen and only shows a toast.
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(getActivity()).makeText(
							"无法连接到服务器，请稍候重试");
					break;
				case 3:
					stopProgressDialog();
					// On success a "全部" row with TYPE_ID "00" and PID "0" is prepended so it
					// appears among the top-level groups. The table is then cleared and rewritten
					// with the new list.
					if (type.get("code").get(0).getResult() == 1) {
						list = type.get("result");
						TrainingTypeBean type = new TrainingTypeBean();
						type.setNAME("全部");
						type.setTYPE_ID("00");
						type.setPID("0");
						list.add(0, type);
						DatabaseUtils<TrainingTypeBean> db = new DatabaseUtils<TrainingTypeBean>(
								getActivity(), "tab_jglx", null, null);
						db.deleteTable();
						db.insertType(list);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * code chooses the parser: 1 fills map with institutions and posts 1, 2 fills type with types
	 * and posts 3. Either failure posts 2.
	 */
	class Threads implements Runnable {
		private String url = "";
		private Map<String, String> params;
		private int code;
		protected static final String TAG = "test";
		private Request<JSONObject> request;

		public Threads(String url, Map<String, String> map, int code) {
			this.code = code;
			this.url = url;
			this.params = map;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject arg0) {
								// An empty body skips parsing, so the previous value of map
								// decides which message is posted.
								if (arg0.toString() != null
										&& !arg0.toString().equals("")) {
									map = PullUtil.getTrainingInstitution(arg0.toString());
								}
								if (map != null) {
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(2);
							}
						});
				break;
			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject arg0) {
								if (arg0.toString() != null
										&& !arg0.toString().equals("")) {
									type = PullUtil.getTrainingType(arg0.toString());
								}
								if (type != null) {
									hands.sendEmptyMessage(3);
								} else {
									hands.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								Log.e(TAG, arg0.getMessage(), arg0);
								hands.sendEmptyMessage(2);
							}
						});
				break;
			}
			// request stays null for a code other than 1 or 2, and then nothing is queued.
			if (request != null) {
				mRequestQueue.add(request);
			}

		}
	}

	private void startProgressDialog() {
		// The dialog is built once, stretched to the display width, and reused until
		// stopProgressDialog clears it.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog
					.createDialog(getActivity());
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			WindowManager.LayoutParams params = progressDialogs.getWindow().getAttributes();
			params.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(params);
			String message = getString(R.string.loading);
			progressDialogs.setMessage(message);
		}
		progressDialogs.show();
	}

	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			// Cleared so the next start builds a new dialog.
			progressDialogs = null;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh resets the filter to "全部" and reloads without the progress dialog;
		// message 1 or 2 stops the swipe spinner.
		course_type.setText("全部");
		params = new HashMap<String, String>();
		params.put("jgtype", "");
		new Thread(new Threads(Api.BASE_URI
				+ Api.GET_PXJGLIST.toString(), params, 1)).start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue made in onCreateView; a new view creates a new queue.
		mRequestQueue.stop();
	}
}
