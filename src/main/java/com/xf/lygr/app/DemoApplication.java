/*
 * Application entry point whose onCreate configures, in order, the HTTP client, the sharing,
 * browser-kernel and crash-reporting libraries, the location client, a location-request receiver,
 * device info, the local database, push notifications and the image loader. Location runs as a
 * round trip: a get-location broadcast starts the location client, MyLocationListener receives a
 * fix, and sendBroad rebroadcasts the coordinates and address inside this package, then stops the
 * client. A static activity list lets exit finish every tracked activity. On first launch a
 * bundled database is copied into the databases directory.
 */
package com.xf.lygr.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xf.lygr.activity.R;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.utils.Const;
import com.xf.lygr.utils.NotificationUtils;
import com.xf.lygr.utils.StoredData;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DemoApplication extends Application {
	/**
	 * Receives fixes from mLocationClient: the text summary goes to logMsg and the log, and the
	 * coordinates and address go to sendBroad, which also stops the client.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());

			if (""+location.getLatitude()!=null&&!(""+location.getLatitude()).equals("")) {
				sendBroad(""+location.getLatitude(), ""+location.getLongitude(),location.getAddrStr());
			}

			logMsg(sb.toString());
			Log.i("BaiduLocationApiDem", sb.toString());
		}
	}
	/**
	 * Registered by registerAction for the get-location action only; each matching broadcast
	 * starts the client again, leading to one more fix being rebroadcast.
	 */
	public BroadcastReceiver LocationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			int location = intent.getIntExtra("getlocation", 0);
			if (intent.getAction().equals("com.chaorui.getlocation")) {
				mLocationClient.start();
			}
		}
	};
	/***
	 * 定位相关外部定义部分
	 */
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	/**
	 * Optional view that logMsg writes each fix summary into; while null, the summary reaches only
	 * the log.
	 */
	public TextView mLocationResult;
	public TextView logMsg;
	public Vibrator mVibrator;



	/**
	 * Stored by onCreate and returned by getInstance.
	 */
	private static DemoApplication mInstance;
	public boolean m_bKeyRight = true;
	public BMapManager mBMapManager = null;
	Message m = null;
	public String version = "";
	public String model;

	/**
	 * Static, so it is shared by the whole process; addActivity appends to it and exit walks it to
	 * finish each non-null entry.
	 */
	private static List<Activity> mList = new LinkedList<Activity>();

	public DatabaseHelper databasehelper;

	// 数据库名
	private String Name = "utils.db";

	/**
	 * Sharing-platform keys are set in the constructor, before onCreate, so they are in place
	 * before UMShareAPI.get runs in initOther.
	 */
	public DemoApplication() {
		/**
		 * 设置微信平台的的AppID和appkey
		 */
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	@Override
	public void onCreate() {
		// initHttp runs first so the network client is ready before anything else; initMap must
		// precede registerAction because the receiver calls mLocationClient.start.
		super.onCreate();
		mInstance = this;
		initHttp();
		initOther();
		initMap();
		registerAction();
		getDeviceinfo();
		initDatabase();
		initXG();
		initImageLoader();
	}

	private void initOther() {
		// Redirect address the sharing library uses for its web authorization callback.
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
		/**
		 * 设置友盟分享原生平台
		 */
		UMShareAPI.get(this);
		// Browser-kernel setup is started with a null callback, so its outcome is not reported
		// here.
		QbSdk.initX5Environment(getApplicationContext(),  null);
		// Crash reporting starts with debug mode off (the false argument).
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	private void initHttp() {
		// Connect and read timeouts are both 30 * 1000 = 30 000 ms; responses and cookies persist
		// in the library's database stores, requests run on OkHttp, and a failed request is
		// retried up to 3 times.
		NoHttp.initialize(InitializationConfig.newBuilder(this)
				// 连接服务器超时时间，单位毫秒。
				.connectionTimeout(30 * 1000)
				// io流读取超时时间，单位毫秒。
				.readTimeout(30 * 1000)
				// 可以配置NoHttp已经提供的缓存，
				.cacheStore(
						// 如果不使用缓存，setEnable(false)禁用。
						new DBCacheStore(this).setEnable(true)
				)// 如果不使用Cookie，setEnable(false)禁用。
				.cookieStore(new DBCookieStore(this).setEnable(true)) // Cookie存储在数据库中。
				.networkExecutor(new OkHttpNetworkExecutor())
				// 使用OkHttp做请求时需要指定。
				.retry(3)//全局请求重试次数。
				.build());
		// Library logging is off; the tag applies only if debug logging is switched back on.
		Logger.setDebug(false);
		Logger.setTag("洛阳就业个人");
	}

	private void initMap() {
		// The listener is registered once here, so every later start of the client reports to the
		// same MyLocationListener.
		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
	}

	/**
	 * Reads versionName into the public version field, which stays "" if the package lookup
	 * throws; the telephony calls read device ID and line number and need the phone-state
	 * permission.
	 */
	private void getDeviceinfo() {

		PackageManager manager = this.getPackageManager();

		try {
			version = manager.getPackageInfo(this.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Build build = new Build();

		Map<String, String> deviceinfo = new HashMap<>();
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		deviceinfo.put("imei", tm.getDeviceId());
		deviceinfo.put("model", build.MODEL);
		deviceinfo.put("number", version);
		deviceinfo.put("number", tm.getLine1Number());

	}

	/**
	 * markOpenApp is called before isFirstOpen is checked, and the bundled database is copied only
	 * when isFirstOpen returns true.
	 */
	private void initDatabase() {
		StoredData.getThis().markOpenApp(this);
		SharedPreferences records = getSharedPreferences("frist", MODE_PRIVATE);
		databasehelper = new DatabaseHelper(this);
		databasehelper.getWritableDatabase();
		if (StoredData.getThis().isFirstOpen()) {
			imporDatabase();
		}
	}

	private void initXG() {
		// 注册信鸽推送
		XGPushManager.registerPush(this, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", "注册成功，设备token为：" + data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		});

		// 注册信鸽推送消息接收监听器
		XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
			@Override
			public void handleNotify(XGNotifaction xGNotifaction) {
				Log.i("test", "处理信鸽通知：" + xGNotifaction);

				String title = xGNotifaction.getTitle();
				String content = xGNotifaction.getContent();

				// CustomContent为推送附加的json对象
				String customContent = xGNotifaction.getCustomContent();

				// 消息设置里关掉的类型不提示
				String key = "面试邀请".equals(title) ? Const.RENSHILAIXIN : "有人查看了您的简历".equals(title) ? Const.SHUIKANLEWO
						: "每日推荐".equals(title) ? Const.MEIRITUIJIAN : "招聘会".equals(title) ? Const.ZHAOPINHUI : "";
				// Each known title maps to a per-type switch in the IF_TUI_SONG preferences; only
				// a stored value of exactly "false" suppresses, so a missing entry reads as "" and
				// the push goes through. For example, with the interview switch saved as "false",
				// a push titled 面试邀请 is dropped.
				if (getSharedPreferences(Const.IF_TUI_SONG, MODE_PRIVATE).getString(key, "").equals("false")) {
					return;
				}

				// 按推送类型（标题）保存消息并显示通知
				new NotificationUtils<Object>().ShowNotification(getApplicationContext(), title, customContent);

				// 执行默认行为，展示通知
				xGNotifaction.doNotify();
			}
		});

	}

	/**
	 * Images are cached in memory and on disk as RGB_565, which takes 2 bytes per pixel instead of
	 * ARGB_8888's 4; loader threads run at priority 5 - 2 = 3, each image keeps one size in
	 * memory, disk files are named by the MD5 of the image URI, and the most recently queued task
	 * runs first.
	 */
	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();


		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns the instance that onCreate stored; synchronized so concurrent callers go through the
	 * check one at a time.
	 */
	public static synchronized DemoApplication getInstance() {
		if (null == mInstance) {
			mInstance = new DemoApplication();
		}
		return mInstance;
	}

	/**
	 * add Activity
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/**
	 * One exception from a finish is caught and printed, which ends the loop there instead of
	 * reaching the caller.
	 */
	public void exit() {
		try {
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送广播
	 *
	 * @param lat
	 * @param lng
	 * @param addStr
	 */
	public void sendBroad(String lat, String lng, String addStr) {
		// Coordinates arrive as strings made from doubles; setPackage limits delivery to receivers
		// in this app. Stopping the client here means it reports no further fixes until the next
		// get-location broadcast starts it.
		Intent it = new Intent();
		it.setAction("com.chaorui.sendlocation");
		it.setPackage(getPackageName());
		it.putExtra("lat", lat);
		it.putExtra("lng", lng);
		it.putExtra("address",addStr);

		sendBroadcast(it);
		mLocationClient.stop();

	}

	/**
	 * The try/catch keeps a failing setText from escaping back into the location callback.
	 */
	public void logMsg(String str) {
		try {
			if (mLocationResult != null)
				mLocationResult.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将raw资源中的数据库复制到应用的databases目录
	 */
	public void imporDatabase() {
		// 获得.db文件的绝对路径
		File dir = getDatabasePath(Name).getParentFile();
		// mkdir creates only the last directory level, so this assumes its parent already exists.
		if (!dir.exists()) {// 判断文件是否存在，不存在就新建一个目录
			dir.mkdir();
		}
		// 加载资源中的数据库到制定路径
		File dbfile = new File(dir, Name);// 目标数据库
		try {
			// The old file is deleted and recreated so the copy always starts from an empty file.
			if (dbfile.exists()) {// 如果目标目录下已经存在数据库，就删去
				dbfile.delete();
			}

			dbfile.createNewFile();
			// 加载raw原始数据库
			InputStream metadatas = getApplicationContext().getResources()
					.openRawResource(R.raw.utils);// 源资源目录下数据库
			FileOutputStream fos = new FileOutputStream(dbfile);
			// Copies in 1024-byte chunks until read returns -1; the last chunk may be shorter,
			// e.g. a 2500-byte resource is written as 1024, 1024, then 452 bytes.
			byte[] buff = new byte[1024];// 分块读入，直到读完
			int len;
			while ((len = metadatas.read(buff)) != -1) {
				fos.write(buff, 0, len);
			}
			metadatas.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Registered on the application context; LocationReceiver receives only broadcasts with the
	 * get-location action.
	 */
	public void registerAction() {

		IntentFilter ifilter = new IntentFilter();

		ifilter.addAction("com.chaorui.getlocation");

		registerReceiver(LocationReceiver, ifilter);
	}
}
