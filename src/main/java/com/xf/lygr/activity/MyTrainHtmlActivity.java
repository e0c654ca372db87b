/*
 * Shows a training sign-up web page for the logged-in user in the imported smtt WebView. onCreate
 * reads baseid from the "denglu" preferences, enables JavaScript and appends a suffix to the user
 * agent. It also exposes JSInterface to the page as "train" and, when online, loads a page whose
 * path carries baseid. listener installs a WebViewClient that sends tel: links to a system intent
 * and keeps all other links inside the view, showing error_ll and a progress dialog per page load.
 * The back key walks the page history before closing the activity.
 */
package com.xf.lygr.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.ToastUtils;

public class MyTrainHtmlActivity extends BaseActivity {
	private String baseid;

	private ImageButton back_btn;
	public  WebView wView;
	private LinearLayout error_ll;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_html);

		wView = (WebView) findViewById(R.id.tra_wv);
		error_ll = (LinearLayout) findViewById(R.id.error_ll);
		back_btn = (ImageButton) findViewById(R.id.back_btn);


		baseid = (getSharedPreferences("denglu", MODE_PRIVATE)).getString("baseid", "");

		WebSettings webSettings = wView.getSettings();
		// 设置WebView属性，能够执行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		//将图片调整到适合WebView的大小
		webSettings.setUseWideViewPort(true);
		String ua = webSettings.getUserAgentString();
		// Appends a fixed suffix to the default user agent; pages that read the user agent see it.
		wView.getSettings().setUserAgentString(ua + "hnxfMessage");
		wView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		//设置初始化网页缩放比例
		wView.setInitialScale(100);
		wView.addJavascriptInterface(new JSInterface(), "train");
		if(NetworkControl.getNetworkState(MyTrainHtmlActivity.this)) {
			error_ll.setVisibility(View.GONE);
			// The base address comes from the lygr.web system property or a default. The random v
			// value gives each load a distinct URL.
			wView.loadUrl(System.getProperty("lygr.web", "http://www.training.example") + "/adweb/webweixin/index.html#/signUpList/"+baseid+"?v="+Math.random());
		}else {
			error_ll.setVisibility(View.VISIBLE);
			ToastUtils.getInstance(MyTrainHtmlActivity.this).makeText("请检查网络！");
		}

		listener();

	}



	//JS调用Java的方法
	class JSInterface {
		private String baseid;
		@JavascriptInterface
		public void finish() {
			MyTrainHtmlActivity.this.finish();
		}

	}


	@SuppressLint("SetJavaScriptEnabled")
	public void listener() {
		wView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means the app handles every link: tel: links open through
				// ACTION_VIEW, and every other URL loads in this same view.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every page start shows the loading dialog; onPageFinished or onReceivedError
				// closes it.
				openProgressDialog(MyTrainHtmlActivity.this);
				if(NetworkControl.getNetworkState(MyTrainHtmlActivity.this)){
					error_ll.setVisibility(View.GONE);
				}else{
					error_ll.setVisibility(View.VISIBLE);
				}



			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				closeProgressDialog();

			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				error_ll.setVisibility(View.VISIBLE);
				closeProgressDialog();
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 改写物理按键——返回的逻辑
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through the WebView history and consumes the key. With no history
			// it finishes the activity.
			if (wView.canGoBack()) {
				wView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			} else {
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * 显示提示对话框
	 *
	 * @param message
	 */
	public void showDialog(String message) {
		new AlertDialog.Builder(this).setMessage(message).create().show();
	}
}
