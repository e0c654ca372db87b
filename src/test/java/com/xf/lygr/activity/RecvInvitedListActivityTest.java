/*
 * Tests the interview-invitation list, which is opened from the home grid entry for invitations.
 * Each row expands to show action buttons; press opens a row if it is still closed and then taps
 * one button. buttonA accepts and buttonB declines, and the row's status text changes to match. A
 * second action on a row that was already handled is refused. buttonC starts a screen for the job,
 * and an account with no invitations gets the empty view.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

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
public class RecvInvitedListActivityTest {
	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	/** 从首页宫格打开面试邀请 */
	private static Activity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		// The grid is looked up by id, cast to GridView, and then tapped by the entry's visible
		// text.
		Screens.row((GridView) main.findViewById(R.id.gridView1), "面试邀请");
		return Screens.next(main);
	}

	/** 列表里显示 text 的那一行 */
	private static View row(Activity invited, String text) {
		// The row is found by a text it contains, such as the job title.
		return Screens.rowOf((ListView) invited.findViewById(R.id.invited_ltv), text);
	}

	/** 展开邀请 job 的那一行（还没展开时），点它的 button */
	private static void press(Activity invited, String job, int button) {
		// Visibility is checked first so that the toggle is only tapped on a closed row and does
		// not close an open one.
		if (row(invited, job).findViewById(R.id.expandable).getVisibility() != View.VISIBLE) {
			Screens.click(row(invited, job).findViewById(R.id.expandable_toggle_button));
		}
		// The row is looked up again for each step, so the click lands on whichever view shows
		// that invitation now.
		Screens.click(row(invited, job).findViewById(button));
	}

	@Test
	public void acceptingAnInvitationOnlyOnce() {
		// A seeded account that already has pending invitations.
		Accounts.login("410305198803152034", "152034");
		Activity invited = open();
		String text = Screens.texts(row(invited, "质量工程师"));
		// Before any action the row shows the company, the job, the invitation text and the
		// unhandled status.
		assertTrue(text, text.contains("[洛阳瑞华重型机械有限公司] [质量工程师] [您好，我公司诚邀您于6月10日上午9点") && text.contains("[未处理]"));
		press(invited, "质量工程师", R.id.buttonA);
		assertEquals("成功接受面试邀请", ShadowToast.getTextOfLatestToast());
		// Once accepted, the same row shows the accepted status.
		assertTrue(Screens.texts(row(invited, "质量工程师")).contains("[已接受]"));
		press(invited, "质量工程师", R.id.buttonA);
		// Accepting again is refused with a toast saying the job was already handled.
		assertEquals("该职位已处理过，不能重复操作！", ShadowToast.getTextOfLatestToast());
		press(invited, "质量工程师", R.id.buttonC);
		// buttonC starts a screen, and the intent passes this invitation's job through the ACB210
		// extra.
		assertEquals("3004", shadowOf(invited).getNextStartedActivity().getStringExtra("ACB210"));
	}

	@Test
	public void decliningAndNoInvitations() throws Exception {
		Accounts.login("410305198803152034", "152034");
		Activity invited = open();
		press(invited, "网络管理员", R.id.buttonB);
		assertEquals("成功拒绝面试邀请", ShadowToast.getTextOfLatestToast());
		// Declining sets that row to the declined status.
		assertTrue(Screens.texts(row(invited, "网络管理员")).contains("[已拒绝]"));

		// The login without arguments gives an account with no invitations, so the screen opened
		// next shows its no_context view.
		Accounts.login();
		assertEquals(View.VISIBLE, open().findViewById(R.id.no_context).getVisibility());
	}
}
