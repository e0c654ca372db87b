/*
 * Test helpers that drive the app through its views while real background threads, such as
 * Volley's, deliver replies to the main looper. idle and until alternate running queued
 * main-looper work with short sleeps, so those replies land. Navigation helpers open the activity
 * another one started and hand results back. View helpers search the tree for text, click list
 * rows and play the pull gestures RefreshLayout and SwipeRefreshLayout react to.
 */
package com.xf.lygr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xf.lygr.activity.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * 测试与启动用：像用户一样操作界面。
 */
public class Screens {
	/** 处理主线程的消息，直到后台线程（Volley、替身服务器）的回复都已送达 */
	public static void idle() {
		// Counts rounds in a row that started with nothing queued; a posted reply resets it.
		int quiet = 0;
		// Stops after 8 quiet rounds (at least 200 ms with nothing arriving) or after 200 rounds,
		// about 5 s.
		for (int i = 0; i < 200 && quiet < 8; i++) {
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** 处理主线程的消息，直到 done 成立（最多约 10 秒），如等一个慢到的服务器回复 */
	public static void until(BooleanSupplier done) {
		// 400 rounds of 25 ms give the 10 s limit; when done never holds it returns anyway, so the
		// caller has to check.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return;
			}
		}
		// A final idle lets work triggered by the awaited event finish.
		idle();
	}

	/** 让时钟走过延时任务（如启动页的 2 秒） */
	public static void wait(int seconds) {
		// Moves the looper clock forward, running delayed tasks that fall due, such as
		// LoadingActivity's 2000 ms post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		idle();
	}

	/** 打开 a 刚刚启动的界面，没有则返回 null */
	public static Activity next(Activity a) {
		// getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity in
		// Accounts.login, so each started screen is opened once.
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	/** 打开 intent 所指的界面 */
	public static Activity open(Intent intent) {
		try {
			// The intent needs an explicit component; that class is built with the same intent and
			// taken through setup.
			Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 把 from 结束时给出的结果交回打开它的 to（startActivityForResult） */
	public static void back(Activity to, Activity from) {
		// Delivers from's result code and data to onActivityResult of to, matched to the request
		// by from's intent.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** 点列表中显示 text 的那一行 */
	public static void row(View v, String text) {
		View row = find(v, text);
		// 不在屏幕上的行：把列表往下翻
		for (AbsListView list = list(v); row == null && list.canScrollVertically(1); row = find(v, text)) {
			// Half the list height per step, until the text shows or the list can't move; the text
			// has to be in the list by then.
			list.scrollListBy(list.getHeight() / 2);
		}
		// Climbs from the matched TextView to the row that is a direct child of the list, as
		// performItemClick needs the row and its position.
		while (!(row.getParent() instanceof AbsListView)) {
			row = (View) row.getParent();
		}
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/**
	 * Depth first, returning the first AbsListView at or under v, or null.
	 */
	private static AbsListView list(View v) {
		if (v instanceof AbsListView) {
			return (AbsListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AbsListView list = list(((ViewGroup) v).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	/** 把 a 的列表翻到底，再在 refreshlayout 上往上拉（加载下一页） */
	public static void pullUp(Activity a) {
		pullUp(a.findViewById(R.id.refreshlayout));
	}

	/** 把 refresh 里的列表翻到底，再在 refresh 上往上拉 */
	public static void pullUp(View refresh) {
		AbsListView list = list(refresh);
		// Selecting the last item puts the list at its bottom first, as canLoad requires.
		list.setSelection(list.getCount() - 1);
		idle();
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			// Raw Y goes 400 on down, 100 on move and 100 on up: a 300-pixel upward drag that
			// RefreshLayout checks on ACTION_UP.
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
		}
		idle();
	}

	/** 在 a 的 refreshlayout 上往下拉：像手指拉过头时一样转圈并通知 a 刷新 */
	public static void pullDown(Activity a) {
		((SwipeRefreshLayout) a.findViewById(R.id.refreshlayout)).setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
		// a must implement SwipeRefreshLayout.OnRefreshListener, since the cast above calls its
		// onRefresh directly.
		idle();
	}

	/** a 的 refreshlayout 还在转圈 */
	public static boolean refreshing(Activity a) {
		return ((SwipeRefreshLayout) a.findViewById(R.id.refreshlayout)).isRefreshing();
	}

	/** 回到 a：它打开的界面已关闭，a 再次 onStart（列表页在这里重新加载） */
	public static void returnTo(Activity a) {
		// Calls only onStart, not onRestart or onResume.
		new Instrumentation().callActivityOnStart(a);
		idle();
	}

	/** 界面上第一个显示 text 的 View */
	public static View find(View v, String text) {
		// Depth first; the whole text must match exactly.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 点击后等界面处理完 */
	public static void click(View v) {
		v.performClick();
		idle();
	}

	/** 界面上所有可见的文字 */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Hidden views add nothing, and neither do their children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** 还在运行的 Volley 线程（每个请求队列一个缓存线程、四个网络线程） */
	public static long volleyThreads() {
		// Matches Thread subclasses by package name, so it counts the cache and network
		// dispatchers of every queue still running.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
	}

	/** 列表（或宫格）里显示 text 的那一行 */
	public static View rowOf(AdapterView<?> list, String text) {
		// Checks only the rows currently attached, that is, those on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		// The failure message lists every visible text in the list to show what was there.
		throw new AssertionError("没有显示“" + text + "”的一行：" + texts(list));
	}
}
