/*
 * Shows a grid of images whose addresses come from the "imgurl" string-list extra, loaded through
 * Universal Image Loader. Tapping a cell opens that image full-screen in a zoomable PhotoView
 * inside a focusable PopupWindow. The activity window is dimmed to 0.2 alpha until the popup is
 * dismissed, either by tapping the photo or by touching outside it.
 */
package com.xf.lygr.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.lygr.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ResumeImgActivity extends BaseActivity {
	private ImageButton back_btn;
	private TextView top_text;
	private LinearLayout resume_img_lin;
	private GridView resumeimg_gv;
	private List<String> imgurl = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumeimg);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		resume_img_lin = (LinearLayout) findViewById(R.id.resume_img_lin);
		top_text.setText("个人风采");

		resumeimg_gv = (GridView) findViewById(R.id.resume_img_gv);

		// Replaces the initial empty list before the adapter is attached. The adapter reads imgurl
		// on every call, so it sees this list.
		imgurl = getIntent().getStringArrayListExtra("imgurl");
		resumeimg_gv.setAdapter(adapter);

		resumeimg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PhotoView mPhotoView = new PhotoView(ResumeImgActivity.this);
				ImageLoader.getInstance()
						.displayImage(imgurl.get(position), mPhotoView);
				final PopupWindow pop = new PopupWindow(mPhotoView,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				/* 设定myPopupWindow 获得focus */
				pop.setFocusable(true);
				/* myPopupWindow 以外地方touch dismiss myPopupWindow */
				pop.setOutsideTouchable(true);
				/* 这一行令myPopupWindow呼叫出来时 可以按back键离开 */
				pop.setBackgroundDrawable(new BitmapDrawable());

				pop.showAtLocation(resume_img_lin, Gravity.CENTER, 0, 0);

				// The background is replaced only after the popup is shown.
				pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the whole activity window behind the popup; the dismiss listener sets alpha
				// back to 1.
				lp.alpha = 0.2f;
				getWindow().setAttributes(lp);
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
				mPhotoView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pop.dismiss();

					}
				});
			}
		});

	}

	/**
	 * getItem and getItemId return placeholders; the grid is driven only by getCount and getView,
	 * which index imgurl by position.
	 */
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return imgurl.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells reuse their ViewHolder, so only the image load runs again for a new
			// position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ResumeImgActivity.this)
						.inflate(R.layout.item_resumeimg, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance()
					.displayImage(imgurl.get(position), holder.img);
			return convertView;
		}

		class ViewHolder {
			ImageView img;
		}

	};

	/**
	 * Has the single View parameter that a layout onClick handler needs, and closes the activity.
	 */
	public void back(View view) {
		finish();
	}
}
