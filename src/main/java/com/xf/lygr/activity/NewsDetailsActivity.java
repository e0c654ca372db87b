/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, with the title and address taken
 * from the launching Intent's "name" and "url" extras. onCreate wires the views, enables
 * JavaScript and fit-to-screen scaling, loads the URL and installs a client that keeps link
 * navigation inside the WebView. onRefresh reloads the same extra URL, and the client's
 * onPageFinished ends the refresh spinner.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.widget.RefreshLayout;

public class NewsDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	private WebView news_details;
	private ImageButton back_btn;
	private TextView top_text;
	private Intent intents;
	private RefreshLayout refreshlayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		news_details = (WebView)findViewById(R.id.news_details);
		back_btn = (ImageButton)findViewById(R.id.back_btn);
		top_text = (TextView)findViewById(R.id.top_text);
		refreshlayout= (RefreshLayout)findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, 
				android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Kept in a field so onRefresh can read the "url" extra again later.
		intents = getIntent();
		news_details.setInitialScale(100);//设置默认缩放 
		//设置滚动条样式 
		news_details.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		WebSettings webSettings = news_details.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport plus overview mode lay the page out at its full width and start it zoomed
		// out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		top_text.setText(intents.getStringExtra("name"));
		String url = intents.getStringExtra("url");
		news_details.loadUrl(url);
		news_details.setWebViewClient(new WebViewClient() {  
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		        // Loading the URL in the same view and returning true keeps followed links inside
		        // this WebView instead of handing them to another app.
		        view.loadUrl(url);  
		        return true;  
		    }
		    @Override  
		    public void onPageFinished(WebView view, String url) {  
		    	// Runs when a page finishes loading, so a pull-to-refresh spinner stops once the
		    	// reloaded page is done.
		    	refreshlayout.setRefreshing(false);
		        super.onPageFinished(view, url);  
		    }  
		}); 
	}

	@Override
	public void onRefresh() {
		news_details.loadUrl(intents.getStringExtra("url"));
	}

}
