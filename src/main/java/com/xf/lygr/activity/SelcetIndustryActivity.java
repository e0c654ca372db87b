/*
 * Shows a single-choice list of industries read through DatabaseUtils.getIndustryName from the
 * "industry_as" table, and returns the tapped entry to the caller. onCreate loads the rows,
 * preselects the one whose name equals the "name" extra, and wires a click handler. That handler
 * highlights the tapped row, puts its name under "data" and its code under "ids", sets RESULT_OK
 * and finishes. The back button finishes without setting a result. InitData, getCheckedObjSize and
 * the right_btn branch work on grouped, checkbox-style data in mChildData, mGroupData and
 * mCheckedObj, which onCreate does not fill.
 */
package com.xf.lygr.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.adapter.SelcetIndustryAdapter;
import com.xf.lygr.adapter.SelectSalaryAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelcetIndustryActivity<T> extends BaseActivity implements
		View.OnClickListener {
	private ExpandableListView mListView;
	private final static String TAG = "ExpandableListViewCheckboxActivity";
	private SelcetIndustryAdapter mListViewAdapter = null;
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;
	private Button right_btn;
	private ImageButton back_btn;
	private SQLiteDatabase db;
	private ListView listview;
	private DatabaseHelper databaseheiper;
	private IndustryBean iBean;
	private List<IndustryBean> induslist;
	private TextView top_text;
	/**
	 * Passed as the last DatabaseUtils constructor argument in both onCreate and InitData.
	 */
	private String fields="1";
	private Map<String, T> map;
	private DatabaseUtils<T> database;
	private List<DateBean> list;
	private DatabaseUtils databaseutils;
	private SelectSalaryAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择行业");
		back_btn.setOnClickListener(this);
		databaseutils = new DatabaseUtils(this, "industry_as", null, fields);
		list = databaseutils.getIndustryName();
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Exceptions from the view lookup are dropped, so the result below is still
					// returned even if highlighting fails.
					try {
						// Only rows from the first to the last visible position have views, and
						// getChildAt takes an index counted from the first visible row: with rows
						// 5 to 12 on screen, position 7 maps to child 2.
						for (int i = listview.getFirstVisiblePosition(); i <= listview
								.getLastVisiblePosition(); i++) {
							int firstVisiblePosition = listview
									.getFirstVisiblePosition();
							TextView textView = (TextView) listview
									.getChildAt(i - firstVisiblePosition)
									.findViewById(R.id.nema_text);
							if (i == position) {
								textView.setBackgroundResource(R.color.list_select);
								textView.setTextColor(getResources().getColor(R.color.blue));
							} else {
								textView.setBackgroundResource(R.color.list_default);
								textView.setTextColor(getResources().getColor(R.color.grey));
							}
						}
					} catch (Exception e) {

					}
					// The adapter is built from this same list, so the clicked position indexes it
					// directly.
					DateBean dBean = list.get(position);
					Intent data = new Intent();
					data.putExtra("data", dBean.getNAME());
					data.putExtra("ids", dBean.getCODE());
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			});
			
			String name = this.getIntent().getStringExtra("name");
			// Each row whose name equals the extra overwrites selection, so the last match wins;
			// with no match it stays -1.
			int selection = -1;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getNAME().equals(name)) {
					selection = i;
				}
			}
			this.adapter = new SelectSalaryAdapter(this, list);
			adapter.setSelection(selection);
			listview.setAdapter(adapter);
			listview.setSelection(selection);
	}

	/**
	 * Reads grouped data from getJobList, where mGroupData holds group names and mChildData, at
	 * the same index, maps child position to bean. For each group it adds that group's child count
	 * to mAllSelectedSize and appends an empty checked map, keeping mCheckedObj index-aligned with
	 * mGroupData.
	 */
	private void InitData() {
		database = new DatabaseUtils(this, "industry_as",
				null, fields);
		map = database.getJobList();
		mChildData = (List<Map<Integer, IndustryBean>>) map.get("mChildData");
		mGroupData = (List<String>) map.get("mGroupData");
		for (int i = 0; i < mGroupData.size(); i++) {
			HashMap<Integer, Boolean> hash = new HashMap<Integer, Boolean>();
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				mAllSelectedSize++;
			}
			mCheckedObj.add(hash);
		}
	}

	/**
	 * Sums checked entries over all groups; it needs mCheckedObj to hold at least one map per
	 * group in mGroupData, which InitData provides.
	 */
	private int getCheckedObjSize() {
		int size = 0;
		for (int i = 0; i < mGroupData.size(); i++) {
			size = size + mCheckedObj.get(i).size();
		}
		return size;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			String area = "";
			String areaid = "";
			List<String> list = new ArrayList<String>();
			List<String> idlist = new ArrayList<String>();
			// Walks the adapter's static isSelected table, a per-group map from child position to
			// checked flag; only true entries are taken, each looked up in mChildData at the same
			// group and child index.
			for (int groupPosition = 0; groupPosition < SelcetIndustryAdapter.isSelected.size(); groupPosition++) {
				for (@SuppressWarnings("rawtypes")
				Map.Entry entry : SelcetIndustryAdapter.isSelected
						.get(groupPosition).entrySet()) {
					int childPosition = (Integer) entry.getKey();
					boolean childValue = (Boolean) entry.getValue();
					if (childValue) {
						IndustryBean bean = mChildData.get(groupPosition).get(childPosition);
						list.add(bean.getNAME());
						idlist.add(bean.getPID());
					}
				}
			}
			// Every item gets a trailing separator: names A and B with ids 3 and 7 give "A|B|" and
			// "3,7,".
			for (int i = 0; i < list.size(); i++) {
				area = area + list.get(i) + "|";
				areaid = areaid + idlist.get(i) + ",";
			}
			// An empty name string means nothing was checked, so a toast is shown and the screen
			// stays open without a result.
			if (area.equals("")) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请选择职位");  
				break;
			}
			Intent data = new Intent();
			data.putExtra("data", area);
			data.putExtra("ids", areaid);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

}
