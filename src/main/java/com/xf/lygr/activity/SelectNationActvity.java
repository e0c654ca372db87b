/*
 * Shows the ethnic-group options from the tab_nation table in a list and returns the tapped one to
 * the caller. The adapter and the click handler share one list, so the clicked position indexes it
 * directly. A tap sends the entry's NAME as "data" and its CODE as "ids" with RESULT_OK and closes
 * the screen; the back button just closes it.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectSalaryAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;

import java.util.List;

/**
 * 选择民族
 * 
 */
public class SelectNationActvity extends BaseActivity implements
		View.OnClickListener {
	private ListView listview;
	private TextView top_text;
	private ImageButton back_btn;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;
	private SelectSalaryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择民族");
		databaseutils = new DatabaseUtils(this, "tab_nation", null, null);
		list = databaseutils.getType();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DateBean date = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("data", date.getNAME());
				intent.putExtra("ids", date.getCODE());
				// Only a row tap sets a result; closing through back_btn or the system back key
				// leaves the caller with the default cancelled result.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter = new SelectSalaryAdapter(this, list);
		listview.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

}
