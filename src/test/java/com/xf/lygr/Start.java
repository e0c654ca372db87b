package com.xf.lygr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xf.lygr.activity.GuideActivity;
import com.xf.lygr.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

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
		Activity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		show(a);
		if (!a.isFinishing()) {
			// 第一次打开：引导页最后一页的“立即体验”
			((GuideActivity) a).startbutton(null);
		}
		while (!(a instanceof MainActivity)) {
			Intent next = shadowOf(a).getNextStartedActivity();
			if (next == null) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				next = shadowOf(a).getNextStartedActivity();
			}
			a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			show(a);
		}
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
		show(a);
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/MainActivity.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("saved target/MainActivity.png");
	}

	private static void show(Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		System.out.println("== " + a.getClass().getSimpleName() + ":" + sb);
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
