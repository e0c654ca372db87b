/*
 * Shows a two-level list of occupations. Groups are strings, and children are IndustryBean entries
 * keyed by index from 0. Each child row's check box is hidden, so rows show only the name. The
 * constructor still builds the static isSelected maps, all false, and setItemCheckBoxStatus and
 * setAllCheckBoxStatus update them. Null group or child data leaves isSelected empty and makes
 * getGroupCount return 0, so the list shows no groups.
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
 *期望职业适配器
 */
public class SelectJobIntensionAdapter extends BaseExpandableListAdapter {
	// 定义组列表数据
	private List<String> mGroupData = new ArrayList<String>();

	// 定义孩子列表数据
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();

	//创建Boolean型List集合，用于存储所有的Map集合
	public static List<Map<Integer, Boolean>> isSelected;
	private IndustryBean industrybean;
	LayoutInflater mInflater;

	public SelectJobIntensionAdapter(LayoutInflater inflater, Context context,
			List<String> groupData, List<Map<Integer, IndustryBean>> childData) {
		mInflater = inflater;
		// Replaced on every construction, so selections held under the static field by an earlier
		// adapter are lost.
		isSelected = new ArrayList<Map<Integer, Boolean>>();
		mGroupData = groupData;
		mChildData = childData;
		initSelectedMap();
	}

	// 初始化全选集合   
	public void initSelectedMap() {
		// If either list is null, isSelected stays empty instead of failing on size().
		if (mGroupData != null && mChildData != null) {
			for (int i = 0; i < mGroupData.size(); i++) {
				Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				for (int j = 0; j < mChildData.get(i).size(); j++) {
					map.put(j, false);
				}
				isSelected.add(map);
			}
		}
	}

	public void setListViewData(List<String> groupData,
			List<Map<Integer, IndustryBean>> childData) {
		// Does not rebuild isSelected. After a construction with null data, the maps stay empty
		// until initSelectedMap is called on the new data.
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
	 * Stored as each row's tag. mIcon is filled only for group rows, and mCheckBox only for child
	 * rows.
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
		// Toggles the box even though child rows hide it, so the stored value still flips from
		// false to true and back.
		viewTag.mCheckBox.toggle();
		boolean result = viewTag.mCheckBox.isChecked();
		isSelected.get(groupPosition).put(childPosition, result);
	}

	public void setAllCheckBoxStatus(Boolean result) {
		for (int i = 0; i < mGroupData.size(); i++) {
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				// Groups of 1 and 3 children give four puts. Each group needs its map in
				// isSelected first.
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

		// 实例化一个视图标签对象
		final ViewTag viewTag = new ViewTag();
		// 如果视图为空则导入布局

		if (convertView == null) {
			// 导入孩子的布局
			convertView = mInflater.inflate(
					R.layout.industry_listview_item, null);
		}

		// 为视图对象赋值
		viewTag.mTextView = (TextView) convertView.findViewById(R.id.list_text);
		viewTag.mCheckBox = (CheckBox) convertView.findViewById(R.id.listcb);
		// Hidden on every bind, so a reused row never shows a box. isSelected is not read while
		// binding.
		viewTag.mCheckBox.setVisibility(View.GONE);
		// 获取孩子标签中对应的数据的实例
		industrybean = mChildData.get(groupPosition).get(
				childPosition);
		// 绑定数据
		viewTag.mTextView.setText(industrybean.getNAME());// 设置文本框的内容
		// 为视图设置标签
		convertView.setTag(viewTag);

		// 返回视图对象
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
		// Null group data counts as zero groups.
		if (mGroupData != null) {
			return mGroupData.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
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
