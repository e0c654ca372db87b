/*
 * Lists a company's jobs with a checkbox on each row. Checked state lives in a map from row
 * position to Boolean that the caller supplies and reads back. Each bound row shows placeholders
 * for blank fields and rewires its checkbox so a tick writes only to its own position. The map
 * must hold an entry for every position, since getView unboxes it directly. setList and
 * setIsSelected replace data without notifying the list.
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
import com.xf.lygr.bean.CompanyJobsBean;
import com.xf.lygr.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 公司所有职位列表的适配器，可勾选后批量申请或收藏
 */
public class CompanyJobsAdapter extends BaseAdapter {
	private Context context;
	private List<CompanyJobsBean> list;
	/**
	 * Shared with the caller by reference. Ticks are written into this same map, so the caller
	 * reads selections from it.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public CompanyJobsAdapter(Context context, List<CompanyJobsBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	public void setList(List<CompanyJobsBean> list) {
		this.list = list;
	}

	/**
	 * Replace together with setList when the jobs change, so the positions still line up.
	 */
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.select_result_item, null);
			holder.myapply_job_name = (TextView) convertView.findViewById(R.id.myapply_job_name);
			holder.myapply_company_name = (TextView) convertView.findViewById(R.id.myapply_company_name);
			holder.myapply_salary_name = (TextView) convertView.findViewById(R.id.myapply_salary_name);
			holder.myapply_num = (TextView) convertView.findViewById(R.id.myapply_num);
			holder.myapply_address_name = (TextView) convertView.findViewById(R.id.myapply_address_name);
			holder.select_chk = (CheckBox) convertView.findViewById(R.id.select_chk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyJobsBean bean = list.get(position);
		// Blank job or company names show 未知 instead.
		if (StringUtil.isBlank(bean.getBCA112())) {
			holder.myapply_job_name.setText("未知");//职位名称
		} else {
			holder.myapply_job_name.setText(bean.getBCA112());//职位名称
		}
		if (StringUtil.isBlank(bean.getAAB004())) {
			holder.myapply_company_name.setText("未知");//公司名称
		} else {
			holder.myapply_company_name.setText(bean.getAAB004());//公司名称
		}
		// A blank count clears the text so a recycled row doesn't keep the last value. Otherwise a
		// count of 3 shows as 招聘3人.
		if (StringUtil.isBlank(bean.getACB21R())) {
			holder.myapply_num.setText("");//招聘人数
		} else {
			holder.myapply_num.setText("招聘" + bean.getACB21R() + "人");//招聘人数
		}
		// Salary is shown as given unless it is blank or 未说明; both of those show 面议.
		if (!StringUtil.isBlank(bean.getECC034()) && !bean.getECC034().equals("未说明")) {
			holder.myapply_salary_name.setText(bean.getECC034());//薪资
		} else {
			holder.myapply_salary_name.setText("面议");//薪资
		}
		// The address is set with no blank check, unlike the fields above.
		holder.myapply_address_name.setText(bean.getBCB202());//地址
		// The old listener is detached first. Otherwise setChecked on a recycled row would fire it
		// and write this row's state under the previous row's position.
		holder.select_chk.setOnCheckedChangeListener(null);
		holder.select_chk.setChecked(isSelected.get(position));
		holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// position is final and captured, so each listener writes only its own row's key.
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView myapply_job_name;//职位名称
		TextView myapply_company_name;//公司名称
		TextView myapply_salary_name;//薪资待遇
		TextView myapply_num;//招聘人数
		TextView myapply_address_name;//地址
		CheckBox select_chk;
	}
}
