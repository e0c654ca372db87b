/*
 * Drives the news screen under Robolectric against StandInServer, which is started before each
 * test. The screen has three tabs in a ViewPager whose FragmentAdapter pages each hold a ListView
 * with id read_list. Tests reach the screen from MainActivity's personal centre or build
 * PopularInformationActivity directly, then use page and list to get a tab's fragment and list.
 * Paging is checked by adapter counts: the first page gives 10 rows and a pull-up adds the single
 * row of page two, for 11. A refresh goes back to 10, and a failed pull must toast and drop the
 * footer so a later pull still loads.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.adapter.FragmentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopularInformationTest {
	/**
	 * Runs before every test, so each test's screens load from a running StandInServer whose
	 * address the assertions read back from the lygr.service system property.
	 */
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void eachTabListsItsKindAndARowOpensTheArticle() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the clicks that follow.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main.findViewById(R.id.id_tab_friend_ll));
		Screens.click(main.findViewById(R.id.personal_information));
		Activity news = Screens.next(main);
		// Screens.texts puts a space and brackets around each text it finds. The first row of tab
		// 0 shows its title in two text views, so the title appears twice.
		assertEquals(" [面试时怎样做好自我介绍] [面试时怎样做好自我介绍]", Screens.texts(list(news, 0).getChildAt(0)));
		Screens.click(news.findViewById(R.id.id_tab_friend_ll));
		// Clicking the second entry of the tab bar must move the pager to index 1, the second tab.
		assertEquals(1, ((ViewPager) news.findViewById(R.id.id_page_vp)).getCurrentItem());
		assertEquals(" [洛阳市2024年就业援助月活动启动] [活动期间将举办多场专场招聘会，帮助就业困难人员就业。] [高校毕业生就业见习岗位开始申报] [离校未就业高校毕业生可申请参加就业见习。]",
				Screens.texts(list(news, 1)));
		// The third tab lists salary articles, and the server gives it exactly two rows.
		ListView salaries = list(news, 2);
		assertEquals(2, salaries.getAdapter().getCount());
		// Clicking row 0 must start the article screen that Screens.next returns.
		shadowOf(salaries).performItemClick(0);
		Activity article = Screens.next(news);
		assertEquals("2024年洛阳市部分职位薪酬行情", ((TextView) article.findViewById(R.id.top_text)).getText().toString());
		String url = shadowOf((WebView) article.findViewById(R.id.news_details)).getLastLoadedUrl();
		// Only the host and port are compared, because the article URL has a different path from
		// the service URL but must come from the same server.
		assertEquals(Uri.parse(System.getProperty("lygr.service")).getAuthority(), Uri.parse(url).getAuthority());
		// The page the WebView loaded, fetched again from the server, must carry the article's own
		// title.
		assertTrue(StandInServer.page(url).contains("<title>2024年洛阳市部分职位薪酬行情</title>"));
	}

	@Test
	public void pullingUpAtTheEndLoadsTheNextPage() {
		// Built directly rather than through MainActivity; Screens.idle lets the first page's
		// response arrive before rows are counted.
		PopularInformationActivity news = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		Screens.idle();
		ListView list = list(news, 0);
		// A full first page is 10 rows.
		assertEquals(10, list.getAdapter().getCount());
		// The pull is sent to the list's parent, the view that takes the pull gesture, not to the
		// list itself.
		Screens.pullUp((View) list.getParent());
		// 第二页只有一条：接在后面，不重复第一页
		assertEquals(11, list.getAdapter().getCount());
		// 下拉刷新后再上拉：又从第二页接起
		((SwipeRefreshLayout.OnRefreshListener) page(news, 0)).onRefresh();
		// The refresh must replace the rows rather than append to them, so the count drops back to
		// 10 and the next pull asks for page two again.
		Screens.idle();
		assertEquals(10, list.getAdapter().getCount());
		Screens.pullUp((View) list.getParent());
		assertEquals(11, list.getAdapter().getCount());
	}

	@Test
	public void aLoadThatFailsLetsTheUserPullAgain() throws Exception {
		PopularInformationActivity news = Robolectric.buildActivity(PopularInformationActivity.class).setup().get();
		Screens.idle();
		// 断网时上拉：提示网络错误，收起“加载中”
		for (int tab = 0; tab < 3; tab++) {
			// Each of the three tabs is checked in turn, because each one has its own list and its
			// own loading footer.
			ListView list = list(news, tab);
			// offline wraps only the pull, so only that page request fails and the server is
			// reachable again afterwards.
			StandInServer.offline(() -> Screens.pullUp((View) list.getParent()));
			assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast());
			// A footer count of 0 shows that the loading footer was taken down after the failure,
			// leaving the list free to start another pull.
			assertEquals(0, list.getFooterViewsCount());
		}
		ListView list = list(news, 0);
		// Back online, a pull on tab 0 must still load page two and reach 11 rows, so the failed
		// pull did not skip a page.
		Screens.pullUp((View) list.getParent());
		assertEquals(11, list.getAdapter().getCount());
	}

	/**
	 * Returns the fragment for tab index 0, 1 or 2 from the pager's adapter, cast to
	 * FragmentAdapter.
	 */
	private static Fragment page(Activity news, int tab) {
		return ((FragmentAdapter) ((ViewPager) news.findViewById(R.id.id_page_vp)).getAdapter()).getItem(tab);
	}

	private static ListView list(Activity news, int tab) {
		// getView is only non-null once the fragment's view has been created, which the activity's
		// setup has done by the time the tests call this.
		return (ListView) page(news, tab).getView().findViewById(R.id.read_list);
	}
}
