/*
 * Checks the daily-recommendation screen, opened from the home grid after setUp signs in. With no
 * stored push it fetches the jobs for the resume's job intention and opens their details. After a
 * daily push it lists the pushed jobs instead. An intention with no matching jobs gives a toast
 * and the empty view. The account kept from setUp lets the last test change the intention on the
 * server.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushManager;
import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMatchingActivityTest {
	/**
	 * Username and password from Accounts.login, kept for a second server login in the last test.
	 */
	private String[] account;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		account = Accounts.login();
	}

	/** 从首页宫格打开每日推荐 */
	private static Activity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.row((GridView) main.findViewById(R.id.gridView1), "每日推荐");
		return Screens.next(main);
	}

	@Test
	public void fetchesTheJobsOfTheResumeIntentionAndOpensThem() {
		// 注册时的求职意向是 010102（Java开发工程师），没有收到过推送
		Activity picks = open();
		ListView list = (ListView) picks.findViewById(R.id.read_list);
		// Exactly one job matches the intention set at registration.
		assertEquals(1, list.getAdapter().getCount());
		String texts = Screens.texts(list);
		assertTrue(texts, texts.contains("[Java开发工程师] [洛阳云帆信息技术有限公司]") && texts.contains("[招聘3人]"));
		assertEquals(View.GONE, picks.findViewById(R.id.no_context).getVisibility());
		Screens.row(list, "Java开发工程师");
		// peekNextStartedActivity leaves the intent queued, so Screens.next can still open the
		// details screen.
		assertEquals("3001", shadowOf(picks).peekNextStartedActivity().getStringExtra("ACB210"));
		Activity details = Screens.next(picks);
		assertTrue(Screens.texts(details.getWindow().getDecorView()).contains("[Java开发工程师]"));
	}

	@Test
	public void listsTheJobsOfTheLastPush() {
		// 推送里的数字带“.0”；推送的职位不属于求职意向
		XGPushManager.deliver("每日推荐", "每日高薪职位", "{\"joblist\":[{\"ACB210\":\"3002.0\",\"AAB001\":\"1002.0\",\"CCA113\":\"Android开发工程师\","
				+ "\"AAB004\":\"洛阳云帆信息技术有限公司\",\"CCZY09\":\"2024-06-03T09:00:00\",\"BCB202\":\"洛阳市洛龙区开元大道218号\","
				+ "\"ACB21R\":\"2.0\",\"ECC034\":\"7000-9999元\",\"CCPF01\":\"\"}]}");
		// The push arrives before the screen opens, so it lists the stored push jobs instead of
		// the intention's job, which is why the Java job must be absent.
		Activity picks = open();
		String list = Screens.texts(picks.getWindow().getDecorView());
		// Counts sent as "2.0" must still show as a whole number, "招聘2人".
		assertTrue(list, list.contains("[Android开发工程师] [洛阳云帆信息技术有限公司]") && list.contains("[招聘2人]") && list.contains("[7000-9999元]"));
		assertFalse(list, list.contains("Java开发工程师"));
	}

	@Test
	public void anIntentionWithoutJobsShowsTheEmptyView() throws Exception {
		// 求职意向改成没有职位的类别
		JsonObject me = Accounts.post("AppLogin", "user", account[0], "password", account[1]);
		// The server login reply gives the baseid and the first resume's ACC200 id. The intention
		// is changed to 060101, a category with no jobs.
		Accounts.post("EditJobtargetInfo", "baseid", me.get("baseid").getAsString(), "rid",
				me.getAsJsonArray("resumelist").get(0).getAsJsonObject().get("ACC200").getAsString(), "BCA111", "060101");
		Activity picks = open();
		assertEquals("暂时没有更好的职位", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, picks.findViewById(R.id.no_context).getVisibility());
	}
}
