/*
 * Binds JobsBean rows to meiri_item views with job name, company, formatted date, address, head
 * count and salary. No badges or check box handling are involved, and getView never reads
 * isSelected. The field stays null until setIsSelected is called. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class MeiRiAdapter extends BaseAdapter {
    private Context context;
    private List<JobsBean> list;
    /**
     * Exposed through a getter and setter only; nothing in this class reads it.
     */
    public HashMap<Integer, Boolean> isSelected;

    public MeiRiAdapter(Context context, List<JobsBean> list) {
        this.context = context;
        this.list = list;
        this.isSelected = isSelected;
    }

    public List<JobsBean> getList() {
        return list;
    }

    public void setList(List<JobsBean> list) {
        this.list = list;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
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
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.meiri_item,null);
            holder.myapply_job_name = (TextView) view.findViewById(R.id.myapply_job_name);
            holder.myapply_company_name = (TextView) view.findViewById(R.id.myapply_company_name);
            holder.myapply_check_time = (TextView) view.findViewById(R.id.myapply_check_time);
            holder.myapply_salary_name = (TextView) view.findViewById(R.id.myapply_salary_name);
            holder.myapply_num = (TextView) view.findViewById(R.id.myapply_num);
            holder.myapply_address_name = (TextView) view.findViewById(R.id.myapply_address_name);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Each blank field below becomes empty text rather than a placeholder, except the salary.
        final JobsBean jobsBean = list.get(i);
        if(StringUtil.isBlank(jobsBean.getCCA113())){
            holder.myapply_job_name.setText("");//职位名称
        }else{
            holder.myapply_job_name.setText(jobsBean.getCCA113());//职位名称
        }

        if(StringUtil.isBlank(jobsBean.getAAB004())){
            holder.myapply_company_name.setText("");//公司名称
        }else{
            holder.myapply_company_name.setText(jobsBean.getAAB004());//公司名称
        }

        if(StringUtil.isBlank(jobsBean.getCCZY09())){
            holder.myapply_check_time.setText("");//投递简历的时间
        }else{
            // Only non-blank dates go through StringUtil.date, so the formatter never receives a
            // blank value.
            holder.myapply_check_time.setText(StringUtil.date(jobsBean.getCCZY09()));
        }

        if (StringUtil.isBlank(jobsBean.getBCB202())) {
            holder.myapply_address_name.setText("");//地址
        } else {
            holder.myapply_address_name.setText(jobsBean.getBCB202());//地址
        }

        if(StringUtil.isBlank(jobsBean.getACB21R())){
            holder.myapply_num.setText("");//招聘
        }else{
            // The last two characters of ACB21R are dropped before wrapping, so "1000" displays as
            // 招聘10人. The value must be at least two characters long, or substring throws.
            holder.myapply_num.setText("招聘" + jobsBean.getACB21R().substring(0,jobsBean.getACB21R().length()-2) + "人");//招聘
        }
        // A blank salary and the value 未说明 are both shown as 面议. Any other text is shown
        // unchanged.
        if(!StringUtil.isBlank(jobsBean.getECC034()) && !jobsBean.getECC034().equals("未说明")){
            holder.myapply_salary_name.setText(jobsBean.getECC034());//薪资
        }else{
            holder.myapply_salary_name.setText("面议");//薪资
        }
        return view;
    }

    private class ViewHolder {
        TextView myapply_job_name;//职位名称
        TextView myapply_company_name;//公司名称
        TextView myapply_check_time;//简历投递时间
        TextView myapply_salary_name;//薪资待遇
        TextView myapply_num;//招聘数量
        TextView myapply_address_name;//地址
        /**
         * Never looked up in getView, so it stays null in every holder.
         */
        CheckBox select_chk;
    }
}
