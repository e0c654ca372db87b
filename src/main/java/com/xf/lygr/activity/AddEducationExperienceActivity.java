/*
 * Lists the signed-in user's education entries and lets them be edited, added or deleted. onStart
 * shows a loading dialog and fetches the list (code 1) with the baseid stored in the "denglu"
 * preferences. The response listener stores the list, and Handler message 1 passes it to the
 * adapter. The top-right button switches flag between 0, where tapping an entry opens the edit
 * screen, and 1, where tapping opens a delete confirmation. A confirmed delete comes back through
 * onActivityResult and sends a delete request (code 2). Message 2 reads the parsed result, and
 * result() shows a toast and reloads the list on success.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.xf.lygr.adapter.AddEducationExperienceAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.EduInfooBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加教育经历
 *
 */
public class AddEducationExperienceActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton back_btn;
    private ListView add_work_list;
    //加载对话框
    private CentreProgressDialog progressDialogs = null;
    private RequestQueue mRequestQueue; //用来管理请求队列
    /**
     * Null until the first list response arrives; assigned by the code-1 response listener.
     */
    private List<EduInfooBean> list;
    private ImageButton add_jobs_btn;
    /**
     * Request code for the delete confirmation, matched in onActivityResult.
     */
    public static final int EDUCATION = 5;
    /**
     * Source of the baseid sent with every request; a missing value is sent as an empty string.
     */
    private SharedPreferences biaoshi;
    private EduInfooBean bean;
    private Intent intents;
    /**
     * Replaced by a new map before each request, so a Threads already created keeps the map it was
     * given.
     */
    private  Map<String, String> mapdata;
    private AddEducationExperienceAdapter adapter;
    /**
     * Message codes: 1 list loaded, 2 delete result ready, 3 request failed, 4 only closes the
     * dialog.
     */
    private Handler hands;
    private Button right_btn; //右上标题栏按钮.
    private TextView top_text; //标题栏上的文字.
    /**
     * 0 is normal mode and 1 is delete mode; the value is passed into each new adapter.
     */
    private int flag = 0;
    private OperateBean operbean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_experience);
        init();
    }

    // 初始化
    private void init() {
        top_text = (TextView)findViewById(R.id.top_text);
        top_text.setText("添加教育经历");
        
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        add_jobs_btn = (ImageButton) findViewById(R.id.add_jobs_btn);
        add_jobs_btn.setOnClickListener(this);
        right_btn = (Button)findViewById(R.id.right_btn); //右上标题栏按钮
        right_btn.setOnClickListener(this);
        
        add_jobs_btn.setBackgroundResource(R.drawable.add_education_experience);
        
        add_work_list = (ListView) findViewById(R.id.add_work_list);
        
        // 初始化
        mRequestQueue = Volley.newRequestQueue(this);
        
        //获取本地登录信息.
        biaoshi = this.getSharedPreferences("denglu", MODE_PRIVATE);
        
        
        // The list is still null here; the fetch started in onStart fills it in later.
        adapter = new AddEducationExperienceAdapter(AddEducationExperienceActivity.this,list,flag);
        add_work_list.setAdapter(adapter);
        
        //item点击监听
        add_work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes the list, so taps depend on the list having been loaded.
                bean = list.get(arg2);

                // In delete mode a tap asks for confirmation; the id comes back in the result
                // Intent under "AAC0D0".
                if (flag == 1){
                    Intent intent = new Intent(getApplicationContext(),DialogActivity.class);
                    intent.putExtra("AAC0D0",bean.getAAC0D0()); //实体ID
                    intent.putExtra("hint","确定删除此项教育经历吗？");
                    intent.putExtra("mark","5"); 
                    startActivityForResult(intent, EDUCATION);

                }else{
                    // Otherwise the edit screen gets the entry id and the whole bean, serialised
                    // under "date".
                    Intent intent = new Intent(getApplicationContext(),EditEducationExperienceActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("AAC0D0",bean.getAAC0D0()); //实体ID
                    bundle.putSerializable("date",bean);      
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        
        //根据返回信息刷新列表,或Toast出相应的信息.
        hands = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    stopProgressDialog();
                    adapter.setList(list);      
                    adapter.notifyDataSetChanged();    
                    break;
                case 2:
                    stopProgressDialog();
                    // The server result string is parsed as an int; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int  res = Integer.parseInt(operbean.getResult());
                    result(res);
                    
                    break;
                case 3:
                    stopProgressDialog();
                    ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);  
                    break;
                case 4:
                    stopProgressDialog();

                    break;
                default:
                    break;
                }
            };

        };
    }
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {        
        // A result with no data Intent is ignored, so no delete request is sent; the result code
        // itself is not checked.
        if(arg2 == null){
            return;
        }
        switch (arg0) {          
        //删除后返回数据
        case EDUCATION:
                startProgressDialog();
                mapdata = new HashMap<String, String>();
                mapdata.put("baseid", biaoshi.getString("baseid",""));
                // The entry id is read from the returned data, not from the tapped bean.
                mapdata.put("eid",arg2.getStringExtra("AAC0D0")); //教育经历ID
                new Thread(new Threads(Api.BASE_URI +Api.DELE_EDUINFO.toString(),2,mapdata)).start();
            break;
        }
        
        super.onActivityResult(arg0, arg1, arg2);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when coming back from the edit screen, so the list is reloaded after
        // an entry is added or edited.
        startProgressDialog();
        mapdata = new HashMap<String, String>();
        mapdata.put("baseid", biaoshi.getString("baseid",""));
        new Thread(new Threads(Api.BASE_URI +Api.EDU_INFO.toString(),1,mapdata)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.add_jobs_btn:
            Intent intent = new Intent(this,EditEducationExperienceActivity.class);
            // An empty id is passed for a new entry.
            intent.putExtra("AAC0D0", "");
            startActivity(intent);
            break;
        //右上标题栏按钮.
        case R.id.right_btn:
            // Each switch builds a new adapter with the current flag and re-attaches it, then
            // refreshes it with the current list.
            if (flag == 0){
                flag = 1;
                right_btn.setText("完成");
                adapter = new AddEducationExperienceAdapter(AddEducationExperienceActivity.this,list,flag);
                add_work_list.setAdapter(adapter);
                adapter.setList(list);      
                adapter.notifyDataSetChanged();
            }else if(flag == 1){
                flag = 0;
                right_btn.setText("删除");
                adapter = new AddEducationExperienceAdapter(AddEducationExperienceActivity.this,list,flag);
                add_work_list.setAdapter(adapter);
                adapter.setList(list);      
                adapter.notifyDataSetChanged();
            }
            break;
            
        }
        
    }
    
    class Threads implements Runnable{
        /**
         * 1 fetches the list, 2 deletes an entry; any other value sends nothing.
         */
        private int code;
        private String url;
        private Request<JSONObject> request;
        private Map<String, String> params;
        protected static final String TAG = "test";
        public Threads(String url,int code, Map<String, String> params) {
            this.url = "";
            this.url = url;
            this.code = code;
            this.params = params;
        }
        
        @Override
        public void run() {
            switch (code) {
            case 1:
                // 接口1调用
                this.request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                    
                    @Override
                    public void onResponse(JSONObject arg0) {
                            // Volley delivers this callback on the main thread, so changing the
                            // button's visibility here touches the view from the UI thread.
                            list = PullUtil.getEduInfoo(arg0.toString());
                            // An empty list prints as "[]", which hides the delete button because
                            // there is nothing to delete.
                            if (list.toString().equals("[]")){
                                right_btn.setVisibility(View.GONE);
                                hands.sendEmptyMessage(1);
                                return;
                            }else{
                                right_btn.setVisibility(View.VISIBLE);
                                hands.sendEmptyMessage(1);
                            }
                    }
                }, new Response.ErrorListener() {
                    
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure goes to message 3, which closes the dialog and shows the
                        // network toast.
                        hands.sendEmptyMessage(3);
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
                mRequestQueue.add(request);
                break;
            case 2:
                // 接口2调用
                this.request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        // operbean is set before message 2 is sent, so the Handler always reads
                        // the result of this response.
                        operbean = PullUtil.getOperate(arg0.toString());   
                        hands.sendEmptyMessage(2);
                    }
                }, new Response.ErrorListener() {
                    
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hands.sendEmptyMessage(3);
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
                mRequestQueue.add(request);
                break;
            }
            
        }
    }

    //根据删除结果提示,成功则重新加载列表
    private void result(int res){
        // For example, a result of "1" counts as success and triggers a reload; "0" or a negative
        // value shows the failure toast. The reload runs without the loading dialog, which message
        // 2 has already closed.
        if(res > 0){
            ToastUtils.getInstance(getApplicationContext()).makeText("删除成功！");
            mapdata = new HashMap<String, String>();
            mapdata.put("baseid", biaoshi.getString("baseid",""));
            new Thread(new Threads(Api.BASE_URI +Api.EDU_INFO.toString(),1,mapdata)).start();
        }else{
            ToastUtils.getInstance(getApplicationContext()).makeText("删除失败！");           
        }
        
    }
    
    //开启加载对话框
    private void startProgressDialog(){
        // The same lazily built, full-width dialog as in the other screens; stopProgressDialog
        // clears it so the next start rebuilds it.
        if (progressDialogs == null){
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            progressDialogs.getWindow().setAttributes(lp);
            String centerResourceString = getString(R.string.loading);
            progressDialogs.setMessage(centerResourceString);
        }
        
        progressDialogs.show();
        
    }
    
    //关闭加载对话框
    private void stopProgressDialog(){
        if (progressDialogs != null){
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so that no waiting request is dispatched once the screen is destroyed.
        mRequestQueue.stop();
    }
    
    
}
