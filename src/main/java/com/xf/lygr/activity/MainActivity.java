/*
 * Hosts a three-page ViewPager with tab labels and a sliding underline, checks for an app update
 * at startup, and logs a remembered user in again once a location reply arrives. onCreate builds
 * the views and fragments, starts the location client, saves the screen size and posts a version
 * check through Threads code 3. The handler's case 3 stores a badge flag and shows an update
 * popup. That popup's button queues a DownloadManager download (code 2), and the completion
 * receiver sends message 4, which opens the installer. onStart registers the location receiver,
 * broadcasts a location request and fills device fields into params. The receiver then adds the
 * address and the saved credentials and posts a login (code 1), whose response reaches result()
 * through handler case 1. Volley callbacks write bean and loginbean, and the handler reads them.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.tencent.android.tpush.XGPushConfig;
import com.xf.lygr.R;
import com.xf.lygr.adapter.FragmentAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.app.DemoApplication;
import com.xf.lygr.bean.LoginBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.bean.TrainingCourseBean;
import com.xf.lygr.fragment.JobSearchFragment;
import com.xf.lygr.fragment.MyResumeFragment;
import com.xf.lygr.fragment.PersonalCenterFragment;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.pull_to_refresh_view.NewsXRTextView;
import com.xf.lygr.pull_to_refresh_view.XRTextView;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements OnClickListener {
	/**
	 * 二维码按钮
	 */
	private ImageButton ercode_btn;
	private ImageButton mssage_but;
	/**
	 * Reloaded from the "denglu" preferences in onClick and result(); an empty "mid" there means
	 * nobody is logged in.
	 */
	private SharedPreferences biaoshi;
	/**
	 * 更多按钮
	 */
	private ImageButton more_but;
	private ProgressDialog progressDialog;
	/**
	 * Filled by getParams_2 in onStart and shown as the current version in the update popup.
	 */
	private String version;
	/**
	 * Badge shown while the "denglu" flag version_tag is true; case 3 updates both the flag and
	 * the badge.
	 */
	private ImageView version_tag;
	// fragment
	/**
	 * 简历搜索
	 */
	private JobSearchFragment mJobSearchFg;
	/**
	 * 个人中心
	 */
	private PersonalCenterFragment mPersonalCenterFg;
	/**
	 * 我的简历
	 */
	private MyResumeFragment mMyResumeFg;
	private FragmentAdapter mFragmentAdapter;
	/**
	 * List order fixes the page indexes: 0 job search, 1 personal centre, 2 resume, matching the
	 * tab clicks in onClick.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	// viewpage
	private ViewPager mPageVp;

	// tab
	/**
	 * 简历搜索
	 */
	private LinearLayout id_tab_chat_ll;
	/**
	 * 个人主页
	 */
	private LinearLayout id_tab_friend_ll;
	/**
	 * 我的简历
	 */
	private LinearLayout id_tab_contacts_ll;

	private ImageView mTabLineIv;
	/**
	 * 简历搜索
	 */
	private TextView mTabChatTv;
	/**
	 * 个人主页
	 */
	private TextView mTabFriendTv;
	/**
	 * 我的简历
	 */
	private TextView mTabContactsTv;
	/**
	 * 更新弹窗显示时的锚点布局
	 */
	private LinearLayout linearLayout_LinkMains;

	// 当前页索引
	private int currentIndex;
	/**
	 * Set in initTabLineWidth; onPageScrolled measures the underline offset in thirds of it.
	 */
	private int screenWidth;
	/**
	 * Shared request body: getParams_2 adds device fields, and the location receiver adds addr,
	 * user, password and token before the login post.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	/**
	 * Shared instance held by the application; it is started in onCreate and stopped in onStop.
	 */
	private LocationClient mLocationClient;

	public TextView result;

	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;
	private Map<String, List<TrainingCourseBean>> map = new HashMap<String, List<TrainingCourseBean>>();

	private RequestQueue mRequestQueue;
	/**
	 * Holds only the installed version name, sent by the version check.
	 */
	private Map<String, String> params2 = new HashMap<String, String>();
	private SharedPreferences window;
	/**
	 * Created by hands() on the main thread; receivers and Volley callbacks post message codes 1,
	 * 3 and 4 to it.
	 */
	private Handler hands;
	/**
	 * Assigned in onCreate, which runs before onStart registers the receiver that reads it.
	 */
	private SharedPreferences remember_login;
	/**
	 * Parsed version-check reply; a blank version means no update is offered.
	 */
	private OperateBean
			bean;
	/**
	 * Parsed login reply; case 1 and result() read it after the response callback stores it.
	 */
	private LoginBean loginbean;

	/**
	 * 接收定位地址的广播，记住密码时自动登录
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the location reply is handled; a blank or missing address falls back to a fixed
			// place name.
			if (intent.getAction().equals("com.chaorui.sendlocation")) {
				if (!StringUtil.isBlank(intent.getStringExtra("address"))) {
					params.put("addr", intent.getStringExtra("address"));
				} else {
					params.put("addr", "洛阳");
				}
				// Auto-login runs only when a username was saved; otherwise only addr changes in
				// params.
				if (!remember_login.getString("username", "").equals("")) {
					// 记住密码了自动登录，采用另外一端重新提交信息
					params.put("user", remember_login.getString("username", "")
							.trim().replace(" ", ""));
					params.put("password", remember_login
							.getString("password", "").trim().replace(" ", ""));
					params.put("token", XGPushConfig.getToken(MainActivity.this));
					// Code 1 makes Threads post params to the login endpoint.
					new Thread(new Threads(Api.BASE_URI + Api.LOGIN.toString(),
							params, 1)).start();
				}
			}

		}
	};
	/**
	 * 处理下载--状态接收
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {// 下载完毕的广播
				intent.getData();
				// Shows where the file went, then message 4 opens the installer on the fixed path
				// that Threads case 2 saved to; the download id in the intent is not read.
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"下载完成!文件存放在"
								+ Environment.DIRECTORY_DOWNLOADS.toString()
								+ "文件夹内");
				// 安装程序
				hands.sendEmptyMessage(4);
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The queue must exist before any Threads runs, because codes 1 and 3 add their requests
		// to it.
		mRequestQueue = Volley.newRequestQueue(this);
		// Registers this activity with the application, so its exit() in onKeyDown can reach it.
		DemoApplication.getInstance().addActivity(this);
		/** ------------ 初始化百度定位功能 ------------ **/
		mLocationClient = ((DemoApplication) getApplication()).mLocationClient;
		mLocationClient.start();
		/** ------------ viewpager设置监听，与title联动 ------------ **/
		findById();
		// Must follow findById, since init uses mPageVp and registers the download receiver.
		init();
		// Needs mTabLineIv from findById to size the underline.
		initTabLineWidth();
		InitLocation();

		// Screen size is saved as strings; a 1080-pixel width is stored as "1080".
		window = getSharedPreferences("windowmanager", MODE_PRIVATE);
		Display d = getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		SharedPreferences.Editor editor_w = window.edit();
		editor_w.putString("width", width + "");
		editor_w.putString("height", height + "");
		editor_w.commit();

		remember_login = getSharedPreferences("remember_login", MODE_PRIVATE);

		// Hands the screen width to the two custom text views through their static field.
		XRTextView.i = width;
		NewsXRTextView.i = width;

		// The handler must exist before the version check starts, since its reply posts message 3.
		hands();
		String packageName = getPackageName();
		// Stays null if the package lookup fails, so the check would then send a null version.
		String returnValue = null;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, 0);
			returnValue = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		params2 = new HashMap<String, String>();
		params2.put("version", returnValue);

		// Code 3 posts params2 to the version-check endpoint and routes the reply to handler case
		// 3.
		new Thread(new Threads(Api.BASE_URI
				+ Api.CHECK_APP_VERSION.toString(), params2, 3)).start();

	}

	/**
	 * 初始化定位信息
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 返回的定位结果坐标系为gcj02
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onStart() {
		// Receiver callbacks run on the main thread after onStart returns, so the fields from
		// getParams_2 are already in params when the location reply builds a login.
		registerBoradcastReceiver();
		sendBroad();
		getParams_2();
		super.onStart();
	}

	/**
	 * Binds the views and sends every button and tab click to onClick; it also restores the update
	 * badge from the flag saved by an earlier check.
	 */
	private void findById() {
		mTabContactsTv = (TextView) findViewById(R.id.id_contacts_tv);
		mTabChatTv = (TextView) findViewById(R.id.id_chat_tv);
		mTabFriendTv = (TextView) findViewById(R.id.id_friend_tv);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
		linearLayout_LinkMains = (LinearLayout) findViewById(R.id.linearLayout_LinkMains);

		id_tab_chat_ll = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
		id_tab_friend_ll = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
		id_tab_contacts_ll = (LinearLayout) findViewById(R.id.id_tab_contacts_ll);
		more_but = (ImageButton) findViewById(R.id.more_but);
		mssage_but = (ImageButton) findViewById(R.id.mssage_but);
		ercode_btn = (ImageButton) findViewById(R.id.ercode_btn);
		mssage_but.setOnClickListener(this);
		id_tab_chat_ll.setOnClickListener(this);
		id_tab_friend_ll.setOnClickListener(this);
		id_tab_contacts_ll.setOnClickListener(this);
		more_but.setOnClickListener(this);
		ercode_btn.setOnClickListener(this);
		version_tag = (ImageView) findViewById(R.id.tag);
		SharedPreferences v = getSharedPreferences("denglu",
				MODE_PRIVATE);
		// Shows the saved badge state at once, before this launch's version check replies.
		if (Boolean.valueOf(v.getBoolean("version_tag", false))) {
			version_tag.setVisibility(View.VISIBLE);
		} else {
			version_tag.setVisibility(View.GONE);
		}

	}

	/**
	 * Registers the download-complete receiver and sets up the pager; onPageSelected and
	 * onPageScrolled share currentIndex to place the underline.
	 */
	private void init() {
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(receiver, filter);
		mPersonalCenterFg = new PersonalCenterFragment();
		mMyResumeFg = new MyResumeFragment();
		mJobSearchFg = new JobSearchFragment();
		mFragmentList.add(mJobSearchFg);
		mFragmentList.add(mPersonalCenterFg);
		mFragmentList.add(mMyResumeFg);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);
		// A limit of 2 keeps all three pages alive when any one is shown.
		mPageVp.setOffscreenPageLimit(2);

		mPageVp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// With screenWidth 1080 a third is 360: going from page 0 with offset 0.5 gives
				// 180, and going from page 1 back to 0 with offset 0.25 gives -0.75*360+360 = 90.
				// Other pairs, such as a direct jump from 0 to 2, keep the old margin.
				LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) mTabLineIv
						.getLayoutParams();

				if (currentIndex == 0 && position == 0) {// 0-->1
					lparams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 1 && position == 0) {// 1-->0
					lparams.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 1 && position == 1) {// 1-->2
					lparams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 2 && position == 1) {// 2-->1
					lparams.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				}
				mTabLineIv.setLayoutParams(lparams);
			}

			@Override
			public void onPageSelected(int position) {
				// Greys every label, colours the chosen one blue, then records the page so the
				// next scroll picks its branch from it.
				resetTextView();
				switch (position) {
				case 0:
					mTabChatTv.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 1:
					mTabFriendTv.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 2:
					mTabContactsTv.setTextColor(getResources().getColor(R.color.blue));
					break;
				}
				currentIndex = position;
			}
		});
	}

	/**
	 * 设置标签指示线宽度为屏幕宽度的三分之一
	 */
	private void initTabLineWidth() {
		// The underline is a third of the screen using integer division, so 1080 or 1081 pixels
		// both give 360.
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

	private void resetTextView() {
		mTabChatTv.setTextColor(getResources().getColor(R.color.grey));
		mTabFriendTv.setTextColor(getResources().getColor(R.color.grey));
		mTabContactsTv.setTextColor(getResources().getColor(R.color.grey));
	}

	@Override
	public void onClick(View v) {
		// Code and messages first check "mid" in the "denglu" preferences; if it is empty,
		// DialogActivity asks the user to log in, with mark "0".
		switch (v.getId()) {
		case R.id.ercode_btn://二维码
			biaoshi = getSharedPreferences("denglu",MODE_PRIVATE);
			if (biaoshi.getString("mid", "").equals("")) {
				Intent intent = new Intent(MainActivity.this,DialogActivity.class);
				intent.putExtra("hint", "您还没有登录，是否现在登录");
				intent.putExtra("mark", "0");
				startActivity(intent);
			} else {
				
				startActivity(new Intent(MainActivity.this,BuildErCodeActivity.class));
			}
			break;
		case R.id.mssage_but://消息
			biaoshi = getSharedPreferences("denglu",MODE_PRIVATE);
			if (biaoshi.getString("mid", "").equals("")) {
				Intent intent = new Intent(MainActivity.this,DialogActivity.class);
				intent.putExtra("hint", "您还没有登录，是否现在登录");
				intent.putExtra("mark", "0");
				startActivity(intent);
			} else {
				
				startActivity(new Intent(MainActivity.this,MessageCenterActivity.class));
			}
			break;
		case R.id.more_but://更多按钮
			startActivity(new Intent(MainActivity.this,MoreActivity.class));
			break;
		case R.id.id_tab_chat_ll:// 简历搜索
			mPageVp.setCurrentItem(0);
			break;
		case R.id.id_tab_friend_ll:// 个人中心
			mPageVp.setCurrentItem(1);
			break;
		case R.id.id_tab_contacts_ll:// 我的简历
			mPageVp.setCurrentItem(2);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When data is null the superclass is skipped, so only results that carry data are passed
		// on.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		// Stops location updates while the activity is not visible.
		mLocationClient.stop();
		super.onStop();
	}

	/**
	 * 注册接收定位地址的广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.chaorui.sendlocation");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Adds version, device id, model, line number, terminal and user type to params; a null line
	 * number is sent as an empty string.
	 */
	private void getParams_2() {
		PackageManager pManager = getPackageManager();

		try {
			PackageInfo packageInfo = pManager.getPackageInfo(
					getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		Build bd = new Build();

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		params.put("version", version);
		params.put("imei", telephonyManager.getDeviceId());
		params.put("model", bd.MODEL);
		if (telephonyManager.getLine1Number() == null) {
			params.put("number", "");
		} else {
			params.put("number", telephonyManager.getLine1Number());
		}
		params.put("terminal", "1");
		params.put("usertype ", "person");

	}

	/**
	 * Asks for a location; the reply is expected on the action that mBroadcastReceiver listens
	 * for.
	 */
	private void sendBroad() {
		Intent intent = new Intent();
		intent.setAction("com.chaorui.getlocation");
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// Both receivers are removed in one try block; an IllegalArgumentException whose message
		// says the receiver was not registered is swallowed, and any other is rethrown.
		try {
			unregisterReceiver(mBroadcastReceiver);
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
				// Ignore this exception. This is exactly what is desired
			} else {
				// unexpected, re-throw
				throw e;
			}
		}
		super.onDestroy();
		// Cancels pending Volley requests after the superclass teardown.
		mRequestQueue.stop();
	}

	private void hands() {
		// Messages: 1 handles the login result, 3 the version check and 4 the install; codes with
		// no case, such as 2, are ignored.
		hands = new Handler() {
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 1:

					// A blank result skips processing; otherwise the numeric code is handed to
					// result().
					if (!StringUtil.isBlank(loginbean.getResult())) {
						int result = Integer.parseInt(loginbean.getResult());
						result(result);
					}
					break;

				case 3:
					Editor m = getSharedPreferences("denglu",
							MODE_PRIVATE).edit();
					// The flag written here is what findById reads on the next launch to show or
					// hide the badge.
					if (StringUtil.isBlank(bean.getVersion())) {
						// 无需更新
						m.putBoolean("version_tag", false);
						m.commit();
						version_tag.setVisibility(View.GONE);
					} else {
						m.putBoolean("version_tag", true);
						m.commit();
						version_tag.setVisibility(View.VISIBLE);
						// 显示更新界面
						final PopupWindow pop = new PopupWindow(
								getApplicationContext());
						pop.setTouchable(true);
						pop.setFocusable(true);
						pop.setHeight(LayoutParams.WRAP_CONTENT);
						pop.setWidth(LayoutParams.WRAP_CONTENT);
						pop.setBackgroundDrawable(new BitmapDrawable());
						View contentView = getLayoutInflater().inflate(
								R.layout.activity_vserion_update, null);
						TextView update_version = (TextView) contentView.findViewById(R.id.new_version_text);
						TextView old_version = (TextView) contentView.findViewById(R.id.old_version_text);
						TextView content = (TextView) contentView.findViewById(R.id.update_content);
						// Filling the texts is wrapped in try, so if it fails the popup still
						// opens with the layout's defaults.
						try{
							update_version.setText("最新版本："+bean.getVersion());
							old_version.setText("当前版本："+version);
							if(StringUtil.isBlank(bean.getUpdate_content())){
								content.setText("更新内容：\n"+"暂无");
							}else{
								String cc = bean.getUpdate_content().trim();
								// "==" marks line breaks in the server text, so "a==b" is shown as
								// "a" and "b" on two lines.
								cc = cc.replace("==", "\n");
								content.setText("更新内容：\n"+cc);
							}
						}catch(Exception e){
							
						}
						pop.setContentView(contentView);
						// Centred over the anchor layout; the buttons are wired after showing,
						// from the same content view.
						pop.showAtLocation(linearLayout_LinkMains, Gravity.CENTER,
								0, 0);
						Button uodate_veersion_btn = (Button) contentView
								.findViewById(R.id.uodate_veersion_btn);
						Button finis_btn = (Button) contentView
								.findViewById(R.id.finis_btn);
						uodate_veersion_btn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										pop.dismiss();

										// Deletes any earlier copy at the path that case 4 later
										// opens, then starts the download through Threads code 2.
										File file = new File(
												Environment
														.getExternalStorageDirectory()
														+ "/"
														+ Environment.DIRECTORY_DOWNLOADS
														+ "/lyjy_gr_app.apk");
										file.delete();
										showNotification();
										// 下载新版本
										new Thread(new Threads(
												bean.getUrl(), params, 2))
												.start();
									}
								});
						finis_btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								pop.dismiss();
							}
						});
					}
					break;
				// 处理安装程序
				case 4:
					// Resolves to external storage + "/Download/lyjy_gr_app.apk", the name Threads
					// case 2 downloads to.
					String fileName = Environment.DIRECTORY_DOWNLOADS
							.toString() + "/lyjy_gr_app.apk";
					// 获取到安装包位置
					String filePath = Environment
							.getExternalStorageDirectory()
							+ "/"
							+ fileName;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK is set on the intent that opens the installer.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(filePath)),
							"application/vnd.android.package-archive");
					startActivity(intent);
					break;
				}
			}
		};
	}

	/**
	 * run() does no network work itself: codes 1 and 3 build a Volley POST and add it to the
	 * queue, and code 2 hands the URL to DownloadManager; any other code does nothing.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";

		private String url = "";

		private int code;
		private Map<String, String> params;
		private Request<JSONObject> requests;

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.params = params;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {

			case 1:
				requests = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// An empty body leaves loginbean as it was; a non-null bean sends
								// message 1 and a null one sends message 2.
								if (response.toString() != null
										&& !response.toString().equals("")) {
									loginbean = PullUtil.getLogin(response
											.toString());
								}
								if (loginbean != null) {
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(2);
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Login failures are only logged, with the tag "test1".
								Log.e(TAG + 1, error.getMessage(), error);
							}
						});
				mRequestQueue.add(requests);
				break;
			case 2:
				DownloadManager downloadManager;
				downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				// Here url is the download address taken from bean.getUrl() in the popup.
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				// 指定下载的网络类型，指定用移动网络 ，WIFI网络
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
						| DownloadManager.Request.NETWORK_WIFI);
				request.setAllowedOverRoaming(false);// 禁止在漫游时下载

				// 显示下载界面
				MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				// The MIME type comes from the URL's file extension; it is null when the extension
				// is unknown.
				String fileExtensionFromUrl = mimeTypeMap
						.getFileExtensionFromUrl(url);
				String mimeTypeFromExtension = mimeTypeMap
						.getMimeTypeFromExtension(fileExtensionFromUrl);
				request.setMimeType(mimeTypeFromExtension);
				request.setShowRunningNotification(true);
				request.setVisibleInDownloadsUi(true);
				// Saves to the public Downloads folder under a fixed name that handler case 4
				// rebuilds.
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, "lyjy_gr_app.apk");
				request.setTitle("洛阳公共就业APP个人版正在下载");
				downloadManager.enqueue(request);

				break;
			case 3:
				requests = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// The reply is parsed, then message 3 lets the handler read bean
								// on the main thread.
								bean = PullUtil.getOperate(response.toString());
								hands.sendEmptyMessage(3);
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// On a failed check it sends message 2, which the handler has no
								// case for.
								hands.sendEmptyMessage(2);
							}
						});
				mRequestQueue.add(requests);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * -1 and -2 show error toasts; other negative codes do nothing; zero or more saves the login
	 * profile to "denglu".
	 */
	private void
			result(int msg) {
		switch (msg) {
		case -1:
			ToastUtils.getInstance(this)
					.makeText("登录记录出错");
			break;
		case -2:
			ToastUtils.getInstance(this).makeText(
					"账号或密码错误");
			break;
		default:
			if (msg >= 0) {
				biaoshi = getSharedPreferences("denglu",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = biaoshi.edit();
				editor.putString("mid", loginbean.getM_id());
				editor.putString("baseid", loginbean.getM_baseid());
				editor.putString("mname", loginbean.getM_username());
				editor.putString("scj", loginbean.getScj());
				editor.putString("zwsq", loginbean.getZwsq());
				editor.putString("wdpxk", loginbean.getWdpxk());
				editor.putString("gzcount", loginbean.getGzcount());
				editor.putString("hmdcount", loginbean.getHmdcount());
				editor.putString("resumelist", loginbean.getResumelist());

				editor.putString("sfzh", loginbean.getSfzh());

				editor.putString("weburl", loginbean.getWeburl());
				editor.putString("rz_phoneNumber", loginbean.getCCMU09());
				editor.putString("rz_state", loginbean.getCCMU13());
				// Stored as a plain concatenation, so a base "base/" with picture "p.jpg" gives
				// "base/p.jpg".
				editor.putString("picurl",
						loginbean.getWeburl() + loginbean.getPicurl());
				editor.putString("ispoto", loginbean.getPicurl());
				editor.commit();

				Intent intent1 = new Intent();
				intent1.setAction("datachanges");
				// Broadcast after commit() so that receivers of "datachanges" read the saved
				// profile.
				sendBroadcast(intent1);
			}

			break;
		}
	}

	// 显示一个通知
	private void showNotification() {
		// 1.获取通知管理器对象（消息创建，设置消息显示的图标，消息标题。文字内容）
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.logo,
				"洛阳公共就业APP个人版正在下载", System.currentTimeMillis());
		// 下面是添加各种提示属性
		// 点击通知就会自动清除
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// 常驻
		n.flags |= Notification.FLAG_ONGOING_EVENT;
		n.defaults |= Notification.DEFAULT_LIGHTS;

	}

	/**
	 * 点击两次退出按钮程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键需在两秒内连按两次才退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only ACTION_DOWN counts. A press 3000 ms after the last hint shows it again, while
			// one within 2000 ms finishes, exits the application and ends the process.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ToastUtils.getInstance(getApplicationContext()).makeText("再按一次退出程序");
					exitTime = System.currentTimeMillis();

				} else {
					finish();
					DemoApplication.getInstance().exit();
					System.exit(0);
				}
				return true;
			}
		}
		// Other keys, and the back key's ACTION_UP, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
