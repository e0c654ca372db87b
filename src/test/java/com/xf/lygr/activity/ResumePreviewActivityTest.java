/*
 * Opens the resume preview from the personal centre and checks what it shows for the seeded
 * account and for a new one. The seeded resume shows the name, gender, birth date, masked ID
 * number and its four sections. It has a photo but no video. Redrawing the expandable list must
 * not add request-queue threads, and the photo screen must load images from the media path under
 * the service address.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ResumePreviewActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	/** 个人中心 → 简历预览 */
	private static Activity preview() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.id_tab_friend_ll));
		Screens.click(main.findViewById(R.id.personal_preview));
		return Screens.next(main);
	}

	@Test
	public void seededResumeWithPhoto() {
		Accounts.login("410305198803152034", "152034");
		Activity preview = preview();
		String shown = Screens.texts(preview.getWindow().getDecorView());
		// The ID number is masked, keeping its first two digits and its last three.
		for (String text : new String[] { "[张伟] [男性] [1988-03-15]", "[41*************034]", "[求职意向]", "[教育经历]",
				"[工作经历]", "[技能证书]" }) {
			assertTrue(text + " in" + shown, shown.contains(text));
		}
		Screens.click(preview.findViewById(R.id.resume_video));
		// The seeded resume has no video, so the video button only shows a toast.
		assertEquals("您还未上传个人视频！", ShadowToast.getTextOfLatestToast());
		// 重画各组不再每次新开请求队列
		long threads = Screens.volleyThreads();
		((BaseExpandableListAdapter) ((ExpandableListView) preview.findViewById(R.id.expandableListView)).getExpandableListAdapter()).notifyDataSetChanged();
		// After the redraw has run, the thread count must be unchanged, so each redraw of a group
		// does not open a new request queue.
		Screens.idle();
		assertEquals(threads, Screens.volleyThreads());
		Screens.click(preview.findViewById(R.id.resume_img));
		Activity photos = Screens.next(preview);
		// The seeded resume has one photo, so the photo grid has one cell.
		assertEquals(1, ((GridView) photos.findViewById(R.id.resume_img_gv)).getAdapter().getCount());
		// 照片从登录时给出的媒体服务器地址（替身服务器）取
		assertTrue(photos.getIntent().getStringArrayListExtra("imgurl").get(0).startsWith(System.getProperty("lygr.service").replace("ADService.asmx", "webdav/upload/")));
	}

	@Test
	public void newResumeWithoutPhoto() throws Exception {
		// A newly created account has no photo, so the photo button shows a toast instead of
		// opening the grid.
		Accounts.login();
		Activity preview = preview();
		Screens.click(preview.findViewById(R.id.resume_img));
		assertEquals("您还未上传个人照片！", ShadowToast.getTextOfLatestToast());
	}
}
