/*
 * Tests the shake screen opened from the home grid. setUp gives the device an accelerometer and
 * playable media, then builds ShakeActivity from the intent that MainActivity started. shakePhone
 * sends two accelerometer readings 0.1 s apart, and results waits 2 s for the results screen.
 * settings, choose and leave open the shake settings, pick values and bring the shake screen back
 * through the lifecycle. The tests cover sound, vibration, the listed jobs, saved filters and
 * clearing them, being cut off by opening settings, and the no-match dialog.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
	/**
	 * The shadowed sensor manager through which the readings reach the activity's listener.
	 */
	private SensorManager sensors;
	/**
	 * The controller is kept so that leave can take the shake screen through pause, stop and
	 * resume.
	 */
	private ActivityController<ShakeActivity> shake;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// 手机有加速度传感器，也能放摇一摇的声音
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered first so that getDefaultSensor finds one for the
		// activity.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Every data source gets an empty MediaInfo, so the shake sound can be prepared and
		// played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// 从首页宫格打开摇一摇
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.row((GridView) main.findViewById(R.id.gridView1), "摇一摇");
		// Built from the intent MainActivity started, so the shake screen gets the same extras as
		// a real launch.
		shake = Robolectric.buildActivity(ShakeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Screens.idle();
	}

	/** 摇一下手机：相隔 0.1 秒的两次加速度相差很大 */
	private void shakePhone() throws InterruptedException {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A device lying flat, with gravity on the z axis.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		// The sleep puts real time between the readings, 0.1 s as the helper's comment says.
		Thread.sleep(100);
		// A large change on every axis, which counts as a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 40, -9.8f }).build());
	}

	/** 摇一摇，2 秒后打开结果页 */
	private Activity results() throws InterruptedException {
		shakePhone();
		// The results screen opens 2 s after the shake.
		Screens.wait(2);
		return Screens.next(shake.get());
	}

	/** 打开摇一摇设置，返回设置页 */
	private ShakeSettingActivity settings() {
		Screens.click(shake.get().findViewById(R.id.right_btn));
		return (ShakeSettingActivity) Screens.next(shake.get());
	}

	/** 在设置页点 row，在打开的选择页里点 choice */
	private void choose(ShakeSettingActivity settings, int row, String choice) {
		Screens.click(settings.findViewById(row));
		Activity picker = Screens.next(settings);
		Screens.row((ListView) picker.findViewById(R.id.list_fanwei), choice);
		// Returns the picker's result to the settings screen, as pressing back would.
		Screens.back(settings, picker);
	}

	/** 从设置页回到摇一摇页 */
	private void leave(ShakeSettingActivity settings) {
		Screens.click(settings.findViewById(R.id.right_btn));
		// Going back runs restart, start and resume, when the shake screen takes up the settings
		// just saved.
		shake.pause().stop().restart().start().resume();
	}

	private static String texts(Activity a) {
		return Screens.texts(a.getWindow().getDecorView());
	}

	@Test
	public void shakeListsTheJobsNearby() throws Exception {
		shakePhone();
		// The player is private, so it is read by reflection through its field name, mPlayer.
		MediaPlayer sound = ReflectionHelpers.getField(shake.get(), "mPlayer");
		assertTrue(sound.isPlaying());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The exact pattern handed to the vibrator.
		assertArrayEquals(new long[] { 500, 200, 500, 200 }, shadowOf(vibrator).getPattern());
		Screens.wait(2);
		// By the time the results open, the vibration has been cancelled.
		assertTrue(shadowOf(vibrator).isCancelled());
		String list = texts(Screens.next(shake.get()));
		assertTrue(list, list.contains("[Java开发工程师] [洛阳云帆信息技术有限公司] [5000-6999元] [招聘3人]"));
		// Each result row also gives the distance from the current location.
		assertTrue(list, list.contains("[该公司距离当前位置0.9公里]"));
		assertTrue(list, list.contains("[销售代表]"));
	}

	@Test
	public void settingsAreKeptAndNarrowTheNextShakeUntilCleared() throws Exception {
		// 摇了之后 2 秒内点设置：不再打开结果页
		shakePhone();
		// Settings are opened within the 2 s after the shake.
		ShakeSettingActivity settings = settings();
		Screens.wait(2);
		// Leaving for settings stopped the pending results screen from opening.
		assertNull(shadowOf(shake.get()).getNextStartedActivity());
		// Filters for a salary band and a 2000 m radius.
		choose(settings, R.id.relative_shake_xinzi, "5000-6999元");
		choose(settings, R.id.relative_shake_fanwei, "周围2000米");
		leave(settings);
		String list = texts(results());
		assertTrue(list, list.contains("[Java开发工程师]"));
		// Jobs outside the filters are not listed.
		assertFalse(list, list.contains("[Android开发工程师]") || list.contains("[质量工程师]"));

		settings = settings();
		assertEquals("5000-6999元", ((TextView) settings.findViewById(R.id.shake_xinzi)).getText().toString());
		// Both choices are kept and shown when settings are opened again.
		assertEquals("周围2000米", ((TextView) settings.findViewById(R.id.shake_fanwei)).getText().toString());
		Screens.click(settings.findViewById(R.id.delete_note_btn));
		// The clear button empties the salary choice.
		assertEquals("", ((TextView) settings.findViewById(R.id.shake_xinzi)).getText().toString());
		leave(settings);
		list = texts(results());
		// Once the filters are cleared, jobs that were filtered out come back.
		assertTrue(list, list.contains("[Android开发工程师]") && list.contains("[销售代表]"));
	}

	@Test
	public void noMatchLeadsBackToTheSettings() throws Exception {
		ShakeSettingActivity settings = settings();
		// The job-kind picker first shows groups, so a group and a subgroup are tapped before the
		// job list opens.
		Screens.click(settings.findViewById(R.id.relative_shake_zhiwei));
		Activity kinds = Screens.next(settings);
		ExpandableListView groups = (ExpandableListView) kinds.findViewById(R.id.expandableListView);
		Screens.row(groups, "计算机/互联网");
		Screens.row(groups, "软件开发");
		Activity kind = Screens.next(kinds);
		Screens.row((ListView) kind.findViewById(R.id.listview_salary), "软件工程师");
		Screens.back(kinds, kind);
		// Each screen passes its choice back to the one before it, in reverse order.
		Screens.back(settings, kinds);
		assertEquals("软件工程师", ((TextView) settings.findViewById(R.id.shake_zhiwei)).getText().toString());
		leave(settings);

		Activity result = results();
		// With no match, a dialog opens over the results screen.
		Activity dialog = Screens.next(result);
		assertTrue(texts(dialog), texts(dialog).contains("抱歉，未找到合适的职位"));
		Screens.click(dialog.findViewById(R.id.but_ok));
		assertTrue(result.isFinishing());
		// Confirming the dialog finishes the results and opens the shake settings so the user can
		// change them.
		assertTrue(Screens.next(dialog) instanceof ShakeSettingActivity);
	}
}
