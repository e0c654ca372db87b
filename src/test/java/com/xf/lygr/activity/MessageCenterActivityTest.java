/*
 * Follows pushed messages from arrival to screen. XGPushManager.deliver hands in a type, a text
 * and a JSON body, and the app posts notification 0. tap sends its content intent and builds the
 * activity it names. Interview invitations and resume-viewed notices are stored, then listed under
 * separate tabs of the message center opened from MainActivity. Each push type picks a target
 * screen, and signed-out users are sent to LoginActivity except for recruitment fairs. The message
 * switches persist and decide whether a push is shown.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
	private static final String INTERVIEW = "{\"qyname\":\"洛阳瑞华重型机械有限公司\",\"pname\":\"质量工程师\",\"ccps03\":\"6月10日上午9点\","
			+ "\"qylxfs\":\"0379-64110001\",\"qyaddr\":\"洛阳市涧西区建设路16号\"}";
	private static final String VIEWED = "{\"pname\":\"洛阳云帆信息技术有限公司\",\"cktime\":\"2024-06-06 10:20\"}";

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	/** 通知栏里的通知（应用只用一个通知号 0） */
	private static Notification notification() {
		// Only id 0 is read, so each new push replaces what this returns, and null means nothing
		// was posted.
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(0);
	}

	/** 点通知，打开它指向的界面 */
	private static Activity tap() throws Exception {
		notification().contentIntent.send();
		// Sending the PendingIntent only records the intent, so the activity is built by hand from
		// the intent's class name to run its full setup.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		Screens.idle();
		return a;
	}

	private static String texts(Activity a) {
		return Screens.texts(a.getWindow().getDecorView());
	}

	@Test
	public void pushedMessagesAreNotifiedStoredAndListedByType() throws Exception {
		Accounts.login();
		XGPushManager.deliver("面试邀请", "您有新的消息", INTERVIEW);
		// The title comes from the push type, while the delivered text "您有新的消息" is the same for
		// every push.
		assertEquals("您有一个新的面试邀请", notification().extras.getString(Notification.EXTRA_TITLE));
		String interview = "[6月10日上午9点] [洛阳瑞华重型机械有限公司邀您面试质量工程师] [联系电话：0379-64110001] [地址：洛阳市涧西区建设路16号]";
		String list = texts(tap());
		assertTrue(list, list.contains(interview));

		XGPushManager.deliver("有人查看了您的简历", "您有新的消息", VIEWED);
		assertEquals("有企业收藏了您的简历", notification().extras.getString(Notification.EXTRA_TITLE));
		String viewed = "[2024-06-06 10:20] [洛阳云帆信息技术有限公司查看了您的简历 ]";
		list = texts(tap());
		assertTrue(list, list.contains(viewed));

		// 顶栏的消息按钮：两类消息分开列出
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.mssage_but));
		Activity center = Screens.next(main);
		// The center opens on the invitation tab, so the viewed notice shows only after
		// kanle_layout switches tabs.
		assertTrue(texts(center), texts(center).contains(interview) && !texts(center).contains(viewed));
		Screens.click(center.findViewById(R.id.kanle_layout));
		assertTrue(texts(center), texts(center).contains(viewed) && !texts(center).contains(interview));
	}

	/** 点通知将打开的界面 */
	private static String target() {
		// Reads the intent saved inside the PendingIntent without sending it. getShortClassName
		// gives the name relative to the package, hence the leading dot.
		return shadowOf(notification().contentIntent).getSavedIntent().getComponent().getShortClassName();
	}

	@Test
	public void eachPushOpensItsScreenAndSignedOutOnesOpenLogin() throws Exception {
		XGPushManager.deliver("面试邀请", "您有新的消息", INTERVIEW);
		// Signed out, interview and daily-pick pushes lead to LoginActivity, while the recruitment
		// fair push opens its own screen.
		assertEquals(".LoginActivity", target());
		XGPushManager.deliver("每日推荐", "您有新的消息", "{\"joblist\":[]}");
		assertEquals(".LoginActivity", target());
		XGPushManager.deliver("招聘会", "您有新的消息", "{}");
		assertEquals(".RecruitmentActivity", target());
		Accounts.login();
		XGPushManager.deliver("每日推荐", "您有新的消息", "{\"joblist\":[]}");
		assertEquals(".MyMatchingActivity", target());
		// Once signed in, the daily-pick body is saved verbatim under "meiri"/"context", where the
		// daily-recommendation screen later reads it.
		assertEquals("{\"joblist\":[]}", RuntimeEnvironment.getApplication().getSharedPreferences("meiri", Context.MODE_PRIVATE).getString("context", ""));
	}

	@Test
	public void messageSwitchesKeepTheirStateAndGatePushes() throws Exception {
		Accounts.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.more_but));
		Activity more = Screens.next(main);
		Screens.click(more.findViewById(R.id.relative_more_item_sz));
		Activity setting = Screens.next(more);
		Screens.click(setting.findViewById(R.id.setting_message));
		Activity switches = Screens.next(setting);
		// These two clicks turn off daily picks and recruitment fairs, while the other two
		// switches stay on by default.
		Screens.click(switches.findViewById(R.id.cb_message_recommended_daily));
		Screens.click(switches.findViewById(R.id.cb_recruitment));

		// 重启后再打开消息设置：开关还是刚才的样子
		switches = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		int[] ids = { R.id.cb_message_recommended_daily, R.id.cb_recruitment, R.id.cb_message_read_resume, R.id.cb_message_manager_letter };
		boolean[] on = { false, false, true, true };
		for (int i = 0; i < ids.length; i++) {
			// The checked state is read from the widget's private field nowChoose through
			// reflection.
			assertEquals(on[i], ReflectionHelpers.getField(switches.findViewById(ids[i]), "nowChoose"));
		}

		// 招聘会关着：推送来了不提示；再打开：提示招聘会自己的文字
		XGPushManager.deliver("招聘会", "您有新的消息", "{}");
		// With recruitment fairs switched off, the push posts nothing at id 0.
		assertEquals(null, notification());
		// Clicking on the rebuilt screen turns recruitment back on, after which the push shows its
		// fair-specific text.
		Screens.click(switches.findViewById(R.id.cb_recruitment));
		XGPushManager.deliver("招聘会", "您有新的消息", "{}");
		assertEquals("最新招聘会信息点击查看！", notification().extras.getString(Notification.EXTRA_TEXT));
	}
}
