/*
 * Shows an array of strings as a photo grid. The markers addPicbtn and camera_default become the
 * add-photo image, and every other entry is treated as a local file path and decoded to a
 * thumbnail on each bind. setImages replaces the array without refreshing the view.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xf.lygr.activity.R;
import com.xf.lygr.utils.SysUtils;

/**
 * 上传证件照片墙的适配器，"addPicbtn"和"camera_default"显示为添加照片的按钮，其余为本地图片路径
 */
public class PhotoWallAdapterUpdate extends BaseAdapter {
	private Context context;
	private String[] images;

	public PhotoWallAdapterUpdate(Context context, String[] images) {
		this.context = context;
		this.images = images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null array shows no cells.
		if (images != null) {
			return images.length;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo_wall_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = images[position];
		// Exact, case-sensitive matches. Entries must be non-null because equals is called on
		// them, and any other string goes to decoding.
		if (path.equals("addPicbtn") || path.equals("camera_default")) {
			holder.photo.setImageResource(R.drawable.add_photo_image);//添加照片
		} else {
			// Decoded again on every bind with 200 by 200 arguments, with no caching in this
			// adapter.
			holder.photo.setImageBitmap(SysUtils.convertToBitmap(path, 200, 200));//本地图片缩略图
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView photo;//照片
	}
}
