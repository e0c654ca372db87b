/*
 * Drives GuideActivity under Robolectric through both launch paths. Without the stored first-run
 * flag it shows four pages, and the button on the last page finishes the guide. With the flag it
 * finishes at once. Both paths must reach LoadingActivity and then MainActivity, which assertMain
 * checks.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void firstRunShowsTheGuideThenMain() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
		assertEquals(4, pages.getAdapter().getCount());
		// The start button is searched for only after moving to index 3, the last of the four
		// pages.
		pages.setCurrentItem(3);
		Screens.click(Screens.find(guide.getWindow().getDecorView(), "立即体验"));
		assertTrue(guide.isFinishing());
		assertMain(Screens.next(guide));
	}

	@Test
	public void secondRunGoesStraightToMain() {
		// Stores the value under the preference file and key that mark an earlier run, so this
		// launch skips the pages.
		RuntimeEnvironment.getApplication().getSharedPreferences("frist", Context.MODE_PRIVATE).edit().putString("istrue", "true").commit();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertTrue(guide.isFinishing());
		assertMain(Screens.next(guide));
	}

	private static void assertMain(Activity loading) {
		assertTrue(loading instanceof LoadingActivity);
		// Lets the loading screen's delay pass before the next activity is read; without it
		// MainActivity has not been started yet.
		Screens.wait(3);
		Activity main = Screens.next(loading);
		assertTrue(main instanceof MainActivity);
		assertEquals(3, ((ViewPager) main.findViewById(R.id.id_page_vp)).getAdapter().getCount());
		String shown = Screens.texts(main.getWindow().getDecorView());
		// 首页的筛选栏和九宫格、个人中心、我的简历
		for (String text : new String[] { "搜索职位", "摇一摇", "招聘会", "未登录", "职位收藏夹", "暂无简历", "首页", "个人中心", "我的简历" }) {
			// Each label must match a whole bracketed text, so a label is not found inside a
			// longer one.
			assertTrue(text + " in" + shown, shown.contains("[" + text + "]"));
		}
	}
}
