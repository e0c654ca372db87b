/*
 * Drives the document-upload screen through Robolectric. It covers adding a photo from the gallery
 * or the camera, the crop-and-preview step, deleting the photo and submitting it. Each test sets
 * the shared fields upload and grid before calling the helpers, which read them. add opens the
 * source chooser on the photo wall and returns the intent it launched. cropped then feeds a result
 * back, rotates and confirms the preview, and returns the saved file. The first test reaches the
 * screen after logging in; the second launches it directly with sfz and zsxm extras.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.widget.CentreProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadDocumentsActivityTest {
	/**
	 * Screen under test; every helper acts on it, so each test must assign it first.
	 */
	private Activity upload;
	/**
	 * Photo wall of the upload screen; add and showsPicture read its first child, so set it only
	 * after upload exists.
	 */
	private AdapterView<?> grid;

	@Before
	public void server() throws Exception {
		// Started before every test so the network calls these screens make get replies.
		StandInServer.start();
	}

	/** 相机或相册（带裁剪）把图片写到 file */
	private static void picture(File file) throws Exception {
		// A blank 80x60 JPEG; cropped checks that size again after the preview's two rotations.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
	}

	/** 点照片墙的添加按钮，选第 item 项（0 相册，1 拍摄），返回它打开的 intent */
	private Intent add(int item) {
		// While the wall is empty, position 0 is the add cell, and clicking it pops an AlertDialog
		// whose item picks the source.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Null when nothing was launched, as in the no-storage case of takenThenDeleted.
		return shadowOf(upload).getNextStartedActivity();
	}

	/** 裁剪完成：预览页转两次（横图还是横的），点确定，回到证件上传，照片墙显示这张图；返回存下的图片 */
	private File cropped(Intent crop) throws Exception {
		// The picture must exist before the result arrives, since the preview loads it; the
		// gallery test's empty case skips this step.
		picture(new File(Environment.getExternalStorageDirectory(), "pic.jpg"));
		shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The preview screen started in response to the result.
		Activity result = Screens.next(upload);
		Screens.click(result.findViewById(R.id.btn_picresult_roate));
		Screens.click(result.findViewById(R.id.btn_picresult_roate));
		Bitmap turned = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.picresult_iv)).getDrawable()).getBitmap();
		assertEquals("80x60", turned.getWidth() + "x" + turned.getHeight());
		Screens.click(result.findViewById(R.id.btn_pic_certain));
		Screens.back(upload, result);
		assertTrue(showsPicture());
		// The result intent carries a path list under DATA; its last entry is the image just
		// stored, returned so callers can delete or rewrite it.
		List<?> paths = (List<?>) shadowOf(result).getResultIntent().getSerializableExtra("DATA");
		return new File((String) paths.get(paths.size() - 1));
	}

	/** 照片墙只有一格，显示的是图片（不是添加按钮） */
	private boolean showsPicture() {
		// Fails outright if the wall holds more than one cell, instead of returning false.
		assertEquals(1, grid.getAdapter().getCount());
		return ((ImageView) grid.getChildAt(0).findViewById(R.id.photo_wall_image)).getDrawable() instanceof BitmapDrawable;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 相册没写出 pic.jpg：真实解码才得到 null
	public void uploadFromGallery() throws Exception {
		// Logging in first stores the ID number that the upload screen shows.
		Accounts.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.id_tab_friend_ll));
		Screens.click(main.findViewById(R.id.personal_upload));
		upload = Screens.next(main);
		// Read from the denglu preferences that the login filled, empty if absent.
		String sfz = RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("sfzh", "");
		assertTrue(Screens.texts(upload.getWindow().getDecorView()).contains("[张测试] [" + sfz + "]"));
		grid = (AdapterView<?>) upload.findViewById(R.id.edit_photo_wall);
		// 在相册里取消：不打开预览页
		shadowOf(upload).receiveResult(add(0), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(upload).getNextStartedActivity());
		// 相册没写出图片：预览页没有图片，点确定只是关掉它
		shadowOf(upload).receiveResult(add(0), Activity.RESULT_OK, new Intent());
		Activity empty = Screens.next(upload);
		Screens.click(empty.findViewById(R.id.btn_pic_certain));
		assertTrue(empty.isFinishing());
		Screens.back(upload, empty);
		// Closing the empty preview leaves only the add cell.
		assertEquals(1, grid.getAdapter().getCount());
		File chosen = cropped(add(0));
		// 图片文件已不在：只提示，不上传
		assertTrue(chosen.delete());
		Screens.click(upload.findViewById(R.id.finsh_btn));
		assertEquals("没有图片或者图片数量大于1张", ShadowToast.getTextOfLatestToast());
		// No progress dialog means no upload request was started.
		assertFalse(ShadowDialog.getLatestDialog() instanceof CentreProgressDialog);
		// Rewriting the same path makes the submit valid again.
		picture(chosen);
		Screens.click(upload.findViewById(R.id.finsh_btn));
		// The upload reply arrives asynchronously; waits until it finishes the screen.
		Screens.until(upload::isFinishing);
		assertEquals("上传成功,请耐心等待系统审核", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
	}

	@Test
	public void takenThenDeleted() throws Exception {
		// Started directly, with the ID and name passed as extras instead of coming from a login.
		upload = Robolectric.buildActivity(UploadDocumentsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				UploadDocumentsActivity.class).putExtra("sfz", "410305198803152034").putExtra("zsxm", "张伟")).setup().get();
		grid = (AdapterView<?>) upload.findViewById(R.id.edit_photo_wall);
		// 没有存储卡时不能拍照
		assertNull(add(1));
		assertEquals("没有储存卡", ShadowToast.getTextOfLatestToast());
		// External storage counts as absent until marked mounted here.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 取消拍照：不裁剪
		shadowOf(upload).receiveResult(add(1), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(upload).getNextStartedActivity());
		Intent camera = add(1);
		// The camera writes to the EXTRA_OUTPUT URI the screen chose, so the picture goes to that
		// path and the result carries no data.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		// 拍好的照片交给系统裁剪
		Intent crop = shadowOf(upload).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		cropped(crop);
		// 长按删除，照片墙只剩添加按钮，完成时提示没有图片
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		// Item 0 of the long-press dialog deletes the cell.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Lets the wall redraw before showsPicture inspects it.
		Screens.idle();
		assertFalse(showsPicture());
		Screens.click(upload.findViewById(R.id.finsh_btn));
		assertEquals("没有图片或者图片数量大于1张", ShadowToast.getTextOfLatestToast());
		// 长按添加按钮点删除：还是添加按钮
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Screens.idle();
		assertFalse(showsPicture());
	}
}
