/*
 * Shows a list of interview invitations as rows, reading the list from its end so the last entry
 * appears at the top. getView reuses rows through a holder tag and fills four texts per row, using
 * "无" when the phone or address is blank. setList only swaps the backing list, so the caller has
 * to notify the adapter before the rows change.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.InterviewBean;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

/**
 * 面试邀请列表适配器
 *
 */
public class RenShiLaiXinAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows, so getView is never asked to read it.
     */
    private List<InterviewBean> list;

    public RenShiLaiXinAdapter(Context context, List<InterviewBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<InterviewBean> getList() {
        return list;
    }

    public void setList(List<InterviewBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if(list != null) {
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
            // Inflated with a null root, so the layout's root parameters are not resolved against
            // the parent.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.capture_record_item, null);
            // Lookups run only when a row is first inflated; reused rows take them from the tag.
            holder.capture_time = (TextView) convertView.findViewById(R.id.capture_time);
            holder.capture_result_text = (TextView) convertView.findViewById(R.id.capture_result_text);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 倒序显示，最新的排在最前
        int p = list.size() - (position + 1);
        InterviewBean bean = list.get(p);
        // The title line puts the company name, then the invitation phrase, then the position
        // name.
        holder.capture_time.setText(bean.getQyname() + "邀您面试" + bean.getPname());
        holder.capture_result_text.setText(bean.getCcps03());
        if(StringUtil.isBlank(bean.getQylxfs())){
            holder.phone.setText("联系电话：无");
        }else {
            holder.phone.setText("联系电话："+bean.getQylxfs());
        }
        if(StringUtil.isBlank(bean.getQyaddr())){
            holder.address.setText("地址：无");
        }else {
            holder.address.setText("地址："+bean.getQyaddr());
        }
        return convertView;
    }

    private class ViewHolder {

        TextView capture_time;
        TextView capture_result_text;
        TextView phone;
        TextView address;
    }
}
