/*
 * Shows every job of one company, picked by the "cid" intent extra, and lets a logged-in user tick
 * jobs to apply for or bookmark them. Each network call runs in a Threads runnable on a new
 * thread. The runnable builds a Volley POST and queues it, and its listeners only post message
 * codes to the hands Handler, which drives the dialog, the toasts and the adapter. Displayed rows
 * live in temp, and the static isSelected map keys each row's ticked state by position. getIds
 * turns the ticked rows into the ids string sent by the apply and bookmark requests. A positive
 * reply then makes result and postNum raise a counter in the "denglu" preferences and send a
 * broadcast.
 */
package com.xf.lygr.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.CompanyJobsAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.CompanyJobsBean;
import com.xf.lygr.bean.OperateBean;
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

/**
 * Handles the back, apply and bookmark buttons and the swipe-refresh callback itself.
 */
public class GetCompanyJobsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView read_list;
    /**
     * Rows of the most recently parsed page, separate from the displayed rows in temp.
     */
    private List<CompanyJobsBean> list;
    /**
     * Every row currently shown and the source for item clicks and getIds lookups by position; a
     * page response either replaces or appends to it.
     */
    private List<CompanyJobsBean> temp = new ArrayList<>();
    /**
     * The "num" entry of the last parsed job-list map; message 1 reads its first element, so a
     * reply without a non-empty "num" list fails there.
     */
    private List<CompanyJobsBean> num;
    private CompanyJobsBean bean;
    private CompanyJobsBean beanNum;
    /**
     * Parsed reply of an apply or bookmark request, read by message 4, result and postNum.
     */
    private OperateBean operatebean;
    public CompanyJobsAdapter adapter;
    /**
     * Page the code-2 request asks for next; it starts at 2 because the first load asks for page
     * 1, grows by one per appended page and returns to 2 when message 3 reloads page 1.
     */
    private byte pageIndex = 2;
    /**
     * Created in inits from onCreate, so handleMessage runs on the main thread and every view
     * update happens there.
     */
    private Handler hands;
    /**  网络请求队列**/
    private RequestQueue mRequestQueue;
    /**
     * The "denglu" preferences hold the "mid" login marker, "baseid" and the operation counters
     * updated by postNum.
     */
    private SharedPreferences biaoshi;
    private TextView top_text;
    /**
     * Comma-terminated job ids built by getIds, e.g. "A,C,"; the request code strips the last
     * comma and then resets it to empty.
     */
    private String ids = "";
    private Button imgebtn_CaseManage;
    private Button imgebtn_OfficeManage;
    private Button imgebtn_notice;
    private List<String> lid;
    /**
     * Row position to ticked state, shared with the adapter; being static it is one map for every
     * instance of this activity, and each list reload rebuilds it with false for every row of
     * temp.
     */
    public static  HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Words placed after the success and failure counts in the result toast, chosen per button
     * before the request starts.
     */
    private String sucess = "";
    private String fail = "";
    private ImageButton back_btn;
    private RefreshLayout refreshlayout;

    /**
     * Built lazily by startProgressDialog and set back to null by stopProgressDialog, so each show
     * after a stop builds a new dialog.
     */
    private CentreProgressDialog progressDialogs = null;
    /**
     * Tells result which operation the reply belongs to: 1 apply, 2 bookmark, which picks the
     * counter key and the duplicate message.
     */
    private int flag = 0;

    private Intent intents;
    /**
     * Parsed job-list reply; "list" holds the page rows and "num" a count bean.
     */
    public Map<String,List<CompanyJobsBean> > map;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.select_result_activity );

        // Views, queue and handler must exist before the first request starts, since its listeners
        // post to hands and run reads intents.
        inits();
        startProgressDialog();
        // Code 1 loads page 1 and replaces temp on success.
        new Thread(new Threads(Api.BASE_URI+Api.COMPANY_JOBS.toString(),1)).start();   //获取公司职位
    }

    private void inits() {
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        read_list = (ListView) findViewById(R.id.read_list);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("该公司所有职位");
        imgebtn_notice = (Button) findViewById(R.id.imgebtn_notice);
        imgebtn_OfficeManage = (Button) findViewById(R.id.imgebtn_OfficeManage);
        imgebtn_notice.setOnClickListener(this);
        imgebtn_OfficeManage.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        refreshlayout = (RefreshLayout ) findViewById(R.id.refreshlayout);
        refreshlayout.setOnRefreshListener(this);
        /*颜色的动画*/
        refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        // Owned by this activity and stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(this);
        intents = getIntent();
        read_list.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView< ? > adapter , View view , int position , long id ) {
                // The adapter shows temp after setList, so the clicked position indexes temp.
                CompanyJobsBean bean = temp.get( position );
                Intent intent = new Intent( GetCompanyJobsActivity.this , JobsDetailsActivity.class );
                intent.putExtra("ACB210", bean.getACB210());
                startActivity( intent );
            }
        } );

        // list is still null here, so rows appear only once the handler passes temp through
        // setList.
        adapter = new CompanyJobsAdapter( this , list , isSelected );
        read_list.setAdapter( adapter );

        hands = new  Handler() {
            @Override
            public void handleMessage( Message msg ) {
                switch ( msg.what ) {
                    // Nothing parsed or an empty first page: close the spinners and say no data
                    // arrived.
                    case 9:
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        ToastUtils.getInstance(getApplicationContext())
                                .makeText("未获取到数据");
                        break;
                    case 1:
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        // Also reached after an apply or bookmark reply, when map still holds the
                        // last job-list reply.
                        num=map.get("num");
                        beanNum=num.get(0);
                        // After clear the size is 0, so the loop marks positions 0 to
                        // temp.size()-1 false and a reload drops every tick.
                        isSelected.clear();
                        for (int i = isSelected.size(); i < temp.size(); i++) {  //获取数据所有选项框默认为false
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        stopProgressDialog();
                        // Net effect of the two loops is the same as message 1: every row of the
                        // grown temp is unticked, and the next page number goes up.
                        pageIndex++;
                        for (int i = isSelected.size(); i < list.size(); i++) {  //获取数据所有选项框默认为false
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        isSelected.clear();
                        for (int i = isSelected.size(); i < temp.size(); i++) {  //获取数据所有选项框默认为false
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        break;
                    case 11:
                        // Empties the shown rows by giving the adapter a fresh list.
                        temp  = new ArrayList<CompanyJobsBean>();
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        // Page 1 was reloaded, so the next appended page is 2 again.
                        pageIndex=2;
                        isSelected.clear();
                        for (int i = isSelected.size(); i < temp.size(); i++) {  //获取数据所有选项框默认为false
                            isSelected.put(i, false);
                        }
                        adapter.setIsSelected(isSelected);
                        adapter.setList(temp);
                        adapter.notifyDataSetChanged();
                        refreshlayout.setRefreshing(false);
                        break;
                    case 5:
                        stopProgressDialog();
                        refreshlayout.setRefreshing(false);
                        ToastUtils.getInstance(GetCompanyJobsActivity.this)
                                .makeText(R.string.toast_network_null);
                        break;
                    // An empty page was returned, meaning the list has no more pages; pageIndex
                    // stays unchanged.
                    case 6:
                        stopProgressDialog();
                        ToastUtils.getInstance(GetCompanyJobsActivity.this)
                                .makeText("结果已到最后");
                        break;
                    case 4:
                        stopProgressDialog();
                        // The reply's result must be an integer string; result treats a positive
                        // value as a success.
                        int code=Integer.parseInt(operatebean.getResult());
                        result(code);
                        break;
                }

            }
        };
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.back_btn :
                finish();
                break;
            case R.id.imgebtn_notice :
                sucess="个职位申请成功";
                fail="个职位申请失败";
                ids="";
                // An empty "mid" means no login; the dialog screen shows the hint and the click
                // does nothing more.
                biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                SharedPreferences resume_invalid = getSharedPreferences( "resume_invalid",MODE_PRIVATE );
                if (biaoshi.getString("mid", "").equals("")) {
                    Intent intent = new Intent(GetCompanyJobsActivity.this, DialogActivity.class);
                    intent.putExtra("hint", "登录之后才能申请职位哦！");
                    intent.putExtra("mark", "0");
                    startActivity(intent);
                    return;
                }
                // flag is set before the request so the reply path knows which counter and message
                // to use.
                flag=1;
                getIds();
                // Empty ids means no row is ticked.
                if (ids.equals("")) {
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("选择要申请的职位");
                    return;
                } else if (resume_invalid.getString( "resume_config","" ).equals( "无效" )){
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("简历无效请完善个人简历");
                    return;
                }else if (resume_invalid.getString( "resume_config","" ).equals( "冻结" )){
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("简历被冻结，需要修改简历设置解冻");
                    return;
                } else {
                    startProgressDialog();
                    // Code 4 needs ids non-empty because Threads strips its last character.
                    new Thread(new Threads(Api.BASE_URI+Api.SHENQING.toString(),4)).start();
                }
                break;
            case R.id.imgebtn_OfficeManage :
                sucess="个职位收藏成功";
                fail="个职位收藏失败";
                ids="";
                // The bookmark path checks login but not the resume status.
                biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                if (biaoshi.getString("mid", "").equals("")) {
                    Intent intent = new Intent(GetCompanyJobsActivity.this, DialogActivity.class);
                    intent.putExtra("hint", "登录之后才能收藏职位哦！");
                    intent.putExtra("mark", "0");
                    startActivity(intent);
                    return;
                }
                flag=2;
                getIds();
                if (ids.equals("")) {
                    ToastUtils.getInstance(getApplicationContext())
                            .makeText("选择要收藏的职位");
                    return;
                } else {
                    startProgressDialog();
                    new Thread(new Threads(Api.BASE_URI+Api.SHOUCANG.toString(),4)).start();
                }
                break;
        }
    }
    private void result(final int code) {
        // Positive code: bump the counter for the current operation, then report both counts, e.g.
        // success "2" and fail "1" on apply give "2个职位申请成功1个职位申请失败".
        if ( code > 0 ) {
            switch ( flag ) {
                case 1 :
                    postNum( "zwsq" );
                    break;
                case 2 :
                    postNum( "scj" );
                    break;
                case 3 :
                    postNum( "gzcount" );
                    break;
            }
            ToastUtils.getInstance(this)
                    .makeText(operatebean.getSucess() + sucess
                            + operatebean.getFail() + fail );
        } else {
            // Zero or negative code is reported as a duplicate operation.
            switch ( flag ) {
                case 1 :
                    ToastUtils.getInstance(this)
                            .makeText("已申请过该职位,重复申请无效" );
                    break;
                case 2 :
                    ToastUtils.getInstance(this)
                            .makeText( "已收藏过该职位,重复收藏无效");
                    break;
            }
        }
    }
    /**
     * Adds the reply's success count to the counter stored under operate and broadcasts the
     * change. The stored value must be a decimal integer string: the empty default of a missing
     * key makes parseInt throw NumberFormatException. Example: stored "3" and getSucess "2" store
     * "5".
     */
    private void postNum( String operate ) {
        biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
        int count = Integer.parseInt(
                biaoshi.getString( operate, "" ) );
        int added = Integer.parseInt(
                operatebean.getSucess() );
        count = count + added;
        SharedPreferences.Editor editor = biaoshi.edit();
        editor.putString(operate, count + "");
        // commit writes synchronously, so the new count is saved before the broadcast goes out.
        editor.commit();
        Intent intent = new Intent();
        // The "datachanges" action lets other registered screens refresh their counts.
        intent.setAction( "datachanges" );
        sendBroadcast( intent );
    }
    /**
     * Collects the ACB210 of each ticked row into lid and appends each with a trailing comma to
     * ids. It appends without resetting, so callers set ids to "" first. HashMap iteration order
     * is unspecified, so the ids may not follow row order.
     */
    private  void getIds() {
        lid=new  ArrayList<>();
        java.util.Iterator it = isSelected.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry =  (Map.Entry) it.next();
            Integer key = (Integer) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            if (value == true) {
                // Keys are row positions in temp; each reload rebuilds isSelected from temp, which
                // keeps them in range.
                bean = temp.get(key);
                lid.add(bean.getACB210());
            }
        }
        for (int i = 0; i < lid.size(); i++) {
            ids += lid.get(i) + ",";
        }
    }


    /**
     * 显示ProgressDialog
     */
    private void startProgressDialog(){
        // Reuses an existing dialog and builds one only after a stop or on first use.
        if (progressDialogs == null){
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();  //获取对话框当前的参数值
            // Stretches the dialog to the full screen width.
            p.width = d.getWidth() ; //宽度设置为屏幕
            progressDialogs.getWindow().setAttributes(p);     //设置生效

            String string = getString(R.string.loading);
            progressDialogs.setMessage(string);
        }

        progressDialogs.show();
    }

    /**
     * 关闭ProgressDialog
     */
    private void stopProgressDialog(){
        // Nulling the field makes the next startProgressDialog build a fresh dialog.
        if (progressDialogs != null){
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }

    @Override
    public void onRefresh() {
        // Reruns the code-1 request: a non-empty page replaces temp and message 1 stops the
        // spinner; pageIndex is not touched.
        new Thread(new Threads(Api.BASE_URI+Api.COMPANY_JOBS.toString(),1)).start();
    }
    /**
     * Builds one Volley POST chosen by code and adds it to mRequestQueue; the thread only builds
     * and enqueues, and the listeners report back through hands.
     */
    class Threads implements Runnable{
        protected static final String TAG = "test";
        /**  要请求的接口*/
        private String url ="";
        /**  访问接口时需要用到的参数*/
        private Map<String, String> params;
        /** 访问的参数标识*/
        private int code;
        /**   网络请求的Request*/
        private Request<JSONObject> request;
        /**
         *构造函数
         *@param url  要访问的接口
         *@param  code 要访问的参数
         * **/
        public Threads(String url,int code){
            this.url=url;
            this.code=code;
        }
        @Override
        public void run() {
            // 请求参数
            params = new HashMap<String, String>();
            // Job-list requests send 10 rows per page, page 1 and the company id; codes 2 and 3
            // set page themselves, and codes 4 and 5 send their own maps.
            params.put( "pagenum", "10" );
            params.put( "page", "1" );
            params.put( "cid",intents.getStringExtra("cid") );
            switch (code){
                case 1:

                    request = new NormalPostRequest(url, params,   //第一次进行网络请求
                            new Response.Listener<JSONObject>() {   //网络请求成功
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (!"".equals(response.toString()) && response.toString()!= null){
                                        // A null "list" or an empty page posts 9; rows replace
                                        // temp and post 1.
                                        map =PullUtil.getCompanyJobs(response.toString());
                                        list = map.get("list");
                                        if (list == null){
                                            hands.sendEmptyMessage(9);
                                            return;
                                        }
                                        if ( list.size() > 0) {
                                            // temp is cleared only once rows arrived, so a failed
                                            // reload keeps the current rows.
                                            temp.clear();
                                            for ( CompanyJobsBean bean : list ) {
                                                temp.add( bean );
                                            }
                                            hands.sendEmptyMessage(1);
                                        }else {
                                            hands.sendEmptyMessage(9);
                                        }
                                    }
                                }
                            },  new Response.ErrorListener() {  //网络连接失败
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage( 5 );
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 2:
                    // Requests the page in pageIndex, which rises only when message 2 is handled.
                    params.put( "page",""+pageIndex );
                    request = new NormalPostRequest(url, params,  //第二次以后进行上拉网络请求
                            new Response.Listener<JSONObject>() {  //网络请求成功
                                @Override
                                public void onResponse(JSONObject response) {
                                    // temp holds its own references to the beans, so clearing the
                                    // previous page list leaves the shown rows intact.
                                    if (list!=null){
                                        list.clear();
                                    }

                                    if ( !response.toString().equals("") && response.toString()!= null){
                                        map =PullUtil.getCompanyJobs(response.toString());
                                        list = map.get("list");
                                        if (list == null){
                                            hands.sendEmptyMessage(9);
                                            return;
                                        }
                                        // An empty page means the end was passed: message 6, no
                                        // append.
                                        if ( list.size()==0) {
                                            hands.sendEmptyMessage( 6 );
                                            return;
                                        }
                                        if ( list.size() > 0) {
                                            // Appends rather than replaces, so earlier pages stay
                                            // visible.
                                            for ( CompanyJobsBean bean : list ) {
                                                temp.add(bean);
                                            }
                                            hands.sendEmptyMessage(2);
                                        }else {
                                            hands.sendEmptyMessage(9);
                                        }
                                    }
                                }
                            },  new Response.ErrorListener() {   //网络请求失败
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage( 5 );
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 3:
                    params.put( "page","1");
                    request = new NormalPostRequest(url, params,    //下拉重新加载第一页
                            new Response.Listener<JSONObject>() {   //网络请求成功
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Cleared before parsing, so a failed or empty reload leaves
                                    // the list empty and reports it as a network error (5).
                                    temp.clear();
                                    if ( !response.toString().equals("") && response.toString()!= null){
                                        map = PullUtil.getCompanyJobs(response.toString());
                                        list = map.get("list");
                                        if (list == null){
                                            hands.sendEmptyMessage(5);
                                            return;
                                        }
                                        if ( list.size() > 0) {
                                            for ( CompanyJobsBean bean : list ) {
                                                temp.add( bean );
                                            }
                                            hands.sendEmptyMessage( 3 );
                                        }else {
                                            hands.sendEmptyMessage(5);
                                        }
                                    }
                                }
                            },  new Response.ErrorListener() {  //网络请求失败
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage( 5 );
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 4:
                    biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("mid", biaoshi.getString( "mid", "" ));
                    // Sends the login "mid" and the ids without the trailing comma, e.g. "A,C,"
                    // becomes "A,C".
                    maps.put("jobid", ids.substring(0, ids.length() - 1));
                    request = new NormalPostRequest(url, maps,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {

                                    // An empty JSON object is treated as a failed request.
                                    if (response.toString().equals("{}")) {
                                        hands.sendEmptyMessage( 5 );
                                        return;
                                    } else {
                                        operatebean = PullUtil.getOperate(response.toString());
                                        // Messages run in order: 4 shows the outcome and updates
                                        // counters, then 1 redraws the list with every tick
                                        // cleared.
                                        hands.sendEmptyMessage(4);
                                        hands.sendEmptyMessage(1);
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage( 5 );
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    // Cleared on this worker thread after the substring is taken, so leftover ids
                    // never carry into the next operation.
                    ids = "";
                    break;
                case 5:
                    biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
                    Map<String, String> mapss = new HashMap<String, String>();
                    mapss.put("baseid", biaoshi.getString( "baseid", "" ));
                    // Same flow as code 4 but sends "baseid" and "jobids", and only an empty
                    // string counts as failure.
                    mapss.put("jobids", ids.substring(0, ids.length() - 1));
                    request = new NormalPostRequest(url, mapss,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {

                                    if (response.toString().equals("")) {
                                        hands.sendEmptyMessage( 5 );
                                        return;
                                    } else {
                                        operatebean = PullUtil.getOperate(response.toString());
                                        hands.sendEmptyMessage(4);
                                        hands.sendEmptyMessage(1);
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage( 5 );
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    ids = "";
                    break;
            }


            // The queue performs the call off this thread and delivers the listener callbacks on
            // the main thread.
            mRequestQueue.add(request);  //将网络请求添加到请求队列
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so it dispatches no more requests or replies for a finished screen.
        mRequestQueue.stop();
    }
}
