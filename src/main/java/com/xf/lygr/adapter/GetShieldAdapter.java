/*
 * Binds a list of ShieldBean rows to a list view, each row showing a company name taken from
 * getAAB004 and a check box. A row's check state is read from the isSelected map given to the
 * constructor, keyed by list position. Ticking or unticking a row writes into the static
 * isSelected maps of MyShieldActivity and MyAttentionActivity, not into this adapter's own field.
 * Rows are recycled through a ViewHolder kept in the view tag, so getView rebinds both the text
 * and the check box on every call.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xf.lygr.activity.MyAttentionActivity;
import com.xf.lygr.activity.MyShieldActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.bean.ShieldBean;
import com.xf.lygr.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class GetShieldAdapter extends BaseAdapter {
    private Context context;
    private List<ShieldBean> list;
    /**
     * Check state per list position. getView unboxes the value for each position it shows, so the
     * map needs an entry for every index below getCount.
     */
    private HashMap<Integer, Boolean> isSelected;
    public GetShieldAdapter(Context context, List<ShieldBean> list,HashMap<Integer, Boolean> isSelected){
        this.context = context;
        this.list = list;
        this.isSelected = isSelected;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public List<ShieldBean> getList() {
        return list;
    }

    public void setList(List<ShieldBean> list) {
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

    /**
     * Returns null for every position, so callers reach row data through getList instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int positona, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // applied to the row.
            view = LayoutInflater.from(context).inflate(R.layout.welfare_items, null);
            holder.text_name = (TextView) view.findViewById(R.id.myapply_job_name);
            holder.select_chk = (CheckBox) view.findViewById(R.id.select_chk);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShieldBean shieldBean = list.get(positona);
        // A blank company name shows the fixed placeholder text instead of an empty line.
        if (StringUtil.isBlank(shieldBean.getAAB004())) {
            holder.text_name.setText("未知的公司");
        } else {
            holder.text_name.setText(shieldBean.getAAB004());
        }


        // A recycled view still carries the previous row's listener. Clearing it first stops the
        // next setChecked from firing that listener and recording the state under the old
        // position.
        holder.select_chk.setOnCheckedChangeListener(null);
        holder.select_chk.setChecked(isSelected.get(positona));
        holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both activities' maps receive the same value. The setChecked call repeats the
                // state the box already has, so the listener is not fired again.
                if (isChecked) {
                    MyShieldActivity.isSelected.put(positona, true);
                    MyAttentionActivity.isSelected.put(positona, true);
                    holder.select_chk.setChecked(true);
                } else {
                    MyShieldActivity.isSelected.put(positona, false);
                    MyAttentionActivity.isSelected.put(positona, false);
                    holder.select_chk.setChecked(false);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView text_name;
        CheckBox select_chk;

    }
}
