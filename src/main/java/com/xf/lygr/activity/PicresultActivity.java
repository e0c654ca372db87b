/*
 * Previews a photo, lets the user rotate it in 90-degree steps, and on confirm saves it as a new
 * timestamp-named JPEG, appends that file's path to the list received in the "DATA" extra and
 * returns the list as the result. The image is read from pic.jpg in the external storage root,
 * which is deleted right after decoding. The bitmap is recycled when a rotation replaces it and
 * when the activity is destroyed.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.utils.SysUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PicresultActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv ;
	private Button btn_roate;
	private Button btn_ok;
	private Bitmap mBitmap;
	private Uri imageUri;
	@SuppressWarnings("rawtypes")
	private List pathlist;
	String picpath = null;
	private static final String IMAGE_FILE_LOCATION = "/sdcard/pic.jpg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yulanzhaopian);
		initView();
	}
	public void initView(){
		imageUri = Uri.parse(Environment.getExternalStorageDirectory()+"/pic.jpg");
		
		iv = (ImageView) findViewById(R.id.picresult_iv);
		btn_roate = (Button) findViewById(R.id.btn_picresult_roate);
		btn_ok = (Button) findViewById(R.id.btn_pic_certain);
		
		getIntent().getExtras();
		@SuppressWarnings({ "rawtypes" })
		List temps = (List) getIntent().getExtras().getSerializable("DATA");
		pathlist=temps;
		if(imageUri!=null){
			// Decodes with 450 by 450 passed to SysUtils.convertToBitmap, then deletes the source
			// file, so the preview depends only on the in-memory bitmap.
			mBitmap = SysUtils.convertToBitmap(Environment.getExternalStorageDirectory()+"/pic.jpg", 450, 450);
			iv.setImageBitmap(mBitmap);
			File f = new File(Environment.getExternalStorageDirectory()+"/pic.jpg");
			f.delete();
		}else {
			picpath = getIntent().getStringExtra("path");
			if(picpath!=null){
				mBitmap = SysUtils.convertToBitmap(picpath, 450, 450);
				iv.setImageBitmap(mBitmap);
			}
		}
		
		btn_roate.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pic_certain:
			Bundle bundle ;
			// Without a bitmap there is nothing to save, so the screen closes with no result set.
			if (mBitmap==null) {
				finish();
				return;
			}
			// Named from the current time as yyyyMMdd_hhmmss, where hh is the 12-hour hour, so a
			// time of 14:05:09 gives a name ending in _020509.jpg.
			File f = SysUtils.saveMyBitmap(DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg",mBitmap);
				// If saving fails, no result is set and the screen stays open.
				if(f!=null&&f.exists()){
					bundle = new Bundle();
					pathlist.add(f.getAbsolutePath());
					bundle.putSerializable("DATA", (Serializable) pathlist);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);;
				   finish();
				}
			break;
		case R.id.btn_picresult_roate:
			int angle = 90;// mBitmap 已是转过的图，每次再转90度
			// The old bitmap is kept so it is recycled only after the ImageView has been given the
			// rotated one.
			Bitmap old = mBitmap;
			if(mBitmap!=null){
				mBitmap = SysUtils.rotate(mBitmap, angle);
			}
			iv.setImageBitmap(mBitmap);
			if (old != null) {
				old.recycle();
			}
			break;
		}
	}
	/**
	 * Returns null when the content resolver cannot open the Uri.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	@Override
	protected void onDestroy() {
		if(mBitmap != null && !mBitmap.isRecycled()){
			mBitmap.recycle();
		}
		super.onDestroy();
	}
	/**
	 * Loads heiti.otf from assets on each call and applies it with the given text to the button.
	 */
	public void settext(String text,Button btn){
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/heiti.otf");
		btn.setTypeface(font);
		btn.setText(text);
	}
}
