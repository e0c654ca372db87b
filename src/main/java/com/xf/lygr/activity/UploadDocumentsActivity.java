/*
 * Lets the user add one image of a document (from the camera or the gallery), crop and preview it,
 * then upload it as Base64 together with the sfz extra. The grid is backed by photowall1, where
 * index 0 holds the "addPicbtn" marker and real image paths follow. The camera path runs doCamera,
 * then PHOTOHRAPH, then startPhotoZoom, then CROPREQCODE; the gallery path goes straight to
 * CROPREQCODE. From there PicresultActivity returns the new list under CROPREQOK, which sets flag
 * to 1 so no more images can be added. The finish button encodes the image and enqueues a Volley
 * POST through Threads; its callbacks report back through the Handler hand, which closes the
 * screen on a non-negative result.
 */
package com.xf.lygr.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.adapter.PhotoWallAdapterUpdate;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.pull_to_refresh_view.MyGridView;
import com.xf.lygr.utils.ImgToBase64;
import com.xf.lygr.utils.SysUtils;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UploadDocumentsActivity extends BaseActivity implements  View.OnClickListener {
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOHRAPHTWO = 2;// 拍照
	/**
	 * Used both by the system cropper and by the gallery picker, so onActivityResult handles both
	 * results in the same branch.
	 */
	public static final int CROPREQCODE = 3;// 裁剪调用的标示
	public static final int CROPREQCODETWO = 6;// 裁剪调用的标示
	/**
	 * Request code for PicresultActivity, whose result carries the updated image list under
	 * "DATA".
	 */
	public static final int CROPREQOK = 4;// 裁剪返回成功
	public static final int CROPREQOKTWO = 5;// 裁剪返回成功
	public static final int PHOTOZOOM = 7; // 相册
	public static final int PHOTOZOOMTWO = 8; // 相册
	private ArrayList<String> dataList = new ArrayList<String>();
	private static final String PHOTO_FILE_NAME = "pic.jpg"; // 文件的名
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/pic.jpg"; // temp
	/**
	 * Combined with PHOTO_FILE_NAME to form imageUri, the single fixed file that every crop and
	 * gallery pick writes to.
	 */
	private static final File PHOTO_DIR = new File(Environment
			.getExternalStorageDirectory() + "/");
	private static String LOCATION_XY = "";
	/**
	 * The "path" key in this preferences file carries the camera output path across the camera
	 * round trip: doCamera writes it and onActivityResult reads it back.
	 */
	private SharedPreferences picpath; // 用来储存图片路径的
	/* 存储拍照或相册图片存放SD的路径 */
	private Uri imageUri;
	public static String filePath;
	private File f = null;
	private MyGridView gv_photowall;
	private Button finsh_btn;// 完成按钮
	private ImageButton btn_about_back;

	/*******身份证姓名，身份证号码*********/
	private TextView text_shenfenghaoma,text_zhenshixingming;
	
	private PhotoWallAdapterUpdate photoadapter;
	/**
	 * Grid backing array; the upload reads images from index 1 on, because index 0 is the add
	 * marker.
	 */
	private String[] photowall1;
	private Bitmap mBitmap, mBitmaptwo;
	private Intent intents;//获取顶部的跳转信息
	private int delectpic;
	private  String tmp;
	/**
	 * list holds the serializable copy of photowall1 that is exchanged with PicresultActivity.
	 */
	private List list = null, listtwo = new ArrayList<String>();
    private String result,sfz,zsxm;
  /**
   * Written by the Volley response listener before message 1 is sent, then read in the Handler's
   * case 1.
   */
  private  OperateBean opbean;
	/**
	 * Message codes: 1 means a non-negative server result, 101 means a network error or a negative
	 * result, and 2 means the image count or file is wrong.
	 */
	private Handler hand;
	private CentreProgressDialog progressDialogs = null;
	private RequestQueue mRequestQueue;
	/**
	 * Set to 1 once PicresultActivity returns a list, which blocks further adds; a delete resets
	 * it to 0, so at most one image is held.
	 */
	private int flag=0;
	private Button info_list_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		intents=getIntent();
		sfz=intents.getStringExtra("sfz");
		zsxm=intents.getStringExtra("zsxm");
		// Created on the main thread, so handleMessage can touch dialogs and toasts whatever
		// thread sends the message.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg); 
				switch (msg.what) {
				case 101:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				case 1:
					stopProgressDialog();
					result(Integer.parseInt(opbean.getResult()));
					break;
				case 2:
					ToastUtils.getInstance(getApplicationContext()).makeText("没有图片或者图片数量大于1张");
					break;
				}
			}

		};
		// Must run after sfz and zsxm are read, because init puts them into the text views.
		init();
	}

	/**
	 * init方法 用来初始化界面控件并为控件添加事件
	 */
	private void init() {
		/** 已实例化的 请求队列 */
		mRequestQueue = Volley.newRequestQueue(this);
		// Computed once; every later crop and gallery pick overwrites this same file.
		imageUri = Uri.fromFile(new File(PHOTO_DIR, PHOTO_FILE_NAME));
		gv_photowall = (MyGridView) findViewById(R.id.edit_photo_wall);
		/*****底部的完成按钮**********/
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		btn_about_back=(ImageButton) findViewById(R.id.btn_about_back);
		btn_about_back.setOnClickListener(this);
		/*****添加事件**********/
		finsh_btn.setOnClickListener(this);
		
		text_shenfenghaoma=(TextView) findViewById(R.id.text_shenfenghaoma);
		text_zhenshixingming=(TextView) findViewById(R.id.text_zhenshixingming);
		
		text_shenfenghaoma.setText(sfz);
		text_zhenshixingming.setText(zsxm);
		photowall1 = new String[] { "addPicbtn" };
		photoadapter = new PhotoWallAdapterUpdate(this, photowall1);
		gv_photowall.setAdapter(photoadapter);
		// 点击图片的时候 获取其图片的路径
		gv_photowall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tmp = photowall1[position];
				filePath = photowall1[position];
				// Only marker entries open the picker; clicking an existing photo does nothing.
				if (tmp.equals("addPicbtn") || tmp.equals("camera_default")) {
					if(flag==1){
						return ;
					}else{
						showPicAddDialog();
					}
				} 
			}
		});

		/* 长按删除图片 */
		gv_photowall.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取到指定位置的照片
				delectpic = position;
				final String[] items = { "删除"};
				new AlertDialog.Builder(UploadDocumentsActivity.this).setTitle("删除照片").setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The length > 1 guard keeps the array from being emptied. Example:
						// ["addPicbtn", "/a.png"] with delectpic 1 becomes ["addPicbtn"].
						if (which==0 && photowall1.length>1) {
							List tmpList = Arrays.asList(photowall1);
							// 将数组类型转成List类型
							List<String> arrayList = new ArrayList<String>(tmpList);
							// 删除指定位置的元素
							arrayList.remove(delectpic);
							// 将list集合转数组类型
							String[] tmpString = new String[arrayList.size()];
							photowall1 = arrayList.toArray(tmpString);
							// Restores the marker when position 0 itself was removed. Example:
							// deleting 0 from ["addPicbtn", "/a.png"] leaves ["/a.png"], which
							// this line turns back into ["addPicbtn"].
							photowall1[0] = "addPicbtn";
							flag=0;
							photoadapter.setImages(photowall1);
							photoadapter.notifyDataSetChanged();
						}
					}
				}).create().show();
				return false;
			}
		});
	}

	/**
	 * 拍照或者相册选择后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Cursor cursor = null;
		switch (requestCode) {
		case PHOTOZOOM: // 相册
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			cursor = cr.query(uri, null, null, null, null);
			cursor.moveToFirst();
			cursor.getString(1);
			break;
		case PHOTOHRAPH: // 拍照
			// The camera writes to the file whose path doCamera stored under "path"; it is read
			// back here because this method receives no path.
			picpath = getSharedPreferences("pugongheander", Activity.MODE_PRIVATE);
			String photoPath = picpath.getString("path", "");
			if (resultCode == RESULT_OK && photoPath!= null) {
				File file = new File(photoPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// Passes the captured file to the cropper, which writes the square result to
				// imageUri and reports under CROPREQCODE.
				startPhotoZoom(Uri.fromFile(file),CROPREQCODE);
			}
			break;
		case CROPREQCODE: 
			picpath = getSharedPreferences("pugongheander", Activity.MODE_PRIVATE);
			String picturePath = picpath.getString("path", "");
			// Deletes the camera original at "path" whatever resultCode is, because only the
			// cropped copy at imageUri is kept. After a gallery pick, "path" holds the last camera
			// file, or "" if the camera was never used.
			File cramePic = new File(picturePath);
			if (cramePic.exists()) {
				cramePic.delete();
			}
			if (imageUri != null && resultCode == RESULT_OK) {
				Bundle buddle = new Bundle();
				buddle.putCharSequence("imageUri", imageUri.toString());
				// Sends the current array plus imageUri to PicresultActivity; the list it returns
				// replaces photowall1 in the CROPREQOK branch.
				list = new ArrayList<String>(Arrays.asList(photowall1));
				buddle.putSerializable(
						"DATA", (Serializable) list);
				Intent intent = new Intent(this, PicresultActivity.class);
				intent.putExtras(buddle);
				startActivityForResult(intent, CROPREQOK);
			}
			break;
		case CROPREQOK: 
			// data is null when PicresultActivity finishes without setting a result, and the grid
			// is then left unchanged.
			if (data == null) {
				return;
			} else {
				list = (List) data.getSerializableExtra("DATA");
				if (list != null) {
					int size = list.size();
					String[] tmpStrings = new String[size];
					photowall1 = (String[]) list.toArray(tmpStrings);
					List<String> tmpList = new ArrayList<String>();
					for (int i = 0; i < photowall1.length; i++) {
						tmpList.add(photowall1[i]);
					}
					// photowall1 keeps the marker, but the grid is given the list without it.
					// Example: a returned ["addPicbtn", "/sd/pic.jpg"] shows only "/sd/pic.jpg".
					// If the returned list has one entry, toArray(new String[1]) yields a
					// one-element array holding null.
					tmpList.remove(0);
					String[] tmpList_array = tmpList
							.toArray(new String[1]);
                    flag=1;
					photoadapter.setImages(tmpList_array);
					photoadapter.notifyDataSetChanged();
				}
			}
			break;
		}
		// super runs after every branch except the null-data return in CROPREQOK.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统的裁剪功能
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri, int tag) {
		// Requests a 1:1 crop scaled to 500x500 JPEG. Because return-data is false, no bitmap
		// comes back in the result and the image is read from imageUri instead.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		startActivityForResult(intent, tag);
	}

	/**
	 * 调用相机拍照的方法
	 */
	public void doCamera(int requestCode) {
		// The camera is launched only when SysUtils.extraUse() returns true; otherwise a toast is
		// shown.
		if (SysUtils.extraUse()) {
			try {
				File rootDir = new File(Environment
						.getExternalStorageDirectory().getPath()
						+ File.separator
						+ "apugong"
						+ File.separator
						+ "send"
						+ File.separator);
				if (!rootDir.exists()) {
					rootDir.mkdirs();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// A timestamped .png name under apugong/send, so each capture gets its own file.
				String filename = DateFormat.format(
						"yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA))
						+ ".png";
				f = new File(rootDir, filename);
				picpath = getSharedPreferences("pugongheander",
						Activity.MODE_PRIVATE);
				// commit() writes synchronously, so the path is stored before the camera starts
				// and onActivityResult can read it even after this activity is recreated.
				picpath.edit()
						.putString("path",
								rootDir.toString() + "/" + filename)
						.commit();
				Uri uri = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				ToastUtils.getInstance(getApplicationContext()).makeText("没有找到储存目录");
			}
		} else {
			ToastUtils.getInstance(getApplicationContext()).makeText("没有储存卡");
		}
	}

	/**
	 * 过滤掉默认图片后的图片列表
	 * 
	 * @return ArrayList<String>
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		ArrayList<String> hidenDataList = new ArrayList<String>();
		for (String url : dataList) {
			if (!url.contains("default"))
				hidenDataList.add(url);
		}
		return hidenDataList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatcher threads of the queue created in init.
		mRequestQueue.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_about_back://返回
			this.finish();
			break;
		case R.id.finsh_btn:
			//取一个StringBuffer的值
			StringBuffer sb=new StringBuffer();
			// Accepts exactly two entries, the marker plus one image. Example: a length of 2
			// encodes photowall1[1]; a length of 1 or 3 sends message 2.
			if(photowall1.length>1 && photowall1.length<=2){
				for (int i = 1; i < photowall1.length; i++) {
					String tmp = photowall1[i];
					File file = new File(tmp);
					if (file.exists() && file.isFile()) {
						sb.append(ImgToBase64.toBases64(tmp, null, ""));
					}else{
						// A missing or non-regular file aborts before the progress dialog opens,
						// so no dialog is left to dismiss.
						hand.sendEmptyMessage(2);
						return;
					}
				}	
				startProgressDialog();
				Map<String, String> map = new HashMap<String, String>();
				map.put("AAC002", URLEncoder.encode(sfz));
				// Base64 text can contain '+', which form decoding reads as a space; escaping it
				// as %2B keeps the data intact.
				map.put("data", sb.toString().replace("+", "%2B"));
				map.put("type", "2");
				// The thread only builds and enqueues the request; Volley does the network work on
				// its own threads and delivers callbacks on the main thread.
				new Thread(new Threads(Api.BASE_URI+ Api.UP_LOADPICTURE.toString(), map)).start();
			}else{
				hand.sendEmptyMessage(2);
			}
			break;
		}
	}
	

	/*
	 * 对选项的判断 从对话框中取得值
	 */
	public void showPicAddDialog() {
		final String[] items = { "选择相册图片", "现在拍摄" };
		new AlertDialog.Builder(this).setTitle("添加照片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 1 is the camera. The gallery branch passes the same crop extras
						// and output file as startPhotoZoom and reports straight to CROPREQCODE,
						// skipping PHOTOHRAPH.
						if (which == 1) {
							// Camer调用
							doCamera(PHOTOHRAPH);
						} else {
							// 相册调用
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
							intent.setType("image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 500);
							intent.putExtra("outputY", 500);
							intent.putExtra("scale", true);
							intent.putExtra("return-data", false);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
							intent.putExtra("noFaceDetection", false);
							startActivityForResult(intent, CROPREQCODE);
						}
					}
				}).create().show();
	}

	/*
	 * 处理请求之后返回的值
	 */
	private void result(int result) {
		// Only a non-negative code shows the toast and closes the screen, and the Handler calls
		// this method only after such a code.
		if (result>=0) {
			ToastUtils.getInstance(getApplicationContext()).makeText("上传成功,请耐心等待系统审核");
			finish();
		}
	}
	
	/**
	 * Holds the URL and form fields for one upload; run() wraps them in a NormalPostRequest and
	 * adds it to mRequestQueue.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		public void run() {
			request = new NormalPostRequest(url, 
					params,
					new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject arg0) {
							opbean = PullUtil.getOperate(arg0.toString());
							// The parsed code decides which message is sent: non-negative leads to
							// the success path, negative is reported with the same 101 code as a
							// network error.
							int msgs = Integer.parseInt(opbean.getResult());
							if (msgs>=0) {
								hand.sendEmptyMessage(1);
							} else {
								hand.sendEmptyMessage(101);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e(TAG, error.getMessage(), error);
								hand.sendEmptyMessage(101);
						}
					});
			mRequestQueue.add(request);
		}
	}

	private void startProgressDialog() {
		// Built lazily at full screen width; stopProgressDialog nulls it, so the next upload
		// builds a new dialog.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = progressDialogs.getWindow().getAttributes();
			params.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(params);
			progressDialogs.setMessage("图片正在上传，请耐心等待···");
		}
		progressDialogs.show();
	}

	private void stopProgressDialog() {
		 if(progressDialogs!=null){
			 progressDialogs.dismiss();
			 progressDialogs=null;
		 }
	}
}
