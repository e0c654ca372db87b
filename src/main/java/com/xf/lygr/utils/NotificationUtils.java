/*
 * Turns a push message into a notification, choosing the path by its type string. Interview
 * invitations and resume-view messages are parsed with PullUtil and inserted through
 * DatabaseUtils, and a non-negative rowId then opens the message center, or login when no "mid" is
 * stored. Daily recommendations and job-fair messages save the payload to the "meiri" preferences
 * and notify at once. Every path posts with id 0, so a new notification replaces the previous one.
 */
package com.xf.lygr.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.MessageCenterActivity;
import com.xf.lygr.activity.MyMatchingActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.RecruitmentActivity;
import com.xf.lygr.bean.InterviewBean;
import com.xf.lygr.bean.ShuiKanLeWoBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.jsons.PullUtil;

/**
 * 通知栏管理
 * 
 *
 * @param <T>
 */
public class NotificationUtils<T> {

	private Intent notificationIntent;
	private int numMessage = 0;
	private NotificationManager manager;
	private Notification.Builder builder;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	private InterviewBean bean;
	private ShuiKanLeWoBean sklwbean;
	private long rowId = -1;
	private DatabaseUtils<T> database;
	private SharedPreferences meiri;

	/**
	 * Silences lint about newer Notification APIs used below, such as setVisibility.
	 */
	@SuppressLint("NewApi")
	public void ShowNotification(Context contexts, String type, String data) {
		databaseheiper = new DatabaseHelper(contexts);
		db = databaseheiper.getWritableDatabase();

		// 面试邀请
		if (type.equals("面试邀请")) {
			bean = PullUtil.getMianShi(data);
			database = new DatabaseUtils<T>(contexts, "ccp03", null, null);
			// The notification block at the end runs only when rowId is zero or more; rowId is a
			// field that starts at -1.
			rowId = database.insertMianShi(bean);
		}

		// 有人查看了您的简历(谁看了我)
		if (type.equals("有人查看了您的简历")) {

			sklwbean = PullUtil.getKanLe(data);
			database = new DatabaseUtils<T>(contexts, "ccp09", null, null);
			rowId = database.insertKanLe(sklwbean);
		}

		// 每日推荐
		if (type.equals("每日推荐")) {
			// commit() writes synchronously; the payload goes under "context" and "meiri_weidu" is
			// reset to "0".
			meiri = contexts.getSharedPreferences("meiri", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = meiri.edit();
			edit.putString("context", data);
			edit.putString("meiri_weidu", "0");
			edit.commit();

			SharedPreferences sp = contexts.getSharedPreferences("denglu", Context.MODE_PRIVATE);
			String mid = sp.getString("mid", "");
			// An empty "mid" in the "denglu" preferences sends the user to login instead.
			if (mid.equals("")) {
				notificationIntent = new Intent(contexts, LoginActivity.class);
			} else {
				notificationIntent = new Intent(contexts,
						MyMatchingActivity.class);
			}

			// 启动通知管理
			NotificationManager manager = (NotificationManager) contexts
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(contexts);

			builder.setSmallIcon(R.drawable.logo);
			builder.setLargeIcon(BitmapFactory.decodeResource(
					contexts.getResources(), R.drawable.logo));
			builder.setTicker("每日高薪职位等你来投！");
			builder.setContentTitle(type);
			builder.setContentText("每日高薪职位等你来投！");
			builder.setWhen(System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setAutoCancel(true);
			// A new-task flag is needed because the activity is started from a notification, not
			// from an Activity.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 with FLAG_CANCEL_CURRENT cancels any matching PendingIntent, so the
			// new extras apply.
			PendingIntent intent = PendingIntent.getActivity(contexts, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(intent);
			builder.setFullScreenIntent(intent, true);
			// Id 0 replaces whatever notification this method showed last.
			manager.notify(0, builder.build());

		}
		
		// 招聘会
				if (type.equals("招聘会")) {
					meiri = contexts.getSharedPreferences("meiri", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = meiri.edit();
					edit.putString("context", data);
					edit.putString("meiri_weidu", "0");
					edit.commit();


						// Unlike the daily path, no login check is made here.
						notificationIntent = new Intent(contexts,RecruitmentActivity.class);

					// 启动通知管理
					NotificationManager manager = (NotificationManager) contexts
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification.Builder builder = new Notification.Builder(contexts);

					builder.setSmallIcon(R.drawable.logo);
					builder.setLargeIcon(BitmapFactory.decodeResource(
							contexts.getResources(), R.drawable.logo));
					builder.setTicker("最新招聘会信息点击查看！");
					builder.setContentTitle(type);
					builder.setContentText("最新招聘会信息点击查看！");
					builder.setWhen(System.currentTimeMillis());
					builder.setDefaults(Notification.DEFAULT_ALL);
					builder.setAutoCancel(true);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent intent = PendingIntent.getActivity(contexts, 0,
							notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					builder.setContentIntent(intent);
					builder.setFullScreenIntent(intent, true);
					manager.notify(0, builder.build());

				}

		if (rowId >= 0) {
			if(type.equals("面试邀请")||type.equals("有人查看了您的简历")){
				SharedPreferences sp = contexts.getSharedPreferences("denglu", Context.MODE_PRIVATE);
				String mid = sp.getString("mid", "");
				if (mid.equals("")) {
					notificationIntent = new Intent(contexts, LoginActivity.class);
				} else {
					notificationIntent = new Intent(contexts,
							MessageCenterActivity.class);
				}
				
				// The extra carries the original type; the title swap below happens afterwards, so
				// the receiver gets the unmodified key.
				notificationIntent.putExtra("type", type);
			}
			if("面试邀请".equals(type)){
				type = "您有一个新的面试邀请";
			}else if("有人查看了您的简历".equals(type)){
				type ="有企业收藏了您的简历";
			}
			// 启动通知管理
			NotificationManager manager = (NotificationManager) contexts
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(contexts);

			builder.setSmallIcon(R.drawable.logo);
			builder.setLargeIcon(BitmapFactory.decodeResource(
					contexts.getResources(), R.drawable.logo));
			builder.setTicker(type);
			builder.setContentTitle(type);
			builder.setContentText("点击查看");
			builder.setWhen(System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setAutoCancel(true);
			// Public visibility shows the full content on the lock screen.
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent intent = PendingIntent.getActivity(contexts, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(intent);
			builder.setFullScreenIntent(intent, true);
			manager.notify(0, builder.build());
		}
	}

}
