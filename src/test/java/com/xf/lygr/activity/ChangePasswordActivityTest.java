package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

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
public class ChangePasswordActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		// The returned account is read as id in account[0] and password in account[1].
		String[] account = Accounts.login();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main.findViewById(R.id.more_but));
		Activity more = Screens.next(main);
		Screens.click(more.findViewById(R.id.relative_more_item_sz));
		Activity setting = Screens.next(more);
		Screens.click(setting.findViewById(R.id.setting_revisepassword));
		Activity change = Screens.next(setting);
		assertEquals("密码修改成功", change(change, account[1], "abc123", "abc123"));
		assertTrue(change.isFinishing());
		// 没有记住密码：新密码也不存
		assertFalse(change.getSharedPreferences("remember_login", Context.MODE_PRIVATE).getAll().containsValue("abc123"));
		// 新密码能登录，旧密码不能
		assertTrue(Accounts.login(account[0], "abc123").isFinishing());
		LoginActivity old = Accounts.login(account[0], account[1]);
		// A failed login opens another screen whose texts are the title and the reason.
		assertEquals(" [登录失败] [账号或密码错误]", Screens.texts(Screens.next(old).getWindow().getDecorView()));
	}

	@Test
	public void refusals() throws Exception {
		String[] account = Accounts.login();
		Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// Each row is old, new, confirm and the expected toast; each breaks one rule: empty old,
		// blank new, an illegal character, a mismatch, then a wrong old password (the real one
		// plus "0") that only the server can reject.
		String[][] refused = { { "", "abc123", "abc123", "请输入原密码" }, { account[1], " ", " ", "请输入新密码" },
				{ account[1], "abc>123", "abc>123", "输入包含非法字符" }, { account[1], "abc123", "abc124", "两次输入的新密码不一致" },
				{ account[1] + "0", "abc123", "abc123", "密码修改失败，请检查原密码" } };
		for (String[] c : refused) {
			assertEquals(c[3], change(change, c[0], c[1], c[2]));
		}
		// No refusal closes the screen.
		assertFalse(change.isFinishing());
	}

	/** 输入原密码、新密码和确认密码，点确定，返回提示 */
	private static String change(Activity a, String old, String password, String confirm) {
		((EditText) a.findViewById(R.id.edit_old_password)).setText(old);
		((EditText) a.findViewById(R.id.edit_new_password)).setText(password);
		((EditText) a.findViewById(R.id.edit_confirm_password)).setText(confirm);
		// Counting before the click lets two identical toasts in a row still be told apart.
		int shown = ShadowToast.shownToastCount();
		Screens.click(a.findViewById(R.id.finsh_btn));
		Screens.until(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}
}
