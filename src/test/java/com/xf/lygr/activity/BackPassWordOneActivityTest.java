package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
public class BackPassWordOneActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void forgotPasswordFromTheLoginPage() throws Exception {
		// The phone is "13" plus the nine characters of the fresh id from index 8 to 16, giving 11
		// characters tied to this id, so each run registers a distinct number.
		String id = Accounts.newIdNumber(), phone = "13" + id.substring(8, 17);
		Accounts.post("PersRegister", "AAC002", id, "AAC003", "张测试", "AAE005", phone);
		Activity more = more();
		Screens.click(more.findViewById(R.id.relative_more_item_dl));
		Activity login = Screens.next(more);
		Screens.click(login.findViewById(R.id.forget_password));
		Activity back = Screens.next(login);
		assertEquals("找回密码", ((TextView) back.findViewById(R.id.top_text)).getText().toString());
		type(back, R.id.edit_phone, phone);
		askCode(back);
		// 验证码由服务器核对：错的不能重置
		String code = StandInServer.sms(phone);
		// Picks a wrong code that can never equal the real one: 654321 if the real code is 123456,
		// otherwise 123456.
		type(back, R.id.edit_yzm, code.equals("123456") ? "654321" : "123456");
		type(back, R.id.edit_new_password, "abc123");
		// A rejected reset keeps the screen open, so the same screen is retried below with the
		// right code.
		assertToast(back, "找回密码失败");
		assertFalse(back.isFinishing());
		type(back, R.id.edit_yzm, code);
		assertToast(back, "密码已重置，请用新密码登录");
		assertTrue(back.isFinishing());
		// 用新密码登录
		type(login, R.id.edit_username, id);
		type(login, R.id.edit_password, "abc123");
		Screens.click(login.findViewById(R.id.login_button));
		// Login finishes only after the server replies, so wait for it before asserting.
		Screens.until(login::isFinishing);
		assertTrue(login.isFinishing());
	}

	@Test
	public void bindPhoneFromSettings() throws Exception {
		Accounts.login();
		Activity more = more();
		Screens.click(more.findViewById(R.id.relative_more_item_sz));
		Activity setting = Screens.next(more);
		assertEquals("未认证", ((TextView) setting.findViewById(R.id.rz_phone)).getText().toString());
		Screens.click(setting.findViewById(R.id.setting_binding));
		Activity bind = Screens.next(setting);
		assertEquals("手机认证", ((TextView) bind.findViewById(R.id.top_text)).getText().toString());
		// In binding mode the same activity hides the new-password field.
		assertEquals(View.GONE, bind.findViewById(R.id.edit_new_password).getVisibility());
		type(bind, R.id.edit_phone, "13912345678");
		askCode(bind);
		type(bind, R.id.edit_yzm, StandInServer.sms("13912345678"));
		assertToast(bind, "手机认证成功");
		assertTrue(bind.isFinishing());
		// The settings screen, still open below, shows the bound number masked: 13912345678 keeps
		// its first three and last four digits, giving 139****5678.
		assertEquals("139****5678", ((TextView) setting.findViewById(R.id.rz_phone)).getText().toString());
	}

	@Test
	public void codeAndPasswordChecks() throws Exception {
		Activity back = Robolectric.buildActivity(BackPassWordOneActivity.class).setup().get();
		// Ten digits, one short, so the code request is refused locally with an immediate toast
		// and needs no wait.
		type(back, R.id.edit_phone, "1391234567");
		Screens.click(back.findViewById(R.id.get_yzm_btn));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertToast(back, "请先获取验证码");
		// 没有账号用这个手机号
		type(back, R.id.edit_phone, "13000000001");
		askCode(back);
		// Changing the phone after asking for a code counts as never having asked, so the code is
		// tied to the number it was sent to.
		type(back, R.id.edit_phone, "13000000002");
		assertToast(back, "请先获取验证码");
		type(back, R.id.edit_phone, "13000000001");
		type(back, R.id.edit_yzm, StandInServer.sms("13000000001"));
		assertToast(back, "请输入新密码");
		type(back, R.id.edit_new_password, "abc'123");
		// An apostrophe counts as an illegal character.
		assertToast(back, "输入包含非法字符");
		type(back, R.id.edit_new_password, "abc123");
		// This number has no account, so the server refuses even with a correct code.
		assertToast(back, "找回密码失败");
		assertFalse(back.isFinishing());
	}

	private static Activity more() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main.findViewById(R.id.more_but));
		return Screens.next(main);
	}

	private static void askCode(Activity a) {
		Screens.click(a.findViewById(R.id.get_yzm_btn));
		// The assert after the wait fails the test if the toast never came.
		Screens.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
	}

	/** 点提交，等到提示 toast */
	private static void assertToast(Activity a, String toast) {
		// The count is taken before the click, so a toast with the same text as the previous one
		// still registers as new.
		int shown = ShadowToast.shownToastCount();
		Screens.click(a.findViewById(R.id.finsh_btn));
		Screens.until(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
