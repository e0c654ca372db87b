/*
 * Tests the QR scanner by building preview frames by hand and handing them to the camera shadow's
 * preview callback. It then reads the activity the scanner starts. The cases are a resume QR code
 * from MainActivity scanned into the resume web page, a blank frame leaving the scanner in place,
 * and a text code shown and kept in the scan record list. allowCamera must run before scan,
 * because it answers the permission request the activity made on start.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.utils.CreatQRCode;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void theResumeQrCodeScansBackToTheResumePage() throws Exception {
		Accounts.login();
		// Login saves baseid in the denglu preferences; the expected page URL ends with it.
		String baseid = RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main.findViewById(R.id.ercode_btn));
		Activity code = Screens.next(main);
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.ercode_img)).getDrawable()).getBitmap();
		// 首页“二维码”打开扫一扫，相机拍到这张二维码
		shadowOf((GridView) main.findViewById(R.id.gridView1)).performItemClick(3);
		Activity page = scan(allowCamera(Screens.next(main)), qr);
		// Expected URL is the lygr.web base plus the resume route with fixed segments 5 and 0,
		// then the account's baseid.
		String url = System.getProperty("lygr.web") + "/wgw-mobile/index.html#/recruit-resume/5/0/" + baseid;
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.news_details)).getLastLoadedUrl());
		assertTrue(StandInServer.page(url).contains("<title>个人简历</title>"));
	}

	@Test
	public void framesWithoutACodeKeepScanningAndTextCodesAreShownAndRecorded() {
		CaptureActivity capture = allowCamera(Robolectric.buildActivity(CaptureActivity.class).setup().get());
		// A plain bitmap carries no code, so nothing is started and next returns null.
		assertNull(scan(capture, Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565)));
		Activity result = scan(capture, CreatQRCode.generateBitmap("洛阳市就业创业服务中心", 200, 200));
		assertEquals("洛阳市就业创业服务中心", result.getIntent().getStringExtra("context"));
		// 扫描记录：点一条再看一次
		ListView records = (ListView) capture.findViewById(R.id.capture_record_list);
		// The text code scanned above is the only record.
		assertEquals(1, records.getAdapter().getCount());
		shadowOf(records).performItemClick(0);
		assertEquals("洛阳市就业创业服务中心", Screens.next(capture).getIntent().getStringExtra("context"));
	}

	// 系统询问能否使用相机，用户允许
	private static CaptureActivity allowCamera(Activity capture) {
		// The permission request appears as a started activity with the platform's
		// REQUEST_PERMISSIONS action.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(capture).getNextStartedActivity().getAction());
		// Replays the system's answer with request code 1 and CAMERA granted.
		capture.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		return (CaptureActivity) capture;
	}

	// 相机预览送来一帧画面，左上角是 image；返回扫描后打开的界面
	private static Activity scan(CaptureActivity capture, Bitmap image) {
		// Reads the private camera field by reflection to reach the Camera instance the activity
		// holds.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 frame holds width*height luminance bytes followed by half as many chroma
		// bytes; for a 640x480 preview that is 307200 + 153600 = 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// All bytes at 255 make the luminance plane white, so the code shows dark on light.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Only the luminance plane is written, shifted 20 pixels right and down; the cast
				// keeps the pixel's low byte, its blue channel, so black gives 0 and white 255.
				// The image must fit within width-20 by height-20 of the preview.
				frame[(y + 20) * size.width + x + 20] = (byte) image.getPixel(x, y);
			}
		}
		// Decoding may finish in posted work, hence idle before reading the next activity.
		shadowOf(camera).invokePreviewCallback(frame);
		Screens.idle();
		return Screens.next(capture);
	}
}
