/*
 * Fills the shared experience row with a work entry: the company, the two dates joined by a long
 * dash, and the position name.
 */
package com.xf.lygr.adapter;

import android.content.Context;

import com.xf.lygr.bean.WorkHistoryBean;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

/**
 * 工作经历列表的适配器
 */
public class AddWorkEperienceAdapter extends AddExperienceAdapter<WorkHistoryBean> {

	public AddWorkEperienceAdapter(Context context, List<WorkHistoryBean> list, int flag) {
		super(context, list, flag);
	}

	@Override
	protected void setView(ViewHolder holder, WorkHistoryBean bean) {
		holder.experience_name.setText(bean.getAAC045());//公司名称
		// Both ends go through StringUtil.date before joining, unlike the education adapter, which
		// shows its dates raw.
		holder.experience_time.setText(StringUtil.date(bean.getAAE030()) + "——" + StringUtil.date(bean.getAAE031()));//起止时间
		holder.experience_info.setText(bean.getAAC0B3());//岗位名称
	}
}
