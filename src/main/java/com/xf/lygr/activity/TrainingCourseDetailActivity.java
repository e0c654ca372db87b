/*
 * Shows the details of one training course and lets a logged-in user sign up for it. init reads
 * the user id from the "denglu" preferences and the course id from the launching intent, then
 * starts a worker thread whose Threads runnable queues a Volley POST. Its response listeners store
 * into the shared fields bean or result and post a code to the hands Handler, which updates the
 * views. Code 1 fills the screen, code 2 reports a connection failure, and code 3 handles the
 * sign-up outcome and, on success, fetches the details again. Pull-to-refresh repeats the detail
 * fetch without the progress dialog.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.app.DemoApplication;
import com.xf.lygr.bean.TrainingCourseBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrainingCourseDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Latest parsed course details; null until a fetch succeeds, which is why onClick checks it
     * before signing up or opening the institution screen.
     */
    private TrainingCourseBean bean;
    /**
     * Built in hands() and receives codes 1–3 from the request listeners; it must exist before any
     * request thread starts.
     */
    private Handler hands;
    private TextView title, price, info, feature, apply_num, top_text, institution, content, time, contact, contact_phone;
    private ImageButton back_btn;
    private TextView d_btn;
    private Button apply_btn;
    private RefreshLayout refreshlayout;
    private RequestQueue mRequestQueue;
    /**
     * Replaced by a new map before every request, so a Threads instance keeps the map it was given
     * even after this field is reassigned.
     */
    private Map<String, String> params;
    /**
     * User id from the "baseid" preference, empty when not logged in; sent as AAC001 for detail
     * requests and as grbh for sign-up.
     */
    private String bid;
    /**
     * Raw sign-up result from PullUtil.getResult; code 3 parses it as an integer.
     */
    private String result;
    /**
     * Created lazily and set back to null on dismiss, so each start after a stop builds a fresh
     * dialog.
     */
    private CentreProgressDialog progressDialogs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        DemoApplication.getInstance().addActivity(this);
        // One queue per activity instance; it is stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(TrainingCourseDetailActivity.this);
        init();
    }

    public void init() {
        top_text = (TextView) findViewById(R.id.top_text);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        institution = (TextView) findViewById(R.id.institution);
        content = (TextView) findViewById(R.id.content);
        apply_num = (TextView) findViewById(R.id.apply_num);
        feature = (TextView) findViewById(R.id.feature);
        info = (TextView) findViewById(R.id.info);
        feature = (TextView) findViewById(R.id.feature);
        time = (TextView) findViewById(R.id.time);
        contact = (TextView) findViewById(R.id.contact);
        contact_phone = (TextView) findViewById(R.id.contact_phone);

        back_btn = (ImageButton) findViewById(R.id.back_btn);
        apply_btn = (Button) findViewById(R.id.apply_btn);

        d_btn = (TextView) findViewById(R.id.d_btn);
        apply_btn.setOnClickListener(this);
        d_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        top_text.setText("课程详情");
        // Must run before the first request thread below, because the listeners post to hands.
        hands();
        getIntent();
        SharedPreferences preferences = getSharedPreferences("denglu", MODE_PRIVATE);
        bid = preferences.getString("baseid", "");
        params = new HashMap<String, String>();
        // The course id comes from the "course_id" intent extra; the user id is sent with it, and
        // the BMSTATE in the response decides the button state in result().
        params.put("pxbbh", getIntent().getStringExtra("course_id"));
        params.put("AAC001", bid);
        // The dialog is dismissed by handler code 1 or 2 once the request completes.
        startProgressDialog();
        new Thread(new Threads(Api.BASE_URI + Api.GET_PXBINFO.toString(), params, 1)).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_btn:
                // 返回
                this.finish();
                break;
            case R.id.apply_btn:
                // 报名
                if (StringUtil.isBlank(bid)) {
                    ToastUtils.getInstance(TrainingCourseDetailActivity.this).makeText("登录后才能报名...");
                    startActivity(new Intent(TrainingCourseDetailActivity.this, LoginActivity.class));
                    finish();
                } else if (bean != null) {
                    startProgressDialog();
                    params = new HashMap<String, String>();
                    params.put("jgbh", bean.getPX_ORG_ID());
                    params.put("kcbh", bean.getPX_COURSE_ID());
                    params.put("grbh", bid);
                    // Sign-up posts institution id, course id and user id; the outcome arrives as
                    // handler code 3, or as code 2 on failure.
                    new Thread(new Threads(Api.BASE_URI + Api.INSERTPXSIGNUP.toString(), params, 2)).start();
                }
                break;
            case R.id.d_btn:
                // 培训机构（课程详情还没取到时不知道是哪个机构）
                if (bean == null)
                    break;
                intent = new Intent(TrainingCourseDetailActivity.this,
                        TrainingInstitutionDetailActivity.class);
                // The org_id extra is added only when non-blank; otherwise the institution screen
                // starts without it.
                if (!StringUtil.isBlank(bean.getPX_ORG_ID()))
                    intent.putExtra("org_id", bean.getPX_ORG_ID());
                startActivity(intent);
                break;
        }
    }

    private void hands() {
        hands = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The views are filled only when the parsed result flag is 1; for other
                        // values they keep their old content, but the dialog and refresh spinner
                        // still stop.
                        if (bean.getResult() == 1) {
                            result();
                        }
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        break;
                    // Shared failure path for both request kinds: a network error, an empty detail
                    // parse or a blank sign-up result.
                    case 2:
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        ToastUtils.getInstance(TrainingCourseDetailActivity.this).makeText("无法连接到服务器，请稍候重试");
                        break;
                    case 3:
                        stopProgressDialog();
                        // Positive means signed up, -2 means already signed up, anything else is a
                        // failure. For example "1" shows 报名成功 and refetches, so a BMSTATE of 1
                        // then turns the button into 已报名.
                        int num = Integer.parseInt(result);
                        if (num > 0) {
                            ToastUtils.getInstance(TrainingCourseDetailActivity.this).makeText("报名成功");
                            // 重新刷新界面
                            params = new HashMap<String, String>();
                            params.put("AAC001", bid);
                            params.put("pxbbh", getIntent().getStringExtra("course_id"));
                            // stopProgressDialog above cleared the field, so this builds a new
                            // dialog for the refetch.
                            startProgressDialog();
                            new Thread(new Threads(Api.BASE_URI + Api.GET_PXBINFO.toString(), params, 1)).start();
                        } else if (num == -2) {
                            ToastUtils.getInstance(TrainingCourseDetailActivity.this).makeText("您已报过该课程，不能重复报名");
                        } else {
                            ToastUtils.getInstance(TrainingCourseDetailActivity.this).makeText("报名失败");
                        }
                        break;
                }
            }
        };
    }

    /**
     * Copies bean into the views, using 无 or a fixed text for blank fields. BMSTATE blank or 0
     * gives a clickable 报名 button, 1 gives a non-clickable 已报名, and any other number leaves the
     * button unchanged.
     */
    private void result() {
        String status = "";
        if (!StringUtil.isBlank(bean.getBMSTATE()))
            status = bean.getBMSTATE();
        if (!StringUtil.isBlank(status)) {
            int state = Integer.parseInt(status);
            if (state == 0) {
                apply_btn.setText("报名");
                apply_btn.setClickable(true);
            } else if (state == 1) {
                apply_btn.setText("已报名");
                apply_btn.setClickable(false);
            }
        } else {
            apply_btn.setText("报名"); // 没有报名过 所以直接显示报名
            apply_btn.setClickable(true);
        }
        if (!StringUtil.isBlank(bean.getCOURSE_NAME()))
            title.setText(bean.getCOURSE_NAME());
        else
            title.setText("无法获取课程名称");
        // The price is set only when COST is non-blank; otherwise the view keeps its current text.
        if (!StringUtil.isBlank(bean.getCOST()))
            price.setText("¥" + bean.getCOST());
        if (!StringUtil.isBlank(bean.getORG_NAME()))
            institution.setText("培训机构：" + bean.getORG_NAME());
        else
            institution.setText("培训机构：无");
        // The four branches cover every blank and non-blank combination of address and start time,
        // putting 无 in each missing part.
        if (!StringUtil.isBlank(bean.getCOURSE_ADDR()) && !StringUtil.isBlank(bean.getCOURSE_START_TIM()))
            info.setText("培训地址： " + bean.getCOURSE_ADDR() + "\n开班时间：" + bean.getCOURSE_START_TIM());
        else if (StringUtil.isBlank(bean.getCOURSE_ADDR()) && !StringUtil.isBlank(bean.getCOURSE_START_TIM()))
            info.setText("培训地址： 无" + "\n开班时间：" + bean.getCOURSE_START_TIM());
        else if (!StringUtil.isBlank(bean.getCOURSE_ADDR()) && StringUtil.isBlank(bean.getCOURSE_START_TIM()))
            info.setText("培训地址： " + bean.getCOURSE_ADDR() + "\n开班时间：无");
        else
            info.setText("培训地址： 无" + "\n开班时间：无");
        // The line is shown only when CLICK_TIMES is non-blank; the getBmrs count is inserted as
        // is, and both numbers are wrapped in red font tags that Html.fromHtml renders.
        if (!StringUtil.isBlank(bean.getCLICK_TIMES()))
            apply_num.setText(Html.fromHtml("已有<font color=\"#ED1C24\">" + bean.getBmrs() + "</font>人报名  <font color=\"#ED1C24\">" + bean.getCLICK_TIMES() + "</font>次浏览"));
        // Feature and content text are HTML from the response, rendered with Html.fromHtml.
        if (!StringUtil.isBlank(bean.getCOURSE_FEATURE()))
            feature.setText(Html.fromHtml(bean.getCOURSE_FEATURE()));
        else
            feature.setText("无");
        if (!StringUtil.isBlank(bean.getCOURSE_CONTENT()))
            content.setText(Html.fromHtml(bean.getCOURSE_CONTENT()));
        else
            content.setText("无");
        if (!StringUtil.isBlank(bean.getCOURSE_PERIOD()))
            time.setText(bean.getCOURSE_PERIOD());
        else
            time.setText("无");
        if (!StringUtil.isBlank(bean.getCONTACTS_NAME()))
            contact.setText(bean.getCONTACTS_NAME());
        else
            contact.setText("无");
        if (!StringUtil.isBlank(bean.getCONTACTS_TEL()))
            contact_phone.setText(bean.getCONTACTS_TEL());
        else
            contact_phone.setText("无");


    }

    /**
     * Reuses a dialog that is still open; otherwise creates one as wide as the default display
     * with the loading string as its message.
     */
    private void startProgressDialog() {
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            lp.width = display.getWidth(); // 设置宽度
            progressDialogs.getWindow().setAttributes(lp);

            String loading_msg = this.getString(R.string.loading);
            progressDialogs.setMessage(loading_msg);
        }
        progressDialogs.show();

    }

    /**
     * Dismisses the dialog and drops the reference so the next start recreates it.
     */
    private void stopProgressDialog() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            progressDialogs = null;
        }

    }

    /**
     * Same detail request as init but without the progress dialog; handler code 1 or 2 stops the
     * swipe spinner.
     */
    @Override
    public void onRefresh() {
        params = new HashMap<String, String>();
        params.put("pxbbh", getIntent().getStringExtra("course_id"));
        params.put("AAC001", bid);
        new Thread(new Threads(Api.BASE_URI + Api.GET_PXBINFO.toString(), params, 1)).start();
    }

    /**
     * Builds one NormalPostRequest chosen by code (1 for course details, 2 for sign-up) and adds
     * it to the activity's queue; the thread only enqueues, and Volley performs the network call.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private int code;
        private String url = "";
        private Map<String, String> params;
        private Request<JSONObject> request;

        public Threads(String url, Map<String, String> params, int code) {
            this.code = code;
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            switch (code) {
                case 1:
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                public void onResponse(JSONObject response) {
                                    // An empty body skips parsing, so bean keeps any earlier value
                                    // and still produces code 1 if one exists.
                                    if (response.toString() != null && !response.toString().equals("")) {
                                        bean = PullUtil.geTrainingCourseDetail(response.toString());
                                    }
                                    if (bean != null) {
                                        hands.sendEmptyMessage(1);
                                    } else {
                                        hands.sendEmptyMessage(2);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, error.getMessage(), error);
                            hands.sendEmptyMessage(2);
                        }
                    });
                    break;
                case 2:
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                public void onResponse(JSONObject response) {
                                    if (response.toString() != null && !response.toString().equals("")) {
                                        // As with details, an empty body leaves result at its
                                        // previous value, which then decides between codes 3 and
                                        // 2.
                                        result = PullUtil.getResult(response.toString());
                                    }
                                    if (!StringUtil.isBlank(result)) {
                                        hands.sendEmptyMessage(3);
                                    } else {
                                        hands.sendEmptyMessage(2);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(2);
                        }
                    });
                    break;
            }


            // request stays null only for a code other than 1 or 2.
            if (request != null) {
                mRequestQueue.add(request);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // screen closes.
        mRequestQueue.stop();
    }
}
