/*
 * Binds job rows that carry a selection check box. getView inflates a row or reuses one, and
 * caches its views in a ViewHolder. It restores the row's check state from the map given to the
 * constructor. Toggling the box records the new state under the same position in
 * SelectResultActivity's static isSelected map.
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
import com.xf.lygr.activity.SelectResultActivity;
import com.xf.lygr.bean.JobsBean;

import java.util.HashMap;
import java.util.List;

public class SelectResultAdapter extends BaseAdapter {

	private Context context;
	public List<JobsBean> list;
	/**
	 * getView reads check states from this map but writes them to SelectResultActivity.isSelected.
	 * The two stay in step only when they are the same map.
	 */
	public HashMap<Integer, Boolean> isSelected;

	public SelectResultAdapter(Context context, List<JobsBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return 0;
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
	public View getView(final int positona, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only once; its views are then looked up and cached in the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_result_item, null);
			viewHolder.myapply_job_name = (TextView) convertView.findViewById(R.id.myapply_job_name);// 职位名称
			viewHolder.myapply_company_name = (TextView) convertView.findViewById(R.id.myapply_company_name);// 公司名称
			viewHolder.myapply_salary_name = (TextView) convertView.findViewById(R.id.myapply_salary_name);// 薪资待遇
			viewHolder.myapply_num = (TextView) convertView.findViewById(R.id.myapply_num);// 招聘人数
			viewHolder.myapply_check_time = (TextView) convertView.findViewById(R.id.myapply_check_time);
			viewHolder.myapply_address_name = (TextView) convertView.findViewById(R.id.myapply_address_name);// 工作地点
			viewHolder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
			convertView.setTag(viewHolder);
		} else {
			// A reused row hands back the holder made when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();

		}

		JobsBean job = list.get(positona);


		// Clearing the listener first stops the setChecked call below from firing the listener a
		// reused row still carries from its previous position.
		viewHolder.select_chk.setOnCheckedChangeListener(null);
		// Needs an entry for every position shown, because the Boolean is unboxed.
		viewHolder.select_chk.setChecked(isSelected.get(positona));
		// The new listener captures this call's position, so a later toggle writes to the right
		// key.
		viewHolder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Setting the box to the state it already has does not fire the listener
					// again.
					viewHolder.select_chk.setChecked(true);
                    SelectResultActivity.isSelected.put(positona, true);
				} else {
                    SelectResultActivity.isSelected.put(positona, false);
					viewHolder.select_chk.setChecked(false);

				}
			}
		});

		return convertView;

	}

	private class ViewHolder {
		TextView myapply_job_name;// 职位名称
		TextView myapply_company_name;// 公司名称
		TextView myapply_salary_name;// 薪资待遇
		TextView myapply_num;// 招聘人数
		TextView myapply_check_time;
		TextView myapply_address_name;// 工作地点
		CheckBox select_chk;
	}

}
