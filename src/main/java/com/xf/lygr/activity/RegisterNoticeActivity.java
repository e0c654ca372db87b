/*
 * Fetches the about-us record, builds the address of a registration notice page from two of its
 * values and loads that page into a WebView. When there is no network, it shows a toast and makes
 * no request. Otherwise a Threads runnable enqueues a NormalPostRequest. Its listeners set
 * url_notice and send message 1 to load the page, or message 2 to report a failure.
 */
package com.xf.lygr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.AboutUsBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.Map;

import org.json.JSONObject;

public class RegisterNoticeActivity extends BaseActivity{
	private WebView register_notice;
	private String url = Api.BASE_URI + Api.ABOUT_US.toString();
	private ImageButton back_btn;
	private RequestQueue mRequestQueue;
	private Handler hands;
	/**
	 * Set by the response listener before message 1 is sent, then read by the handler.
	 */
	private String url_notice;
	private AboutUsBean bean;
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_notice);
		register_notice = (WebView) findViewById(R.id.register_notice);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mRequestQueue = Volley.newRequestQueue(this);

		// With no network the progress dialog never opens and no request is made.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
		} else {
			startProgressDialog();
			new Thread(new Threads(url)).start();
		}
		
		hands = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					register_notice.loadUrl(url_notice);
					stopProgressDialog();
					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
				}
			}
		};
	}
	
	class Threads implements Runnable{
		public Request<JSONObject> request;
		private Map<String,String> params;
		private String url;
		
		public Threads(String url){
			this.url = url;
		}
		@Override
		public void run() {
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// A blank body or an empty JSON object "{}" counts as failure and
							// sends message 2, like a request error.
							if(!StringUtil.isBlank(response.toString()) && !response.toString().equals("{}")){
								bean = PullUtil.getAbout(response.toString());
								// The two values are joined with no separator, so the base value
								// must end exactly where the path value begins.
								url_notice = bean.getWeburl()+bean.getGrzcxz();
								hands.sendEmptyMessage(1);
							}else{
								hands.sendEmptyMessage(2);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
						}
					});
			mRequestQueue.add(request);
			
		}
		
	}
	
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = progressDialogs.getWindow().getAttributes();
			params.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(params);

			String progressContent = getString(R.string.loading);
			

			progressDialogs.setMessage(progressContent);
		}
		progressDialogs.show();
	}
	
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
		// Passing true also removes the WebView's cached files on disk.
		register_notice.clearCache(true);
	}
	
}
