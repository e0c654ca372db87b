/*
 * Scans QR codes from the camera preview one frame at a time with ZXing and saves each decoded
 * text with a timestamp in the sweep-record table. The result then opens in NewsDetailsActivity
 * for web addresses and in ResultDialogActivity for anything else. The camera opens only when the
 * preview surface exists and CAMERA permission is granted, so both surfaceCreated and
 * onRequestPermissionsResult try to open it. Decoding runs on one-shot preview callbacks: a failed
 * frame re-arms the callback, a success leaves it disarmed, and onResume re-arms it on return. The
 * record list shows newest first, and tapping an entry reopens its result.
 */
package com.xf.lygr.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.utils.CurrentTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机预览中识别二维码，网址用网页打开，其他内容直接显示，并保存扫描记录
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private ImageButton back_btn;
	private TextView top_text;
	private SurfaceView capture_preview;
	private ListView capture_record_list;
	/**
	 * Null until openCamera runs, and null again after surfaceDestroyed releases it. onResume
	 * checks it before re-arming.
	 */
	private Camera camera;
	/**
	 * One reader is reused across frames and reset after each failed frame.
	 */
	private QRCodeReader reader = new QRCodeReader();
	private DatabaseUtils databaseutils;
	/**
	 * Holds records in the order the database returns them. The list view shows them reversed, so
	 * row p maps to list.size() - 1 - p.
	 */
	private List<DateBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
		capture_record_list = (ListView) findViewById(R.id.capture_record_list);
		top_text.setText("扫一扫");
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With 3 records, tapping row 0 opens list.get(2), the record drawn at the top.
		capture_record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 记录倒序显示
				showResult(list.get(list.size() - 1 - position).getNAME());
			}
		});
		// Must exist before showRecord reads from it and before any frame is decoded.
		databaseutils = new DatabaseUtils(this, "tab_sweeprecord", null, null);
		showRecord();
		// Lets surfaceCreated open the camera once the preview surface is ready.
		capture_preview.getHolder().addCallback(this);
		// When permission is missing, it is requested with code 1, and the camera is then opened
		// from onRequestPermissionsResult instead.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
		}
	}

	// 扫描记录，最新的排在最前
	private void showRecord() {
		// Reloads the whole table on each call and replaces list, so row taps index the same data
		// that is shown.
		list = databaseutils.getSweepRecord();
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Walks backwards so the last stored record comes first.
		for (int i = list.size() - 1; i >= 0; i--) {
			Map<String, String> map = new HashMap<String, String>();
			// CODE is bound to capture_time and NAME to capture_result_text through the "times"
			// and "name" keys below.
			map.put("times", list.get(i).getCODE());
			map.put("name", list.get(i).getNAME());
			data.add(map);
		}
		capture_record_list.setAdapter(new SimpleAdapter(this, data, R.layout.capture_record_item,
				new String[] { "times", "name" }, new int[] { R.id.capture_time, R.id.capture_result_text }));
	}

	private void openCamera(SurfaceHolder holder) {
		// Opens the default camera. The preview is then rotated 90 degrees for portrait display.
		camera = Camera.open();
		try {
			// A failed setPreviewDisplay is only logged, and the code goes on to start the
			// preview.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setDisplayOrientation(90);
		camera.startPreview();
		// Arms a single frame. onPreviewFrame then decides whether to ask for another.
		camera.setOneShotPreviewCallback(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first entry is checked, since CAMERA is the only permission requested.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera(capture_preview.getHolder());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从结果页返回后继续识别
		if (camera != null) {
			// After a successful scan the callback stays disarmed, so this resumes scanning.
			// camera is null when permission was refused or the surface was destroyed.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Without permission nothing opens here. onRequestPermissionsResult opens the camera once
		// permission is granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the callback and stops the preview before release, then nulls camera so onResume
		// never touches a released camera.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for each frame so the luminance source matches the buffer. The
		// crop covers the whole frame from 0,0 with no mirroring.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// decode throws ReaderException when no code is found in the frame. On success,
			// nothing re-arms the callback, so scanning pauses.
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// Saves the text with the current time, then refreshes the list before leaving, so the
			// list is current on return.
			databaseutils.insertSweepRecord(text, CurrentTime.getCurrentTimeLow());
			showRecord();
			showResult(text);
		} catch (ReaderException e) {
			// 本帧没有识别到二维码，继续识别下一帧
			reader.reset();
			// Re-arming here keeps scanning going. Without it the preview would still show, but no
			// further frame would be decoded.
			camera.setOneShotPreviewCallback(this);
		}
	}

	// 网址用网页打开，其他内容弹框显示
	private void showResult(String text) {
		Intent intent;
		if (text.startsWith("http://") || text.startsWith("https://")) {
			// The text goes in as "url", with a fixed title as "name".
			intent = new Intent(this, NewsDetailsActivity.class);
			intent.putExtra("url", text);
			intent.putExtra("name", "扫描结果");
		} else {
			// ResultDialogActivity receives the title under "top" and the text under "context".
			intent = new Intent(this, ResultDialogActivity.class);
			intent.putExtra("top", "扫描结果");
			intent.putExtra("context", text);
		}
		startActivity(intent);
	}
}
