/*
 * Static checks and reshaping for strings entered by users.
 */
package com.xf.lygr.utils;

import java.util.Calendar;

public class StringUtil {

	// 非法字符
	private static final String ILLEGAL_CHARS = "'\"<>%&;\\";

	/**
	 * 判断字符串是否为空（null、""或只有空白）
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 验证手机号码（11位，1开头）
	 */
	public static boolean checkMobilephone(String phone) {
		// Accepts 11 digits that start with 1 and have a second digit from 3 to 9; spaces or a
		// country prefix fail.
		return phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 服务器时间 yyyy-MM-ddTHH:mm:ss 转为 yyyy-MM-dd
	 */
	public static String date(String time) {
		if (isBlank(time)) {
			return "";
		}
		// Keeps the text before the first T or space; a value with neither comes back whole.
		return time.split("[T ]")[0];
	}

	/**
	 * 判断是否为整数（可带负号，如结果码"-1"）
	 */
	public static boolean isNumeric(String str) {
		// A plus sign, a decimal point or surrounding spaces fail.
		return str.matches("^-?\\d+$");
	}

	/**
	 * 判断是否含有非法字符
	 */
	public static boolean containsAny(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (ILLEGAL_CHARS.indexOf(str.charAt(i)) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐藏中间部分，保留前start位和后end位，如 138****1234
	 */
	public static String hideString(String str, int start, int end) {
		// Needs at least start + end characters; with 1 and 1, a 5-character value becomes its
		// first character, three asterisks and its last character.
		StringBuilder sb = new StringBuilder(str.substring(0, start));
		for (int i = start; i < str.length() - end; i++) {
			sb.append('*');
		}
		sb.append(str.substring(str.length() - end));
		return sb.toString();
	}

	/**
	 * 由身份证号计算年龄，16~60周岁返回true
	 */
	public static boolean cardAge(String idCard) {
		String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
		int year = Integer.parseInt(birth.substring(0, 4));
		// Month and day are packed as month*100+day, for example 615 for month 6 day 15; on month
		// 6 day 14 today gives 614, so the age drops by one.
		int monthDay = Integer.parseInt(birth.substring(4));
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - year;
		// 今年生日还没到
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
			age--;
		}
		return age >= 16 && age <= 60;
	}

	/**
	 * 判断是否全为汉字（少数民族姓名可含间隔号·）
	 */
	public static boolean isChinese(String str) {
		return str.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]*$");
	}
}
