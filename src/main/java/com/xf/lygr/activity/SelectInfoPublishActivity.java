/*
 * Offers a multi-select list of info-publishing scope options from "tab_infopubpat" and returns
 * the chosen names and codes. The static isSelected1 map, shared with SelectWelfareAdapter, holds
 * one flag per row and is reset to all false on each create. The confirm button collects the true
 * entries, joins names and codes with commas, drops the trailing comma and finishes with
 * RESULT_OK; with nothing chosen it shows a toast and stays open.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectWelfareAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectInfoPublishActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton back_btn;
	private ImageButton right_btn;
	private ListView listview;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;
	private SelectWelfareAdapter adapter;
	private TextView top_text;
	/**
	 * Accumulators for the joined result; they start empty and are appended to in onClick.
	 */
	private String names = "";
	private String ids = "";
	/**
	 * Static, so the same map is visible to the adapter that receives it and outlives each
	 * activity instance; that is why onCreate clears it.
	 */
	public static HashMap<Integer, Boolean> isSelected1 = new HashMap<Integer, Boolean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		right_btn = (ImageButton) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("选择信息发布范围要求");
		databaseutils = new DatabaseUtils(SelectInfoPublishActivity.this,
				"tab_infopubpat", null, null);
		list = databaseutils.getType();
		// After clear() the size is 0, so the loop starts at row 0 and puts false for each row: 4
		// rows give keys 0 to 3, all false.
		isSelected1.clear();
		for (int i = isSelected1.size(); i < list.size(); i++)
			isSelected1.put(i, false);
		// Row taps do nothing in this listener; the confirm button reads only isSelected1.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		adapter = new SelectWelfareAdapter(SelectInfoPublishActivity.this,list, isSelected1);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			List<String> list_name=new ArrayList<String>();
			List<String> list_id=new ArrayList<String>();
			// Order follows the HashMap's iteration order, which the code does not sort, so names
			// and codes keep matching pairs but not a guaranteed row order.
			for (Map.Entry<Integer, Boolean> entry : isSelected1.entrySet()) {

				Integer position = entry.getKey();
				Boolean isSelect = entry.getValue();
				if (isSelect) {
					DateBean bean=list.get(position);
					list_name.add(bean.getNAME());
					list_id.add(bean.getCODE());
				}
			}
			// Names "X","Y" with codes "1","2" build "X," then "X,Y," and the same for ids.
			for (int i=0;i<list_name.size();i++) {
				names +=list_name.get(i)+",";
				ids +=list_id.get(i)+",";
			}
			// names stays empty only when no entry was true, so the check returns before the
			// substring calls.
			if (names.length() == 0) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请至少选择一项");
				return;
			}
			// Cuts exactly one trailing comma; reaching here means at least one entry was
			// appended, so length is at least 1: "X,Y," becomes "X,Y".
			names=names.substring(0, names.length()-1);
			ids=ids.substring(0, ids.length()-1);
			Intent intent = new Intent();
			intent.putExtra("data", names);
			intent.putExtra("ids",ids);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}

}
