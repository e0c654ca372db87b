/*
 * Shows an about-us page in a WebView whose address comes from the server. When the device is
 * online, initView shows a loading dialog and starts a thread that only builds a POST request and
 * adds it to a Volley queue. The response listener parses the JSON into a bean, joins two of its
 * fields into the page address, and posts message 1 to the Handler, which loads the page and
 * closes the dialog. A blank or "{}" response, or a Volley error, posts message 2 instead, which
 * closes the dialog and shows a toast. onDestroy stops the queue and clears the WebView cache.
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

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
    
    private ImageButton back_btn;
    
    //加载对话框
    private CentreProgressDialog progressDialogs = null;
    private WebView about_ours;
    /**
     * Page address written by the response listener and read by the Handler, so it is always
     * assigned before message 1 is sent.
     */
    private String about_us;
    /**
     * Built once when the field is initialised, by joining the base address with the about-us
     * path.
     */
    private String url = Api.BASE_URI +Api.ABOUT_US.toString();//接口
    private RequestQueue mRequestQueue; //用来管理请求队列
    private AboutUsBean bean;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        
        initView();
        
    }
    
    private void initView() {
        // 初始化
        mRequestQueue = Volley.newRequestQueue(this);
        back_btn = (ImageButton)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        
        about_ours = (WebView)findViewById(R.id.about_ours);
        // When offline, only a toast is shown and no request is made, so the WebView stays empty
        // and no dialog appears.
        if(NetworkControl.getNetworkState(getApplicationContext()) == false) {
            ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
        } else {
            startProgressDialog();
            // The thread only creates and enqueues the request; Volley does the network work on
            // its own threads.
            new Thread(new Threads(url)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        }
    }

    //根据返回信息加载页面,或Toast出相应的信息.
    Handler hands = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 means the page address is ready, 2 means the response was empty or
            // the request failed.
            switch (msg.what) {
            case 1:
                about_ours.loadUrl(about_us);
                stopProgressDialog();
                break;
            case 2:
                stopProgressDialog();
                ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
                break;
            default:
                break;
            }
        }

    };
    //开启加载对话框
    private void startProgressDialog(){
        // The dialog is built lazily; stopProgressDialog sets it back to null, so the next start
        // builds a fresh one.
        if (progressDialogs == null){
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            // Stretches the dialog to the full display width.
            lp.width = display.getWidth(); //设置宽度
            progressDialogs.getWindow().setAttributes(lp);
            String centerResourceString = getString(R.string.loading);
            progressDialogs.setMessage(centerResourceString);
        }
        
        progressDialogs.show();
        
    }
    //关闭加载对话框
    private void stopProgressDialog(){
        // The null check lets the dialog be closed any number of times without effect after the
        // first.
        if (progressDialogs != null){
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }
    
    class Threads implements Runnable{

        public Request<JSONObject> request;
        private Map<String, String> params;
        private String url;
        
        public Threads(String url) {        
            this.url = url;
        }
        
        @Override
        public void run() {
            // 接口调用
            this.request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                
                @Override
                public void onResponse(JSONObject arg0) {
                    // A response of exactly "{}" is treated like a network failure and goes to
                    // message 2.
                    if(StringUtil.isBlank(arg0.toString()) || arg0.toString().equals("{}")){
                        hands.sendEmptyMessage(2);
                        return;
                    } else {
                        bean = PullUtil.getAbout(arg0.toString());
                        // No separator is added, so a weburl of "a/" and a gywm of "b" give "a/b".
                        about_us = bean.getWeburl() + bean.getGywm();
                        hands.sendEmptyMessage(1);
                    }
                }
            }, new Response.ErrorListener() {
                
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    hands.sendEmptyMessage(2);
                }
            });
            
            mRequestQueue.add(request);
        }

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue means requests still waiting are not dispatched after the screen is
        // gone.
        mRequestQueue.stop();
        
        // 清除缓存
        about_ours.clearCache(true);
    }
}
