package com.xf.lygr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;
import com.xf.lygr.activity.DialogActivity;
import com.xf.lygr.activity.EditResumeActivity;
import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.MainActivity;
import com.xf.lygr.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyResumeFragmentTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	private static MainActivity resumeTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.id_tab_contacts_ll));
		return main;
	}

	@Test
	public void freezeThenDelete() throws Exception {
		Accounts.login();
		MainActivity main = resumeTab();
		ListView list = (ListView) main.findViewById(R.id.resume_list);
		assertTrue(Screens.texts(list).contains("[未冻结]"));
		// 设置 → 保密简历
		Screens.click(Screens.find(list, "设置"));
		Activity setting = Screens.next(main);
		Screens.click(setting.findViewById(R.id.secrecy_button));
		Screens.back(main, setting);
		assertEquals("设置修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.texts(list).contains("[已冻结]"));
		assertEquals("冻结", resumeConfig());
		// 删除 → 确认
		Screens.click(Screens.find(list, "删除"));
		Activity dialog = Screens.next(main);
		assertTrue(dialog instanceof DialogActivity);
		Screens.click(dialog.findViewById(R.id.but_ok));
		Screens.back(main, dialog);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_context).getVisibility());
		assertEquals("无效", resumeConfig());
		Screens.click(main.findViewById(R.id.next_button));
		assertTrue(Screens.next(main) instanceof EditResumeActivity);
	}

	@Test
	public void signedOutLeadsToLogin() {
		MainActivity main = resumeTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_context).getVisibility());
		Screens.click(main.findViewById(R.id.next_button));
		assertTrue(Screens.next(main) instanceof LoginActivity);
	}

	/** 职位页据此判断能否申请 */
	private static String resumeConfig() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("resume_invalid", Context.MODE_PRIVATE).getString("resume_config", "");
	}
}
