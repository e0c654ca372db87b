/*
 * Shows a two-level list of professions. Each group is itself an IndustryBean labelled by its
 * name, and children are IndustryBean entries keyed by index from 0. Child rows hide their check
 * box. Even so, the constructor fills the static isSelected with one all-false map per group, and
 * setItemCheckBoxStatus and setAllCheckBoxStatus then change those maps. Constructing another
 * adapter replaces that static list for every reader.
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
 *期望职业的选择适配器
 */
public class SelectProfessionAdapter extends BaseExpandableListAdapter {

	/**
	 * Group beans. getGroup returns the bean itself, and getGroupView shows its name.
	 */
	private List<IndustryBean> mGroupData = new ArrayList<IndustryBean>();
	// 定义孩子列表数据   
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();

	public static List<Map<Integer, Boolean>> isSelected;
	private IndustryBean industrybean;
	LayoutInflater mInflater;

	public SelectProfessionAdapter(LayoutInflater inflater, Context context,
			List<IndustryBean> groupData,
			List<Map<Integer, IndustryBean>> childData) {
		mInflater = inflater;
		// A new list per construction; earlier selections under this static field are dropped.
		isSelected = new ArrayList<Map<Integer, Boolean>>();
		mGroupData = groupData;
		mChildData = childData;
		initSelectedMap();
	}

	// 初始化全选集合   
	public void initSelectedMap() {
		// There are no null checks here, so both lists must be set and mChildData needs an entry
		// per group. Groups with 2 and 0 children give {0,1 → false} and an empty map.
		for (int i = 0; i < mGroupData.size(); i++) {
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				map.put(j, false);
			}
			isSelected.add(map);
		}
	}

	public void setListViewData(List<IndustryBean> groupData,
			List<Map<Integer, IndustryBean>> childData) {
		// Selection maps are not rebuilt, so the new children must fit the existing per-group
		// maps.
		mGroupData = groupData;
		mChildData = childData;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Stored as a row's tag, so setItemCheckBoxStatus can reach the check box of a child row.
	 */
	public class ViewTag {

		public CheckBox mCheckBox;
		public TextView mTextView;
		public ImageView mIcon;
	}

	// 修改状态   
	public void setItemCheckBoxStatus(View view, int groupPosition,
			int childPosition) {

		ViewTag viewTag = (ViewTag) view.getTag();
		// Flips the hidden box, and its new state becomes the stored value.
		viewTag.mCheckBox.toggle();
		boolean result = viewTag.mCheckBox.isChecked();
		isSelected.get(groupPosition).put(childPosition, result);

	}

	// 全选状态   
	public void setAllCheckBoxStatus(Boolean result) {
		// Walks the current data. Groups of 2 and 2 children make four puts.
		for (int i = 0; i < mGroupData.size(); i++) {
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				isSelected.get(i).put(j, result);
			}
		}

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Key lookup that relies on child keys running from 0 upward.
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final ViewTag viewTag = new ViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.industry_listview_item, null);
		}

		viewTag.mTextView = (TextView) convertView.findViewById(R.id.list_text);
		viewTag.mCheckBox = (CheckBox) convertView.findViewById(R.id.listcb);
		// Hidden on every bind, so reused rows never show a box.
		viewTag.mCheckBox.setVisibility(View.GONE);

		// Kept only for this bind.
		industrybean = mChildData.get(groupPosition).get(childPosition);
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
		// Group ids are positions.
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

		// Unlike string groups, the label here comes from the group bean's getNAME.
		viewTag.mTextView.setText(mGroupData.get(groupPosition).getNAME());

		viewTag.mIcon = (ImageView) convertView
				.findViewById(com.jph.takephoto.R.id.icon);

		convertView.setTag(viewTag);

		return convertView;
	}

}
