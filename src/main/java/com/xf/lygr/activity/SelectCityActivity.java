/*
 * Lets the user pick a location in two levels: an expandable list whose groups and children come
 * from DatabaseUtils.getProvinceCityList on the "tab_city" table, then SelectCityOneActivity for
 * the final pick. Tapping a group with no children returns that group directly. Tapping a child
 * opens the next screen with request code 3, and onActivityResult forwards that screen's "data",
 * "ids" and "county" extras as this screen's result. groupName carries the last clicked group name
 * into the child handler, and a writable database is opened in onCreate and closed in onDestroy.
 */
package com.xf.lygr.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectJobIntensionAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity<T> extends BaseActivity implements
		View.OnClickListener {

	private ExpandableListView mListView;
	private final static String TAG = "ExpandableListViewCheckboxActivity";
	private SelectJobIntensionAdapter mListViewAdapter = null;
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;
	private ImageButton right_btn;
	private ImageButton back_btn;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	private IndustryBean iBean;
	private List<IndustryBean> induslist;
	private TextView top_text;
	private String fields="0";
	private Map<String, T> map;
	private DatabaseUtils<T> database;
	/**
	 * Holds the last clicked group name used to start the place string; it keeps this default
	 * until a group is clicked, for instance when a child of the group expanded in onCreate is
	 * tapped first.
	 */
	private String groupName="河南省";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industry_activity);
		mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		right_btn = (ImageButton) findViewById(R.id.right_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择城市 ");
		right_btn.setVisibility(View.GONE);
		back_btn.setOnClickListener(this);
		mListView.setGroupIndicator(null);
		databaseheiper = new DatabaseHelper(SelectCityActivity.this);
		// Opened here and closed in onDestroy, so it stays open for the activity's lifetime.
		db = databaseheiper.getWritableDatabase();
		InitData();
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				groupName=mGroupData.get(groupPosition);
				// groups without children are selected directly, with a fixed region code
				if (mChildData.get(groupPosition).size() <= 0) {
					// Groups other than the four named cases keep "0" as their code.
					String ids1="0";
					switch (groupName) {
					case "香港特别行政区":
						ids1 = "810000";
						break;
					case "澳门特别行政区":
						ids1 = "820000";
						break;
					case "台湾省":
						ids1 = "710000";
						break;
					case "其他":
						ids1 = "999999";
						break;
					default:
						break;
					}
					Intent data = new Intent();
					data.putExtra("data", groupName);
					data.putExtra("ids",ids1 );
					data.putExtra("county",groupName);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				// Returning false keeps the list's default group handling, so groups with children
				// still expand and collapse.
				return false;
			}
		});

		mListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						mListViewAdapter.setItemCheckBoxStatus(v,
								groupPosition, childPosition);

						// Toggles this child's entry in its group's checked map: a present key is
						// removed, an absent one is added as true.
						if (mCheckedObj.get(groupPosition).containsKey(
								childPosition)) {
							mCheckedObj.get(groupPosition).remove(childPosition);
						} else {
							mCheckedObj.get(groupPosition).put(childPosition,
									true);
						}

						// mAllSelected turns false only when nothing is checked and true only when
						// every child is checked; in between it keeps its previous value.
						if (getCheckedObjSize() == 0) {
							mAllSelected = false;
						} else if (getCheckedObjSize() == mAllSelectedSize) {
							mAllSelected = true;
						}
						IndustryBean bean = mChildData.get(groupPosition).get(
								childPosition);
						Intent intent = null;
						intent = new Intent(SelectCityActivity.this,
								SelectCityOneActivity.class);
						intent.putExtra("ids", bean.getID());
						// With group G and city C this gives "G C ", and SelectCityOneActivity
						// appends the county name to it.
						intent.putExtra("place", groupName + " "
								+ bean.getNAME() + " ");
						startActivityForResult(intent, 3);
						return false;
					}
				});

		mListViewAdapter = new SelectJobIntensionAdapter(getLayoutInflater(),
				SelectCityActivity.this, mGroupData, mChildData);
		mListView.setAdapter(mListViewAdapter);
		// Group index 15 is scrolled to and expanded when the screen opens.
		mListView.setSelection(15);
		mListView.expandGroup(15);
	}

	/**
	 * Takes mGroupData and mChildData from the map's "mGroupData" and "mChildData" entries when
	 * the map is not null; otherwise the empty initial lists remain. It then counts all children
	 * into mAllSelectedSize and adds one empty checked map per group so mCheckedObj indexes match
	 * the group indexes.
	 */
	private void InitData() {
		database = new DatabaseUtils<T>(this, "tab_city", null,fields);
		map=database.getProvinceCityList();
		if (map != null) {
			mChildData = (List<Map<Integer, IndustryBean>>) map.get("mChildData");
			mGroupData = (List<String>) map.get("mGroupData");
		}
		if (mChildData != null && mGroupData != null) {
			for (int i = 0; i < mGroupData.size(); i++) {
				HashMap<Integer, Boolean> hash = new HashMap<Integer, Boolean>();
				for (int j = 0; j < mChildData.get(i).size(); j++) {
					mAllSelectedSize++;
				}
				mCheckedObj.add(hash);
			}
		}

	}

	private int getCheckedObjSize() {
		int size = 0;
		for (int i = 0; i < mGroupData.size(); i++) {
			size = size + mCheckedObj.get(i).size();
		}
		return size;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when the child screen finishes without setResult, returns early and
		// leaves this screen open.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 3:
			// The three extras are copied unchanged, so the original caller sees the same keys as
			// from a direct group pick.
			Intent intent = new Intent();
			intent.putExtra("data", data.getStringExtra("data"));
			intent.putExtra("ids", data.getStringExtra("ids"));
			intent.putExtra("county", data.getStringExtra("county"));
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

}
