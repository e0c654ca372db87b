/*
 * Lists job fairs with a title, date and place, caching the three text views for each row. A blank
 * date or place shows 暂无, so recycled rows never keep an old value. setList replaces the data
 * without refreshing; the caller calls notifyDataSetChanged.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.RecruitmentBean;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

/**
 * 招聘会列表的适配器
 */
public class RecruitmentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until set, and getCount then reports 0.
	 */
	private List<RecruitmentBean> list;

	public RecruitmentAdapter(Context context, List<RecruitmentBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<RecruitmentBean> list) {
		this.list = list;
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
		// A placeholder. Rows are read straight from list by position in getView.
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
			// Inflated with a null parent, so layout params from the row's XML root are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.recruitment_item, null);
			holder.recruitement_name = (TextView) convertView.findViewById(R.id.recruitement_name);
			holder.text_zph_date = (TextView) convertView.findViewById(R.id.text_zph_date);
			holder.text_zph_address = (TextView) convertView.findViewById(R.id.text_zph_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecruitmentBean bean = list.get(position);
		// The title is set as is, with no blank fallback.
		holder.recruitement_name.setText(bean.getACB331());//招聘会主题
		// StringUtil.isBlank decides between the value and 暂无, and the same check guards the
		// address below.
		if (StringUtil.isBlank(bean.getACB333())) {
			holder.text_zph_date.setText("暂无");//举办时间
		} else {
			holder.text_zph_date.setText(bean.getACB333());//举办时间
		}
		if (StringUtil.isBlank(bean.getADDRESS())) {
			holder.text_zph_address.setText("暂无");//举办地点
		} else {
			holder.text_zph_address.setText(bean.getADDRESS());//举办地点
		}
		return convertView;
	}

	private class ViewHolder {
		TextView recruitement_name;//招聘会主题
		TextView text_zph_date;//举办时间
		TextView text_zph_address;//举办地点
	}
}
