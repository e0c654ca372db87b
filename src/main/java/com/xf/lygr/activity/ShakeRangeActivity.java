/*
 * Shows a full-window list of four fixed search distances and hands the tapped label back to the
 * caller as the "data" extra with RESULT_OK, then closes. ShakeSettingActivity saves that label as
 * "fanwei", and ShakeResultActivity turns it into its "dis" parameter by exact string match.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.xf.lygr.adapter.SelectRangeAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

public class ShakeRangeActivity extends BaseActivity {
	private ListView listview;
	private SelectRangeAdapter adapter;
	private List<DateBean> list;
	private DateBean datebean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_setting_fanwei);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listview=(ListView)findViewById(R.id.list_fanwei);
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list field is only assigned further down, but this listener runs on a tap
				// after onCreate has returned, so list is filled by then. Positions match because
				// the adapter gets this same list.
				DateBean bean=list.get(position);
				
				Intent intent=new Intent();
				// Only the display label is returned, with no separate code. Editing one of the
				// label strings below also means editing the matching comparison in
				// ShakeResultActivity, or that range stops setting "dis".
				intent.putExtra("data", bean.getNAME());  
				setResult(RESULT_OK, intent);  
				finish();
			}	
		});
	    
		list=new ArrayList<DateBean>();
		
		// A fresh DateBean is created before each setNAME, so the four entries stay distinct
		// objects even though the one field is reused.
		datebean= new DateBean();
		datebean.setNAME("周围2000米");
		list.add(datebean);
		datebean= new DateBean();
		datebean.setNAME("周围5000米");
		list.add(datebean);
		datebean= new DateBean();
		datebean.setNAME("周围7000米");
		list.add(datebean);
		datebean= new DateBean();
		datebean.setNAME("周围10000米");
		list.add(datebean);
		
		adapter = new SelectRangeAdapter(ShakeRangeActivity.this,list);
		listview.setAdapter(adapter);
		
		
	}
	
	
}
