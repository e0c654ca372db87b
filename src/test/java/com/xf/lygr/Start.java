/*
 * Drives the app from GuideActivity to MainActivity, following each activity started by the one
 * before. It prints each screen's texts on the way, then renders MainActivity's decor view into a
 * PNG. It depends on StandInServer for the backend and Screens for clicks, idling and following
 * started activities.
 */
package com.xf.lygr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xf.lygr.activity.GuideActivity;
import com.xf.lygr.activity.MainActivity;
import com.xf.lygr.activity.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 像手机一样启动应用（不属于测试套件）：mvn -B -ntp test -Dtest=Start
 * 启动替身 ADService，打开 GuideActivity，沿着每个被启动的界面走到 MainActivity，
 * 打印每个界面上的文字，并把 MainActivity 存为 target/MainActivity.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		System.out.println("ADService: " + System.getProperty("lygr.service"));
		// setup() drives create, start and resume; idle then lets posted work run before the
		// screen is read.
		Activity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Screens.idle();
		show(a);
		// A guide that is already finishing has handed off by itself, so the pager step is
		// skipped.
		if (!a.isFinishing()) {
			// 第一次打开：翻到引导页最后一页，点“立即体验”
			((ViewPager) a.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(3);
			Screens.click(Screens.find(a.getWindow().getDecorView(), "立即体验"));
		}
		// The loop ends only at MainActivity; if no next activity appears even after the wait,
		// next is null and the following show call throws, failing the run.
		while (!(a instanceof MainActivity)) {
			Activity next = Screens.next(a);
			if (next == null) {
				// A second chance for screens that start their successor after a delay.
				Screens.wait(3);
				next = Screens.next(a);
			}
			a = next;
			show(a);
		}
		View root = a.getWindow().getDecorView();
		// The decor view is laid out by now, so its width and height size the bitmap; NATIVE
		// graphics mode makes draw produce real pixels.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/MainActivity.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("saved target/MainActivity.png");
	}

	private static void show(Activity a) {
		// Each line is "== ", the activity's simple class name, a colon, then what Screens.texts
		// returns for its window.
		System.out.println("== " + a.getClass().getSimpleName() + ":" + Screens.texts(a.getWindow().getDecorView()));
	}
}
