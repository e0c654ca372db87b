/*
 * Binds job search results (JobsBean) to select_result_item rows. Each row shows the job, company,
 * date, address, head count and salary text, plus badges driven by coded fields: gx from the
 * salary range, ji and zd from the BQ tags, img and video from the MBQ flags, and rz from CABQ08.
 * Every badge is reset to hidden before it is re-evaluated, because rows are recycled through a
 * ViewHolder. Check state is read from this adapter's isSelected map. A tick is written to the
 * static isSelected maps of SelectResultActivity and MyCollectActivity.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lygr.activity.MyCollectActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.SelectResultActivity;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

 public class JobsAdapter extends BaseAdapter {
     private Context context;
     private List<JobsBean> list;
     /**
      * Position to checked flag. getView unboxes the value for each shown position, so every index
      * below getCount needs an entry.
      */
     public HashMap<Integer, Boolean> isSelected;

     public JobsAdapter(Context context, List<JobsBean> list, HashMap<Integer, Boolean> isSelected) {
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
     public View getView(final int positona, View view, ViewGroup viewGroup) {
         ViewHolder holder;
         if (view == null) {
             holder = new ViewHolder();
             view = LayoutInflater.from(context).inflate(R.layout.select_result_item, null);
             holder.myapply_job_name = (TextView) view.findViewById(R.id.myapply_job_name);
             holder.myapply_company_name = (TextView) view.findViewById(R.id.myapply_company_name);
             holder.myapply_check_time = (TextView) view.findViewById(R.id.myapply_check_time);
             holder.myapply_salary_name = (TextView) view.findViewById(R.id.myapply_salary_name);
             holder.myapply_num = (TextView) view.findViewById(R.id.myapply_num);
             holder.myapply_address_name = (TextView) view.findViewById(R.id.myapply_address_name);
             holder.ji = (TextView) view.findViewById(R.id.ji);
             holder.zd = (TextView) view.findViewById(R.id.zd);
             holder.gx = (TextView) view.findViewById(R.id.gx);
             holder.rz = (ImageView) view.findViewById(R.id.rz);
             holder.img = (ImageView) view.findViewById(R.id.img);
             holder.video = (ImageView) view.findViewById(R.id.video);
             holder.select_chk = (CheckBox) view.findViewById(R.id.select_chk);
             view.setTag(holder);
         } else {
             holder = (ViewHolder) view.getTag();
         }
         // A recycled row may still show badges from an earlier job, so gx, ji and zd start hidden
         // and only the checks below turn them on.
         holder.gx.setVisibility(View.GONE);
         holder.ji.setVisibility(View.GONE);
         holder.zd.setVisibility(View.GONE);
         final JobsBean jobsBean = list.get(positona);
         // A blank job name or company name shows the placeholder 未知 rather than an empty field.
         if (StringUtil.isBlank(jobsBean.getCCA113())) {
             holder.myapply_job_name.setText("未知");//职位名称
         } else {
             holder.myapply_job_name.setText(jobsBean.getCCA113());//职位名称
         }

         if (StringUtil.isBlank(jobsBean.getAAB004())) {
             holder.myapply_company_name.setText("未知");//公司名称
         } else {
             holder.myapply_company_name.setText(jobsBean.getAAB004());//公司名称
         }

         if (StringUtil.isBlank(jobsBean.getCCZY09())) {
             holder.myapply_check_time.setText("");//投递简历的时间
         } else {
             // A non-blank delivery time is passed through StringUtil.date for display, while a
             // blank one clears the field.
             holder.myapply_check_time.setText(StringUtil.date(jobsBean.getCCZY09()));
         }

         if (!StringUtil.isBlank(jobsBean.getBCB202())) {
             holder.myapply_address_name.setText(jobsBean.getBCB202());//地址
         } else {
             holder.myapply_address_name.setText("");//地址
         }

         if (StringUtil.isBlank(jobsBean.getACB21R())) {
             holder.myapply_num.setText("");//招聘
         } else {
             // The raw head count is wrapped in fixed text, so "5" displays as 招聘5人.
             holder.myapply_num.setText("招聘" + jobsBean.getACB21R() + "人");//招聘
         }
         // A blank salary and the value 未说明 both display 面议, and in that case gx keeps the hidden
         // state set above.
         if (!StringUtil.isBlank(jobsBean.getECC034()) && !jobsBean.getECC034().equals("未说明")) {
             holder.myapply_salary_name.setText(jobsBean.getECC034());//薪资
             // The match uses contains, so surrounding text is allowed: "5000-6999元" shows gx,
             // while "2000-2999元" leaves it hidden.
             if (jobsBean.getECC034().contains("3000-3999") || jobsBean.getECC034().contains("4000-4999")
                     || jobsBean.getECC034().contains("5000-6999") || jobsBean.getECC034().contains("7000-9999")
                     || jobsBean.getECC034().contains("1万")) {
                 holder.gx.setVisibility(View.VISIBLE);
             } else {
                 holder.gx.setVisibility(View.GONE);
             }
         } else {
             holder.myapply_salary_name.setText("面议");//薪资
         }

         if (!StringUtil.isBlank(jobsBean.getBQ())) {
             // ji and zd start hidden above; any matching tag shows them
             String[] arr = jobsBean.getBQ().split("\\|");
             for (String str : arr) {
                 if (str.equals("急聘职位")) {
                     holder.ji.setVisibility(View.VISIBLE);
                 }
                 if (str.equals("置顶")) {
                     holder.zd.setVisibility(View.VISIBLE);
                 }
             }
         }
         // img, video and rz are cleared for the same recycling reason before MBQ and CABQ08 are
         // read.
         holder.img.setVisibility(View.GONE);
         holder.video.setVisibility(View.GONE);
         holder.rz.setVisibility(View.GONE);
         if (!StringUtil.isBlank(jobsBean.getMBQ())) {
             // MBQ is read as pipe-separated flags: the first controls img and the second controls
             // video. "1|0" shows only img. "1" alone also shows img and hides video, because the
             // length check guards index 1.
             String[] str = jobsBean.getMBQ().split("\\|");
             if (str.length > 0) {
                 if (str[0].equals("1")) {
                     holder.img.setVisibility(View.VISIBLE);
                 } else {
                     holder.img.setVisibility(View.GONE);
                 }
                 if (str.length > 1 && str[1].equals("1")) {
                     holder.video.setVisibility(View.VISIBLE);
                 } else {
                     holder.video.setVisibility(View.GONE);
                 }
             }
         }
         if (!StringUtil.isBlank(jobsBean.getCABQ08())) {
             // CABQ08 must be integer text, since parseInt throws NumberFormatException out of
             // getView otherwise. Any nonzero value shows rz, and a blank value leaves it hidden
             // from the reset.
             if (Integer.parseInt(jobsBean.getCABQ08()) != 0) {
                 holder.rz.setVisibility(View.VISIBLE);
             } else {
                 holder.rz.setVisibility(View.GONE);
             }
         }


         // The old listener belongs to whichever row last used this view. Removing it before
         // setChecked keeps that row's state from being overwritten.
         holder.select_chk.setOnCheckedChangeListener(null);
         holder.select_chk.setChecked(isSelected.get(positona));
         holder.select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 // The new state goes to the two activities' static maps, while the initial state
                 // above came from this adapter's own isSelected field.
                 if (isChecked) {
                     holder.select_chk.setChecked(true);
                     SelectResultActivity.isSelected.put(positona, true);
                     MyCollectActivity.isSelected.put(positona, true);
                 } else {
                     SelectResultActivity.isSelected.put(positona, false);
                     MyCollectActivity.isSelected.put(positona, false);
                     holder.select_chk.setChecked(false);
                 }
             }
         });
         return view;
     }

     private class ViewHolder {
         TextView myapply_job_name;//职位名称
         TextView myapply_company_name;//公司名称
         TextView myapply_check_time;//简历投递时间
         TextView myapply_salary_name;//薪资待遇
         TextView myapply_num;//招聘数量
         TextView myapply_address_name;//地址
         TextView ji;//jiji
         TextView zd;//zhiding
         TextView gx;//guxin
         ImageView rz;//renzheng
         ImageView img;//zhaopian
         ImageView video;//video
         CheckBox select_chk;
     }

}
