/*
 * Shows the signed-in user's resumes from a JSON array stored under "resumelist" in the "denglu"
 * preferences, and lets the user freeze, unfreeze or delete one. getResume rebuilds the list from
 * that stored text and records a status string in the "resume_invalid" preferences; it runs when
 * the view is created, on every onStart and on each "datachanges" broadcast. startActivity(type,
 * resumeid, hpid) opens a settings or confirm screen for a result, and onActivityResult posts the
 * choice through a Threads runnable that queues a Volley request. The request callbacks set
 * operbean and message the hands Handler, which dismisses the progress dialog and calls result; on
 * success result saves the server's resume list and calls getResume again.
 */
package com.xf.lygr.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.DialogActivity;
import com.xf.lygr.activity.EditResumeActivity;
import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.ResumeSettingActivity;
import com.xf.lygr.adapter.MyResumeAdapter;
import com.xf.lygr.bean.LoginBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.bean.RecruitmentBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyResumeFragment extends Fragment {

    private ListView resume_list;
    private List<LoginBean> list;
    private MyResumeAdapter adapter;
    private SharedPreferences biaoshi;
    private RecruitmentBean bean;
    private int flag = 0;
    private RelativeLayout no_context;
    private RequestQueue mRequestQueue;
    private ProgressDialog progressDialog;
    private Handler hands;
    private Button next_button;
    /**
     * Message codes for hands, sent after a successful freeze/unfreeze response (1) or delete
     * response (2); they match the codes passed to Threads.
     */
    public static final int STETING = 1;
    public static final int DELECT = 2;
    private Map<String, String> params;
    private OperateBean operbean;//删除或者冻结操作
    private SharedPreferences resume_invalid;
    /**
     * Set to the fragment whose view was last created and returned by getInstance.
     */
    private static MyResumeFragment mInstance;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        // Recorded first so getInstance returns this attached fragment instead of building a new
        // one.
        mInstance=this;
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_tab_contacts, container, false);
        resume_list = (ListView) view.findViewById(R.id.resume_list);
        no_context=(RelativeLayout)view.findViewById(R.id.no_context);
        // Hidden at first and shown again below only if nothing was loaded into the list.
        no_context.setVisibility(View.GONE);
        next_button=(Button)view.findViewById(R.id.next_button);
        
        next_button.setOnClickListener(new View.OnClickListener() {//立即登录

			@Override
			public void onClick(View v) {
				// A non-empty "mid" in the "denglu" preferences counts as signed in; biaoshi is
				// assigned further down in onCreateView, before any click can arrive.
				if(!biaoshi.getString("mid", "").equals("")){
                    Intent intent=new Intent(getActivity(),EditResumeActivity.class);//现在添加简历
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(),LoginActivity.class);//现在登录
                    startActivity(intent);
                }
			}
		});	
        // The adapter holds this same list instance, which getResume clears and refills before
        // notifyDataSetChanged.
        list = new ArrayList<LoginBean>();
        adapter = new MyResumeAdapter(getActivity(), list);
        resume_list.setAdapter(adapter);
        biaoshi = getActivity().getSharedPreferences("denglu",
                getActivity().MODE_PRIVATE);
        resume_invalid=getActivity().getSharedPreferences("resume_invalid", getActivity().MODE_PRIVATE);
        // Resumes are read only when a mid is stored; with none the list stays empty and the empty
        // view is shown below.
        if(biaoshi.getString("mid", "").equals("")||biaoshi.getString("mid", "")==null){
        	
        }else{
        	getResume();
        }

        // Created in onCreateView on the main thread, so handleMessage runs there, where
        // dismissing the dialog and showing toasts is allowed.
        hands = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case STETING:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // result reads operbean, which the response callback set just before
                        // sending this message.
                        result(R.string.hiti_resume_setting);
                        break;
                    case DELECT:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        result(R.string.hiti_resume_delect);
                        break;
                    // Sent by either error listener in Threads; it only dismisses the dialog and
                    // shows a connection-failure toast, leaving the list unchanged.
                    case 3:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.getInstance(getActivity()).makeText("无法连接到服务器，请稍候重试");
                        break;
                }

            }
        };
        
        mRequestQueue =  Volley.newRequestQueue(getActivity());
        // Registered on the host activity and unregistered in onDestroy.
        registerBoradcastReceiver();
        if(list.size()==0){//查看空界面
        	no_context.setVisibility(View.VISIBLE);
        }
        return view;
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
    	  // Reloading on every start shows a resume list written to preferences while another
    	  // screen was in front.
    	  if(biaoshi.getString("mid", "").equals("")||biaoshi.getString("mid", "")==null){
          	
          }else{
          	getResume();
          }
    }   
    /**
     * Returns the instance recorded in onCreateView, or a new fragment with no view if none has
     * been created yet; synchronized so two first calls cannot both create one.
     */
    public static synchronized MyResumeFragment getInstance() {
        if (mInstance == null) {
            mInstance = new MyResumeFragment();
        }
        return mInstance;
    }

    public MyResumeFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("datachanges");

        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Preferences are reread, then the empty view is shown if no mid is stored, otherwise
            // the list is rebuilt.
            if (action.equals("datachanges")) {
                no_context.setVisibility(View.GONE);
                biaoshi = getActivity().getSharedPreferences("denglu",
                        getActivity().MODE_PRIVATE);
                if (biaoshi.getString("mid", "").equals("")||biaoshi.getString("mid", "")==null){
                    no_context.setVisibility(View.VISIBLE);
                } else {
                    getResume();
                }
            }
        }
    };

    private void getResume() {
        try {
            // Clearing first keeps entries from being duplicated, since this runs on every onStart
            // and broadcast.
            if (list.size() > 0) {
                no_context.setVisibility(View.GONE);
                list.clear();
            }
            // If the stored text is not a JSON array the constructor throws JSONException, and the
            // catch below ends the method without updating the adapter or the status.
            JSONArray resumelist = new JSONArray(biaoshi.getString("resumelist", ""));
            for (int i = 0; i < resumelist.length(); i++) {
                LoginBean bean = new LoginBean();
                JSONObject obj = resumelist.getJSONObject(i);
                // optString returns an empty string for a missing key instead of throwing, so a
                // partial entry still becomes a bean.
                bean.setCCPR08(obj.optString("CCPR08"));
                bean.setACB208(obj.optString("ACB208"));
                bean.setBCC20C(obj.optString("BCC20C"));
                bean.setACC200(obj.optString("ACC200"));
                bean.setCCPR03(obj.optString("CCPR03"));
                bean.setBCA112(obj.optString("BCA112"));
                list.add(bean);
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            SharedPreferences.Editor editor=resume_invalid.edit();
            // Status comes from the first entry only: no entries gives "无效", ACB208 "已冻结" gives
            // "冻结", "未冻结" gives "有效", and any other value keeps the previous status. Example:
            // entries with ACB208 "已冻结" then "未冻结" store "冻结".
            if(list.size()==0){//判断简历是否有效   
            	editor.putString("resume_config", "无效");
            	editor.commit();
            	no_context.setVisibility(View.VISIBLE);
            }else{
            	if(list.get(0).getACB208().equals("已冻结")){
            		editor.putString("resume_config", "冻结");
                	editor.commit();
            	}else if(list.get(0).getACB208().equals("未冻结")){
            		editor.putString("resume_config", "有效");
                	editor.commit();
            	}
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, which arrives when the launched screen set no result data, ends handling
        // here.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 1 comes from ResumeSettingActivity, launched by startActivity below
            // when hpid is blank.
            case 1://简历设置
                if (StringUtil.isBlank(data.getStringExtra("data")))
                    return;
                params = new HashMap<String, String>();
                params.put("baseid", biaoshi.getString("baseid", ""));
                params.put("resumeid", data.getStringExtra("ACC200"));
                // Only "1" sends type "1" and sets flag to 1; any other non-blank value sends type
                // "0" and flag 0.
                if (data.getStringExtra("data").equals("1")) {
                    params.put("type", "1");
                    flag = 1;
                } else {
                    params.put("type", "0");
                    flag = 0;
                }
                // Dismissed by hands once either the response or the error callback posts its
                // message.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                // Code 1 makes Threads build the freeze request and reply with STETING.
                Thread t = new Thread(new Threads(Api.BASE_URI + Api.FREEZE_RESUME.toString(), params, 1));
                t.start();
                break;
            // Request code 2 comes from DialogActivity, launched when hpid is not blank; only the
            // resume id and baseid are sent.
            case 2://删除简历
                if (StringUtil.isBlank(data.getStringExtra("ACC200")))
                    return;
                params = new HashMap<String, String>();
                params.put("baseid", biaoshi.getString("baseid", ""));
                params.put("resumeid", data.getStringExtra("ACC200"));
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                Thread ts = new Thread(new Threads(Api.BASE_URI + Api.DELECT_RESUME.toString(), params, 2));
                ts.start();
                break;


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one NormalPostRequest for its code and adds it to the shared queue; its thread only
     * queues the request and does not wait for the reply.
     */
    class Threads implements Runnable {
        private int code;
        private String url = "";
        private Map<String, String> params;
        protected static final String TAG = "test";
        private Request<JSONObject> request;

        public Threads(String url, Map<String, String> params, int code) {
            this.url = url;
            this.code = code;
            this.params = params;
        }

        @Override
        public void run() {
            switch (code) {

                case 1:
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // PullUtil.getOperate turns the response into operbean, which result
                            // reads after this message is handled.
                            operbean = PullUtil.getOperate(response.toString());
                            hands.sendEmptyMessage(STETING);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            hands.sendEmptyMessage(3);
                            // The full error is logged and the user only sees the generic toast
                            // from message 3.
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 2:
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            operbean = PullUtil.getOperate(response.toString());
                            hands.sendEmptyMessage(DELECT);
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
            // Uses the queue created in onCreateView; once onDestroyView stops it, the queue no
            // longer dispatches requests.
            mRequestQueue.add(request);
        }

    }

    /**
     * A blank hpid opens ResumeSettingActivity with request code 1; otherwise DialogActivity gets
     * hpid as its hint plus mark "1" and request code 2. Both receive the type and resume id under
     * "ACB208" and "ACC200".
     */
    public void startActivity(String type,String resumeid,String hpid) {//type判断简历冻结/解冻
        if (StringUtil.isBlank(hpid)) {
            Intent dialog = new Intent(getActivity(), ResumeSettingActivity.class);
            dialog.putExtra("ACB208", type);
            dialog.putExtra("ACC200", resumeid);
            startActivityForResult(dialog, 1);
        } else {
            Intent dia = new Intent(getActivity(), DialogActivity.class);
            dia.putExtra("ACB208", type);
            dia.putExtra("ACC200", resumeid);
            dia.putExtra("hint", hpid);
            dia.putExtra("mark", "1");
            startActivityForResult(dia, 2);
        }
    }

    private void result(int hintId) {
        // Result "1" counts as success: the returned list replaces "resumelist" and getResume
        // redraws from it. Otherwise the operation's hint string passed by hands is shown.
        if (operbean.getResult().equals("1")) {
            ToastUtils.getInstance(getActivity()).makeText("设置修改成功");
            biaoshi = getActivity().getSharedPreferences("denglu",
                    getActivity().MODE_PRIVATE);
            SharedPreferences.Editor ed = biaoshi.edit();
            ed.putString("resumelist", operbean.getResumelist());
            ed.commit();
            getResume();
        } else {
            ToastUtils.getInstance(getActivity()).makeText(hintId);
        }
    }

    @Override
    public void onDestroy() {
        Log.w("ondestroy", ">>>>>ondestroy");
        if (mBroadcastReceiver != null)
            getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Volley queue created in onCreateView when the view is torn down.
        mRequestQueue.stop();
    }

}
