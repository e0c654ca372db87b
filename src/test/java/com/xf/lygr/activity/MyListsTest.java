/*
 * Covers the personal-center lists: applied jobs, favourite jobs, followed companies and shielded
 * companies. signIn registers a fresh account, seeds it on StandInServer through Accounts.post,
 * logs in, builds MainActivity and switches to the personal-center tab. open and counter read the
 * main field that signIn sets, so signIn must come first in every test that uses them. Checks
 * cover bracketed list texts, toasts, main-screen counters, paging on pull-up, deletion through
 * row checkboxes and right_btn, and empty views.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowDialog;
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
		// The server's login reply supplies the "mid" used as mid and baseid in the posts below.
		String mid = Accounts.post("AppLogin", "user", account[0], "password", account[1]).get("mid").getAsString();
		Accounts.post("ApplyJob", "mid", mid, "jobid", jobs);
		Accounts.post("FavAdd", "mid", mid, "jobid", jobs);
		for (String cyid : attention.split(",")) {
			Accounts.post("AddMyAttention", "baseid", mid, "cyid", cyid);
		}
		for (String cyid : shield.split(",")) {
			Accounts.post("AddMyShield", "baseid", mid, "cyid", cyid);
		}
		// Logging in on the device with the same account makes the app see the data just seeded.
		Accounts.login(account[0], account[1]);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		// Switches to the personal-center tab so its items and counters are on screen for open and
		// counter.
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
		// right_btn acts as delete for whichever rows have select_chk ticked.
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
		// 上拉加载下一页：连不上服务器时提示，恢复后再上拉：已经没有了
		StandInServer.offline(() -> Screens.pullUp(applied));
		assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast());
		Screens.pullUp(applied);
		assertEquals("已显示所有已应聘的职位", ShadowToast.getTextOfLatestToast());
		Screens.row((ListView) applied.findViewById(R.id.read_list), "质量工程师");
		// Tapping a row starts the job details screen with the job id under "ACB210".
		assertEquals("3004", shadowOf(applied).getNextStartedActivity().getStringExtra("ACB210"));
	}

	@Test
	public void deletingFavouriteJobsLowersTheCounter() throws Exception {
		signIn("3001,3002", "", "");
		assertEquals("2", counter(R.id.collect_count));
		Activity favourites = open(R.id.relative_collect);
		// Pressing delete with nothing ticked only toasts.
		Screens.click(favourites.findViewById(R.id.right_btn));
		assertEquals("请选择要删除的项", ShadowToast.getTextOfLatestToast());
		delete(favourites, R.id.read_list, "Java开发工程师");
		String list = texts(favourites.findViewById(R.id.read_list));
		assertTrue(list, list.contains("[Android开发工程师]") && !list.contains("[Java开发工程师]"));
		assertEquals("1", counter(R.id.collect_count));
		// 删掉最后一个：列表空了，再点删除只是提示
		delete(favourites, R.id.read_list, "Android开发工程师");
		assertEquals("暂时没有收藏的职位", ShadowToast.getTextOfLatestToast());
		assertEquals("", texts(favourites.findViewById(R.id.read_list)));
		Screens.click(favourites.findViewById(R.id.right_btn));
		assertEquals("请选择要删除的项", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteJobsPageOn() throws Exception {
		// Twelve favourites: the first page holds 10, leaving 2 for the second page.
		signIn("3001,3002,3003,3004,3005,3006,3007,3008,3009,3010,3011,3012", "", "");
		Activity favourites = open(R.id.relative_collect);
		ListView list = (ListView) favourites.findViewById(R.id.read_list);
		assertEquals(10, list.getAdapter().getCount());
		// 连不上服务器时提示，恢复后再上拉就加载第二页
		StandInServer.offline(() -> Screens.pullUp(favourites));
		assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast());
		Screens.pullUp(favourites);
		assertEquals(12, list.getAdapter().getCount());
		// 删除一个后重新载入第一页，再上拉还是从第二页接着加载
		list.setSelection(0);
		Screens.idle();
		delete(favourites, R.id.read_list, "仓库管理员");
		// The delete reloads page one, so 10 of the remaining 11 show. The next pull-up must
		// continue from page two and give 11, neither repeating nor losing a row.
		assertEquals(10, list.getAdapter().getCount());
		Screens.pullUp(favourites);
		assertEquals(11, list.getAdapter().getCount());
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
		// A followed-company row starts the company screen with its id under the "ACBOO1" extra.
		assertEquals("1002", shadowOf(followed).getNextStartedActivity().getStringExtra("ACBOO1"));
	}

	@Test
	public void followedCompaniesAfterAFailedLoad() throws Exception {
		// 服务器不认这个人（回复里没有列表）：提示请求失败，进度框关掉
		Robolectric.buildActivity(MyAttentionActivity.class).setup();
		Screens.idle();
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// 没有网络时打开，有网络后点空白页重新加载：列表不再被盖住
		signIn("3001", "5001", "");
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online NetworkInfo is kept so it can be restored after opening the list offline.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity followed = open(R.id.relative_attention);
		assertEquals(View.VISIBLE, followed.findViewById(R.id.no_context).getVisibility());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// With the network back, tapping no_context reloads, hides that view and fills the list.
		Screens.click(followed.findViewById(R.id.no_context));
		assertEquals(View.GONE, followed.findViewById(R.id.no_context).getVisibility());
		assertTrue(texts(followed.findViewById(R.id.read_list)).contains("[洛阳瑞华重型机械有限公司]"));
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
		// The shield counter is checked after returning from the list with back_btn.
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
		// Only the ticked company is removed, and an unticked one remains.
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
		// 下拉刷新还是没有：转圈停下
		Screens.pullDown(applied);
		// A pull-down that still finds nothing must stop the refresh spinner.
		assertFalse(Screens.refreshing(applied));
		Screens.pullDown(favourites);
		assertFalse(Screens.refreshing(favourites));
		Activity followed = open(R.id.relative_attention);
		assertEquals("暂时没有收藏的企业", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, followed.findViewById(R.id.no_context).getVisibility());
		// The shield list uses its own empty view, no_shield.
		assertEquals(View.VISIBLE, open(R.id.relative_shield).findViewById(R.id.no_shield).getVisibility());
	}
}
