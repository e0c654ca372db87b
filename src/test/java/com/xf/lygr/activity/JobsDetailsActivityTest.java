/*
 * Covers JobsDetailsActivity in three states. Signed in, it is reached from a search result and
 * its fields are matched. Applying and favouriting each succeed once and refuse a repeat, the
 * personal-center counters follow, and the address and phone start map and dial intents. Signed
 * out, both buttons open DialogActivity with a login hint. An invalid or frozen resume blocks
 * applying. The helpers open the screen by job id and return the toast after a button click.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
public class JobsDetailsActivityTest {
	@Before
	public void start() throws Exception {
		StandInServer.start();
	}

	private static String shown(Activity a) {
		return Screens.texts(a.getWindow().getDecorView());
	}

	/**
	 * Builds the screen straight from an intent carrying the job id under "ACB210", then idles so
	 * its load completes before anything is read.
	 */
	private static JobsDetailsActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsDetailsActivity.class).putExtra("ACB210", id);
		JobsDetailsActivity job = Robolectric.buildActivity(JobsDetailsActivity.class, intent).setup().get();
		Screens.idle();
		return job;
	}

	/**
	 * Returns the latest toast overall, so a click that shows no toast would yield an earlier one.
	 */
	private static String toastAfter(Activity a, int button) {
		Screens.click(a.findViewById(button));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void detailsApplyAndFavouriteOnceThenMapAndCall() throws Exception {
		Accounts.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.search_button));
		Activity result = Screens.next(main);
		Screens.row(result.getWindow().getDecorView(), "Java开发工程师");
		Activity job = Screens.next(result);
		String shown = shown(job);
		// The view count varies between runs, so it is matched with \d+, and trailing whitespace
		// in the description is allowed by \s*.
		assertTrue(shown, shown.matches(" \\[职位详情 \\] \\[Java开发工程师\\] \\[急\\] \\[高\\] \\[2024-06-03\\] \\[已有\\d+查看\\]"
				+ " \\[5000-6999元\\] \\[洛阳云帆信息技术有限公司\\] \\[洛阳市洛龙区开元大道218号\\] \\[大学本科及以上\\]"
				+ " \\[负责政务系统后端开发，熟悉Java和数据库，有两年以上经验。\\s*\\] \\[王女士\\] \\[0379-65110002\\]"
				+ " \\[洛阳市洛龙区开元大道218号5楼\\] \\[查看公司\\] \\[申请职位\\] \\[收藏职位\\]"));

		// The order matters: the first apply and the first favourite succeed, and the second of
		// each is refused as a repeat.
		assertEquals("职位申请成功", toastAfter(job, R.id.imgebtn_notice));
		assertEquals("已申请过该职位,重复申请无效", toastAfter(job, R.id.imgebtn_notice));
		assertEquals("职位收藏成功", toastAfter(job, R.id.imgebtn_OfficeManage));
		assertEquals("已收藏过该职位,重复收藏无效", toastAfter(job, R.id.imgebtn_OfficeManage));
		// 个人中心的计数跟着变
		assertTrue(shown(main).contains("[职位收藏夹] [1] [已应聘的职位] [1]"));

		Screens.click(job.findViewById(R.id.contact_address_2));
		Activity map = Screens.next(job);
		assertTrue(map instanceof SelfSigenActivity);
		// The map screen receives the detailed contact address through the "date" extra.
		assertEquals("洛阳市洛龙区开元大道218号5楼", map.getIntent().getStringExtra("date"));
		Screens.click(job.findViewById(R.id.dianhua_2));
		// The call is checked only as the started intent: ACTION_CALL with a tel: URI built from
		// the contact number.
		Intent call = shadowOf(job).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0379-65110002", call.getDataString());
	}

	@Test
	public void signedOutEachOpensTheLogInDialog() {
		JobsDetailsActivity job = open("3004");
		Screens.click(job.findViewById(R.id.imgebtn_notice));
		Intent dialog = shadowOf(job).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals("登录之后才能申请职位哦！", dialog.getStringExtra("hint"));
		// Both the hint and mark "0" travel to DialogActivity as extras.
		assertEquals("0", dialog.getStringExtra("mark"));
		Screens.click(job.findViewById(R.id.imgebtn_OfficeManage));
		assertEquals("登录之后才能收藏职位哦！", shadowOf(job).getNextStartedActivity().getStringExtra("hint"));
	}

	@Test
	public void anInvalidOrFrozenResumeBlocksApplying() {
		// Sets a member id in the "denglu" preferences without Accounts.login, so the apply button
		// passes the sign-in check and reaches the resume check.
		RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).edit().putString("mid", "100").commit();
		JobsDetailsActivity job = open("3004");
		String[][] cases = { { "无效", "简历无效请完善个人简历" }, { "冻结", "简历被冻结，需要修改简历设置解冻" } };
		for (String[] c : cases) {
			// Each case rewrites "resume_config" before clicking, so one open screen is checked
			// against both resume states in turn.
			RuntimeEnvironment.getApplication().getSharedPreferences("resume_invalid", Context.MODE_PRIVATE).edit().putString("resume_config", c[0]).commit();
			assertEquals(c[1], toastAfter(job, R.id.imgebtn_notice));
		}
	}
}
