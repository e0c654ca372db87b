/*
 * Formats the current device time with SimpleDateFormat in the default locale and time zone. Each
 * method builds a new formatter per call, so no formatter object is shared between threads.
 */
package com.xf.lygr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentTime {
	// 获取当前时间，6月2日11时55分
	public static String getCurrentTimeLow() {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时mm分");
		return format.format(new Date());
	}

	// 获取当前时间，yyyy年MM月dd日HH时mm分ss秒
	public static String getCurrentTimeHigh() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		return format.format(new Date());
	}

	// 获取当前年yyyy-
	public static String getCurrentYear() {
		// The trailing hyphen is part of the result. FormatTime removes exactly this text to drop
		// the year prefix from a dashed date.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-");
		return format.format(new Date());
	}
	// 获取当前月
	public static String getCurrentMonth(){
		SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
		return format.format(new Date());
	}
	// 获取当前天
	public static String getCurrentDay(){
		SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(new Date());
	}
	// 获取当前日期：yyyy-MM-dd
	public static String get_Current_Date() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}
	/*
	 * 返回当前日期的yyyy 的int值
	 */
	public static int getCurrentYear2(){
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		String time=format.format(new Date());
		// parseInt accepts leading zeros, so "06" from MM or dd gives 6.
		return Integer.parseInt(time);
	}
	/*
	 * 返回当前日期的MM的int值
	 */
	public static int getCurrentMonth2(){
		SimpleDateFormat format = new SimpleDateFormat("MM");
		String time=format.format(new Date());
		return Integer.parseInt(time);
	}
	/*
	 * 返回当前日期的dd的int值
	 */
	public static int getCurrentDay2(){
		SimpleDateFormat format = new SimpleDateFormat("dd");
		String time=format.format(new Date());
		return Integer.parseInt(time);
	}

}
