/*
 * Same single-choice highlighted list as SelectSalaryAdapter; it only hands its context and items
 * to the parent constructor.
 */
package com.xf.lygr.adapter;

import android.content.Context;

import com.xf.lygr.bean.DateBean;

import java.util.List;

/**
 * 摇一摇范围、薪资的列表适配器，即不设选中项的SelectSalaryAdapter
 */
public class SelectRangeAdapter extends SelectSalaryAdapter {

	public SelectRangeAdapter(Context context, List<DateBean> list) {
		super(context, list);
	}
}
