package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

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
	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		Accounts.login();
	}

	/** 从首页宫格打开每日推荐 */
	private static Activity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.row((GridView) main.findViewById(R.id.gridView1), "每日推荐");
		return Screens.next(main);
	}

	@Test
	public void listsTheJobsOfTheLastPushAndOpensThem() {
		// 推送里的数字带“.0”
		XGPushManager.deliver("每日推荐", "每日高薪职位", "{\"joblist\":[{\"ACB210\":\"3001.0\",\"AAB001\":\"1002.0\",\"CCA113\":\"Java开发工程师\","
				+ "\"AAB004\":\"洛阳云帆信息技术有限公司\",\"CCZY09\":\"2024-06-03T09:00:00\",\"BCB202\":\"洛阳市洛龙区开元大道218号\","
				+ "\"ACB21R\":\"3.0\",\"ECC034\":\"5000-6999元\",\"CCPF01\":\"\"}]}");
		Activity picks = open();
		String list = Screens.texts(picks.getWindow().getDecorView());
		assertTrue(list, list.contains("[Java开发工程师] [洛阳云帆信息技术有限公司]") && list.contains("[招聘3人]") && list.contains("[5000-6999元]"));
		Screens.row((ListView) picks.findViewById(R.id.read_list), "Java开发工程师");
		assertEquals("3001", shadowOf(picks).peekNextStartedActivity().getStringExtra("ACB210"));
		Activity details = Screens.next(picks);
		assertTrue(Screens.texts(details.getWindow().getDecorView()).contains("[Java开发工程师]"));
	}

	@Test
	public void withoutAPushShowsTheEmptyView() {
		Activity picks = open();
		assertEquals("暂时没有更好的职位", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, picks.findViewById(R.id.no_context).getVisibility());
	}
}
