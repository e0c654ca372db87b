/*
 * Lists the user's favorite jobs, lets the user page through them and remove checked ones. Each
 * request starts a Threads runnable on a new thread, which only builds a Volley POST and adds it
 * to mRequestQueue. The response listeners fill temp and post a numbered message to the Handler in
 * hands, which resets isSelected, hands temp to JobsAdapter and stops the dialog or refresh
 * spinners. Removing favorites turns the checked rows into a comma list in ids, sends it, then
 * lowers the stored count, broadcasts "datachanges" and reloads page 1 when the server reports
 * success.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.adapter.JobsAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 职位收藏夹
 */
public class MyCollectActivity extends BaseActivity implements
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	private ImageButton back_btn;
	private TextView top_text;
	private Button right_btn;
	private ListView read_list;
	public JobsAdapter adapter;
	private List<JobsBean> list;
	/**
	 * Rows on screen; isSelected keys and list click positions are indexes into this list.
	 */
	private List<JobsBean> temp=new ArrayList<>();
	private Handler hands;
	private JobsBean bean;
	public Map<String,List<JobsBean>> map;
	/**
	 * Static, so every instance of this activity shares it with the adapter; keys are row
	 * positions in temp and values are checkbox states.
	 */
	public static HashMap<Integer,Boolean> isSelected=new HashMap<>();
	private RelativeLayout no_context;
	private RefreshLayout refreshlayout;
	/**
	 * Next page for load-more; page 1 comes from the first load and refresh, so both reset this to
	 * 2 and each non-empty extra page increments it.
	 */
	private byte pageIndex=2;
	private OperateBean operatebean;
	private SharedPreferences biaoshi;
	private List<String> lid;
	/**
	 * Holds the CCPF01 values of checked rows, each followed by a comma; getIds appends to it and
	 * Threads case 4 clears it after building the request.
	 */
	private String ids="";
	private String sucess="";
	private String fail="";
	private int delnum=0;
	private CentreProgressDialog progressDialogs = null;
	private RequestQueue mRequestQueue;
	private List<JobsBean> num;
	private JobsBean beanNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapply);
		inits();
		//获取网络状态
		if(!NetworkControl.getNetworkState(getApplicationContext())){
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
		}else{
			startProgressDialog();
			// Code 1 is the first page load; the dialog stays up until the Handler gets a result
			// code.
			new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(),1)).start();
		}
	}
	private void inits(){
		back_btn=(ImageButton) findViewById(R.id.back_btn);
		right_btn=(Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("职位收藏夹");
		read_list=(ListView) findViewById(R.id.read_list);
		back_btn.setOnClickListener(this);
		no_context=(RelativeLayout) findViewById(R.id.no_context);
		no_context.setOnClickListener(this);
		refreshlayout=(RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, 
                android.R.color.holo_orange_light);
		// Created before any Threads can run, because every branch of run adds its request here.
		mRequestQueue=Volley.newRequestQueue(this);
		// list is still null at this point; real rows reach the adapter through setList in the
		// Handler.
		adapter=new JobsAdapter(this,list,isSelected);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes temp, the same list the Handler gives the adapter.
				JobsBean bean=temp.get(position);
				Intent intent=new Intent(MyCollectActivity.this,JobsDetailsActivity.class);
				intent.putExtra("ACB210",bean.getACB210());
				startActivity(intent);
			}
		});
		// Built on the main thread, so messages run on the UI thread; codes are 1 first page, 2
		// extra page, 3 refresh, 4 delete result, 5 request failure, 6 no more pages, 8 no
		// favorites.
		hands=new Handler(){
			public void handleMessage(Message message){
				switch(message.what){
				case 1://默认显示
					stopProgressDialog();
					pageIndex=2;
					// Clearing first makes each loop start at 0, so every row gets an unchecked
					// entry; 10 rows give keys 0 to 9, all false.
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 2://加载更多
					stopProgressDialog();
					pageIndex++;
					for (int i = isSelected.size(); i < list.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					// Entries from the loop above are discarded; after this clear the map again
					// has one false per row of temp, so appending a page unchecks all rows.
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setLoading(false);
					break;
				case 3://refresh
					stopProgressDialog();
					pageIndex=2;
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					break;
				case 4://删除结果
					stopProgressDialog();
					// An empty result ends here with no toast; any other value must be an integer
					// string for parseInt.
					if(operatebean.getResult().equals("")){
						return;
					}
					int i=Integer.parseInt(operatebean.getResult());
					result(i);
					break;
				case 5:
					stopProgressDialog();
					ToastUtils.getInstance(MyCollectActivity.this).makeText(R.string.toast_network_null);
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					break;
				case 6:
					stopProgressDialog();
					ToastUtils.getInstance(MyCollectActivity.this).makeText("已经显示所有收藏记录");
					refreshlayout.setLoading(false);
					break;
				case 8:
					stopProgressDialog();
					no_context.setVisibility(View.VISIBLE);
					isSelected.clear();
					adapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(MyCollectActivity.this).makeText("暂时没有收藏的职位");
					break;
				}
			}
		};
	}
	private void result(int i){
		// A positive count means favorites were removed: the stored count is lowered and page 1 is
		// reloaded, which rebuilds isSelected; otherwise the server's fail text is shown followed
		// by the local fail message.
		if(i>0){
			postnum();
	         startProgressDialog();
	         new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(),1)).start();
		}else{
			ToastUtils.getInstance(this).makeText(operatebean.getFail()+fail);
		}
	}
	private void postnum(){
		// scj is the stored favorite count as a string; subtracting the server's success count
		// turns "5" and "2" into a stored "3".
		int scj=Integer.parseInt(biaoshi.getString("scj", ""));
		int sucess=Integer.parseInt(operatebean.getSucess());
		biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=biaoshi.edit();
		editor.putString("scj", ""+(scj-sucess));
		editor.commit();
		//发送广播通知收藏数量已变化
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.right_btn:
			sucess="取消收藏成功";
			fail="取消收藏失败";
			// getIds sets ids and delnum before this check; Threads case 4 strips the last
			// character of ids, which is only safe because it runs only when delnum is above 0.
			getIds();
			if(delnum==0){
				ToastUtils.getInstance(MyCollectActivity.this).makeText("请选择要删除的项");
				return;
			}
			//取消收藏    多个
			new Thread(new Threads(Api.BASE_URI+Api.CANCEL_My_COLLECT.toString(),4)).start();
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.no_context:
			 startProgressDialog();
			 new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(),3)).start();
			break;
		}
	}
	/**
	 * 获取选中项
	 */
	private void getIds(){
		lid = new ArrayList<>();
		// Only entries set to true add an id, and each key is used as an index into temp, so the
		// map must match the rows the Handler last showed.
		Set<Map.Entry<Integer, Boolean>> set = isSelected.entrySet();
		for(Map.Entry<Integer, Boolean> entry:set){
			Integer key = entry.getKey();
			Boolean result = entry.getValue();
			if (result) {
				JobsBean bean = temp.get(key);
				lid.add(bean.getCCPF01());
				
			}
		}
		delnum=lid.size();
		
		for (int i = 0; i < lid.size(); i++) {
			// Checked rows with CCPF01 "a" and "b" give "a,b,"; this appends to the existing ids,
			// which case 4 resets after each send.
			ids=ids+lid.get(i)+",";
		}
	}
	private void startProgressDialog(){
		// Created only when absent and stretched to the display width; stopProgressDialog nulls
		// it, so the next call builds a new one.
		if (progressDialogs == null){
			progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = display.getWidth();
            progressDialogs.getWindow().setAttributes(p); // 设置生效
			progressDialogs.setMessage(this.getString(R.string.loading));
		}
		progressDialogs.show();
   }
	private void stopProgressDialog(){
		if (progressDialogs != null){
			progressDialogs.dismiss();
			progressDialogs = null;
		}
   }
	/**
	 * 请求数据
	 */
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private String url = "";
		private int code=0;
		/**
		 * code picks what run builds: 1 first page, 2 next page, 3 refresh, 4 delete checked
		 * favorites.
		 */
		public Threads(String urls,int codes){
			url = urls;
			code=codes;
		}
		public void run() {
            //请求参数
			biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
            params = new HashMap<String, String>();
			// Defaults ask for page 1 with 10 rows for the user stored under "mid"; codes 2 and 3
			// overwrite page.
			params.put("pagenum", 10+"");
			params.put("page", 1+"");
			params.put("baseid", biaoshi.getString("mid", ""));
            switch(code){
            case 1://默认加载 POST JSONObject
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// The first page replaces temp: a missing list or an empty one sends
							// 8, otherwise 1.
							if(response.toString().equals("")||response.toString()==null){
								return;
							}
							String result = response.toString();
							map=PullUtil.getJobs(result);
							
							list=map.get("list");
							if(list==null){
								hands.sendEmptyMessage(8);//没有数据
								return;
							}
							if(temp!=null){
								temp.clear();
							}
							if(list.size()>0){
								right_btn.setVisibility(View.VISIBLE);
								
								for (JobsBean bean : list) {
									temp.add(bean);
								}
								
								hands.sendEmptyMessage(1);
							}else{
								hands.sendEmptyMessage(8);
							}				
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							hands.sendEmptyMessage(5);
							//浏览失败
							Log.e(TAG, volleyError.getMessage(),volleyError);
						}
					});
				break;
            case 2:// 加载更多
            	params.put("page", pageIndex+"");// 页码指定为下一页
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Load-more appends to temp, so rows accumulate; an empty page sends
							// 6, while an empty body or missing list sends 5.
							if(list!=null){
								list.clear();
							}
							if(response.toString().equals("")||response.toString()==null){
								hands.sendEmptyMessage(5);
								return;
							}
							String result = response.toString();
							map=PullUtil.getJobs(result);
							list=map.get("list");
							if(list==null){
								hands.sendEmptyMessage(5);
								return;
							}
							if(list.size()>0){
								right_btn.setVisibility(View.VISIBLE);
								
								for (JobsBean bean : list) {
									temp.add(bean);
								}
								
								hands.sendEmptyMessage(2);
							}else{
								hands.sendEmptyMessage(6);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							hands.sendEmptyMessage(5);
							//浏览失败
							Log.e(TAG, volleyError.getMessage(),volleyError);
						}
					});
            	break;
            case 3://刷新
            	params.put("page", 1+"");
            	request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Refresh clears temp before looking at the body, so an empty body
							// leaves nothing behind and sends no message.
							temp.clear();
							if(response.toString().equals("")||response.toString()==null){
								return;
							}
							String result = response.toString();
							map=PullUtil.getJobs(result);
							list=map.get("list");
							if(list==null){
								hands.sendEmptyMessage(8);
								return;
							}
							if(list.size()>0){
								right_btn.setVisibility(View.VISIBLE);
								
								for (JobsBean bean : list) {
									temp.add(bean);
								}
								
								hands.sendEmptyMessage(3);
							}else{
								hands.sendEmptyMessage(8);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							hands.sendEmptyMessage(5);
							//浏览失败
							Log.e(TAG, volleyError.getMessage(),volleyError);
						}
					});
            	break;
            case 4://删除收藏职位 POST JSONObject
                //请求参数
            	biaoshi=getSharedPreferences("denglu", Context.MODE_PRIVATE);
				Map<String, String> map=new HashMap<String, String>();
				// Drops the trailing comma, so "a,b," is sent as "a,b".
				map.put("jobid", ids.substring(0, ids.length()-1));
				request = new NormalPostRequest(url, map,
						new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if(response.toString().equals("")){
								hands.sendEmptyMessage(5);
								return;
							}
							String result = response.toString();
							operatebean=PullUtil.getOperate(result);
							hands.sendEmptyMessage(4);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							hands.sendEmptyMessage(5);
							//删除失败
							Log.e(TAG, volleyError.getMessage(),volleyError);
						}
					});
				// Reset here so the next delete starts from an empty list.
				ids="";
            	break;
            }
			mRequestQueue.add(request);
		}
	}
	@Override
	public void onRefresh() {
		//刷新
		new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(),3)).start();
	}
	@Override
	public void onLoad() {
		//加载
		new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(),2)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so queued requests are no longer processed once the
		// activity is gone.
		mRequestQueue.stop();
	}
}
