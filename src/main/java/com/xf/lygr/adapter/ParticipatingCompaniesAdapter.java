/*
 * Lists participating companies by name only, with one TextView per row cached in a ViewHolder for
 * recycled views. setList swaps the backing list without notifying the view, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.JobsBean;

import java.util.List;

/**
 * 招聘会参会单位列表的适配器
 */
public class ParticipatingCompaniesAdapter extends BaseAdapter {
	private Context context;
	private List<JobsBean> list;

	public ParticipatingCompaniesAdapter(Context context, List<JobsBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<JobsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data. Row content comes from list.get in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.participating_companies_item, null);
			holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every bind, so a recycled row never shows the previous company.
		holder.company_name.setText(list.get(position).getAAB004());//单位名称
		return convertView;
	}

	private class ViewHolder {
		TextView company_name;//单位名称
	}
}
