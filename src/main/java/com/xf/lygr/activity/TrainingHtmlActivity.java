/*
 * Hosts the training portal web app in a com.tencent.smtt WebView and links it to the app's login
 * state. The portal base comes from the lygr.web system property; links on the portal host load in
 * the view, while tel: links and http links to other hosts go to the system through ACTION_VIEW.
 * The page gets a "train" JavaScript object that reads the stored user id, closes the screen,
 * reloads and shows dialogs. A "trainlogin" broadcast, registered in onCreate and unregistered in
 * onDestroy, reloads the last finished page. The back key steps through web history before
 * closing.
 */
package com.xf.lygr.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

public class TrainingHtmlActivity extends BaseActivity {

    public WebView wView;
    /**
     * Set each time a page finishes loading; reloaded on "trainlogin" and shown by the page's
     * refresh call.
     */
    public String lasturl;
    private LinearLayout error_ll;
    private ImageButton back_btn;
    /**
     * Read once in onCreate; JSInterface keeps its own copy and reads the preference again on each
     * call.
     */
    private String baseid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_html);
        wView = (WebView) findViewById(R.id.tra_wv);
        error_ll = (LinearLayout) findViewById(R.id.error_ll);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        baseid = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", "");
        WebSettings ws = wView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        //腾讯浏览器 要加上自定义名称
        String ua = ws.getUserAgentString();
        // The suffix is appended with no separator, so it joins the last token of the default user
        // agent.
        ws.setUserAgentString(ua + "hnxfMessage");
        ws.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache, stored in the app's cache directory.
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        wView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wView.setInitialScale(100);
        // Every page shown in this view can call the "train" methods, which is why
        // shouldOverrideUrlLoading sends other hosts to the browser.
        wView.addJavascriptInterface(new JSInterface(), "train");
        // Falls back to the built-in address when the property is unset; its host is also the one
        // compared in shouldOverrideUrlLoading.
        final String portal = System.getProperty("lygr.web", "http://www.training-portal.example");
        // When offline, no page is loaded at all; only the error layout and a toast are shown, and
        // nothing retries automatically.
        if (NetworkControl.getNetworkState(this)) {
            error_ll.setVisibility(View.GONE);
            wView.loadUrl(portal + "/adweb/webweixin/index.html#/trainTab/1/null");
        } else {
            error_ll.setVisibility(View.VISIBLE);
            ToastUtils.getInstance(this).makeText("请检查网络！");
        }

        wView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击拨打电话 跳转到手机默认的拨打电话页面
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http") && !Uri.parse(portal).getHost().equals(Uri.parse(url).getHost())) {
                    //培训门户以外的网页用手机浏览器打开，不在带 train 接口的本页中打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                // Always true, so the view never performs the navigation itself; every URL goes
                // through the branches above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始加载loading进度条
                openProgressDialog(TrainingHtmlActivity.this);
                // The error layout follows connectivity at the start of each page load.
                if (NetworkControl.getNetworkState(TrainingHtmlActivity.this)) {
                    error_ll.setVisibility(View.GONE);
                } else {
                    error_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgressDialog();
                lasturl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error layout stays visible until the next page start finds the network
                // available.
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
        registerAction();
    }

    /**
     * Listens for the "trainlogin" action so the page can reload once login finishes elsewhere in
     * the app.
     */
    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("trainlogin");
        registerReceiver(receiver, filter);
    }

    /**
     * Paired with registerAction; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void unRegisterAction() {
        unregisterReceiver(receiver);
    }

    public void showDialog(String a) {
        new AlertDialog.Builder(this).setMessage(a).create().show();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("trainlogin")) {
                wView.loadUrl(lasturl);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history; only when there is none does it close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wView.canGoBack()) {
            wView.goBack();
            return true;
        }
        // All other keys return false, so the system handles them as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            this.finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterAction();
    }

    class JSInterface {
        private String baseid;

        @JavascriptInterface
        public void finish() {
            TrainingHtmlActivity.this.finish();
        }

        @JavascriptInterface
        public void refresh() {
            //网页的调用在后台线程上，对话框和刷新放到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the last finished URL in a dialog, then reloads the current page.
                    new AlertDialog.Builder(TrainingHtmlActivity.this)
                            .setMessage(lasturl).create().show();
                    wView.reload();
                }
            });
        }

        /**
         * When not logged in, opens DialogActivity with a login prompt and mark "9", and returns
         * null to the page; otherwise returns the stored id.
         */
        @JavascriptInterface
        public String getBaseID() {
            baseid = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", "");
            if (StringUtil.isBlank(baseid)) {
                Intent intent = new Intent(TrainingHtmlActivity.this, DialogActivity.class);
                intent.putExtra("hint", "您还没有登录，是否现在登录?");
                intent.putExtra("mark", "9");
                startActivity(intent);
                return null;
            } else
                return baseid;
        }

        /**
         * Same lookup as getBaseID but with no prompt; returns an empty string when not logged in.
         */
        @JavascriptInterface
        public String getID() {
            baseid = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", "");
            if (StringUtil.isBlank(baseid)) {
                return "";
            } else
                return baseid;
        }

        @JavascriptInterface
        public void showDialog(final String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TrainingHtmlActivity.this.showDialog(s);
                }
            });
        }
    }

}
