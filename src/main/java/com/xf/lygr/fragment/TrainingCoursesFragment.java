/*
 * Shows a list of training courses fetched from the server and lets the user filter it by course
 * type, either by browsing a two-level type popup or by searching for type names typed into a text
 * field. Every fetch goes through Threads, which builds a Volley POST, stores the parsed result in
 * a shared field and posts a message code to the Handler built in hands(). That handler updates
 * the list, the empty view, the progress dialog and the swipe indicator. Course types are read
 * from the local table tab_kclx, which the handler's code-3 branch refills from a type response.
 * The flag field tells showPop and its click listener which of the two popup modes is active.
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
import com.xf.lygr.activity.TrainingCourseDetailActivity;
import com.xf.lygr.adapter.TrainingCourseAdapter;
import com.xf.lygr.adapter.TrainingTypeAdapter;
import com.xf.lygr.bean.TrainingCourseBean;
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

public class TrainingCoursesFragment extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Created anew in each onCreateView and stopped in onDestroyView, so it lives only as long as
	 * the fragment's view.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Receives message 1 (course list parsed), 2 (request or parse failed) and 3 (type list
	 * parsed) from the Volley callbacks in Threads.
	 */
	private Handler hands;
	private ListView training_course_ltv;
	private EditText search_edt;
	private TextView course_type;
	private ImageButton search_btn;
	private TrainingCourseAdapter adapter;
	private RelativeLayout no_context;// 暂无内容
	private RefreshLayout refreshlayout;
	private CentreProgressDialog progressDialogs = null;
	private RelativeLayout b_rtl;
	/**
	 * Parsed course response; the handler reads its "code" entry for the result flag and its
	 * "result" entry for the courses.
	 */
	private Map<String, List<TrainingCourseBean>> map = new HashMap<String, List<TrainingCourseBean>>();
	/**
	 * Becomes the same list object the adapter shows once a response is handled, so the item click
	 * listener can index it by the tapped position.
	 */
	private List<TrainingCourseBean> courseList = new ArrayList<TrainingCourseBean>();
	private List<TrainingTypeBean> list = new ArrayList<TrainingTypeBean>();
	private List<TrainingTypeBean> queryList;
	private List<TrainingTypeBean> groupList;
	private List<TrainingTypeBean> childList;
	/**
	 * Shared starting list for both popup adapters until setList swaps in real data.
	 */
	private List<TrainingTypeBean> empty_list = new ArrayList<TrainingTypeBean>();
	/**
	 * Parsed type response, with the same "code" and "result" keys as map.
	 */
	private Map<String, List<TrainingTypeBean>> type = new HashMap<String, List<TrainingTypeBean>>();
	/**
	 * Rebuilt as a new map for each request, so a Threads object never sees a later change through
	 * its own reference.
	 */
	private Map<String, String> params;
	private View view;
	/**
	 * "1" means the popup browses groups and children, "2" means it shows search matches; it stays
	 * empty until the first click or search.
	 */
	private String flag = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_training_course, container,
				false);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		init();
		return view;
	}

	/**
	 * Looks up the views and wires the listeners. When the network is up, it starts the first
	 * fetch with an empty kctype, which the other callers also use to request all courses.
	 */
	private void init() {
		no_context = (RelativeLayout) view.findViewById(R.id.no_context);
		b_rtl = (RelativeLayout) view.findViewById(R.id.b_rtl);
		training_course_ltv = (ListView) view
				.findViewById(R.id.training_course_ltv);
		search_btn = (ImageButton) view.findViewById(R.id.search_btn);
		search_edt = (EditText) view.findViewById(R.id.search_edt);
		search_btn.setOnClickListener(this);
		course_type = (TextView) view.findViewById(R.id.course_type);
		course_type.setOnClickListener(this);
		refreshlayout = (RefreshLayout) view.findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		adapter = new TrainingCourseAdapter(getActivity(), courseList);
		training_course_ltv.setAdapter(adapter);
		training_course_ltv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Passes the tapped course's PX_COURSE_ID as course_id and its PX_ORG_ID
						// as jigou_id to the detail screen.
						Intent intent = new Intent(getActivity(),
								TrainingCourseDetailActivity.class);
						intent.putExtra("course_id", courseList.get(position)
								.getPX_COURSE_ID());
						intent.putExtra("jigou_id", courseList.get(position)
								.getPX_ORG_ID());
						getActivity().startActivity(intent);
					}
				});
		// When offline, no request is made, so only the toast and the empty-content view are
		// shown.
		if (!NetworkControl.getNetworkState(getActivity())) {
			ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		} else {
			no_context.setVisibility(View.GONE);
			params = new HashMap<String, String>();
			params.put("kctype", "");
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI + Api.GET_PXKCLIST.toString(),
					params, 1)).start();
		}
		// The handler is created after the first request thread starts. This works because Volley
		// delivers its callbacks on the main thread, which is still busy running init until it
		// returns.
		hands();
		Listener();
	}

	private void Listener() {
		// 搜索
		search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// IME search actions can arrive with a null KeyEvent, hence the null check before
				// reading the key code.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					flag = "2";
					showPop();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.search_btn:
			flag = "2";
			showPop();
			break;
		case R.id.course_type:
			
			flag = "1";
			showPop();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a fresh popup on each call. In search mode (flag "2") the group list shows type names
	 * matching the search text and the child list is hidden. In browse mode (flag "1") the group
	 * list shows top-level types (pid "0"), and picking one fills the child list. If nothing is
	 * found, a toast is shown and the method returns before the popup or the dimming overlay
	 * appear.
	 */
	private void showPop() {

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_view, null);
		// The popup spans the full screen width, takes its height from its content, and is dropped
		// just below the course_type label.
		final PopupWindow popupWindow = new PopupWindow(popView, screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView group_ltv = (ListView) popView.findViewById(R.id.pop_group_ltv);
		final ListView child_ltv = (ListView) popView.findViewById(R.id.pop_child_ltv);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it, which in turn fires the dismiss listener below.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		final TrainingTypeAdapter adapter = new TrainingTypeAdapter(getActivity(),
				empty_list);
		group_ltv.setAdapter(adapter);
		final TrainingTypeAdapter adapter2 = new TrainingTypeAdapter(getActivity(),
				empty_list);
		child_ltv.setAdapter(adapter2);
		if (flag.equals("2")) {
			child_ltv.setVisibility(View.GONE);
			queryList = listQuery(search_edt.getText().toString());
			if (queryList.size() > 0) {
				adapter.setList(queryList);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.getInstance(getActivity()).makeText("没有可匹配的课程类型");
				return;
			}
		} else if (flag.equals("1")) {
			child_ltv.setVisibility(View.VISIBLE);
			groupList = listgroup("0");
			if (groupList.size() > 0) {
				adapter.setList(groupList);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.getInstance(getActivity()).makeText("暂时没有课程类型");
				return;
			}
		}
		group_ltv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In search mode a tap applies the chosen type at once: the label shows it, the
				// search box is cleared and courses are fetched with that type name as kctype.
				if (flag.equals("2")) {
					params = new HashMap<String, String>();
					course_type.setText(queryList.get(position).getNAME());
					search_edt.setText("");
					params.put("kctype", queryList.get(position).getNAME());
					startProgressDialog();
					new Thread(new Threads(Api.BASE_URI + Api.GET_PXKCLIST.toString(),
							params, 1)).start();
					popupWindow.dismiss();
				} else if(flag.equals("1")){
					// 选中二级列表第一个值作为请求参数
					childList = listchild(groupList.get(position).getTYPE_ID());
					adapter.setSlection(position);
					adapter.notifyDataSetChanged();
					TrainingTypeBean x = new TrainingTypeBean();
					x.setNAME(groupList.get(position).getNAME());
					x.setTYPE_ID(groupList.get(position).getTYPE_ID());
					// The tapped group itself is inserted as child 0, so choosing it filters by
					// the group's own name; for example, a group with two children yields a
					// three-row child list.
					childList.add(0, x);
					adapter2.setList(childList);
					adapter2.notifyDataSetChanged();
					// The child listener is set again on each group tap and reads the childList
					// field, so it always uses the latest group's children.
					child_ltv
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									course_type.setText(childList.get(position)
											.getNAME().trim());
									params = new HashMap<String, String>();
									// The untrimmed name is sent as kctype, while the label shows
									// the trimmed one.
									params.put("kctype", childList.get(position)
											.getNAME());
									Log.w("kctype",childList.get(position)
											.getTYPE_ID());
									startProgressDialog();
									new Thread(new Threads(Api.BASE_URI
											+ Api.GET_PXKCLIST.toString(), params, 1)).start();
									popupWindow.dismiss();
								}
							});
					// Tapping the "全部" entry, which the handler's code-3 branch puts at the head
					// of the group list, fetches all courses with an empty kctype and closes the
					// popup without waiting for a child choice.
					if (groupList.get(position).getNAME().equals("全部")) {

						params = new HashMap<String, String>();
						course_type.setText("全部");
						params.put("kctype", "");
						startProgressDialog();
						new Thread(new Threads(Api.BASE_URI + Api.GET_PXKCLIST.toString(),
								params, 1)).start();
						popupWindow.dismiss();
					}
				}

			}
		});

		popupWindow.showAsDropDown(course_type, 0, 1);
		// Dims the area behind the popup with black at alpha 80 out of 255; it is hidden again
		// when the popup is dismissed.
		b_rtl.setBackgroundColor(Color.BLACK);
		b_rtl.setVisibility(View.VISIBLE);
		b_rtl.getBackground().setAlpha(80);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				b_rtl.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * listgroup and listchild build the same helper on tab_kclx and call getGroup with the given
	 * parent id; they differ only in how the callers use them.
	 */
	private List<TrainingTypeBean> listgroup(String pid) {
		DatabaseUtils<TrainingTypeBean> helper = new DatabaseUtils<TrainingTypeBean>(
				getActivity(), "tab_kclx", null, pid);
		return helper.getGroup();
	}

	private List<TrainingTypeBean> listchild(String pid) {
		DatabaseUtils<TrainingTypeBean> helper = new DatabaseUtils<TrainingTypeBean>(
				getActivity(), "tab_kclx", null, pid);
		return helper.getGroup();
	}

	/**
	 * Asks the helper's getSearch for the type rows that match key; the search popup uses the
	 * result.
	 */
	private List<TrainingTypeBean> listQuery(String key) {
		DatabaseUtils<TrainingTypeBean> helper = new DatabaseUtils<TrainingTypeBean>(
				getActivity(), "tab_kclx", null, key);
		return helper.getSearch();
	}

	private void hands() {
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				// A result of 1 replaces courseList with the parsed "result" list and hides the
				// empty view. Any other result clears the list and shows the empty view. Both
				// paths close the progress dialog and stop the swipe spinner.
				case 1:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					if (map.get("code").get(0).getResult() == 1) { // 1为成功，0为失败
						no_context.setVisibility(View.GONE);
						courseList = new ArrayList<TrainingCourseBean>();
						courseList = map.get("result");
						if (courseList != null) {
							adapter.setList(courseList);
							adapter.notifyDataSetChanged();
						}
					} else {
						courseList = new ArrayList<TrainingCourseBean>();
						adapter.setList(courseList);
						adapter.notifyDataSetChanged();
						no_context.setVisibility(View.VISIBLE);
					}
					break;
				// Also sent when the parser returns null, so a bad response body and a network
				// error look the same to the user.
				case 2:
					stopProgressDialog();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(getActivity()).makeText(
							"无法连接到服务器，请稍候重试");
					break;
				// Puts a "全部" entry with TYPE_ID "00" and PID "0" at the head of the types, so it
				// appears among the top-level groups. It then wipes tab_kclx and writes the whole
				// list back.
				case 3:
					// 下载成功
					stopProgressDialog();
					if (type.get("code").get(0).getResult() == 1) { // 1为成功，0为失败
						list = type.get("result");
						TrainingTypeBean x = new TrainingTypeBean();
						x.setNAME("全部");
						x.setTYPE_ID("00");
						x.setPID("0");
						list.add(0, x);
						DatabaseUtils<TrainingTypeBean> helper = new DatabaseUtils<TrainingTypeBean>(
								getActivity(), "tab_kclx", null,
								null);
						helper.deleteTable();
						helper.insertType(list);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Creates the dialog lazily at full display width and reuses it for repeated calls until
	 * stopProgressDialog clears it.
	 */
	private void startProgressDialog() {
	
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(getActivity());
			// 获取屏幕宽、高用
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			String content = getString(R.string.loading);
			progressDialogs.setMessage(content);
		}

		progressDialogs.show();
	}

	private void stopProgressDialog() {
	
		// Nulling the field after dismiss makes the next start build a new dialog.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * Runs on a plain thread only to build and enqueue a request; the network call itself runs
	 * inside Volley. Code 1 requests courses and ends in message 1 or 2; code 2 requests types and
	 * ends in message 3 or 2.
	 */
	class Threads implements Runnable {

		private int code;
		private String url = "";
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params, int code) {
			this.code = code;
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// 返回json格式的数据
								Log.w(TAG, response.toString());
								// Only a non-empty body is parsed; otherwise map keeps its
								// previous value, which the handler then reads again.
								if (response.toString() != null
										&& !response.toString().equals("")) {
									map = PullUtil.getTrainingCourse(response
											.toString());
								}
								if (map != null) {
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e(TAG, error.getMessage(), error);
								hands.sendEmptyMessage(2);
							}
						});
				break;
			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// 返回json格式的数据
								if (response.toString() != null
										&& !response.toString().equals("")) {
									type = PullUtil.getTrainingType(response
											.toString());
								}
								if (type != null) {
									hands.sendEmptyMessage(3);
								} else {
									hands.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e(TAG, error.getMessage(), error);
								hands.sendEmptyMessage(2);
							}
						});
				break;
			default:
				break;
			}
			// An unknown code leaves request null, so nothing is queued.
			if (request != null) {
				mRequestQueue.add(request);
			}
		}
	}

	/**
	 * Pull-to-refresh resets the label and fetches all courses. It skips the progress dialog
	 * because the swipe spinner already shows progress, and the handler stops that spinner on
	 * messages 1 and 2.
	 */
	@Override
	public void onRefresh() {
		course_type.setText("全部");
		params = new HashMap<String, String>();
		params.put("kctype", "");
		new Thread(new Threads(Api.BASE_URI + Api.GET_PXKCLIST.toString(),
				params, 1)).start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops this view's queue; the next onCreateView creates a new one.
		mRequestQueue.stop();
	}
}
