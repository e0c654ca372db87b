/*
 * Follows the job-fair path from the home grid: the list of fairs, one fair's details, its list of
 * companies and one company's page. shown turns a whole window into one bracketed string for the
 * assertions. row taps the list row showing a given text and returns the screen that the tap
 * started, so each step chains from the screen before it. The second test checks how a fair with
 * blank fields and no companies is shown.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentActivityTest {
	@Before
	public void start() throws Exception {
		StandInServer.start();
	}

	private static String shown(Activity a) {
		// The decor view includes the title bar, so every expected string starts with the screen's
		// own heading.
		return Screens.texts(a.getWindow().getDecorView());
	}

	private static Activity row(Activity a, String text) {
		// Screens.row taps the row by its visible text, and Screens.next gives back the activity
		// that tap started.
		Screens.row(a.getWindow().getDecorView(), text);
		return Screens.next(a);
	}

	// 首页九宫格“招聘会”
	private static Activity fairs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		// The fair list is opened through the home grid entry labelled with the word for job
		// fairs.
		return row(main, "招聘会");
	}

	@Test
	public void fairsTheirDetailsAndCompanies() throws Exception {
		Activity fairs = fairs();
		// The full text is passed as the message so a failure prints what was shown. startsWith is
		// used because more fairs follow the two that are checked.
		assertTrue(shown(fairs), shown(fairs).startsWith(" [招聘会] [2024年洛阳市春风行动大型招聘会] [2024-06-15 09:00-12:00] [洛阳市洛龙区开元大道人力资源市场]"
				+ " [高校毕业生信息技术专场招聘会]"));
		Activity fair = row(fairs, "2024年洛阳市春风行动大型招聘会");
		assertEquals(" [招聘会详情] [2024年洛阳市春风行动大型招聘会] [2024-06-15 09:00-12:00] [洛阳市洛龙区开元大道人力资源市场]"
				+ " [乘坐K11路、33路至人力资源市场站] [综合类] [洛阳市公共就业服务中心] [参会企业]", shown(fair));
		// The button with id finsh_btn on the detail page opens the list of companies at the fair.
		Screens.click(fair.findViewById(R.id.finsh_btn));
		Activity companies = Screens.next(fair);
		assertEquals(" [参会单位] [洛阳瑞华重型机械有限公司] [洛阳云帆信息技术有限公司] [洛阳牡丹餐饮管理有限公司]", shown(companies));
		// 上拉加载下一页时连不上服务器：没有更多，之后还能再上拉
		StandInServer.offline(() -> Screens.pullUp(companies));
		// An offline pull-up for the next page of companies must end with the no-more-results
		// toast, not a connection error.
		assertEquals("无更多结果", ShadowToast.getTextOfLatestToast());
		// The toast record is reset so that the next assertion cannot pass on the toast already
		// shown.
		ShadowToast.reset();
		Screens.pullUp(companies);
		// Online, the pull still finds no more results, because all three companies came on the
		// first page, and the list still accepts a pull after the failed one.
		assertEquals("无更多结果", ShadowToast.getTextOfLatestToast());
		Activity company = row(companies, "洛阳云帆信息技术有限公司");
		// Tapping a company opens the company details page, whose heading comes first and then the
		// company's name.
		assertTrue(shown(company).startsWith(" [公司详情] [洛阳云帆信息技术有限公司]"));
	}

	@Test
	public void blanksShowNoneAndAFairWithoutCompaniesSaysSo() {
		Activity fair = row(fairs(), "偃师市农民工返乡就业招聘会");
		// Where the fair has no transport route and no organiser, the screen shows the word for
		// "none" in those two places.
		assertEquals(" [招聘会详情] [偃师市农民工返乡就业招聘会] [2024-07-06 09:00-12:00] [偃师市人民广场] [暂无] [综合类] [暂无] [参会企业]", shown(fair));
		Screens.click(fair.findViewById(R.id.finsh_btn));
		// With no companies booked, the company screen shows only its heading.
		assertEquals(" [参会单位]", shown(Screens.next(fair)));
		// A toast then says that no company has booked this fair.
		assertEquals("暂无企业预定本次招聘会", ShadowToast.getTextOfLatestToast());
	}
}
