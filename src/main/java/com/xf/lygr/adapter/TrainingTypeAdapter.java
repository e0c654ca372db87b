/*
 * Shows training type names in a popup-style list and highlights one row. slection holds the
 * highlighted position. setSlection only stores it, so the list must be redrawn before the
 * highlight moves. getView paints the matching row's container with a grey color resource and
 * every other row transparent, which also resets recycled rows. Rows follow list order, and a name
 * is written only when it is not blank.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.TrainingTypeBean;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

public class TrainingTypeAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so no row is highlighted until setSlection is called; the field is
     * public and can also be set directly.
     */
    public int slection = -1;

    public Context context;
    public List<TrainingTypeBean> list;

    public TrainingTypeAdapter(Context context, List<TrainingTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSlection(int slection) {
        this.slection = slection;
    }

    public List<TrainingTypeBean> getList() {
        return list;
    }

    public void setList(List<TrainingTypeBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView never reads the list.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up views only for new rows; recycled rows reuse the holder from their
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_item, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_text);
            viewHolder.text_rel = (RelativeLayout) convertView.findViewById(R.id.text_rel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainingTypeBean trainingTypeBean = list.get(position);
        if (!StringUtil.isBlank(trainingTypeBean.getNAME())) {
            viewHolder.textView.setText(trainingTypeBean.getNAME());
        }
        // Both branches set a color, so a recycled row that was highlighted turns transparent
        // again unless it is the selected position.
        if (slection == position) {
            viewHolder.text_rel.setBackgroundColor(context.getResources().getColor(R.color.low_huise3));
        } else {
            viewHolder.text_rel.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        RelativeLayout text_rel;
    }

}
