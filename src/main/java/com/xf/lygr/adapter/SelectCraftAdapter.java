/*
 * Backs a two-level check list of work types. Groups are strings, and children are IndustryBean
 * entries keyed by index from 0 in each group's map. The constructor stores the data and fills the
 * static isSelected with one map per group, every child set to false. getChildView sets each box
 * from those maps, and setItemCheckBoxStatus and setAllCheckBoxStatus write them. Since isSelected
 * is static, building a new adapter resets the selection that every reader of the class sees.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.IndustryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *期望工种选择适配器
 */
public class SelectCraftAdapter extends BaseExpandableListAdapter {
	// 定义组列表数据   
	private List<String> mGroupData = new ArrayList<String>();
	// 定义孩子列表数据   
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();

	//创建Boolean型List集合，用于存储所有的Map集合 
	public static List<Map<Integer, Boolean>> isSelected;
	/**
	 * Holds only the bean from the most recent child bind.
	 */
	private IndustryBean industrybean;
	LayoutInflater mInflater;

	public SelectCraftAdapter(LayoutInflater inflater, Context context,
			List<String> groupData, List<Map<Integer, IndustryBean>> childData) {
		mInflater = inflater;
		// Must exist before initSelectedMap runs, because that method only appends to it.
		isSelected = new ArrayList<Map<Integer, Boolean>>();
		// 导入列表数据   
		mGroupData = groupData;
		mChildData = childData;

		// Runs after both data fields are assigned, since it sizes every map from them.
		initSelectedMap();
	}

	/**
	 * 初始化选中集合
	 */
	public void initSelectedMap() {
		// Needs one mChildData entry per group. A group of 4 children gets keys 0 to 3, all false.
		// With HashMap, iterating a map gives no promised key order, but lookups by index are
		// unaffected. A repeated call appends another full set of maps.
		for (int i = 0; i < mGroupData.size(); i++) {
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				map.put(j, false);
			}
			isSelected.add(map);
		}
	}

	/**
	 * 只更新数据，不重置选中状态
	 */
	public void setListViewData(List<String> groupData,
			List<Map<Integer, IndustryBean>> childData) {
		// Leaves isSelected untouched, so the new data has to fit the maps built at construction.
		mGroupData = groupData;
		mChildData = childData;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so the list cannot keep row identity across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Stored as each row's tag. Child rows fill mTextView and mCheckBox, while group rows fill
	 * mTextView and mIcon.
	 */
	public class ViewTag {
		// 孩子的勾选框   
		public CheckBox mCheckBox;
		// 文本标签   
		public TextView mTextView;
		// 组的图标   
		public ImageView mIcon;
	}

	// 修改状态   
	public void setItemCheckBoxStatus(View view, int groupPosition,
			int childPosition) {
		// 根据tag判断出当前列表中的那个组

		// 步骤一：取出视图中保存的ViewTag
		ViewTag viewTag = (ViewTag) view.getTag();
		// 步骤二：根据当前点击的checkbox进行切换
		viewTag.mCheckBox.toggle();// 让当前的点击状态改变为与之前相反的状态
		// 步骤三：得出结果，当前checkbox对应的映射表当前位置的状态
		boolean result = viewTag.mCheckBox.isChecked();
		// Whatever state the box has after the toggle is the value stored, so the view and the map
		// agree. Only a child row's tag carries a check box.
		isSelected.get(groupPosition).put(childPosition, result);

	}

	/**
	 * Walks the current data, so isSelected needs one map per group. Groups of 2 and 5 children
	 * make seven puts.
	 */
	public void setAllCheckBoxStatus(Boolean result) {
		for (int i = 0; i < mGroupData.size(); i++) {
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				isSelected.get(i).put(j, result);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Key lookup into the group's map, which relies on child keys running from 0 upward.
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Built fresh per bind and set as the tag, so a reused row's tag always points at its
		// current views.
		final ViewTag viewTag = new ViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.industry_listview_item, null);
		}

		viewTag.mTextView = (TextView) convertView.findViewById(R.id.list_text);
		viewTag.mCheckBox = (CheckBox) convertView.findViewById(R.id.listcb);

		// Restoring from the map each time stops a reused row from showing the previous child's
		// check state.
		viewTag.mCheckBox.setChecked(isSelected.get(groupPosition).get(
				childPosition));
		industrybean = mChildData.get(groupPosition).get(
				childPosition);
		viewTag.mTextView.setText(industrybean.getNAME());
		convertView.setTag(viewTag);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, consistent with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ViewTag viewTag = new ViewTag();

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_group_item, null);
		}

		viewTag.mTextView = (TextView) convertView
				.findViewById(R.id.group_name);
		// The group label is the string itself.
		viewTag.mTextView.setText(mGroupData.get(groupPosition));
		viewTag.mIcon = (ImageView) convertView
				.findViewById(com.jph.takephoto.R.id.icon);

		convertView.setTag(viewTag);

		return convertView;
	}

}
