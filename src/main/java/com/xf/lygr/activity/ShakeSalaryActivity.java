/*
 * Salary picker that reuses the range picker's full-window layout and adapter, but takes its rows
 * from DatabaseUtils reading "tab_salary". A tap returns the row's NAME as "data" and its CODE as
 * "ids". ShakeSettingActivity saves the code as "xinziid", and ShakeResultActivity sends it as
 * "salary".
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.xf.lygr.adapter.SelectRangeAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;

import java.util.List;

public class ShakeSalaryActivity extends BaseActivity implements OnClickListener {
	private ListView listview;
	private SelectRangeAdapter adapter;
	private List<DateBean> list;
	private DatabaseUtils databaseutils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_setting_fanwei);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listview = (ListView) findViewById(R.id.list_fanwei);

		databaseutils=new DatabaseUtils(ShakeSalaryActivity.this, "tab_salary", null, null);
		// Loaded before the listener and adapter are set up. The tap handler indexes this same
		// list, so a position always refers to the row that was shown.
		list=databaseutils.getType();
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DateBean bean = list.get(position);

				Intent intent = new Intent();
				intent.putExtra("data", bean.getNAME());
				// The code, not the label, is what reaches the server. An empty code is later
				// replaced by "0".
				intent.putExtra("ids", bean.getCODE());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter=new SelectRangeAdapter(ShakeSalaryActivity.this, list);
		listview.setAdapter(adapter);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
		   finish();
		   break;
		  default:
			  break;
		}
		
	}

}
