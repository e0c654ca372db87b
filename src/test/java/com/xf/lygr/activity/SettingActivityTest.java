/*
 * Tests the settings, about and feedback screens, and the update check. The first test logs in
 * through LoginActivity with remember-password ticked and confirms a phone number by SMS code. A
 * new MainActivity then logs in on its own and shows the version and the masked phone. Lowering
 * the installed versionName below the server's latest version brings up the update popup and a red
 * dot on the home and settings screens, kept in the denglu version_tag setting. Signed out,
 * feedback and the account items send the user to log in.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void settingsShowVersionAndPhoneThenAboutAndFeedback() throws Exception {
		// 勾选记住密码登录
		String[] account = Accounts.register();
		// The remember-password box is ticked before logging in so that a later MainActivity can
		// log in on its own.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.click(login.findViewById(R.id.select_chk));
		Accounts.login(login, account[0], account[1]);
		// The account's baseid, saved by the login, is what the phone confirmation sends as mid.
		String baseid = RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", "");
		// 手机号已认证；再次打开应用时自动登录拿到认证状态
		Accounts.post("GetADAuthenticat", "pnum", "13803790000");
		// The code the server sent by SMS to that number completes the phone confirmation.
		Accounts.post("ADAuthenticat", "mid", baseid, "pnum", "13803790000", "yzm", StandInServer.sms("13803790000"));
		// This fresh MainActivity logs in on its own and so picks up the confirmed phone.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.more_but));
		Activity more = Screens.next(main);
		Screens.click(more.findViewById(R.id.relative_more_item_sz));
		Activity setting = Screens.next(more);
		// The installed version equals the server's latest, so the check reports that it is
		// already up to date.
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.version_code)).getText().toString());
		// The phone is masked, keeping its first 3 and last 4 digits.
		assertEquals("138****0000", ((TextView) setting.findViewById(R.id.rz_phone)).getText().toString());
		Screens.click(setting.findViewById(R.id.setting_versiondetected));
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		Screens.click(setting.findViewById(R.id.setting_about));
		Activity about = Screens.next(setting);
		String url = shadowOf((WebView) about.findViewById(R.id.about_ours)).getLastLoadedUrl();
		// The about page fetched from the loaded URL must have the about-us title.
		assertTrue(StandInServer.page(url).contains("<title>关于我们</title>"));
		// 意见反馈
		Screens.click(main.findViewById(R.id.more_but));
		more = Screens.next(main);
		Screens.click(more.findViewById(R.id.relative_more_item_yjfk));
		Activity feedback = Screens.next(more);
		((EditText) feedback.findViewById(R.id.zhuti_edit)).setText("职位信息");
		((EditText) feedback.findViewById(R.id.yijian_edit)).setText("希望多一些伊川县的职位。");
		Screens.click(feedback.findViewById(R.id.finsh_btn));
		assertEquals("上传反馈成功", ShadowToast.getTextOfLatestToast());
		// A successful upload shows a toast and closes the feedback screen.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdatePopupAndRedDot() {
		Application app = RuntimeEnvironment.getApplication();
		// Setting the installed versionName to 0.9 through the package manager shadow makes the
		// server's 1.0 the newer version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		// The popup appears while the home screen starts, with no tap needed.
		assertUpdatePopup();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tag).getVisibility());
		// The flag is stored as true in denglu, and the settings screen built next shows its own
		// dot.
		assertTrue(app.getSharedPreferences("denglu", Context.MODE_PRIVATE).getBoolean("version_tag", false));
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.version_tag).getVisibility());
		Screens.click(setting.findViewById(R.id.setting_versiondetected));
		// A manual version check opens the same popup again.
		assertUpdatePopup();
		// 升级之后红点消失
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
		// After the upgrade, a new home screen hides the dot. A read with a default of true that
		// returns false proves the flag was stored as false.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		assertEquals(View.GONE, main.findViewById(R.id.tag).getVisibility());
		assertFalse(app.getSharedPreferences("denglu", Context.MODE_PRIVATE).getBoolean("version_tag", true));
	}

	private static void assertUpdatePopup() {
		// The application shadow gives the popup window opened most recently.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup lists the latest version, the installed one, the notes and two buttons.
		assertEquals(" [发现新版本] [最新版本：1.0] [当前版本：0.9] [更新内容：\n修复已知问题\n优化职位搜索] [以后再说] [立即更新]",
				Screens.texts(popup.getContentView()));
		// Tapping finis_btn must close the popup.
		Screens.click(popup.getContentView().findViewById(R.id.finis_btn));
		assertFalse(popup.isShowing());
	}

	@Test
	public void feedbackRefusesEmptyFieldsAndAsksSignedOutToLogIn() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		Screens.click(feedback.findViewById(R.id.finsh_btn));
		// The subject is checked before the content.
		assertEquals("请输入意见主题", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.zhuti_edit)).setText("职位信息");
		Screens.click(feedback.findViewById(R.id.finsh_btn));
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.yijian_edit)).setText("希望多一些伊川县的职位。");
		Screens.click(feedback.findViewById(R.id.finsh_btn));
		// With both fields filled but no login, submitting opens a prompt instead of uploading.
		Activity dialog = Screens.next(feedback);
		assertEquals("登录之后才能进行反馈哦！", dialog.getIntent().getStringExtra("hint"));
		// The feedback screen stays open so the text typed in is kept.
		assertFalse(feedback.isFinishing());
		// 没登录时设置页不显示手机号，账号相关的项先去登录
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Signed out, no phone number is shown.
		assertEquals("", ((TextView) setting.findViewById(R.id.rz_phone)).getText().toString());
		for (int item : new int[] { R.id.setting_message, R.id.setting_binding, R.id.setting_revisepassword }) {
			Screens.click(setting.findViewById(item));
			// Each account item opens a screen whose mark extra is "0".
			assertEquals("0", Screens.next(setting).getIntent().getStringExtra("mark"));
		}
	}
}
