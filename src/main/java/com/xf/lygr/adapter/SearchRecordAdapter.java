/*
 * Lists saved search keywords from RecordBean items, drawing the list backwards so its last item
 * is on top.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.RecordBean;

import java.util.List;

/**
 * 搜索记录列表的适配器，最新的记录在最上面
 */
public class SearchRecordAdapter extends BaseAdapter {
	private List<RecordBean> list;
	private Context context;

	public SearchRecordAdapter(List<RecordBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Only swaps the reference; notifyDataSetChanged must follow to redraw.
	 */
	public void setList(List<RecordBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// No list gives zero rows.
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

	/**
	 * Position maps to index size - (position + 1): with 3 records, position 0 shows index 2 and
	 * position 2 shows index 0.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_record_item, null);
			holder.record_text = (TextView) convertView.findViewById(R.id.record_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//倒序显示，与SearchActivity中点击时取的记录一致
		holder.record_text.setText(list.get(list.size() - (position + 1)).getKEY_WORDS());
		return convertView;
	}

	private class ViewHolder {
		TextView record_text;//搜索关键字
	}
}
