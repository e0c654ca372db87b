/*
 * Fills the rows of a job list from ShakeResultBean entries. Each text is checked with
 * StringUtil.isBlank and replaced by fixed wording when blank. The distance is parsed as a number
 * and shown to one decimal place. getView caches a row's text views in a ViewHolder tag, so reused
 * rows skip the view lookups.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.ShakeResultBean;
import com.xf.lygr.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 *摇一摇结果界面的适配器
 */
public class ShakeResultAdapter extends BaseAdapter {
	
	public List<ShakeResultBean> list;
	private Context context;
	/**
	 * Keeps one decimal place and at least one digit before the point: 3.456 becomes "3.5" and
	 * 0.04 becomes "0.0".
	 */
	DecimalFormat df = new DecimalFormat("######0.0");
	
	public List<ShakeResultBean> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; the list redraws once notifyDataSetChanged is called on the
	 * adapter.
	 */
	public void setList(List<ShakeResultBean> list) {
		this.list = list;
	}

	public ShakeResultAdapter(Context context,List<ShakeResultBean> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows rather than failing.
		if(list!=null){
			return list.size();
		}else{
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and looks up the views once per row, then keeps them in the tag for reuse.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shakeresult_item, null);
			viewHolder.job_name = (TextView)convertView.findViewById(R.id.myapply_job_name);//职位名称
			viewHolder.company_name = (TextView)convertView.findViewById(R.id.myapply_company_name);//公司名称
			viewHolder.check_time = (TextView)convertView.findViewById(R.id.myapply_check_time);//日期
			viewHolder.salary_name = (TextView)convertView.findViewById(R.id.myapply_salary_name);//薪资待遇
			viewHolder.num = (TextView)convertView.findViewById(R.id.myapply_num);//招聘人数
			viewHolder.address_name = (TextView)convertView.findViewById(R.id.myapply_address_name);//工作地点
			viewHolder.mails_from_here = (TextView)convertView.findViewById(R.id.mails_from_here);//距离
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Every field below sets either its value or a fallback, so a reused row never keeps the
		// previous item's text.
		ShakeResultBean shakeResultBean = list.get(position);
		
		//职位名称
		if(StringUtil.isBlank(shakeResultBean.getCCA113())){
			viewHolder.job_name.setText("未描述");
		}else{
			viewHolder.job_name.setText(shakeResultBean.getCCA113());
		}
		
		//公司名称
		if(StringUtil.isBlank(shakeResultBean.getAAB004())){
			viewHolder.company_name.setText("未描述");
		}else{
			viewHolder.company_name.setText(shakeResultBean.getAAB004());
		}
		
		//日期
		if(StringUtil.isBlank(shakeResultBean.getCCZY09())){
			viewHolder.check_time.setText("未知日期");
		}else{
			viewHolder.check_time.setText(shakeResultBean.getCCZY09());
		}
		
		//薪资待遇
		if(StringUtil.isBlank(shakeResultBean.getECC034())||shakeResultBean.getECC034().equals("未说明")){
			// A blank salary, or the placeholder "未说明", is shown as "面议".
			viewHolder.salary_name.setText("面议");
		}else{
			viewHolder.salary_name.setText(shakeResultBean.getECC034());
		}
		
		//招聘人数
		if(StringUtil.isBlank(shakeResultBean.getACB21R())){
			viewHolder.num.setText("招聘人数未知");
		}else{
			// The count is wrapped in text, so "5" becomes "招聘5人".
			viewHolder.num.setText("招聘"+shakeResultBean.getACB21R()+"人");
		}
		//工作地点
		if(StringUtil.isBlank(shakeResultBean.getBCB202())){
			viewHolder.address_name.setText("未知");
		}else{
			viewHolder.address_name.setText(shakeResultBean.getBCB202());
		}
		
		//距离
		if(StringUtil.isBlank(shakeResultBean.getDistance())){
			viewHolder.mails_from_here.setText("公司距离数无法获取");
		}else{
			// Double.valueOf needs numeric text and throws NumberFormatException otherwise. For
			// example, "2.46" is shown as "2.5".
			String distance = df.format(Double.valueOf(shakeResultBean.getDistance()));
			viewHolder.mails_from_here.setText("该公司距离当前位置"+distance+"公里");
		}
		return convertView;
		
		
	}
	
	/**
	 * Caches a row's text views so they are looked up only when the row is first inflated.
	 */
	private class ViewHolder { 
		TextView job_name;
		TextView company_name;
		TextView check_time;
		TextView salary_name;
		TextView num;
		TextView mails_from_here;
		TextView address_name;
    } 

}
