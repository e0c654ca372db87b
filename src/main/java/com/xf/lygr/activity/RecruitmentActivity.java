/*
 * Fetches a list of job fair entries with a Volley request, shows them in a ListView, and opens a
 * details screen for a tapped entry. inits binds the views and builds the request queue, the
 * adapter and a Handler. It then shows a progress dialog and starts a Threads runnable that queues
 * the request. The response and error callbacks parse the result with PullUtil and send code 1 to
 * 4 to the Handler, which sets visibility, the refresh spinner, the dialog and the adapter. Pull
 * to refresh repeats the same request, and onDestroy stops the queue.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.RecruitmentAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.RecruitmentBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 招聘会
* */
public class RecruitmentActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView recruitment_listview;
    private RelativeLayout no_recruitment;
    private RecruitmentAdapter adapter;
    /**
     * Replaced wholesale by each parsed response; item clicks index into it, so it must hold the
     * same entries the adapter was last given.
     */
    private List<RecruitmentBean> list;
    private RecruitmentBean bean;
    private TextView top_text;//标题
    private ImageButton back_btn;
    private RefreshLayout refreshlayout;
    private Request<JSONObject> request;
    /**
     * Message codes: 1 entries found, 2 empty list, 3 null or empty response, 4 request error.
     */
    private Handler hands;
    /**
     * Null whenever no dialog is showing; stopProgressDialog resets it so the next start builds a
     * fresh dialog.
     */
    private CentreProgressDialog progressDialogs = null;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruitment_activity);
        inits();
    }

    public void inits() {
        recruitment_listview = (ListView) findViewById(R.id.recruitment_listview);
        no_recruitment = (RelativeLayout) findViewById(R.id.no_recruitment);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("招聘会");
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        // One queue per activity instance, stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(RecruitmentActivity.this);
        list = new ArrayList<RecruitmentBean>();
        adapter = new RecruitmentAdapter(RecruitmentActivity.this, list);
        recruitment_listview.setAdapter(adapter);
        // Created with no Looper argument inside onCreate, so it binds to the main thread and all
        // view changes below run there.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        recruitment_listview.setVisibility(View.VISIBLE);
                        refreshlayout.setRefreshing(false);
                        no_recruitment.setVisibility(View.GONE);
                        stopProgressDialog();
                        // The adapter is handed the new list reference because onResponse replaced
                        // list rather than filling the old one.
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        break;
                    // Empty result: the list is hidden and the empty placeholder shown, with a
                    // long toast.
                    case 2:
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        no_recruitment.setVisibility(View.VISIBLE);
                        recruitment_listview.setVisibility(View.GONE);
                        ToastUtils.getInstance(RecruitmentActivity.this.getApplicationContext()).makeText("暂时还没有招聘会，敬请期待哦！", Toast.LENGTH_LONG);
                        break;
                    // Codes 3 and 4 show the placeholder but leave the ListView's visibility as it
                    // was.
                    case 3:
                        stopProgressDialog();
                        no_recruitment.setVisibility(View.VISIBLE);
                        refreshlayout.setRefreshing(false);
                        ToastUtils.getInstance(RecruitmentActivity.this.getApplicationContext()).makeText("请求错误，请稍候重试");
                        break;
                    case 4:
                        stopProgressDialog();
                        no_recruitment.setVisibility(View.VISIBLE);
                        refreshlayout.setRefreshing(false);
                        ToastUtils.getInstance(RecruitmentActivity.this.getApplicationContext()).makeText("请检查你的网络");
                        break;
                }
            }
        };
        recruitment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecruitmentActivity.this, RecruitmentDetailsActivity.class);
                Bundle bundles = new Bundle();
                // The key "detalis" must match the one RecruitmentDetailsActivity reads;
                // putSerializable only compiles because RecruitmentBean is Serializable.
                bundles.putSerializable("detalis", list.get(position));
                intent.putExtras(bundles);
                startActivity(intent);
            }
        });
        // The dialog is used only for this first load; refreshes rely on the swipe spinner that
        // the Handler turns off.
        startProgressDialog();
        // Target URL is the base address followed by the fair list path from Api.
        new Thread(new Threads(Api.BASE_URI + Api.FAIR_LIST.toString())).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.back_btn://返回
                finish();
                break;
        }
    }

    private void startProgressDialog() {
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(RecruitmentActivity.this);

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            // Stretches the loading dialog to the full display width.
            lp.width = display.getWidth();
            progressDialogs.getWindow().setAttributes(lp);

            progressDialogs.setMessage(getString(R.string.loading));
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
    public void onRefresh() {
        // Same request as the first load, but without the progress dialog.
        new Thread(new Threads(Api.BASE_URI + Api.FAIR_LIST.toString())).start();

    }

    /**
     * 网络请求的线程
     */
    class Threads implements Runnable {
        /**
         * Nothing adds to this map, so the request is built with empty parameters.
         */
        private Map<String, String> params = new HashMap<String, String>();
        String url;
        protected static final String TAG = "test";

        public Threads(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // run only builds the request and adds it to the queue; RequestQueue.add does not
            // block, so the network work happens on Volley's threads and this thread ends right
            // after.
            request = new NormalPostRequest(url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            // A null result or one whose text is empty counts as a failed request
                            // (code 3), not as an empty list.
                            if (result == null || result.toString().equals("")) {
                                hands.sendEmptyMessage(3);
                                return;
                            }
                            // Size decides the outcome: for example three parsed entries send code
                            // 1, none sends code 2.
                            list = PullUtil.getJobFairList(result.toString());
                            if (list.size() > 0) {
                                hands.sendEmptyMessage(1);
                            } else {
                                hands.sendEmptyMessage(2);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logs the Volley error, then reports code 4 so the user is asked to check the
                    // network.
                    Log.e(TAG, error.getMessage(), error);
                    hands.sendEmptyMessage(4);
                }
            });

            mRequestQueue.add(request);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads once the screen is gone.
        mRequestQueue.stop();
    }

}
