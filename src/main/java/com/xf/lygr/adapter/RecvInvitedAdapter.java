/*
 * Lists interview invitations with the company, the job, the invitation text and a state label,
 * reusing row views through a ViewHolder. The state label is derived from ISACCEPT. setList
 * replaces the data without refreshing the view.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.RecvInvitedListBean;

import java.util.List;

/**
 * 面试邀请列表的适配器，点击展开后有接受、拒绝、查看职位三个按钮（由RecvInvitedListActivity处理）
 */
public class RecvInvitedAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null, which getCount treats as empty.
	 */
	private List<RecvInvitedListBean> list;

	public RecvInvitedAdapter(Context context, List<RecvInvitedListBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<RecvInvitedListBean> list) {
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
		// Return placeholders. Row data is read from list only inside getView.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.recv_invited_item, null);
			holder.invited_company = (TextView) convertView.findViewById(R.id.invited_company);
			holder.invited_job = (TextView) convertView.findViewById(R.id.invited_job);
			holder.invited_info = (TextView) convertView.findViewById(R.id.invited_info);
			holder.invited_state = (TextView) convertView.findViewById(R.id.invited_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecvInvitedListBean bean = list.get(position);
		holder.invited_company.setText(bean.getAAB004());//单位名称
		holder.invited_job.setText(bean.getCCA113());//邀约岗位
		// These fields are set on every bind, overwriting whatever a recycled row showed.
		holder.invited_info.setText(bean.getACC220());//邀约信息
		//接受状态：0未处理，2已接受，1已拒绝
		if (bean.getISACCEPT().equals("0")) {
			holder.invited_state.setText("未处理");
		} else if (bean.getISACCEPT().equals("2")) {
			holder.invited_state.setText("已接受");
		} else {
			holder.invited_state.setText("已拒绝");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView invited_company;//单位名称
		TextView invited_job;//邀约岗位
		TextView invited_info;//邀约信息
		TextView invited_state;//接受状态
	}
}
