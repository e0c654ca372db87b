/*
 * Binds a list of beans to rows in reverse order, so the last bean in the list fills the top row.
 * getView inflates the item layout only for a new row and caches its two text views in a holder
 * stored as the view's tag. It then fills the title from getCcpd02 and the description from
 * getCcmc01 followed by a fixed suffix. setList only replaces the reference, so the list redraws
 * only after the caller triggers a refresh such as notifyDataSetChanged.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.ShuiKanLeWoBean;

import java.util.List;

public class ShuiKanLeWoAdapter extends BaseAdapter{

    private Context context;
    private List<ShuiKanLeWoBean> list;


    public ShuiKanLeWoAdapter(Context context, List<ShuiKanLeWoBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<ShuiKanLeWoBean> getList() {
        return list;
    }

    public void setList(List<ShuiKanLeWoBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position and never
        // touches the list.
        if (list!=null){
            return list.size();
        }
        return 0;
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
        // A null convertView means a new row, so the layout is inflated and the views are looked
        // up once; a recycled row reuses the holder from its tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shuikanlewo_item,null);
            holder.news_title_name = (TextView)convertView.findViewById(R.id.news_title_name);
            holder.news_describe_name = (TextView)convertView.findViewById(R.id.news_describe_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }


        // 倒序显示：列表最后一条显示在最上面
        int indexs  = list.size() - (position+1);

        ShuiKanLeWoBean shuiKanLeWoBean = list.get(indexs);

        holder.news_title_name.setText(shuiKanLeWoBean.getCcpd02());

        holder.news_describe_name.setText(shuiKanLeWoBean.getCcmc01()+"查看了您的简历 ");
        return convertView;
    }


    private class ViewHolder{
        TextView news_title_name,news_describe_name;
    }
}
