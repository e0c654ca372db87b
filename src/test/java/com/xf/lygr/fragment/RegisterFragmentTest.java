package com.xf.lygr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.MainActivity;
import com.xf.lygr.activity.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
	// 注册页上要从选择页选的各行
	private static final int[] ROWS = { R.id.relative_nation, R.id.education_layout, R.id.work_experience_layout,
			R.id.registration_category_layout, R.id.expect_job_layout, R.id.expected_area_layout };

	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void registerFromTheMoreMenu() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main.findViewById(R.id.more_but));
		Activity more = Screens.next(main);
		Screens.click(more.findViewById(R.id.relative_more_item_dl));
		Activity login = Screens.next(more);
		Screens.click(login.findViewById(R.id.register_layout));
		Screens.click(login.findViewById(R.id.register_notice));
		ShadowWebView notice = shadowOf((WebView) Screens.next(login).findViewById(R.id.register_notice));
		Screens.until(() -> notice.getLastLoadedUrl() != null);
		assertTrue(notice.getLastLoadedUrl().endsWith("notice.html"));

		type(login, R.id.edit_id_card, Accounts.newIdNumber());
		assertEquals("河南省洛阳市老城区", text(login, R.id.edit_address));
		type(login, R.id.edit_real_name, "李华");
		type(login, R.id.edit_phone_number, "13803791234");
		type(login, R.id.edit_university, "洛阳师范学院");
		pick(login, R.id.relative_nation, 0);
		pick(login, R.id.education_layout, 2);
		pick(login, R.id.work_experience_layout, 2);
		pick(login, R.id.registration_category_layout, 0);
		// 期望职位：大类下的小类，再选具体职位；期望区域：河南省下的洛阳市，再选县区
		Screens.click(login.findViewById(R.id.expect_job_layout));
		pickTwice(login, Screens.next(login), 0, 0, 1);
		Screens.click(login.findViewById(R.id.expected_area_layout));
		pickTwice(login, Screens.next(login), 15, 2, 1);
		assertEquals("汉族 大学本科 1-3年 新成长失业青年 Java开发工程师 河南省 洛阳市 西工区", text(login, R.id.text_nation) + " " + text(login, R.id.edit_education) + " "
				+ text(login, R.id.edit_work_experience) + " " + text(login, R.id.edit_registration_category) + " "
				+ text(login, R.id.edit_expect_job) + " " + text(login, R.id.edit_expected_area));

		Screens.click(login.findViewById(R.id.register_button));
		Activity dialog = reply(login);
		assertTrue(login.isFinishing());
		String shown = Screens.texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.matches("(?s).*注册成功\n用户名:\\w+\n密码:\\w+\n是否现在登录.*"));
		// 确定后登录页填好了这个用户名和密码
		Screens.click(dialog.findViewById(R.id.but_ok));
		Activity again = Screens.next(dialog);
		assertTrue(shown, shown.contains("用户名:" + text(again, R.id.edit_username) + "\n密码:" + text(again, R.id.edit_password) + "\n"));
		// 用生成的账号登录，简历里是选的期望职位
		Screens.click(again.findViewById(R.id.login_button));
		Screens.until(again::isFinishing);
		assertTrue(again.isFinishing());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("resumelist", "").contains("Java开发工程师"));
	}

	@Test
	public void eachMissingOrWrongFieldHasItsOwnToast() {
		LoginActivity login = registerPage();
		type(login, R.id.edit_id_card, Accounts.newIdNumber());
		type(login, R.id.edit_real_name, "李华");
		type(login, R.id.edit_phone_number, "13803791234");
		type(login, R.id.edit_university, "洛阳师范学院");
		// 按提示依次选择
		String[] asks = { "请选择民族", "请选择学历", "请选择工作经验", "请选择求职类别", "请选择期望职位", "请选择期望工作区域" };
		for (int i = 0; i < ROWS.length; i++) {
			assertToast(login, asks[i]);
			choose(login, ROWS[i]);
		}
		String good = id(LocalDate.of(1990, 1, 1));
		Object[][] wrong = { { R.id.edit_id_card, "", "请输入身份证号码" },
				{ R.id.edit_id_card, good.substring(0, 17) + (good.endsWith("0") ? "1" : "0"), "身份证无效，不是合法的身份证号码" },
				{ R.id.edit_id_card, id(LocalDate.now().minusYears(15)), "求职者身份证年龄超出要求范围（16~60周岁），带来不便请谅解！" },
				{ R.id.edit_real_name, "", "请输入真实姓名" }, { R.id.edit_real_name, "Li Hua", "姓名必须是中文" },
				{ R.id.edit_phone_number, "", "请输入手机号码" }, { R.id.edit_phone_number, "12803791234", "请输入正确的手机号码" },
				{ R.id.edit_address, "", "请选择户口所在地" }, { R.id.edit_university, " ", "请输入毕业院校" } };
		for (Object[] c : wrong) {
			EditText field = (EditText) login.findViewById((Integer) c[0]);
			String typed = field.getText().toString();
			field.setText((String) c[1]);
			assertToast(login, (String) c[2]);
			field.setText(typed);
		}
		Screens.click(login.findViewById(R.id.register_select_chk));
		assertToast(login, "勾选同意后才能注册哦");
		assertFalse(login.isFinishing());
	}

	@Test
	public void serverRefusalsHaveTheirOwnMessages() throws Exception {
		LoginActivity login = registerPage();
		type(login, R.id.edit_phone_number, "13803791234");
		type(login, R.id.edit_university, "洛阳师范学院");
		for (int row : ROWS) {
			choose(login, row);
		}
		// 服务器：-3 姓名有误，-4 身份证有误（已停用的15位号码），-5 不满18周岁
		String[][] refused = { { Accounts.newIdNumber(), "王", "信息填写有误" }, { "410302850101123", "李华", "身份证填写有误" },
				{ id(LocalDate.now().minusYears(17)), "李华", "求职者身份证年龄超出要求范围（18~60周岁）" } };
		for (String[] c : refused) {
			type(login, R.id.edit_id_card, c[0]);
			type(login, R.id.edit_real_name, c[1]);
			Screens.click(login.findViewById(R.id.register_button));
			assertEquals(" [注册失败] [" + c[2] + "]", Screens.texts(reply(login).getWindow().getDecorView()));
		}
		// -1 已注册：提示直接登录，确定后回到登录页
		type(login, R.id.edit_id_card, Accounts.register()[0]);
		Screens.click(login.findViewById(R.id.register_button));
		Activity dialog = reply(login);
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("该账号已注册，是否直接登录?"));
		Screens.click(dialog.findViewById(R.id.but_ok));
		assertEquals(0, ((ViewPager) login.findViewById(R.id.id_page_vp)).getCurrentItem());
	}

	@Test
	public void leavingTheIdFieldChecksTheNumber() throws Exception {
		LoginActivity login = registerPage();
		String[][] cases = { { "41030219900101001X", "身份证无效，不是合法的身份证号码" },
				{ id(LocalDate.now().minusYears(61)), "求职者身份证年龄超出要求范围（16~60周岁），带来不便请谅解！" },
				{ Accounts.register()[0], "此身份证号已经注册过，是否直接去登录！" } };
		for (String[] c : cases) {
			login.findViewById(R.id.edit_id_card).requestFocus();
			type(login, R.id.edit_id_card, c[0]);
			// 离开这一栏，等弹出的提示
			PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			login.findViewById(R.id.edit_real_name).requestFocus();
			Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(pop.isShowing());
			assertEquals(c[1], ((TextView) pop.getContentView().findViewById(R.id.hint_text)).getText().toString());
			Screens.click(pop.getContentView().findViewById(R.id.but_ok));
			assertEquals("", text(login, R.id.edit_id_card));
		}
		// 已注册的号码：确定后切到登录页
		assertEquals(0, ((ViewPager) login.findViewById(R.id.id_page_vp)).getCurrentItem());
	}

	/** 等服务器回复后打开的界面 */
	private static Activity reply(Activity a) {
		Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return Screens.next(a);
	}

	private static LoginActivity registerPage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.click(login.findViewById(R.id.register_layout));
		return login;
	}

	/** 出生于 birth 的合法身份证号（洛阳市老城区） */
	private static String id(LocalDate birth) {
		String body = "410302" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return body + "10X98765432".charAt(sum % 11);
	}

	private static void assertToast(Activity login, String toast) {
		Screens.click(login.findViewById(R.id.register_button));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 打开一行的选择页，点第 position 项，把结果交回 */
	private static void pick(Activity login, int row, int position) {
		Screens.click(login.findViewById(row));
		Activity picker = Screens.next(login);
		shadowOf((ListView) picker.findViewById(R.id.listview_salary)).performItemClick(position);
		answer(login, picker);
	}

	/** 点一行，选择页给回一项 */
	private static void choose(Activity login, int row) {
		Screens.click(login.findViewById(row));
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "某项").putExtra("ids", "01"));
	}

	/** 两级选择：在分组 group 的第 child 项进入下一页，再点第 position 项 */
	private static void pickTwice(Activity login, Activity picker, int group, int child, int position) {
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expandableListView);
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.setSelection(flat);
		Screens.idle();
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
		Activity next = Screens.next(picker);
		shadowOf((ListView) next.findViewById(R.id.listview_salary)).performItemClick(position);
		answer(picker, next);
		answer(login, picker);
	}

	private static void answer(Activity caller, Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Screens.idle();
	}
}
