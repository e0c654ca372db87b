/*
 * Fills news_item rows from a list of NewsBean objects: the title comes from getCAND03 and the
 * description line from getCAND19. Views are reused through a ViewHolder kept in each view's tag.
 * Replacing the list with setList changes nothing on screen until the adapter is notified.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.NewsBean;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

public class InformationThreeAdapter extends BaseAdapter {
    private Context context;
    private List<NewsBean> list;
    public InformationThreeAdapter(Context context, List<NewsBean> list){
        this.context = context;
        this.list = list;
    }

    public List<NewsBean> getList() {
        return list;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // With no list set the view shows zero rows instead of failing.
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

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.news_item, null);
            holder.news_title_name = (TextView) view.findViewById(R.id.news_title_name);
            holder.news_describe_name = (TextView) view.findViewById(R.id.news_describe_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NewsBean newsBean = list.get(i);

        holder.news_title_name.setText(newsBean.getCAND03());
        // When getCAND19 is blank the title text is reused as the description, so the second line
        // is filled whenever a title exists.
        if (!StringUtil.isBlank(newsBean.getCAND19())) {
        holder.news_describe_name.setText(newsBean.getCAND19());//描述
        }else{
            holder.news_describe_name.setText(newsBean.getCAND03());//描述
        }
        return view;
    }

    private class ViewHolder {
        TextView news_title_name;
        TextView news_describe_name;
    }
}
