/*
 * Shows the signed-in user's saved companies in a swipe-to-refresh list, opens a company's detail
 * screen on tap, and removes the checked entries in one request. Network work follows one path: a
 * Threads runnable, started on a new thread, builds a Volley POST and queues it, and the response
 * listeners post a numeric code to the hands Handler, which updates the views. Code 1 loads the
 * list and code 2 deletes. The selection flags live in the static isSelected map, which is shared
 * with the adapter and keyed by list position. After a successful delete, the remaining count is
 * written to preferences and announced by broadcast.
 */
package com.xf.lygr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.GetShieldAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.ShieldBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageButton back_btn;
    private TextView top_text;
    private MyListView read_list;
    /**
     * Replaced by the list parsed from each successful load (message 4), so positions read by the
     * item click listener and by getIds refer to the latest response.
     */
    private List<ShieldBean> list = new ArrayList<>();
    private SharedPreferences biaoshi;
    private String baseid;
    /**
     * Read from the "mid" preference and sent as the "baseid" request parameter in both the load
     * and the delete requests.
     */
    private String mid;
    private Button right_btn;
    private RelativeLayout no_context;
    private SwipeRefreshLayout mPullToRefreshView;
    /**
     * Receives the result codes: 1 dismisses the dialog, 2 means the delete succeeded, 3 means a
     * request failed, 4 means a list arrived in map and 5 means the server refused the delete.
     */
    private Handler hands;
    public GetShieldAdapter adapter;
    /**
     * Comma-joined PCCMU01 values of the checked rows, built by getIds and sent as "cyid"; it is
     * cleared after a delete succeeds or returns a blank result.
     */
    private String ids = "";
    /**
     * Static and passed to the adapter, so the adapter and this activity share one
     * position-to-checked map; it is cleared on create and as soon as a delete is sent.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Count of the last loaded list; with delnum, the number of rows last picked for deletion, it
     * gives the stored count after a delete.
     */
    private int num = 0;
    private int delnum = 0;
    private List<String> lid;
    private RequestQueue mRequestQueue;
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Written by the load response listener and read in message 4, which only runs after the
     * listener has checked that it holds a non-null "list".
     */
    private Map<String, List<ShieldBean>> map;
    private CentreProgressDialog progressDialogs = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myattention);
        inits();
        hands();
        if (!NetworkControl.getNetworkState(getApplicationContext())) {
            ToastUtils.getInstance(this).makeText(R.string.toast_network);
            no_context.setVisibility(View.VISIBLE);
        } else {
            startProgressDialog();
            new Thread(new Threads(Api.BASE_URI + Api.GET_ATTENTION.toString(), params, 1)).start();
        }
    }

    /**
     * 保存并传递收藏企业数量
     */
    private void postnum() {
        // Stores num minus delnum before the reload started in message 2 has answered, so the
        // value is based on the list that was on screen: 5 loaded and 2 deleted stores "3".
        biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
        SharedPreferences.Editor shuju = biaoshi.edit();
        shuju.putString("gzcount", (num - delnum) + "");
        shuju.commit();
        Intent intent = new Intent();
        // Sent so that other registered receivers can reread the "gzcount" value just committed.
        intent.setAction("datachanges");
        sendBroadcast(intent);
    }

    /**
     * 初始化
     */
    private void inits() {
        mRequestQueue = Volley.newRequestQueue(this);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("企业收藏夹");
        read_list = (MyListView) findViewById(R.id.read_list);
        mPullToRefreshView = (SwipeRefreshLayout) findViewById(R.id.com_pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        // Only the "baseid" and "mid" strings are read here; the request code uses mid, not
        // baseid.
        biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
        baseid = biaoshi.getString("baseid", "");
        mid = biaoshi.getString("mid", "");
        isSelected.clear();
        no_context = (RelativeLayout) findViewById(R.id.no_context);
        no_context.setOnClickListener(this);
        read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShieldBean comp = list.get(position);
                Intent intent = new Intent(MyAttentionActivity.this, CompanyDetailActivity.class);
                intent.putExtra("ACBOO1", comp.getAAB001());
                startActivity(intent);
            }
        });
        // The adapter is created over the initial empty list and later gets each new list and the
        // isSelected map through setList and setIsSelected.
        adapter = new GetShieldAdapter(this, list, isSelected);
        read_list.setAdapter(adapter);
    }

    private void hands() {
        // The no-argument Handler binds to the looper of the thread that calls hands(), which is
        // the main thread because onCreate calls it, so these cases can touch views.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        stopProgressDialog();
                        break;
                    case 2:
                        // Resets the id string before the reload, then refreshes the list and
                        // publishes the new count.
                        ids = "";
                        ToastUtils.getInstance(MyAttentionActivity.this).makeText("取消收藏成功");
                        new Thread(new Threads(Api.BASE_URI + Api.GET_ATTENTION.toString(), params, 1)).start();
                        postnum();
                        break;
                    case 3:
                        stopProgressDialog();
                        ToastUtils.getInstance(MyAttentionActivity.this).makeText("请求失败");
                        // Also stops the swipe indicator, since a pull-to-refresh load (onRefresh)
                        // shows no dialog and only this case or case 4 ends it.
                        mPullToRefreshView.setRefreshing(false);
                        break;
                    case 4:
                        stopProgressDialog();
                        list = map.get("list");
                        num = list.size();
                        if (num > 0) {
                            right_btn.setVisibility(View.VISIBLE);
                            no_context.setVisibility(View.GONE);
                        } else {
                            right_btn.setVisibility(View.GONE);
                            no_context.setVisibility(View.VISIBLE);
                            ToastUtils.getInstance(MyAttentionActivity.this).makeText("暂时没有收藏的企业");
                        }
                        // Adds false only for positions past the current map size and keeps flags
                        // already present; after a clear and a load of 3 rows, keys 0, 1 and 2 are
                        // set to false.
                        for (int i = isSelected.size(); i < list.size(); i++) {
                            isSelected.put(i, false);
                        }
                        mPullToRefreshView.setRefreshing(false);
                        adapter.setList(list);
                        adapter.setIsSelected(isSelected);
                        adapter.notifyDataSetChanged();
                        break;
                    case 5:
                        stopProgressDialog();
                        ToastUtils.getInstance(MyAttentionActivity.this).makeText("取消收藏失败");
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.no_context:
                startProgressDialog();
                // Tapping the empty-state view retries the load with the dialog shown.
                new Thread(new Threads(Api.BASE_URI + Api.GET_ATTENTION.toString(), params, 1)).start();
                break;
            case R.id.right_btn:
                // getIds fills delnum, so a press with nothing checked shows a prompt and sends
                // nothing.
                getIds();
                if (delnum == 0) {
                    ToastUtils.getInstance(this).makeText("请选择要删除的项");
                    return;
                }
                startProgressDialog();
                new Thread(new Threads(Api.BASE_URI + Api.DEL_ATTENTION.toString(), params, 2)).start();
                // The ids string was already built, so clearing here only drops the old flags; the
                // next load refills them from position 0.
                isSelected.clear();
                break;
        }
    }

    /**
     * Walks isSelected and, for each true flag, takes the PCCMU01 of the row at that position;
     * with flags {0: true, 1: false, 2: true} over rows "a", "b", "c", ids becomes "a,c" and
     * delnum is 2. The trailing comma is cut only when something was picked.
     */
    private void getIds() {
        ids = "";
        lid = new ArrayList<String>();
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            Integer key = entry.getKey();
            Boolean val = entry.getValue();
            if (val) {
                ShieldBean comp = list.get(key);
                lid.add(comp.getPCCMU01());
            }
        }
        delnum = lid.size();
        for (int i = 0; i < lid.size(); i++) {
            ids = ids + lid.get(i) + ",";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
    }

    private void startProgressDialog() {
        if (progressDialogs == null) {
            // The dialog is built once per show cycle and stretched to the display width;
            // stopProgressDialog sets it to null, so the next start builds a new one.
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            lp.width = display.getWidth();
            progressDialogs.getWindow().setAttributes(lp);
            String msg = getString(R.string.loading);
            progressDialogs.setMessage(msg);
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
        // Reloads without the progress dialog; the swipe indicator is stopped by message 3 or 4.
        new Thread(new Threads(Api.BASE_URI + Api.GET_ATTENTION.toString(), params, 1)).start();
    }

    /**
     * Runs on a plain thread but only builds the request and queues it; Volley performs the
     * network call and runs the listeners on the main thread.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private Request<JSONObject> request;
        private String url = "";
        private Map<String, String> params;
        private int code;

        public Threads(String url, Map<String, String> params, int code) {
            this.url = url;
            this.params = params;
            this.code = code;
        }

        @Override
        public void run() {
            switch (code) {
                case 1:
                    // Replaces the map passed to the constructor with a fresh one holding only the
                    // user id under "baseid".
                    params = new HashMap<String, String>();
                    params.put("baseid", mid);
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    // A response that prints as a blank string, or that PullUtil
                                    // cannot turn into a map with a "list", is reported as a
                                    // failure (code 3).
                                    if (!StringUtil.isBlank(jsonObject.toString())) {
                                        map = PullUtil.getShield(jsonObject.toString());
                                        if (map != null && map.get("list") != null) {
                                            hands.sendEmptyMessage(4);
                                        } else {
                                            hands.sendEmptyMessage(3);
                                        }
                                    } else {
                                        hands.sendEmptyMessage(3);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);

                        }
                    });
                    break;
                case 2:
                    params = new HashMap<String, String>();
                    // Reads the ids field when the runnable runs, which is after getIds has filled
                    // it in onClick.
                    params.put("cyid", ids);
                    params.put("baseid", mid);
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    String result = PullUtil.getResult(jsonObject.toString());
                                    if (!StringUtil.isBlank(result)) {
                                        // The result string is read as a number, and any value
                                        // above zero counts as a successful delete; zero or below
                                        // gives message 5.
                                        int rs = Integer.parseInt(result);
                                        if (rs > 0) {
                                            hands.sendEmptyMessage(2);
                                        } else {
                                            hands.sendEmptyMessage(5);
                                        }
                                    } else {
                                        hands.sendEmptyMessage(3);
                                        ids = "";
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);

                        }
                    });

                    break;
            }
            // Both branches assign request, and each code used in this activity is 1 or 2, so a
            // built request is always queued.
            mRequestQueue.add(request);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue when the screen is destroyed keeps pending responses from reaching
        // the handler afterwards.
        mRequestQueue.stop();
    }
}
