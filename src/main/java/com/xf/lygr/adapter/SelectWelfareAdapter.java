/*
 * Binds entries to rows that each have a name and a checkbox, and keeps each row's checked state,
 * keyed by position, in the map handed to the constructor. The adapter stores that same map, so
 * checkbox changes reach the caller through it.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.DateBean;

import java.util.HashMap;
import java.util.List;

/**
 * 多选列表的适配器（福利要求、信息发布范围），勾选状态写入传入的isSelected
 */
public class SelectWelfareAdapter extends BaseAdapter {
	private Context context;
	private List<DateBean> list;
	/**
	 * Must hold a Boolean for every position from 0 to count-1; a missing key unboxes null in
	 * getView and throws.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public SelectWelfareAdapter(Context context, List<DateBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.welfare_items, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.myapply_job_name);
			holder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_name.setText(list.get(position).getNAME());
		// Removing the old listener first keeps setChecked on a recycled row from firing the
		// listener of the row it showed before, which would write this value under that other
		// position.
		holder.select_chk.setOnCheckedChangeListener(null);
		holder.select_chk.setChecked(isSelected.get(position));
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView text_name;//名称
		CheckBox select_chk;//勾选框
	}
}
