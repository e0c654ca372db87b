/*
 * Shows the profession table as an expandable list of groups with child entries and returns one
 * choice to the caller. InitData fills mGroupData and mChildData from the database and sizes the
 * per-group check maps before the adapter is built on those lists. Tapping a group with no
 * children returns that group; a group with children just expands or collapses. Tapping a child
 * toggles its check state, updates the tallies, then returns that child's NAME under "data" and ID
 * under "ids" with RESULT_OK and closes. The writable database opened in onCreate stays open until
 * onDestroy closes it.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectProfessionAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择专业
 * 
 */
public class SelectProfessionActivity<T> extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "ExpandableListViewCheckboxActivity";

	private ImageButton back_btn, right_btn;
	private TextView top_text;
	private ExpandableListView mListView;
	private SelectProfessionAdapter mListViewAdapter = null;
	private List<IndustryBean> mGroupData = new ArrayList<IndustryBean>();
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	private IndustryBean iBean;
	private Boolean mAllSelected = false;
	/**
	 * One map per group, keyed by child position and holding only checked children; its list index
	 * must match the group index in mGroupData.
	 */
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	/**
	 * Total child count across all groups, summed in InitData; for example groups with 3 and 0
	 * children give 3.
	 */
	private int mAllSelectedSize = 0;
	// 行业对象
	private List<IndustryBean> induslist;
	// 数据库对象
	private SQLiteDatabase db;
	// 创建数据库帮助类对象
	private DatabaseHelper databaseheiper;
	// 数据库操作类
	private DatabaseUtils<T> database;
	// 请求的字段
	private String fields = "1";
	// 接收数据
	private Map<String, T> map;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.industry_activity);
		
		 mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		 back_btn = (ImageButton) findViewById(R.id.back_btn);
		 right_btn = (ImageButton) findViewById(R.id.right_btn);
		 top_text = (TextView) findViewById(R.id.top_text);
		 top_text.setText("选择专业");
		 right_btn.setVisibility(View.GONE);
		 back_btn.setOnClickListener(this);
		 mListView.setGroupIndicator(null);
		
		 // 创建数据库帮助类对象
		 databaseheiper = new DatabaseHelper(this);
		 // 获取可读写数据库对象
		 db = databaseheiper.getWritableDatabase();
		 // Must run before the adapter is created, because it replaces mGroupData and mChildData
		 // with the loaded lists that the adapter then receives.
		 InitData();
		
		 mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		
		 @Override
		 public boolean onGroupClick(ExpandableListView parent, View v,
		 int groupPosition, long id) {
		 // Returning false in both cases keeps ExpandableListView's default handling, so groups
		 // with children still expand and collapse.
		 if (mChildData.get(groupPosition).size() <= 0) {
		 Intent intent = new Intent();
		 intent.putExtra("data", mGroupData.get(groupPosition)
		 .getNAME());
		 intent.putExtra("ids", mGroupData.get(groupPosition).getID());
		 setResult(RESULT_OK, intent);
		 finish();
		 }
		 return false;
		 }
		});
		
		 mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		
		 @Override
		 public boolean onChildClick(ExpandableListView parent, View v,
		 int groupPosition, int childPosition, long id) {
		
		 mListViewAdapter.setItemCheckBoxStatus(v, groupPosition,
		 childPosition);
		
		 // A present key means checked, so a second tap on the same child removes it rather than
		 // storing false.
		 if (mCheckedObj.get(groupPosition).containsKey(childPosition)) {
		 mCheckedObj.get(groupPosition).remove(childPosition);
		 } else {
		 mCheckedObj.get(groupPosition).put(childPosition, true);
		 }
		
		 // 如果都没有选中，子项的全选状态为false
		 if (getCheckedObjSize() == 0)
		 mAllSelected = false;
		 else if (getCheckedObjSize() == mAllSelectedSize)
		 mAllSelected = true;
		 IndustryBean iBean = mChildData.get(groupPosition).get(
		 childPosition);
		 Intent intent = new Intent();
		 intent.putExtra("data", iBean.getNAME());
		 intent.putExtra("ids",iBean.getID());
		 setResult(RESULT_OK,intent);
		 finish();
		 return false;
		 }
		});
		
		 mListViewAdapter = new SelectProfessionAdapter(getLayoutInflater(),
		 this, mGroupData, mChildData);
		
		 mListView.setAdapter(mListViewAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void InitData() {
		database = new DatabaseUtils<T>(this, "tab_profession", null, fields);
		this.map = database.getProsession();
		// The loaded map must hold both keys; these unchecked casts replace the empty lists
		// assigned at the field declarations.
		mChildData = (List<Map<Integer, IndustryBean>>) this.map
				.get("mChildData");
		mGroupData = (List<IndustryBean>) this.map.get("mGroupData");
		for (int i = 0; i < mGroupData.size(); i++) {

			HashMap<Integer, Boolean> checkChild = new HashMap<Integer, Boolean>();
			// Only counts children; checkChild starts empty because no child is checked at load
			// time.
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				mAllSelectedSize++;
			}
			mCheckedObj.add(checkChild);
		}
	}

	/**
	 * Sums checked entries over every group and relies on mCheckedObj having one map per group, as
	 * InitData builds it.
	 */
	private int getCheckedObjSize() {
		int size = 0;
		for (int i = 0; i < mGroupData.size(); i++) {
			size += mCheckedObj.get(i).size();
		}
		return size;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate once the activity is torn down.
		db.close();
	}

}
