/*
 * Tests the training features: course and institution lists, course sign-up, my courses and the
 * web-based training pages. A new account signs up from a course's details, and the button, count
 * and refresh keep that state. Type popups and keyword searches filter both tabs, and recreating
 * the activity must not leave request-queue threads behind. Offline loads must leave the taps
 * inert, and signed-out sign-up goes to login. The last test calls the page's train interface as a
 * real WebView would, including calls from a background thread.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.adapter.FragmentAdapter;

import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void signUpForACourseFromThePersonalCentre() throws Exception {
		// A newly created account, so it has not signed up for any course yet.
		Accounts.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main.findViewById(R.id.id_tab_friend_ll));
		Screens.click(main.findViewById(R.id.personal_training));
		Activity training = Screens.next(main);
		ListView courses = (ListView) training.findViewById(R.id.training_course_ltv);
		// The course list holds all 4 seeded courses.
		assertEquals(4, courses.getAdapter().getCount());
		assertEquals(" [办公软件应用] [特色： 零基础，学会文字处理和电子表格。] [地点： 洛阳市洛龙区开元大道218号3楼] [¥免费]",
				Screens.texts(courses.getChildAt(0)));
		shadowOf(courses).performItemClick(0);
		Activity detail = Screens.next(training);
		String shown = Screens.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[¥免费] [培训机构：洛阳云帆IT培训中心]")
				&& shown.contains("[培训地址： 洛阳市洛龙区开元大道218号3楼\n开班时间：2024-07-01]"));
		// The count is read before signing up, so the check is +1 rather than a fixed number.
		int signedUp = signedUp(detail);
		Screens.click(detail.findViewById(R.id.apply_btn));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// The button text changes to the signed-up label.
		assertEquals("已报名", ((TextView) detail.findViewById(R.id.apply_btn)).getText().toString());
		assertEquals(signedUp + 1, signedUp(detail));
		// 下拉刷新后还是已报名
		((TrainingCourseDetailActivity) detail).onRefresh();
		// After the refresh response, the button still shows signed up, since the state comes from
		// the server.
		Screens.idle();
		assertEquals("已报名", ((TextView) detail.findViewById(R.id.apply_btn)).getText().toString());
		Screens.click(detail.findViewById(R.id.apply_btn));
		// A second tap is refused with a toast.
		assertEquals("您已报过该课程，不能重复报名", ShadowToast.getTextOfLatestToast());
		// 查看机构：经营范围、地址、联系人和它的课程
		Screens.click(detail.findViewById(R.id.d_btn));
		Activity org = Screens.next(detail);
		shown = Screens.texts(org.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[计算机操作员、网络创业等培训。") && shown.contains("[洛阳市洛龙区开元大道218号3楼]")
				&& shown.contains("[陈老师]"));
		// The institution runs 2 courses.
		assertEquals(2, ((ListView) org.findViewById(R.id.course_ltv)).getAdapter().getCount());
		// The personal centre of the MainActivity opened at the start lists this account's
		// courses.
		Screens.click(main.findViewById(R.id.relative_mytraining));
		ListView mine = (ListView) Screens.next(main).findViewById(R.id.mytraining_ltv);
		// It lists exactly the one course just signed up for.
		assertEquals(1, mine.getAdapter().getCount());
		assertTrue(Screens.texts(mine).contains("[办公软件应用]"));
		// 没有网络时打开，网络恢复后下拉刷新
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored later.
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the device look offline to ConnectivityManager.
		shadowOf(cm).setActiveNetworkInfo(null);
		Screens.click(main.findViewById(R.id.relative_mytraining));
		MyTrainingActivity offline = (MyTrainingActivity) Screens.next(main);
		// The network is back before the refresh, so the refresh loads the one course.
		shadowOf(cm).setActiveNetworkInfo(network);
		offline.onRefresh();
		Screens.idle();
		assertEquals(1, ((ListView) offline.findViewById(R.id.mytraining_ltv)).getAdapter().getCount());
	}

	// 已有N人报名
	private static int signedUp(Activity detail) {
		// Captures the digits of the sign-up count text; for example, 12 people signed up gives
		// 12. The test fails if the label lacks that form.
		Matcher m = Pattern.compile("已有(\\d+)人报名").matcher(((TextView) detail.findViewById(R.id.apply_num)).getText());
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	public void typePopupsAndKeywordsFilterCoursesAndInstitutions() throws Exception {
		Accounts.login();
		// The controller is kept so the screen can be recreated at the end of the test.
		ActivityController<TrainingActivity> screen = Robolectric.buildActivity(TrainingActivity.class).setup();
		TrainingActivity training = screen.get();
		Screens.idle();
		FragmentAdapter pages = (FragmentAdapter) ((ViewPager) training.findViewById(R.id.id_page_vp)).getAdapter();
		// Page 0 is the course tab and page 1 is the institution tab; their views exist after
		// setup.
		View courses = pages.getItem(0).getView(), orgs = pages.getItem(1).getView();
		ListView list = (ListView) courses.findViewById(R.id.training_course_ltv);
		Screens.click(courses.findViewById(R.id.course_type));
		// The first pick is a category in the popup and the second a type within it, which filters
		// the list.
		pick("职业技能培训");
		pick("电工");
		assertEquals("电工", ((TextView) courses.findViewById(R.id.course_type)).getText().toString());
		// Only one course has the electrician type.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(Screens.texts(list).contains("[低压电工上岗证培训]"));
		Screens.click(courses.findViewById(R.id.course_type));
		pick("全部");
		// Choosing all types brings back all 4 courses.
		assertEquals(4, list.getAdapter().getCount());
		((EditText) courses.findViewById(R.id.search_edt)).setText("烹调");
		Screens.click(courses.findViewById(R.id.search_btn));
		// A keyword search opens a popup of matching course types, and choosing one filters the
		// list.
		pick("中式烹调师");
		assertEquals(1, list.getAdapter().getCount());
		((EditText) courses.findViewById(R.id.search_edt)).setText("潜水");
		Screens.click(courses.findViewById(R.id.search_btn));
		// When no type matches the keyword, a toast is shown instead of a popup.
		assertEquals("没有可匹配的课程类型", ShadowToast.getTextOfLatestToast());
		// 机构：行有标志、联系人、地址，按关键字找类型
		list = (ListView) orgs.findViewById(R.id.training_institution_ltv);
		assertEquals(2, list.getAdapter().getCount());
		// An institution row shows its name, contact and address.
		assertEquals(" [洛阳市职业技能培训学校] [联系人： 刘老师] [地    址： 洛阳市西工区唐宫中路39号]", Screens.texts(list.getChildAt(0)));
		// The logo has been drawn as a bitmap 160 pixels wide.
		assertEquals(160, ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.img_training)).getDrawable())
				.getBitmap().getWidth());
		((EditText) orgs.findViewById(R.id.search_edt)).setText("民办");
		Screens.click(orgs.findViewById(R.id.search_btn));
		// The institution tab's keyword search works the same way and leaves one institution.
		pick("民办职业培训学校");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(Screens.texts(list).contains("[洛阳云帆IT培训中心]"));
		Screens.click(orgs.findViewById(R.id.course_type));
		pick("技工院校");
		pick("技师学院");
		// A type that no institution has leaves the list empty.
		assertEquals(0, list.getAdapter().getCount());
		// 转屏重建两页：旧页的请求队列停下，不越积越多
		long threads = Screens.volleyThreads();
		// recreate destroys the activity and its fragments and builds new ones.
		screen.recreate();
		// The test waits until the old queues' threads have stopped, then requires the count to be
		// back where it was.
		Screens.until(() -> Screens.volleyThreads() <= threads);
		assertEquals(threads, Screens.volleyThreads());
	}

	@Test
	public void aReusedInstitutionRowShowsItsOwnLogo() throws Exception {
		Accounts.login();
		TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
		Screens.idle();
		View orgs = ((FragmentAdapter) ((ViewPager) training.findViewById(R.id.id_page_vp)).getAdapter()).getItem(1).getView();
		ListView list = (ListView) orgs.findViewById(R.id.training_institution_ltv);
		// Both logo views are kept before their images have loaded.
		ImageView first = (ImageView) list.getChildAt(0).findViewById(R.id.img_training);
		ImageView second = (ImageView) list.getChildAt(1).findViewById(R.id.img_training);
		// 标志还没画上时按类型找：第一行换成第二家机构，画的是第二家的标志
		((EditText) orgs.findViewById(R.id.search_edt)).setText("民办");
		Screens.click(orgs.findViewById(R.id.search_btn));
		// Filtering leaves only the second institution, now shown in the first row.
		pick("民办职业培训学校");
		Screens.wait(1);
		// The list reused the first row's view for the new item.
		assertEquals(first, list.getChildAt(0).findViewById(R.id.img_training));
		// The reused view shows the same bitmap as the second institution's own view, not the logo
		// of the institution it showed before.
		assertSame(((BitmapDrawable) second.getDrawable()).getBitmap(), ((BitmapDrawable) first.getDrawable()).getBitmap());
	}

	// 在弹出的类型列表里点一项
	private static void pick(String name) {
		// The popup's content comes from the window the application opened most recently.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Idle first so that the popup's list is filled before the name is searched for.
		Screens.idle();
		View item = Screens.find(popup, name);
		// The text view sits one container below the ListView, so its grandparent is the list.
		ListView list = (ListView) item.getParent().getParent();
		// The tap goes through the list by position, as a user's tap would.
		shadowOf(list).performItemClick(list.getPositionForView(item));
		Screens.idle();
	}

	@Test
	public void signingUpSignedOutOpensLogIn() {
		// Opens the course details directly with course_id 7003 and no login.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingCourseDetailActivity.class).putExtra("course_id", "7003");
		TrainingCourseDetailActivity detail = Robolectric.buildActivity(TrainingCourseDetailActivity.class, intent).setup().get();
		Screens.idle();
		Screens.click(detail.findViewById(R.id.apply_btn));
		assertEquals("登录后才能报名...", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.next(detail) instanceof LoginActivity);
		// Tapping sign-up opens login and closes the details screen.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aCourseThatFailedToLoadIgnoresTaps() throws Exception {
		// A stored baseid counts as logged in, so a tap would not be sent to login.
		RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).edit().putString("baseid", "100").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingCourseDetailActivity.class).putExtra("course_id", "7003");
		ActivityController<TrainingCourseDetailActivity> controller = Robolectric.buildActivity(TrainingCourseDetailActivity.class, intent);
		// Setup and its load run while offline, so the course details fail to load.
		StandInServer.offline(() -> {
			controller.setup();
			Screens.idle();
		});
		TrainingCourseDetailActivity detail = controller.get();
		assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast());
		Screens.click(detail.findViewById(R.id.apply_btn));
		Screens.click(detail.findViewById(R.id.d_btn));
		// Both taps do nothing: no screen is started.
		assertNull(shadowOf(detail).getNextStartedActivity());
		// The details screen also stays open.
		assertFalse(detail.isFinishing());
	}

	// 像 WebView 的 JavaBridge 线程一样，在后台线程上调用网页接口
	private static void fromPage(Runnable call) throws Exception {
		// The FutureTask runs the call on a new thread, as a page's script calls would arrive. get
		// waits for it to end and rethrows any failure.
		FutureTask<Void> task = new FutureTask<Void>(call, null);
		new Thread(task).start();
		task.get();
		// Then runs whatever the call posted to the main thread.
		Screens.idle();
	}

	@Test
	public void trainingPagesLoadFromTheServerAndAnswerTheirCalls() throws Exception {
		TrainingHtmlActivity html = Robolectric.buildActivity(TrainingHtmlActivity.class).setup().get();
		// The WebView is the first child of the activity's wView container.
		WebView web = (WebView) html.wView.getChildAt(0);
		// The expected page is the training tab route under the lygr.web address.
		String url = System.getProperty("lygr.web") + "/adweb/webweixin/index.html#/trainTab/1/null";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(StandInServer.page(url).contains("<title>职业培训</title>"));
		// Runs the client's page-finished callbacks, as a completed load would.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		// 门户以外的链接用手机浏览器打开；音量键不关闭本页
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/news");
		Intent outside = shadowOf(html).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("https://www.example.com/news", outside.getDataString());
		// A link outside the site goes to a browser intent and does not change the WebView's URL.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		html.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// The volume key does not close the screen.
		assertFalse(html.isFinishing());
		// 点开一门课，再点报名：网页要 base id，没登录时先登录，登录后网页重新载入
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "/7001");
		Screens.idle();
		// The page interface is registered under the name train.
		TrainingHtmlActivity.JSInterface train = (TrainingHtmlActivity.JSInterface) shadowOf(web).getJavascriptInterface("train");
		assertEquals("", train.getID());
		// Signed out, the interface gives an empty ID and no base id.
		assertNull(train.getBaseID());
		Activity dialog = Screens.next(html);
		// A prompt screen opens with mark 9.
		assertEquals("9", dialog.getIntent().getStringExtra("mark"));
		Screens.click(dialog.findViewById(R.id.but_ok));
		Activity login = Screens.next(dialog);
		String[] account = Accounts.register();
		((EditText) login.findViewById(R.id.edit_username)).setText(account[0]);
		((EditText) login.findViewById(R.id.edit_password)).setText(account[1]);
		// Logging in with a new account from the prompt reloads the course page.
		Screens.click(login.findViewById(R.id.login_button));
		assertEquals(url + "/7001", shadowOf(web).getLastLoadedUrl());
		String baseid = html.getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", "");
		// The base id given to the page now matches the one stored at login.
		assertEquals(baseid, train.getBaseID());
		// 网页的其他调用（像真 WebView 一样从后台线程来）：刷新（提示当前地址）、提示框、关闭
		fromPage(train::refresh);
		// refresh shows the current URL in an alert and reloads the page once.
		assertEquals(url + "/7001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		fromPage(() -> train.showDialog("报名成功"));
		// showDialog shows the page's message in an alert.
		assertEquals("报名成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		train.finish();
		// finish closes the training page.
		assertTrue(html.isFinishing());
		MyTrainHtmlActivity mine = Robolectric.buildActivity(MyTrainHtmlActivity.class).setup().get();
		web = (WebView) mine.wView.getChildAt(0);
		// My-courses loads a sign-up list page for this base id, checked only up to the ?v= part
		// so its value is not pinned.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("lygr.web") + "/adweb/webweixin/index.html#/signUpList/" + baseid + "?v="));
		((MyTrainHtmlActivity.JSInterface) shadowOf(web).getJavascriptInterface("train")).finish();
		// Its interface's finish also closes that screen.
		assertTrue(mine.isFinishing());
	}
}
