/*
 * Formats and parses yyyy-MM-dd dates and checks that a date string is not later than today.
 */
package com.xf.lygr.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 日期转为 yyyy-MM-dd
	 */
	public static String getDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * yyyy-MM-dd 转为日期，格式不对返回null
	 */
	public static Date parseDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 所选日期（yyyy-MM-dd）不晚于今天返回true
	 */
	public static boolean compairDate(String date) {
		// Plain string order matches date order only when both strings use the same zero-padded
		// yyyy-MM-dd form.
		return date.compareTo(CurrentTime.get_Current_Date()) <= 0;
	}
}
