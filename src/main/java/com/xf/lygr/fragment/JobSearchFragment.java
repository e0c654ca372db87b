/*
 * The home-screen fragment shows a grid of seven shortcut tiles, four filter rows (position,
 * industry, salary, area), two search entries and a scrolling banner about a nearby job. Each
 * filter row opens a picker with request code 1–4, and onActivityResult stores the returned
 * display text and ids, which both search entries pass on as extras. Location arrives as a
 * "com.chaorui.sendlocation" broadcast. The receiver is registered in onResume and unregistered in
 * onPause or onDestroy, and it acts on the first broadcast after each registration by starting a
 * thread that queues a Volley POST. The response fills the nearby-job list and the banner text;
 * tapping t_location cycles through that list, and tapping the banner opens the current job.
 */
package com.xf.lygr.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.CaptureActivity;
import com.xf.lygr.activity.DialogActivity;
import com.xf.lygr.activity.JobsDetailsActivity;
import com.xf.lygr.activity.MoreModelActivity;
import com.xf.lygr.activity.MyApplyActivity;
import com.xf.lygr.activity.MyMatchingActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.RecruitmentActivity;
import com.xf.lygr.activity.RecvInvitedListActivity;
import com.xf.lygr.activity.SearchActivity;
import com.xf.lygr.activity.SelcetIndustryActivity;
import com.xf.lygr.activity.SelectCityActivity;
import com.xf.lygr.activity.SelectCraftActivity;
import com.xf.lygr.activity.SelectResultActivity;
import com.xf.lygr.activity.SelectSalaryActivity;
import com.xf.lygr.activity.ShakeActivity;
import com.xf.lygr.adapter.MainAdapter;
import com.xf.lygr.bean.NearbyBean;
import com.xf.lygr.bean.RecordSelectBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.pull_to_refresh_view.AutoScrollTextView;
import com.xf.lygr.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */
public class JobSearchFragment extends Fragment implements View.OnClickListener {
	/**
	 * Created in initView and stopped in onDestroyView; DocketUpThread adds its request to it from
	 * a background thread.
	 */
	private RequestQueue mRequestQueue;// Volley框架获取网络数据请求队列
	/**
	 * Re-read on each login-gated tile click; an empty "mid" value in the "denglu" preferences
	 * counts as not logged in.
	 */
	private SharedPreferences biaoshi;
	// 地位的经度纬度
	public String lat, lng;
	private GridView _gridView1;
	private AutoScrollTextView autoScrollTextView; // 滚动文字
	private Button search_button;
	/**
	 * Parallel to home_pic_text: tile i shows ImageIds[i] with home_pic_text[i], and
	 * mItemClickListener maps the same index to its case, so all three must change together.
	 */
	private Integer[] ImageIds = { R.drawable.new_shake,
			R.drawable.new_recruitment, R.drawable.new_matching,
			R.drawable.qrcode, R.drawable.new_applicatiorecord,
			R.drawable.icon_recvinvited, R.drawable.icon_more };
	private String[] home_pic_text = { "摇一摇", "招聘会", "每日推荐", "二维码", "申请记录",
			"面试邀请", "更多" };
	private Intent intent;
	private MainAdapter adapter;
	private RelativeLayout relative_position_name, relative_industry_name,
			relative_salary_name, relative_address_name;
	private TextView industry_term, position_term, salary_term, address_term,
			t_location, btn_text;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public static final int ZHIWEI = 1, HANGYE = 2, XINZI = 3, AREA = 4;
	/**
	 * salaryIds defaults to "0" while the other id strings default to empty; onActivityCreated
	 * restores these same defaults.
	 */
	private String positionName = "", industryName = "", salaryName = "",
			addressName = "", jobTypeIds = "", industryIds = "",
			salaryIds = "0", addressIds = "";
	/**
	 * Banner text built from a nearby job; onResume substitutes a "no data" message while it is
	 * blank.
	 */
	private String result = "";
	/**
	 * Id of the job currently shown in the banner; it stays null until the first response, and
	 * both banner click cases return early while it is blank.
	 */
	private String nearid;
	private String distance;
	private NearbyBean nearby;
	/**
	 * Formats distances to one decimal, e.g. 3.456 becomes "3.5" and 0.04 becomes "0.0".
	 */
	DecimalFormat df = new DecimalFormat("######0.0");

	/**
	 * Must run before onActivityCreated, which writes to the filter TextViews bound here. The
	 * search button id comes from com.jph.takephoto.R, and onClick matches that same constant.
	 */
	private void initView(View v) {
		mRequestQueue = Volley.newRequestQueue(getActivity());
		_gridView1 = (GridView) v.findViewById(R.id.gridView1);
		autoScrollTextView = (AutoScrollTextView) v
				.findViewById(R.id.text_location_job);
		autoScrollTextView.setOnClickListener(this);
		relative_position_name = (RelativeLayout) v
				.findViewById(R.id.relative_position_name);
		relative_position_name.setOnClickListener(this);
		relative_industry_name = (RelativeLayout) v
				.findViewById(R.id.relative_industry_name);
		relative_industry_name.setOnClickListener(this);
		relative_salary_name = (RelativeLayout) v
				.findViewById(R.id.relative_salary_name);
		relative_salary_name.setOnClickListener(this);
		relative_address_name = (RelativeLayout) v
				.findViewById(R.id.relative_address_name);
		relative_address_name.setOnClickListener(this);
		search_button = (Button) v.findViewById(com.jph.takephoto.R.id.search_button);
		search_button.setOnClickListener(this);
		t_location = (TextView) v.findViewById(R.id.t_location);
		t_location.setOnClickListener(this);
		btn_text = (TextView) v.findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);
		position_term = (TextView) v.findViewById(R.id.position_term);
		industry_term = (TextView) v.findViewById(R.id.industry_term);
		salary_term = (TextView) v.findViewById(R.id.salary_term);
		address_term = (TextView) v.findViewById(R.id.address_term);
		// Kept for the response callback, which needs a WindowManager to initialise the scrolling
		// text.
		winMan = getActivity().getWindowManager();

		adapter = new MainAdapter(getActivity(), ImageIds, home_pic_text);
		_gridView1.setAdapter(adapter);
		// Lets the parent intercept touches again; returning false leaves normal grid handling and
		// item clicks intact.
		_gridView1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				_gridView1.getParent().requestDisallowInterceptTouchEvent(false);

				return false;
			}
		});

		_gridView1.setOnItemClickListener(mItemClickListener);
	}

	@Override
	public void onResume() {
		// Paired with the unregister in onPause, so the receiver is active only while the fragment
		// is resumed.
		registerAction();
		if (StringUtil.isBlank(result)) {
			result = "未获取到数据，请检查网络连接或重启客户端试试";
		}
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_tab_chat, container,
				false);
		initView(view);

		return view;
	}

	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {

			// Shifts the zero-based grid position to cases 1–7, e.g. the third tile (position 2)
			// hits case 3 and opens MyMatchingActivity after the login check.
			switch (position + 1) {
			case 1:
				intent = new Intent(getActivity(), ShakeActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(getActivity(), RecruitmentActivity.class);
				startActivity(intent);
				break;
			case 3:
				// Cases 3, 5 and 6 are login-gated: an empty "mid" opens DialogActivity with a
				// login prompt and mark "0" instead of the target screen. The local Intent shadows
				// the field.
				biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
				String string = biaoshi.getString("mid", "");
				if (string.equals("")) {
					Intent intent = new Intent(getActivity(), DialogActivity.class);
					intent.putExtra("hint", "您还没有登录，是否现在登录?");
					intent.putExtra("mark", "0");
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), MyMatchingActivity.class);
					startActivity(intent);
				}

				break;
			case 4:
				intent = new Intent(getActivity(), CaptureActivity.class);
				startActivity(intent);
				break;
			case 5:
				biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
				String string2 = biaoshi.getString("mid", "");
				if (string2.equals("")) {
					Intent intent = new Intent(getActivity(), DialogActivity.class);
					intent.putExtra("hint", "您还没有登录，是否现在登录?");
					intent.putExtra("mark", "0");
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), MyApplyActivity.class);
					startActivity(intent);
				}

				break;
			case 6:
				biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
				String string3 = biaoshi.getString("mid", "");
				if (string3.equals("")) {
					Intent intent = new Intent(getActivity(), DialogActivity.class);
					intent.putExtra("hint", "您还没有登录，是否现在登录?");
					intent.putExtra("mark", "0");
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(),
							RecvInvitedListActivity.class);
					startActivity(intent);
				}

				break;
			case 7:
				intent = new Intent(getActivity(), MoreModelActivity.class);
				startActivity(intent);
				break;
			}

		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Resets every filter label and id to its default and gives RecordSelectBean an empty
		// list, so recreating the host activity starts from an empty selection.
		position_term.setText("");
		industry_term.setText("");
		salary_term.setText("");
		address_term.setText("");
		jobTypeIds = "";
		industryIds = "";
		salaryIds = "0";
		addressIds = "";
		RecordSelectBean.setMap(new ArrayList<>());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A picker closed without data leaves the current filters unchanged; this early return
		// also skips the super call.
		if (intent == null) {
			return;
		}
		switch (requestCode) {

		// 点击返回设置职位
		case ZHIWEI:
			positionName = intent.getStringExtra("data");
			// Drops the final character of the returned text, e.g. "abc," becomes "abc"; NoSearch
			// then compares this shortened text with "不限".
			positionName = positionName.substring(0, positionName.length() - 1);
			position_term.setText(positionName.trim());
			// The search cases later drop the last character of jobTypeIds as well.
			jobTypeIds = NoSearch(positionName, intent.getStringExtra("ids"));
			break;
		// 点击返回设置行业
		case HANGYE:
			industryName = intent.getStringExtra("data");
			industry_term.setText(industryName.trim());
			industryIds = NoSearch(industryName, intent.getStringExtra("ids"));
			break;
		// 点击返回设置薪资
		case XINZI:
			salaryName = intent.getStringExtra("data");
			salary_term.setText(salaryName.trim());
			salaryIds = NoSearch(salaryName, intent.getStringExtra("ids"));
			break;
		// 点击返回设置地区
		case AREA:
			addressName = intent.getStringExtra("data");
			// Shows the "county" extra rather than "data"; searches send this label as "dq", and
			// addressIds is not passed on.
			address_term.setText(intent.getStringExtra("county"));
			addressIds = NoSearch(addressName, intent.getStringExtra("ids"));
			break;

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_position_name:
			intent = new Intent(getActivity(), SelectCraftActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;

		case R.id.relative_industry_name:
			intent = new Intent(getActivity(), SelcetIndustryActivity.class);
			// The industry and salary pickers receive the currently shown label as "name"; the
			// position and area pickers receive none.
			intent.putExtra("name", industry_term.getText().toString().trim());
			startActivityForResult(intent, HANGYE);
			break;
		case R.id.relative_salary_name:
			intent = new Intent(getActivity(), SelectSalaryActivity.class);
			intent.putExtra("name", salary_term.getText().toString().trim());
			startActivityForResult(intent, XINZI);

			break;
		case R.id.relative_address_name:
			intent = new Intent(getActivity(), SelectCityActivity.class);
			startActivityForResult(intent, AREA);

			break;
		// 搜索
		case com.jph.takephoto.R.id.search_button:
			intent = new Intent(getActivity(), SelectResultActivity.class);
			// An id string longer than one character loses its last character, e.g. "12,15,"
			// becomes "12,15"; lengths 0 and 1 pass unchanged. No result is expected back from
			// this launch.
			if (jobTypeIds.length() > 1) {
				intent.putExtra("jobtype",
						jobTypeIds.substring(0, jobTypeIds.length() - 1));
			} else {
				intent.putExtra("jobtype", jobTypeIds);
			}

			intent.putExtra("hangye", industryIds);
			intent.putExtra("xinzi", salaryIds);
			intent.putExtra("dq", address_term.getText().toString().trim());
			intent.putExtra("keywords", "");
			getActivity().startActivity(intent);

			break;
		// 模糊搜索
		case R.id.btn_text:
			intent = new Intent(getActivity(), SearchActivity.class);
			if (jobTypeIds.length() > 1) {
				intent.putExtra("jobtype",
						jobTypeIds.substring(0, jobTypeIds.length() - 1));
			} else {
				intent.putExtra("jobtype", jobTypeIds);
			}

			intent.putExtra("hangye", industryIds);
			intent.putExtra("xinzi", salaryIds);
			intent.putExtra("dq", address_term.getText().toString().trim());
			intent.putExtra("keywords", "");
			getActivity().startActivity(intent);

			break;
		// 点击距离最近的一个文字滚动框
		case R.id.t_location:
			// A blank nearid means no nearby response has arrived, so the tap is ignored.
			if (StringUtil.isBlank(nearid)) {
				return;
			}
			// nearbyIndex starts at 1 because the response already showed list[0], and it wraps to
			// 0 at the end; with three jobs, taps show entries 1, 2, 0, 1 and so on.
			if (nearbyIndex == list.size()) {
				nearbyIndex = 0;
			}
			nearby = list.get(nearbyIndex);
			nearid = nearby.getACB210();
			distance = df.format(Double.valueOf(nearby.getDistance()));
			result = "距您"
					+ distance
					+ "公里的"
					+ nearby.getAAB004()
					+ "真诚邀请您投递"
					+ nearby.getCCA113().trim() + "职位";
			autoScrollTextView.initScrollTextView(
					getActivity().getWindowManager(), result);
			autoScrollTextView.starScroll();
			nearbyIndex++;
			break;
		case R.id.text_location_job:
			if (StringUtil.isBlank(nearid)) {
				return;
			}
			// Opens the job whose id the banner currently holds, passed under "ACB210".
			Intent intent = new Intent(getActivity(), JobsDetailsActivity.class);
			intent.putExtra("ACB210", nearid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	WindowManager winMan;


	/**
	 * Replaced by each parsed response and indexed by the t_location cycling.
	 */
	private List<NearbyBean> list;
	private int nearbyIndex = 1;
	/**
	 * Set false by the receiver after it handles a broadcast and set true again on unregister, so
	 * each registration triggers at most one request.
	 */
	boolean flag = true;

	/**
	 * The thread only builds the request and queues it; Volley performs the network call and
	 * delivers the listener callbacks on the main thread. Only code 1 builds a request.
	 */
	class DocketUpThread implements Runnable {
		private int code;
		private String url;
		Map<String, String> params;
		public Request<JSONObject> request;

		public DocketUpThread(String url, Map<String, String> params, int code) {
			this.url = url;
			this.params = params;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {

			case 1:
				request = new NormalPostRequest(url, params
						, new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								// An empty or "{}" response and an empty parsed list both return
								// early, so the banner keeps its previous text.
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									return;
								}

								list = PullUtil.getnearby(response.toString());
								if (list.size() == 0) {
									return;
								}
								nearby = list.get(0);
								nearid = nearby.getACB210();
								distance = df.format(Double.valueOf(nearby.getDistance()));
								result = "距您"
										+ distance
										+ "公里的"
										+ nearby.getAAB004()
										+ "真诚邀请您投递"
										+ nearby.getCCA113()
										+ "职位";
								// The first response clears result_flag. Both branches store
								// result in dingwei_content and scroll the same text; the
								// later-response branch first checks that it is non-empty.
								if (result_flag) {
									result_flag = false;
									dingwei_content = result;
									autoScrollTextView.initScrollTextView(
											winMan, result);
									autoScrollTextView.starScroll();
								} else {
									dingwei_content = result; // 与 nearid 是同一个职位
									if (!TextUtils.isEmpty(dingwei_content)) {
										autoScrollTextView.initScrollTextView(
												winMan, dingwei_content);
										autoScrollTextView.starScroll();
									}
								}
							}
						}, new Response.ErrorListener() {
							// Errors are ignored, so the banner keeps whatever it showed before.
							public void onErrorResponse(VolleyError error) {

							}
						});
				break;

			}

			mRequestQueue.add(request);
		}

	}

	// 定位
	private String dingwei_content = "";
	private boolean result_flag = true;
	// 接收器当前是否已注册，避免重复注销
	private boolean receiverRegistered = false;

	/**
	 * A new filter is built on each call; LatlngReceiver is set by its field initializer, so the
	 * receiver is registered and marked as registered.
	 */
	public void registerAction() {
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.chaorui.sendlocation");

		if (LatlngReceiver != null) {
			getActivity().registerReceiver(LatlngReceiver, intentFilter);
			receiverRegistered = true;
		}

	}

	private IntentFilter intentFilter;
	private BroadcastReceiver LatlngReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (flag) {
				flag = false;
				lat = intent.getStringExtra("lat");
				lng = intent.getStringExtra("lng");
				// The extras are read before the action check; the request goes to Api.BASE_URI
				// plus Api.FIND_JOB_MAP with "lat" and "lng" parameters.
				if ((intent.getAction()).equals("com.chaorui.sendlocation")) {

					Map<String, String> params = new HashMap<String, String>();
					params.put("lat", lat);
					params.put("lng", lng);

					new Thread(new DocketUpThread(Api.BASE_URI
							+ Api.FIND_JOB_MAP.toString(), params, 1)).start();

				}
			}

		}
	};

	/**
	 * Maps the "不限" choice to an empty id string and otherwise returns the picker's ids, e.g.
	 * ("不限", "3") gives "" and ("x", "3") gives "3".
	 */
	public String NoSearch(String str, String ids) {
		return str.equals("不限") ? "" : ids;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Usually onPause has already unregistered, so receiverRegistered guards against a second
		// unregister.
		if (LatlngReceiver != null && receiverRegistered) {
			getActivity().unregisterReceiver(LatlngReceiver);
			receiverRegistered = false;
			flag = true;
		}
	}

	@Override
	public void onPause() {
		// Resetting flag lets the registration on the next onResume accept one more location
		// broadcast.
		if (LatlngReceiver != null && receiverRegistered) {
			getActivity().unregisterReceiver(LatlngReceiver);
			receiverRegistered = false;
			flag = true;
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops dispatching queued requests once the views that their callbacks write to are gone.
		mRequestQueue.stop();
	}

}
