/*
 * Fills top_more_item cells from two parallel arrays, pairing the icon resource at each position
 * with the label at the same index. The number of cells is set by the icon array, and views are
 * reused through a ViewHolder in the tag.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lygr.activity.R;

public class MoreAdapter extends BaseAdapter {
    public Context context;
    /**
     * Must be non-null, since getCount reads its length directly. names needs at least as many
     * entries, or getView goes out of bounds.
     */
    private Integer[] imageIds = null;
    private String[] names;
    public MoreAdapter(Context context, Integer[] imageIds, String[] names) {
        this.context = context;
        this.imageIds = imageIds;
        this.names = names;
    }

    @Override
    public int getCount() {
        return imageIds.length;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.top_more_item, null);
            holder.more_item_text = (TextView) view.findViewById(R.id.more_item_text);
            holder.more_item_image = (ImageView) view.findViewById(R.id.more_item_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position i indexes both arrays, so icon 2 is always shown with label 2.
        holder.more_item_image.setImageResource(imageIds[i]);
        holder.more_item_text.setText(names[i]);
        return view;
    }

    private class ViewHolder {
        ImageView more_item_image;
        TextView more_item_text;
    }
}
