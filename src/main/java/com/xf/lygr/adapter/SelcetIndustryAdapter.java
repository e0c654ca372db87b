/*
 * Drives a two-level check list. Groups are plain strings, and each group's children are
 * IndustryBean entries keyed by their index from 0. The constructor stores the data and builds
 * isSelected, which holds one Boolean map per group with every child set to false. getChildView
 * reads those maps to set each row's check box, while setItemCheckBoxStatus, setselect and
 * setAllCheckBoxStatus write them. Because isSelected is static, each new adapter replaces the
 * state that every other reader sees through the class.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *选择意向行业的适配器，两级
 */
public class SelcetIndustryAdapter extends BaseExpandableListAdapter {
	// 定义组列表数据   
	private List<String> mGroupData = new ArrayList<String>();
	// 定义孩子列表数据   
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	/**
	 * One map per group, keyed by child index. Every shown child needs an entry, because
	 * getChildView unboxes the stored Boolean straight into setChecked.
	 */
	public static List<Map<Integer, Boolean>> isSelected;
	/**
	 * Holds only the bean bound by the latest getChildView call.
	 */
	private IndustryBean industrybean;
	LayoutInflater mInflater;

	public SelcetIndustryAdapter(LayoutInflater inflater, Context context,
			List<String> groupData, List<Map<Integer, IndustryBean>> childData) {
		mInflater = inflater;
		// A new list is made on every construction, so selections held under this shared field by
		// an earlier adapter are dropped.
		isSelected = new ArrayList<Map<Integer, Boolean>>();
		// 导入列表数据   
		mGroupData = groupData;
		mChildData = childData;

		// Must run after the data fields are set, because it sizes the maps from mGroupData and
		// mChildData.
		initSelectedMap();
	}

	/**
	 * 初始化选中集合
	 */
	public void initSelectedMap() {
		// Needs an entry in mChildData for every group. Two groups of 3 and 2 children add {0,1,2
		// → false} and {0,1 → false}. It only appends, so calling it again adds a second set of
		// maps after the first.
		for (int i = 0; i < mGroupData.size(); i++) {
			// LinkedHashMap keeps the keys in index order for code that iterates a group's map;
			// lookups by key behave the same either way.
			Map<Integer, Boolean> map = new LinkedHashMap<Integer, Boolean>();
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
		// isSelected keeps the sizes it had at construction, so new data must keep each group's
		// child indices within the existing maps.
		mGroupData = groupData;
		mChildData = childData;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever the data is replaced.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 自定义ViewTag内部类   
	 */
	public class ViewTag {
		// 孩子的勾选框   
		public CheckBox mCheckBox;
		// 文本标签   
		public TextView mTextView;
		// 组的图标   
		public ImageView mIcon;
	}

	/**
	 * Expects a child row from getChildView, whose tag is a ViewTag with mCheckBox set; a group
	 * row's tag has no check box. Toggling the visible box first keeps the box and the map in step
	 * without a redraw.
	 */
	public void setItemCheckBoxStatus(View view, int groupPosition,
			int childPosition) {
		// 根据tag判断出当前列表中的那个组

		// 步骤一：取出视图中保存的ViewTag
		ViewTag viewTag = (ViewTag) view.getTag();
		// 步骤二：根据当前点击的checkbox进行切换
		viewTag.mCheckBox.toggle();// 让当前的点击状态改变为与之前相反的状态
		// 步骤三：得出结果，当前checkbox对应的映射表当前位置的状态
		boolean result = viewTag.mCheckBox.isChecked();
		isSelected.get(groupPosition).put(childPosition, result);
	}
	
	/**
	 * Sets one child's state without touching any view, so the row shows it only after the list
	 * redraws.
	 */
	public void setselect(Boolean select,int groupPosition,int childPosition){
		isSelected.get(groupPosition).put(childPosition, select);
	}

	//清除操作，状态全部更新  
	public void setAllCheckBoxStatus(Boolean result) {
		// Walks the current data rather than the map sizes. Groups of 3 and 2 children make five
		// puts.
		for (int i = 0; i < mGroupData.size(); i++) {
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				isSelected.get(i).put(j, result);
			}
		}
	}

	/**
	 * Looks the child up by key in its group's map, so the keys must run from 0 with no gaps.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 孩子的位置
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// 孩子的位置
		return childPosition;
	}

	/**
	 * A fresh ViewTag is set as the tag even on a reused row, so setItemCheckBoxStatus always
	 * finds this row's current views.
	 */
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

		// The stored state is restored on every bind, because a reused row still shows the box of
		// whichever child it held before.
		viewTag.mCheckBox.setChecked(isSelected.get(groupPosition).get(
				childPosition));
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
		// 孩子数目
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 组的位置
		return mGroupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// 组的数目
		return mGroupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 实例化一个对象
		final ViewTag viewTag = new ViewTag();

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_group_item, null);
		}

		viewTag.mTextView = (TextView) convertView
				.findViewById(R.id.group_name);
		// 绑定数据
		viewTag.mTextView.setText(mGroupData.get(groupPosition));
		viewTag.mIcon = (ImageView) convertView
				.findViewById(com.jph.takephoto.R.id.icon);


		convertView.setTag(viewTag);

		// 返回视图
		return convertView;
	}

}
