package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * 个人中心里的列表：已应聘的职位、职位收藏夹、企业收藏夹、屏蔽的企业
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	/** 新账号：在服务器上为它申请并收藏职位 jobs、关注企业 attention、屏蔽企业 shield，再登录、打开个人中心 */
	private void signIn(String jobs, String attention, String shield) throws Exception {
		String[] account = Accounts.register();
		String mid = Accounts.post("AppLogin", "user", account[0], "password", account[1]).get("mid").getAsString();
		Accounts.post("ApplyJob", "mid", mid, "jobid", jobs);
		Accounts.post("FavAdd", "mid", mid, "jobid", jobs);
		for (String cyid : attention.split(",")) {
			Accounts.post("AddMyAttention", "baseid", mid, "cyid", cyid);
		}
		for (String cyid : shield.split(",")) {
			Accounts.post("AddMyShield", "baseid", mid, "cyid", cyid);
		}
		Accounts.login(account[0], account[1]);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.id_tab_friend_ll));
	}

	/** 点个人中心的一项，打开它的列表 */
	private Activity open(int item) {
		Screens.click(main.findViewById(item));
		return Screens.next(main);
	}

	private String counter(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String texts(View v) {
		return Screens.texts(v);
	}

	/** 勾选列表里 text 那一行，点删除 */
	private static void delete(Activity a, int list, String text) {
		Screens.click(Screens.rowOf((ListView) a.findViewById(list), text).findViewById(R.id.select_chk));
		Screens.click(a.findViewById(R.id.right_btn));
	}

	@Test
	public void applicationsAreListed() throws Exception {
		signIn("3001,3004", "", "");
		assertEquals("2", counter(R.id.apply_count));
		Activity applied = open(R.id.relative_apply);
		String list = texts(applied.findViewById(R.id.read_list));
		assertTrue(list, list.contains("[Java开发工程师] [洛阳云帆信息技术有限公司]") && list.contains("[质量工程师] [洛阳瑞华重型机械有限公司]"));
		assertTrue(list, list.contains("[招聘5人]"));
		// 上拉加载下一页：已经没有了
		View refresh = applied.findViewById(R.id.refreshlayout);
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
		}
		Screens.idle();
		assertEquals("已显示所有已应聘的职位", ShadowToast.getTextOfLatestToast());
		Screens.row((ListView) applied.findViewById(R.id.read_list), "质量工程师");
		assertEquals("3004", shadowOf(applied).getNextStartedActivity().getStringExtra("ACB210"));
	}

	@Test
	public void deletingFavouriteJobsLowersTheCounter() throws Exception {
		signIn("3001,3002", "", "");
		assertEquals("2", counter(R.id.collect_count));
		Activity favourites = open(R.id.relative_collect);
		Screens.click(favourites.findViewById(R.id.right_btn));
		assertEquals("请选择要删除的项", ShadowToast.getTextOfLatestToast());
		delete(favourites, R.id.read_list, "Java开发工程师");
		String list = texts(favourites.findViewById(R.id.read_list));
		assertTrue(list, list.contains("[Android开发工程师]") && !list.contains("[Java开发工程师]"));
		assertEquals("1", counter(R.id.collect_count));
	}

	@Test
	public void deletingFollowedCompanies() throws Exception {
		signIn("3001", "5001,5002", "");
		Activity followed = open(R.id.relative_attention);
		delete(followed, R.id.read_list, "洛阳瑞华重型机械有限公司");
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		String list = texts(followed.findViewById(R.id.read_list));
		assertTrue(list, list.contains("[洛阳云帆信息技术有限公司]") && !list.contains("[洛阳瑞华重型机械有限公司]"));
		assertEquals("1", counter(R.id.attention_count));
		Screens.row((ListView) followed.findViewById(R.id.read_list), "洛阳云帆信息技术有限公司");
		assertEquals("1002", shadowOf(followed).getNextStartedActivity().getStringExtra("ACBOO1"));
	}

	@Test
	public void removingAShieldedCompany() throws Exception {
		signIn("3001", "", "1001,1002");
		assertEquals("2", counter(R.id.shield_count));
		Activity shielded = open(R.id.relative_shield);
		delete(shielded, R.id.shield_view, "洛阳瑞华重型机械有限公司");
		String list = texts(shielded.findViewById(R.id.shield_view));
		assertTrue(list, list.contains("[洛阳云帆信息技术有限公司]") && !list.contains("[洛阳瑞华重型机械有限公司]"));
		Screens.click(shielded.findViewById(R.id.back_btn));
		assertEquals("1", counter(R.id.shield_count));
	}

	@Test
	@Config(qualifiers = "h240dp")
	public void aCheckedShieldedCompanyStaysCheckedAfterScrolling() throws Exception {
		signIn("3001", "", "1001,1002,1003,1004");
		Activity shielded = open(R.id.relative_shield);
		ListView list = (ListView) shielded.findViewById(R.id.shield_view);
		Screens.click(Screens.rowOf(list, "洛阳瑞华重型机械有限公司").findViewById(R.id.select_chk));
		// 小屏幕上滚到底再滚回来：这一行的视图先给了别的企业
		list.scrollListBy(list.getHeight());
		Screens.idle();
		list.scrollListBy(-list.getHeight());
		Screens.idle();
		Screens.click(shielded.findViewById(R.id.right_btn));
		String left = texts(list);
		assertTrue(left, !left.contains("[洛阳瑞华重型机械有限公司]") && left.contains("[洛阳通达物流有限公司]"));
	}

	@Test
	public void emptyListsSaySo() throws Exception {
		signIn("", "", "");
		// 申请记录也在首页宫格里
		Screens.row((GridView) main.findViewById(R.id.gridView1), "申请记录");
		Activity applied = Screens.next(main);
		assertEquals("您还没有已申请的职位", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, applied.findViewById(R.id.no_context).getVisibility());
		Activity favourites = open(R.id.relative_collect);
		assertEquals("暂时没有收藏的职位", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_context).getVisibility());
		Activity followed = open(R.id.relative_attention);
		assertEquals("暂时没有收藏的企业", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, followed.findViewById(R.id.no_context).getVisibility());
		assertEquals(View.VISIBLE, open(R.id.relative_shield).findViewById(R.id.no_shield).getVisibility());
	}
}
