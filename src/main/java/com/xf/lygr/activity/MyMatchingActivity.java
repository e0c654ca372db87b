/*
 * Shows a list of recommended jobs. It first parses JSON cached under "context" in the "meiri"
 * preferences; only when that is blank does it POST for push messages through CallServer and build
 * the list from each message's COMT02 text. Tapping a row opens JobsDetailsActivity with a
 * shortened ACB210, and the empty view appears when the request fails or returns no messages.
 */
package com.xf.lygr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xf.lygr.R;
import com.xf.lygr.adapter.MeiRiAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.bean.MessageCenterBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.CallServer;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日推荐
 */
public class MyMatchingActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageButton back_btn;
	private TextView top_text;
	private ListView meiri_list;
	
	private MeiRiAdapter adapter;
	private List<JobsBean> list;
	private JobsBean bean;
	private SharedPreferences meiri;
	private RelativeLayout no_context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymatch);
		
		init();
	}
	private void init(){
		back_btn=(ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("每日推荐");
		no_context=(RelativeLayout) findViewById(R.id.no_context);
		meiri_list=(ListView) findViewById(R.id.read_list);
		meiri=getSharedPreferences("meiri", Context.MODE_PRIVATE);
		meiri_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bean=list.get(position);
				Intent intent=new Intent(MyMatchingActivity.this,JobsDetailsActivity.class);
				// Drops the last two characters of ACB210, so a 10-character value is sent as its
				// first 8; a value shorter than 2 characters makes substring throw.
				intent.putExtra("ACB210", bean.getACB210().substring(0, bean.getACB210().length()-2));
				startActivity(intent);
			}
		});
		// With a cached value the list is built from it and no request is made; no_context is not
		// changed on this path.
		if(StringUtil.isBlank(meiri.getString("context", ""))){
			getPushMessageList();
			return;
		}
		list=PullUtil.getMei(meiri.getString("context", ""));
		adapter=new MeiRiAdapter(MyMatchingActivity.this, list);
		meiri_list.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
			
		}
	}

	/**
	 * 获取推送消息
	 */
	private void getPushMessageList() {

		Request<String> request = NoHttp.createStringRequest(Api.BASE_URI + Api.GETPUSHMESSAGELIST.toString(), RequestMethod.POST);

		SharedPreferences preferences = getSharedPreferences("denglu", MODE_PRIVATE);
		// baseid comes from the "denglu" preferences saved under "baseid".
		request.add("baseid", preferences.getString("baseid", ""));
		request.add("utype", "1");
		request.add("title", "每日推荐");
		request.add("type", "1");

		CallServer.getInstance().add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				if (response.isSucceed()) {

					String string = response.get();
					Gson gson = new GsonBuilder().create();
					MessageCenterBean messageCenterBean = gson.fromJson(string, MessageCenterBean.class);

					// Only a positive result builds the list; a null bean or a result of 0 or less
					// shows the toast and the empty view.
					if (messageCenterBean != null && messageCenterBean.getResult() > 0) {

						List<MessageCenterBean.MlistBean> mlist = messageCenterBean.getMlist();
						list = new ArrayList<JobsBean>();

						for (int i = 0; i < mlist.size(); i++) {
							String comt02 = mlist.get(i).getCOMT02();
							JSONObject jsonObject = null;

							try {

								// Parsing COMT02 as a JSONObject first means text that is not a
								// JSON object throws here and skips addAll, so only valid messages
								// add rows, joined in message order.
								jsonObject = new JSONObject(comt02);
								list.addAll(PullUtil.getMei(comt02));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						adapter = new MeiRiAdapter(MyMatchingActivity.this, list);
						meiri_list.setAdapter(adapter);
						no_context.setVisibility(View.GONE);
					} else {
						ToastUtils.getInstance(MyMatchingActivity.this).makeText("暂时没有更好的职位");
						no_context.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				// A failed request only reveals the empty view; a response with isSucceed false
				// does nothing at all.
				no_context.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}
}
