/*
 * Tests the job search results reached from the home search button with no terms. Rows are ticked
 * through their select_chk box, and one of two buttons then applies for the ticked jobs or saves
 * them as favourites. Each action reports its counts of successes and failures in a toast and
 * clears the ticks. Paging, refresh to an empty result, signed-out use and a frozen resume are
 * also covered.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectResultActivityTest {
	/**
	 * Set by search so that a test can later read the personal-centre counters on the same
	 * MainActivity.
	 */
	private MainActivity main;

	@Before
	public void start() throws Exception {
		StandInServer.start();
	}

	// 从首页不加条件搜索
	private Activity search() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.search_button));
		return Screens.next(main);
	}

	private static CheckBox box(Activity a, String job) {
		// Starts at the view showing the job title and climbs its parents until one holds a
		// checkbox; that parent is the row.
		View row = Screens.find(a.getWindow().getDecorView(), job);
		while (row.findViewById(R.id.select_chk) == null) {
			row = (View) row.getParent();
		}
		return (CheckBox) row.findViewById(R.id.select_chk);
	}

	/** 勾选 jobs 各行，点 button，返回提示 */
	static String tickAndPress(Activity a, int button, String... jobs) {
		for (String job : jobs) {
			Screens.click(box(a, job));
		}
		Screens.click(a.findViewById(button));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tickedJobsAreAppliedForAndFavouritedTogether() throws Exception {
		Accounts.login();
		Activity result = search();
		// The first application for the cook's job succeeds: 1 success and 0 failures.
		assertEquals("1个职位申请成功0个职位申请失败", tickAndPress(result, R.id.imgebtn_notice, "中餐厨师"));
		assertFalse(box(result, "中餐厨师").isChecked());
		// The cook's job was already applied for, so it now fails, and the Java job succeeds: 1
		// and 1.
		assertEquals("1个职位申请成功1个职位申请失败", tickAndPress(result, R.id.imgebtn_notice, "中餐厨师", "Java开发工程师"));
		// A finished action clears the ticks, so the Java box is no longer checked.
		assertFalse(box(result, "Java开发工程师").isChecked());
		assertEquals("2个职位收藏成功0个职位收藏失败", tickAndPress(result, R.id.imgebtn_OfficeManage, "中餐厨师", "Java开发工程师"));
		// The home screen's personal centre now counts 2 favourites and 2 jobs applied for.
		assertTrue(shown(main).contains("[职位收藏夹] [2] [已应聘的职位] [2]"));
	}

	@Test
	public void loadingMoreAfterAFailureAndRefreshingToNothing() throws Exception {
		Activity result = search();
		ListView list = (ListView) result.findViewById(R.id.read_list);
		// An unfiltered search fills a first page of 10 rows.
		assertEquals(10, list.getAdapter().getCount());
		// 上拉时连不上服务器：提示，恢复后再上拉就加载第二页
		StandInServer.offline(() -> Screens.pullUp(result));
		assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast());
		Screens.pullUp(result);
		// After the failed pull, a pull online loads page two, which adds 2 rows for 12.
		assertEquals(12, list.getAdapter().getCount());
		// 服务器上这次搜索已没有职位（用没有的关键字代替）：下拉刷新后列表空了
		result.getIntent().putExtra("keywords", "潜水");
		// The refresh reads the keyword from the intent again. Nothing matches it, so the list
		// empties and the refresh spinner must stop.
		Screens.pullDown(result);
		assertEquals(0, list.getChildCount());
		assertFalse(Screens.refreshing(result));
	}

	private static String shown(Activity a) {
		return Screens.texts(a.getWindow().getDecorView());
	}

	@Test
	public void nothingTickedSignedOutOrAFrozenResumeApplyForNothing() {
		Activity result = search();
		// Signed out, no toast is shown; a prompt screen opens instead, with a hint asking to log
		// in before applying.
		assertEquals(null, tickAndPress(result, R.id.imgebtn_notice, "中餐厨师"));
		assertEquals("登录之后才能申请职位哦！", shadowOf(result).getNextStartedActivity().getStringExtra("hint"));

		// Writing mid into the denglu preferences counts as logged in, and the resume_invalid
		// setting marks the resume as frozen.
		RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).edit().putString("mid", "100").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("resume_invalid", Context.MODE_PRIVATE).edit().putString("resume_config", "冻结").commit();
		// With the resume frozen, the frozen message comes first, and the box ticked while signed
		// out is cleared.
		assertEquals("简历被冻结，需要修改简历设置解冻", tickAndPress(result, R.id.imgebtn_notice));
		assertFalse(box(result, "中餐厨师").isChecked());
		// With nothing ticked, each button asks the user to choose jobs first.
		assertEquals("选择要申请的职位", tickAndPress(result, R.id.imgebtn_notice));
		assertEquals("选择要收藏的职位", tickAndPress(result, R.id.imgebtn_OfficeManage));
	}
}
