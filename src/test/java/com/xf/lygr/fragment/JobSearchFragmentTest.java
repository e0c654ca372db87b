/*
 * Exercises job search from the main screen. Filter pickers fill the search bar, the result list
 * loads page by page, typed keywords are kept as history, input with illegal characters is
 * refused, and the nearby-job ticker opens a job. start builds a fresh MainActivity after the
 * server starts, and the helpers drive it through Screens. Expected counts and texts come from the
 * server's job data, so they must change together with it.
 */
package com.xf.lygr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.activity.JobsDetailsActivity;
import com.xf.lygr.activity.MainActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobSearchFragmentTest {
	/**
	 * Rebuilt for every test by start, so filters and history from one test never reach another.
	 */
	private MainActivity main;

	@Before
	public void start() throws Exception {
		StandInServer.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
	}

	private static String shown(Activity a) {
		// Flattens every text in the window into the bracketed form the assertions compare
		// against.
		return Screens.texts(a.getWindow().getDecorView());
	}

	private static Activity open(Activity a, int id) {
		Screens.click(a.findViewById(id));
		// Returns the activity the click started, or null if it started none.
		return Screens.next(a);
	}

	// 点 opener 打开选择器，依次点各行（选了市再在下一页选县区），有确定就点，把结果交回首页
	private void pick(int opener, String... rows) {
		Activity picker = open(main, opener);
		Screens.row(picker.getWindow().getDecorView(), rows[0]);
		Activity county = Screens.next(picker);
		// If tapping the first row opened another screen, the second row is chosen there and that
		// screen returns to the picker. Otherwise any second row is chosen in the same list and
		// confirmed with right_btn, and a single row returns on its own tap.
		if (county != null) {
			Screens.row(county.getWindow().getDecorView(), rows[1]);
			Screens.back(picker, county);
		} else if (rows.length > 1) {
			Screens.row(picker.getWindow().getDecorView(), rows[1]);
			Screens.click(picker.findViewById(R.id.right_btn));
		}
		Screens.back(main, picker);
	}

	private static int rows(Activity result) {
		// Counts only rows loaded so far, not the total the header reports.
		return ((AbsListView) result.findViewById(R.id.read_list)).getAdapter().getCount();
	}

	// 翻到列表底部再往上划
	private static void pullUp(Activity result) {
		((AbsListView) result.findViewById(R.id.read_list)).setSelection(rows(result) - 1);
		// Lets the list settle on its last row before the drag, so the layout treats it as a pull
		// at the bottom.
		Screens.idle();
		View layout = result.findViewById(R.id.refreshlayout);
		// A drag from y=400 to y=100, 300 px upward over 20 ms, on the refresh layout that wraps
		// the list.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
		Screens.idle();
	}

	@Test
	public void filtersFillTheBarAndFindTheMatchingJobs() {
		pick(R.id.relative_position_name, "计算机/互联网", "软件开发");
		pick(R.id.relative_industry_name, "信息传输、软件和信息技术服务业");
		pick(R.id.relative_salary_name, "5000-6999元");
		pick(R.id.relative_address_name, "洛阳市", "洛龙区");
		// The whole window text is the failure message.
		assertTrue(shown(main), shown(main).contains("[软件开发] [信息传输、软件和信息技术服务业] [5000-6999元] [洛龙区] [搜索职位]"));

		Activity result = open(main, R.id.search_button);
		assertEquals(" [找到1个职位] [Java开发工程师] [急] [高] [洛阳云帆信息技术有限公司] [5000-6999元] [招聘3人]"
				+ " [洛阳市洛龙区开元大道218号] [2024-06-03] [全部申请] [全部收藏]", shown(result));
		// 有照片、已认证，没有视频
		assertEquals(View.VISIBLE, result.findViewById(R.id.img).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.rz).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.video).getVisibility());
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilTheEnd() {
		// 选“不限”等于不加条件
		pick(R.id.relative_industry_name, "不限");
		pick(R.id.relative_salary_name, "不限");
		Activity result = open(main, R.id.search_button);
		// 12 matches in all, with the first page showing 10 of them.
		assertTrue(shown(result).startsWith(" [找到12个职位] [中餐厨师]"));
		assertEquals(10, rows(result));
		pullUp(result);
		// The second page adds the remaining 2.
		assertEquals(12, rows(result));
		pullUp(result);
		// A further pull adds nothing and shows the end-of-results toast.
		assertEquals(12, rows(result));
		assertEquals("搜索结果已到最后", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typedKeywordsAreKeptAsHistoryThatRepeatsTheSearch() {
		SearchActivity search = (SearchActivity) open(main, R.id.btn_text);
		assertTrue(shown(search).contains("[取消]"));
		((EditText) search.findViewById(R.id.edit_search)).setText("Java");
		Activity result = open(search, R.id.shearch_job_btn);
		assertTrue(shown(result).startsWith(" [找到1个职位] [Java开发工程师]"));
		// The search screen stays beneath the result screen, so the same instance is reused.
		assertFalse(search.isFinishing());

		// 同一个关键字只记一次
		((EditText) search.findViewById(R.id.edit_search)).setText("Java");
		open(search, R.id.shearch_job_btn);
		// Reopening search from the main screen shows the keyword once, even though it was
		// searched twice.
		search = (SearchActivity) open(main, R.id.btn_text);
		assertEquals(" [返回] [取消] [Java] [清除搜索记录]", shown(search));
		// Tapping the history row repeats the search and opens a result screen.
		Screens.row(search.getWindow().getDecorView(), "Java");
		assertTrue(shown(Screens.next(search)).startsWith(" [找到1个职位] [Java开发工程师]"));

		Screens.click(search.findViewById(R.id.delete_note_btn));
		assertEquals(" [返回] [取消]", shown(search));
	}

	@Test
	public void noMatchShowsTheEmptyViewAndIllegalCharactersAreRefused() {
		SearchActivity search = (SearchActivity) open(main, R.id.btn_text);
		EditText edit = (EditText) search.findViewById(R.id.edit_search);
		edit.setText("Java'");
		// The keyboard's search action goes through the same check as the button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("输入包含非法字符", ShadowToast.getTextOfLatestToast());
		// The refused keyword opens no result screen.
		assertEquals(null, Screens.next(search));

		edit.setText("潜水员");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity result = Screens.next(search);
		assertEquals(View.VISIBLE, result.findViewById(R.id.no_context).getVisibility());
		assertTrue(shown(result).startsWith(" [返回] [暂无相关数据]"));
	}

	@Test
	public void tickerShowsTheNearbyJobsAndOpensOne() {
		assertTrue(shown(main).contains("[距您0.9公里的洛阳云帆信息技术有限公司真诚邀请您投递Java开发工程师职位] [换一个]"));
		// Tapping t_location swaps the ticker to the next nearby job.
		Screens.click(main.findViewById(R.id.t_location));
		assertTrue(shown(main).contains("[距您0.9公里的洛阳云帆信息技术有限公司真诚邀请您投递Android开发工程师职位]"));

		Activity job = open(main, R.id.text_location_job);
		assertTrue(job instanceof JobsDetailsActivity);
		// The opened job's id is passed under ACB210; 3002 belongs to the job shown after the
		// swap.
		assertEquals("3002", job.getIntent().getStringExtra("ACB210"));
		assertTrue(shown(job).contains("[Android开发工程师]"));
	}
}
