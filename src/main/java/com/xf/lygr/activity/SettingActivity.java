/*
 * Shows a settings screen whose rows open message, binding, password and about screens, and checks
 * for and installs app updates. A click on the version row shows a progress dialog and runs a
 * Threads task that posts the installed version name to the update endpoint through Volley. The
 * parsed reply is stored in the shared bean field, and the handler turns it into an update popup
 * or a toast. Confirming the popup deletes any old package and enqueues a DownloadManager request
 * for a fixed file name in the public Downloads folder. The completion broadcast then makes the
 * handler check that file's package name and signatures before opening the installer.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnClickListener{
	private ImageButton back_btn;
	private TextView top_text;
	private RelativeLayout setting_message;
	private RelativeLayout setting_binding;
	private RelativeLayout setting_revisepassword;
	private RelativeLayout setting_versiondetected;
	private RelativeLayout setting_about;
	private ImageView version_tag;
	private TextView version_code;
	private TextView rz_phone;
	private Button setting_loginout_text;
	private RequestQueue mRequestQueue;
	/**
	 * Always 1 in the code shown here; it is passed as the "flag" extra to
	 * BackPassWordOneActivity.
	 */
	private int flag=1;
	private LinearLayout linearLayout_LinkMains;
	private Intent intents;
	private Handler hands;
	/**
	 * Written by the version-check response listener just before message 1 is sent, and read by
	 * the handler and the download button when that message arrives.
	 */
	private OperateBean bean;
	/**
	 * The "denglu" preferences; an empty "mid" value is treated as not logged in by every check in
	 * this class.
	 */
	private SharedPreferences biaoshi;
	/**
	 * Installed versionName; it is both shown and sent as the "version" parameter, and stays empty
	 * if the package lookup fails.
	 */
	public String version="";
	/**
	 * Created lazily and set back to null on dismiss, so the next start builds a fresh dialog.
	 */
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, so a change made on the binding screen shows
		// on return.
		String rz=getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_state", "");
		String phone=getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_phoneNumber", "");
		if(rz.equals("1")){
			rz_phone.setText(StringUtil.hideString(phone, 3, 4));
		}else{
			rz_phone.setText("未认证");
		}
		// Checked last so it overrides the branch above: a logged-out user sees an empty line even
		// when rz_state is "1".
		if (biaoshi.getString("mid", "").equals("")) {
			rz_phone.setText("");
		}
	}
	
	private void init(){
		
		// The filter matches only the action, so this receiver hears every finished download, not
		// just the update package; it is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
		registerReceiver(receiver, filter);
		
		// Must be assigned here because onStart, which runs after onCreate, reads it.
		biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
		back_btn=(ImageButton) findViewById(R.id.back_btn);
		top_text=(TextView) findViewById(R.id.top_text);
		rz_phone=(TextView) findViewById(R.id.rz_phone);
		setting_message=(RelativeLayout) findViewById(R.id.setting_message);
		setting_message.setOnClickListener(this);
		setting_binding=(RelativeLayout) findViewById(R.id.setting_binding);
		setting_binding.setOnClickListener(this);
		setting_revisepassword=(RelativeLayout) findViewById(R.id.setting_revisepassword);
		setting_revisepassword.setOnClickListener(this);
		setting_versiondetected=(RelativeLayout) findViewById(R.id.setting_versiondetected);
		setting_versiondetected.setOnClickListener(this);
		version_code=(TextView) findViewById(R.id.version_code);
		version_tag=(ImageView) findViewById(R.id.version_tag);
		// A stored "version_tag" flag shows the marker image; a missing key defaults to false and
		// hides it.
		if (Boolean.valueOf(biaoshi.getBoolean("version_tag", false))) {
			version_tag.setVisibility(View.VISIBLE);
		}else {
			version_tag.setVisibility(View.GONE);
		}
		setting_about=(RelativeLayout) findViewById(R.id.setting_about);
		linearLayout_LinkMains=(LinearLayout) findViewById(R.id.linearLayout_LinkMains);
		setting_about.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// Owned by this activity and stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		top_text.setText("设置");
		PackageManager packageManager = getPackageManager();
		try {
			version = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		version_code.setText(version);
		
		registerBoradcastReceiver();
		
		// Created on the main thread from onCreate, so every message runs on the UI thread. Codes:
		// 1 means the update reply was parsed, 2 only closes the dialog, 3 means the request
		// failed, 4 means a download finished.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msgs) {
				switch (msgs.what) {
				case 1:
					stopProgressDialog();
					// A blank version in the reply means no newer release, which leads to the
					// "already latest" toast.
					if (!StringUtil.isBlank(bean.getVersion())) {
						//弹框提示更新
						final PopupWindow pop = new PopupWindow(getApplicationContext());
						pop.setTouchable(true);
						pop.setFocusable(true);
						pop.setHeight(LayoutParams.WRAP_CONTENT);
						pop.setWidth(LayoutParams.WRAP_CONTENT);
						// A non-null background lets the focusable popup react to the back key and
						// outside touches.
						pop.setBackgroundDrawable(new BitmapDrawable());
						View view = getLayoutInflater().inflate(
								R.layout.activity_vserion_update, null);
						TextView new_version=(TextView) view.findViewById(R.id.new_version_text);
						TextView old_version=(TextView) view.findViewById(R.id.old_version_text);
						TextView content=(TextView) view.findViewById(R.id.update_content);
						try {
							new_version.setText("最新版本：" + bean.getVersion());
							old_version.setText("当前版本："	+ version);
							if (StringUtil.isBlank(bean.getUpdate_content())) {
								content.setText("更新内容：" + "\n" + "暂无");
							} else {
								// "==" in the update text marks line breaks; for example "fix
								// A==fix B" shows as two lines under the heading.
								content.setText("更新内容：" + "\n"	+ bean.getUpdate_content().trim().replace("==", "\n"));
							}
						} catch (Exception e) {
						}
						pop.setContentView(view);
						pop.showAtLocation(linearLayout_LinkMains, Gravity.CENTER, 0, 0);
						Button uodate_veersion_btn=(Button) view.findViewById(R.id.uodate_veersion_btn);
						Button finis_btn=(Button) view.findViewById(R.id.finis_btn);
						uodate_veersion_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								pop.dismiss();
								
								// DownloadManager gives a new file name when the target already
								// exists, so the old package is removed to keep the fixed path
								// that message 4 reads.
								String path = Environment.getExternalStorageDirectory() + "/"
										+ Environment.DIRECTORY_DOWNLOADS+"/"+"lyjy_gr_app.apk";
								File f = new File(path);//删除之前下载的更新包
								f.delete();
								
								// 提示更新
								showNotification();
								new Thread(new Threads(bean.getUrl(), 2)).start();
							}
						});
						finis_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								pop.dismiss();
							}
						});
					}else{
						ToastUtils.getInstance(getApplicationContext()).makeText("已是最新版本");
					}
					break;
				case 2:
					stopProgressDialog();
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				case 4:
					// Rebuilds the same path that the download request in Threads writes to.
					String path1 = Environment.DIRECTORY_DOWNLOADS.toString()+"/"+"lyjy_gr_app.apk";
					String path = Environment.getExternalStorageDirectory() + "/"
							+ path1;
					
					// Anything that is not this app re-signed with the same certificates is
					// deleted, and the installer is not opened.
					if (!isSignedAsThisApp(path)) {
						new File(path).delete();
						break;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The new-task flag is set and the APK MIME type lets the system package
					// installer handle the file URI.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.fromFile(new File(path));
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
	}
	
	
	
	
	
	@Override
	public void onClick(View v) {
		// The message, binding and password rows need a login; the version, about and back
		// controls do not.
		switch (v.getId()) {
		case R.id.setting_message:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			}else {
				intents=new Intent(this,MessageSettingActivity.class);
				startActivity(intents);
			}
			break;
		case R.id.setting_binding:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			}else {
				intents=new Intent(this,BackPassWordOneActivity.class);
				intents.putExtra("flag", flag);
				startActivity(intents);
			}
			break;
		case R.id.setting_revisepassword:
			if (biaoshi.getString("mid", "").equals("")) {
				CheckLogin();
			}else {
				intents=new Intent(this,ChangePasswordActivity.class);
				startActivity(intents);
			}
			break;
		case R.id.setting_versiondetected:
			startProgressDialog();
			// The dialog is shown before the request and closed by handler message 1 or 3.
			new Thread(new Threads(Api.BASE_URI+ Api.CHECK_APP_VERSION.toString(), 1)).start();
			break;
		case R.id.setting_about:
			intents=new Intent(this,AboutUsActivity.class);
			startActivity(intents);
			break;
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Runs one of two jobs chosen by code: 1 posts a version check to url, and 2 enqueues a
	 * download of url; any other code does nothing.
	 */
	class Threads implements Runnable {
		private String url;
		private int code;
		private Request<JSONObject> request;
		private Map<String, String> params;
		protected static final String TAG = "test";
		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}
		@SuppressLint("NewApi")
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String, String>();
				params.put("version",version);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								bean = PullUtil.getOperate(response.toString());
								// The bean is set before the message is sent, so the handler
								// always reads the reply that triggered it.
								hands.sendEmptyMessage(1);
							}

						}, new Response.ErrorListener() {

							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								// Failures only post message 3, which closes the dialog and shows
								// the no-network toast.
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;

			case 2://开始下载
				stopProgressDialog();
				DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				// The fixed name "lyjy_gr_app.apk" must match the path deleted before the download
				// and checked in message 4.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "lyjy_gr_app"+".apk");
				// Allows both mobile data and Wi-Fi, but not while roaming.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
				request.setAllowedOverRoaming(false);
				// The MIME type comes from the URL's extension; for ".../app.apk" the extension is
				// "apk", which maps to the package-archive type.
				String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
				request.setMimeType(mimeString);
				request.setShowRunningNotification(true);
				request.setVisibleInDownloadsUi(true);
				request.setTitle("洛阳公共就业APP个人版"+"正在下载");
				manager.enqueue(request);
				break;
			default:
				break;
			}
		}
	}


	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any finished download triggers the toast and message 4; the signature check in the
			// handler decides whether to install.
			if(intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
				intent.getData();
				ToastUtils.getInstance(getApplicationContext()).makeText("下载完成!文件存放在"+Environment.DIRECTORY_DOWNLOADS.toString()+"文件夹内");
				hands.sendEmptyMessage(4);
			}
		}
	};

	
	/**
	 * Builds an ongoing, auto-cancelling notification with the app logo, a downloading title, the
	 * current time and the default lights.
	 */
	@SuppressWarnings("deprecation")
	// 构建下载通知
	private void showNotification() {
		 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 在Android进行通知处理，首先需要重系统哪里获得通知管理器NotificationManager，它是一个系统Service。
         
       
        // 第一个参数是通知展示时显示的图标，第二个参数是通知展示时的文字描述，第三个参数是通知产生的时间。
        Notification notification = new Notification(
                R.drawable.logo, "洛阳公共就业APP个人版"+"正在下载", System.currentTimeMillis());
         
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;  // 使用系统默认指示灯
	}
	/**
	 * Registers mrReceiver for the app's own "datachanges" action; it is unregistered in
	 * onDestroy.
	 */
	public void registerBoradcastReceiver(){  
       IntentFilter myIntentFilter = new IntentFilter();  
       myIntentFilter.addAction("datachanges");  
        //注册广播        
      registerReceiver(mrReceiver, myIntentFilter);  
    }
	/**
	 * Repeats onStart's verification display so the line updates while the screen is already
	 * visible.
	 */
	private BroadcastReceiver mrReceiver=new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			 String action = intent.getAction();  
	           if(action.equals("datachanges")){  
	        	   String rz=getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_state", "");
	   			String phone=getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_phoneNumber", "");
	   			if(rz.equals("1")){
	   				rz_phone.setText(StringUtil.hideString(phone, 3, 4));
	   			}else{
	   				rz_phone.setText("未认证");
	   			}
	   			if (biaoshi.getString("mid", "").equals("")) {
	   				rz_phone.setText("");
	   			}
	           }		
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is registered once in init, so each unregister here has a matching
		// registration.
		mRequestQueue.stop();
		unregisterReceiver(mrReceiver);  
		unregisterReceiver(receiver);  
	}
	
	/**
	 * Returns true only when the archive parses, both sides have at least one signature, the
	 * package names match and the signature sets are equal. An unparseable file gives a null
	 * archive, and a lookup failure for the installed package goes to the catch; both return
	 * false.
	 */
	private boolean isSignedAsThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			if (!getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Comparing as sets ignores order; for example, an archive with certificates {B, A}
			// matches an installed app with {A, B}.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (NameNotFoundException e) {
			return false;
		}
	}
	
	private void CheckLogin() {
		// Opens the login prompt dialog with a hint text and mark "0" instead of the requested
		// screen.
		Intent i = new Intent(SettingActivity.this, DialogActivity.class);
		i.putExtra("hint", "您还没有登录，是否现在登录?");
		i.putExtra("mark", "0");
		startActivity(i);
	}
	
	// 等待框
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			// The dialog window is widened to the full display width before its first show.
			Display display = getWindowManager().getDefaultDisplay();
			LayoutParams params = progressDialogs.getWindow()
					.getAttributes();
			params.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(params);
			String message = this.getString(R.string.loading);
			progressDialogs.setMessage(message);
		}
		progressDialogs.show();
	}

	//取消等待框
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
}
