/*
 * Turns a list of DateBean entries into rows that show each entry's name, and highlights the row
 * whose index equals the stored selection. Rows are recycled through a holder kept in the view
 * tag, so each bind sets the text, background and color again.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.DateBean;

import java.util.List;

/**
 * 单选列表的适配器（薪资、学历、行业等），当前选中的一项高亮
 */
public class SelectSalaryAdapter extends BaseAdapter {
	private Context context;
	private List<DateBean> list;
	private int selection = -1;//选中的位置，-1为没有选中

	public SelectSalaryAdapter(Context context, List<DateBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the index; the highlight moves once the list rebinds its rows, for example after
	 * notifyDataSetChanged. An index outside 0 to count-1 leaves every row plain.
	 */
	public void setSelection(int position) {
		this.selection = position;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not asked for any position.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.salary_item, null);
			holder.nema_text = (TextView) convertView.findViewById(R.id.nema_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nema_text.setText(list.get(position).getNAME());
		// Both branches set the background and the color, so a recycled row that was highlighted
		// before is reset when it is reused for another position.
		if (position == selection) {
			//选中项
			holder.nema_text.setBackgroundResource(R.color.list_select);
			holder.nema_text.setTextColor(ContextCompat.getColor(context, R.color.blue));
		} else {
			holder.nema_text.setBackgroundResource(R.color.list_default);
			holder.nema_text.setTextColor(ContextCompat.getColor(context, R.color.grey));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView nema_text;//名称
	}
}
