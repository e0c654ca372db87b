/*
 * Reuses MeiRiAdapter unchanged for applied jobs, passing the context and job list straight
 * through.
 */
package com.xf.lygr.adapter;

import android.content.Context;

import com.xf.lygr.bean.JobsBean;

import java.util.List;

/**
 * 已应聘职位列表的适配器，与每日推荐的MeiRiAdapter相同
 */
public class MyApplyAdapter extends MeiRiAdapter {

	public MyApplyAdapter(Context context, List<JobsBean> list) {
		super(context, list);
	}
}
