/*
 * Hosts an in-app browser for a portal start page whose base address comes from the "lygr.web"
 * system property, with a built-in default. The WebView keeps every navigation inside itself and
 * passes downloads to the system. It also appends "hnxfMessage" directly, with no space, to the
 * default user agent. On each finished page it records the URL for the retry button and injects a
 * script that returns the page HTML to a Java bridge. It also keeps the page title for sharing. A
 * progress bar follows loading, and a share button appears only on pages whose URL contains
 * "neirong.html". The back button and back key step through WebView history before closing, and
 * the cache is cleared when the activity is destroyed.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.utils.NetworkControl;

import java.io.File;
import java.io.FileInputStream;

public class MoreModelActivity extends BaseActivity implements
		OnClickListener {
	private TextView top_text;
	private WebView wView;
	/**
	 * Holds the page HTML delivered by the JavaScript bridge; contentBrief below holds the latest
	 * page title.
	 */
	String contentDetails = "";
	String contentBrief = "";
	String shareUrl = "";
	private ImageButton back_btn;
	private ImageView error_img;
	private ProgressBar myProgressBar;
	private Button right_btn;
	private Button share_btn;
	/**
	 * Starts as the start page and is replaced by each finished URL, so the retry button reloads
	 * the last page that completed.
	 */
	private String lastUrl = System.getProperty("lygr.web", "http://www.portal.example") + "/adweb/webweixin/newsite/index.html";
	private Bitmap bm;
	/**
	 * Set by InitDatabase and closed again by getBarName.
	 */
	private SQLiteDatabase database;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moremodel);
		wView = (WebView) findViewById(R.id.more_wv);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		error_img = (ImageView) findViewById(R.id.img_error);
		right_btn = (Button) findViewById(R.id.right_btn);
		share_btn = (Button) findViewById(R.id.share_btn);
		share_btn.setOnClickListener(this);
		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		back_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		top_text.setText("更多");
		// An initial scale of 100 means 100 percent zoom.
		wView.setInitialScale(100);
		WebSettings webSettings = wView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The name "local_obj" must match the window.local_obj call injected in onPageFinished.
		wView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		// Web浏览器用户代理字符串
		webSettings.setUserAgentString(wView.getSettings()
				.getUserAgentString() + "hnxfMessage");
		webSettings.setDomStorageEnabled(true);

		// 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the app's cache
		// directory.
		webSettings.setAppCacheMaxSize(8*1024*1024);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		webSettings.setUseWideViewPort(true);// 可任意比例缩放
		wView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 设置滚动条样式
		// Offline, no URL is loaded and only the error image shows; the retry button can load
		// lastUrl later.
		if (NetworkControl.getNetworkState(MoreModelActivity.this)) {

			wView.loadUrl(System.getProperty("lygr.web", "http://www.portal.example") + "/adweb/webweixin/newsite/index.html");
		} else {
			error_img.setVisibility(View.VISIBLE);
		}

		// 下载链接交给系统处理
		wView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				// Download links are handed to any app that can view the URL instead of being
				// fetched by the WebView.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});

		wView.setWebViewClient(new WebViewClient() {
			// 防止网页跳出自带的浏览器
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error image stays visible until the next onPageStarted hides it.
				closeProgressDialog();
				error_img.setVisibility(View.VISIBLE);

			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				openProgressDialog(MoreModelActivity.this);
				error_img.setVisibility(View.GONE);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				closeProgressDialog();
				// Updated on every finished page, including redirects and failed loads, so lastUrl
				// may differ from the start page.
				lastUrl = url;
				// The script wraps the html element's innerHTML in head tags and passes it to
				// showSource, which fills contentDetails.
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		});

		wView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 percent the bar hides, and the share button is shown only when the
				// current URL contains "neirong.html".
				if (newProgress == 100) {
					myProgressBar.setVisibility(View.GONE);
					if (wView.getUrl().contains("neirong.html")) {
						share_btn.setVisibility(View.VISIBLE);
					} else {
						share_btn.setVisibility(View.GONE);
					}
				} else {
					// Shows the bar again when a new load reports progress below 100.
					if (View.GONE == myProgressBar.getVisibility()) {
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The title becomes both the share subject and the first line of the shared text.
				contentBrief = title;
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Steps back through WebView history first and finishes only when no earlier page
			// remains.
			if (wView.canGoBack()) {
				wView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.right_btn:
			if (NetworkControl.getNetworkState(MoreModelActivity.this)) {
				wView.loadUrl(lastUrl);
			} else {
				error_img.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.share_btn:
			// With title "A" and URL U the shared text is "A\nU"; the empty image path selects
			// plain text.
			shareMsg("分享到", contentBrief, contentBrief+"\n"
					+ wView.getUrl(), "");
			break;

		default:
			break;
		}
	}

	public void shareMsg(String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/*");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_TITLE, msgTitle);
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		// NEW_TASK lets the chooser start as a separate task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, activityTitle));
	}
	/**
	 * Umeng share callbacks: a WEIXIN_FAVORITE result shows a saved message, while every other
	 * platform shows a shared message; errors and cancels get their own toasts.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(MoreModelActivity.this," 收藏成功啦",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(MoreModelActivity.this," 分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MoreModelActivity.this," 分享失败啦",Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MoreModelActivity.this," 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the Umeng share SDK, which completes share flows that went
		// through another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		Log.d("result","onActivityResult");
	}

	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			contentDetails = html;
		}
	}
	/**
	 * Opens webviewCache.db from the app's database directory read-write; getBarName depends on
	 * the database field set here.
	 */
	private void InitDatabase(){
		database=SQLiteDatabase.openDatabase(this.getDatabasePath("webviewCache.db").getAbsolutePath(),null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor=database.rawQuery("delete from cache", null);
	}
	/**
	 * Returns the "filepath" column of the first cache row, or null when the table is empty. It
	 * closes both the cursor and the database, so InitDatabase must run again before another call.
	 */
	public String getBarName() {
		Cursor cursor = database.rawQuery("select * from cache", null);
		
		String fileName=null;
		if (cursor.moveToNext()) {
		fileName = cursor.getString(cursor.getColumnIndex("filepath"));
		}
		cursor.close();
		database.close();
		return fileName;
		}
	/**
	 * Decodes cacheDir/webviewCache/fileName into a bitmap; any exception, such as a missing file,
	 * is printed and null is returned.
	 */
	private Bitmap getPictureFromCache(String fileName){
		Bitmap bm=null;
		FileInputStream fis=null;
		File bmfile;
		try{
			bmfile=new File(this.getCacheDir()+"/webviewCache/"+fileName);
			fis=new FileInputStream(bmfile);
			bm=BitmapFactory.decodeStream(fis);
		}catch(Exception e){
			e.printStackTrace();
		}
		return bm;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes back in WebView history while there is any, and returning true stops
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && wView.canGoBack()) {
			wView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		// With no history left the back key closes the activity; for other keys false lets default
		// handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // true also deletes the WebView's disk cache, not only the memory cache.
		 wView.clearCache(true);
	}
}
