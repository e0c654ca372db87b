/*
 * Base list adapter shared by the work, certificate and education lists. It inflates
 * add_experience_item, caches the four text views in a ViewHolder, shows or hides the delete mark
 * by flag, and leaves the text to the subclass's setView. setList only swaps the data; the caller
 * must call notifyDataSetChanged for the list to redraw.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;

import java.util.List;

/**
 * 简历中工作经历、技能证书、教育经历列表的公共适配器
 * flag为0时正常显示（点击修改），为1时是删除模式，每项显示删除标记
 */
public abstract class AddExperienceAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;
	/**
	 * Fixed at construction. 1 shows the delete mark on every row, and any other value hides it.
	 */
	private int flag;

	public AddExperienceAdapter(Context context, List<T> list, int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before data arrives.
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data. Row content comes only from list.get in getView.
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
			// Inflated with a null parent, so layout params from the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.add_experience_item, null);
			holder.experience_name = (TextView) convertView.findViewById(R.id.experience_name);
			holder.experience_time = (TextView) convertView.findViewById(R.id.experience_time);
			holder.experience_info = (TextView) convertView.findViewById(R.id.experience_info);
			holder.experience_delete = (TextView) convertView.findViewById(R.id.experience_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, because a recycled row keeps its previous visibility.
		if (flag == 1) {
			holder.experience_delete.setVisibility(View.VISIBLE);//删除模式
		} else {
			holder.experience_delete.setVisibility(View.GONE);
		}
		// The subclass fills the three text fields from the item at this position.
		setView(holder, list.get(position));
		return convertView;
	}

	/**
	 * 把一项的内容显示到holder中
	 */
	protected abstract void setView(ViewHolder holder, T bean);

	/**
	 * Package-visible and static, so setView in the subclasses of this package can fill its
	 * fields.
	 */
	static class ViewHolder {
		TextView experience_name;//名称
		TextView experience_time;//时间
		TextView experience_info;//其他信息
		TextView experience_delete;//删除标记
	}
}
