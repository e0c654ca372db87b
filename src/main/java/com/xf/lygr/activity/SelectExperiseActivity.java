/*
 * Lists work-experience options from "tab_workyears" and returns the tapped one to the caller. The
 * caller's "ids" extra is handed to DatabaseUtils as its last argument before getType loads the
 * rows. A row tap returns the entry's name as "data" and its code as "ids" with RESULT_OK; back
 * finishes with no result.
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

public class SelectExperiseActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton back_btn;
	private ListView listview;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;
	private SelectSalaryAdapter adapter;
	private TextView top_text;
	/**
	 * Holds the launching intent; the click listener builds its own local result intent, which
	 * shadows this field.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择工作经验");
        intent=getIntent();
		// If the caller sent no "ids" extra, getStringExtra yields null and null is passed on.
		databaseutils = new DatabaseUtils(SelectExperiseActivity.this, "tab_workyears",null, intent.getStringExtra("ids"));
		list = databaseutils.getType();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the same list given to the adapter, so the tapped row and the
				// bean match.
				DateBean bean = list.get(position);
				  Intent intent = new Intent();
	                intent.putExtra("data", bean.getNAME());
	                intent.putExtra("ids", bean.getCODE());//codeid
	                setResult(RESULT_OK, intent);
	                finish();
			}
		});
		adapter = new SelectSalaryAdapter(SelectExperiseActivity.this, list);
		listview.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No setResult here, so the caller sees RESULT_CANCELED.
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
		
	}
}
