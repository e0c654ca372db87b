/*
 * Covers logging in with remember checked, the automatic login at the next start, logging out,
 * local input checks, server refusals, and a reply that arrives after the login screen closed.
 * Accounts creates accounts on the server started before each test. The state the tests check
 * lives in the denglu, remember_login and remember_flag preferences. The helpers more, denglu and
 * text navigate to the more screen and read stored or displayed values.
 */
package com.xf.lygr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.MainActivity;
import com.xf.lygr.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void logInRememberAutoLoginAndLogOut() throws Exception {
		// Index 0 is the username, index 1 the password.
		String[] account = Accounts.register();
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Activity main = first.get();
		Activity more = more(main);
		// The same more item reads login while logged out and logout while logged in.
		assertEquals("登        录", text(more, R.id.more_item_text_six));
		Screens.click(more.findViewById(R.id.relative_more_item_dl));
		Activity login = Screens.next(more);
		((EditText) login.findViewById(R.id.edit_username)).setText(account[0]);
		((EditText) login.findViewById(R.id.edit_password)).setText(account[1]);
		// Ticking remember makes the login page refill both fields after logout, checked at the
		// end of this test.
		Screens.click(login.findViewById(R.id.select_chk));
		Screens.click(login.findViewById(R.id.login_button));
		Screens.until(login::isFinishing);
		assertTrue(login.isFinishing());
		// A successful login stores the username under sfzh.
		assertEquals(account[0], denglu().getString("sfzh", ""));
		// 个人中心和我的简历显示这个账号
		assertEquals("张测试", text(main, R.id.personal_name));
		// One resume is listed and the empty view is hidden.
		assertEquals(1, ((ListView) main.findViewById(R.id.resume_list)).getCount());
		assertEquals(View.GONE, main.findViewById(R.id.no_context).getVisibility());

		// 下次启动：定位到达后自己登录，拿到最新的数量（期间收藏了一个职位）
		Accounts.post("FavAdd", "mid", denglu().getString("mid", ""), "jobid", "3001");
		// The first main screen is destroyed before the second one is built.
		first.pause().stop().destroy();
		Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Auto login runs only after a location arrives, so this waits for the count to update.
		Screens.until(() -> text(next, R.id.collect_count).equals("1"));
		assertEquals("1", text(next, R.id.collect_count));

		// 注销：确认后回到未登录的样子，登录页记着账号和密码
		more = more(next);
		assertEquals("注        销", text(more, R.id.more_item_text_six));
		Screens.click(more.findViewById(R.id.relative_more_item_dl));
		Activity dialog = Screens.next(more);
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("确定要注销登录吗？"));
		// Confirms in the dialog screen; the main screen then shows the logged-out state.
		Screens.click(dialog.findViewById(R.id.but_ok));
		assertEquals("未登录", text(next, R.id.personal_name));
		assertEquals(View.VISIBLE, next.findViewById(R.id.no_context).getVisibility());
		more = more(next);
		assertEquals("登        录", text(more, R.id.more_item_text_six));
		Screens.click(more.findViewById(R.id.relative_more_item_dl));
		login = Screens.next(more);
		assertEquals(account[0] + " " + account[1], text(login, R.id.edit_username) + " " + text(login, R.id.edit_password));
		assertTrue(((CheckBox) login.findViewById(R.id.select_chk)).isChecked());
	}

	@Test
	public void refusesBadInputAndWrongAccounts() throws Exception {
		String[] account = Accounts.register();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each row holds a username, a password and the expected toast; these are refused locally,
		// so no screen starts.
		String[][] refused = { { " ", "123456", "请输入用户名" }, { "a'b", "123456", "输入包含非法字符" }, { account[0], "", "请输入密码" },
				{ account[0], "12<34", "输入包含非法字符" } };
		for (String[] c : refused) {
			((EditText) login.findViewById(R.id.edit_username)).setText(c[0]);
			((EditText) login.findViewById(R.id.edit_password)).setText(c[1]);
			Screens.click(login.findViewById(R.id.login_button));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		// 服务器拒绝：密码错误、账号不存在
		String[][] wrong = { { account[0], account[1] + "0", "账号或密码错误" }, { "410302190001010000", "123456", "该账号不存在" } };
		for (String[] c : wrong) {
			((EditText) login.findViewById(R.id.edit_username)).setText(c[0]);
			((EditText) login.findViewById(R.id.edit_password)).setText(c[1]);
			Screens.click(login.findViewById(R.id.login_button));
			Screens.until(() -> shadowOf(login).peekNextStartedActivity() != null);
			// Screens.next consumes the failure screen, so the next round waits for a new one.
			assertEquals(" [登录失败] [" + c[2] + "]", Screens.texts(Screens.next(login).getWindow().getDecorView()));
		}
		assertFalse(login.isFinishing());
		// 自动登录时记着的密码已经不对
		RuntimeEnvironment.getApplication().getSharedPreferences("remember_login", Context.MODE_PRIVATE).edit()
				.putString("username", account[0]).putString("password", account[1] + "0").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		Screens.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", denglu().getString("mid", ""));
	}

	@Test
	public void withoutRememberThePasswordIsNotKept() throws Exception {
		String[] account = Accounts.login();
		for (String prefs : new String[] { "remember_login", "remember_flag" }) {
			// Neither preference file may hold the password under any key.
			assertFalse(prefs, RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).getAll().containsValue(account[1]));
		}
	}

	@Test
	public void leavingTheLoginScreenBeforeTheReply() throws Exception {
		String[] account = Accounts.register();
		ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
		((EditText) first.get().findViewById(R.id.edit_username)).setText(account[0]);
		((EditText) first.get().findViewById(R.id.edit_password)).setText(account[1]);
		// The request goes out, and the screen is destroyed before its reply is processed.
		first.get().findViewById(R.id.login_button).performClick();
		first.pause().stop().destroy();
		// 再打开登录页登录：先前的回复到达时，关掉的页面不再处理它
		assertTrue(Accounts.login(account[0], account[1]).isFinishing());
	}

	private static Activity more(Activity main) {
		// Opens the more screen from the main screen's more_but and returns it.
		Screens.click(main.findViewById(R.id.more_but));
		return Screens.next(main);
	}

	private static SharedPreferences denglu() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE);
	}

	private static String text(Activity a, int id) {
		// Works for EditText fields too, since they are TextViews.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
