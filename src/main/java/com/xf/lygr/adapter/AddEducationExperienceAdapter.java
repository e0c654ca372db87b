/*
 * Fills the shared experience row with an education entry: the school, the two dates joined by a
 * long dash, and two further fields joined by a space. Row inflation and delete mode come from
 * AddExperienceAdapter.
 */
package com.xf.lygr.adapter;

import android.content.Context;

import com.xf.lygr.bean.EduInfooBean;

import java.util.List;

/**
 * 教育经历列表的适配器
 */
public class AddEducationExperienceAdapter extends AddExperienceAdapter<EduInfooBean> {

	public AddEducationExperienceAdapter(Context context, List<EduInfooBean> list, int flag) {
		super(context, list, flag);
	}

	@Override
	protected void setView(ViewHolder holder, EduInfooBean bean) {
		holder.experience_name.setText(bean.getAAC045());//学校
		// Both dates are shown as stored, without the StringUtil.date formatting the work adapter
		// applies.
		holder.experience_time.setText(bean.getAAE030() + "——" + bean.getAAC046());//起止时间
		holder.experience_info.setText(bean.getATC011() + " " + bean.getACC01G());//学历 专业
	}
}
