/*
 * Validates a 15- or 18-digit ID number step by step and returns the message of the first failing
 * check, or an empty string when all checks pass.
 */
package com.xf.lygr.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IDCard {

	// 省级行政区划代码（身份证前两位）
	private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	// 前17位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	// 校验码
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 身份证号码验证，有效返回""，否则返回错误信息
	 */
	public static String IDCardValidate(String IDStr) throws ParseException {
		// 号码长度
		if (IDStr.length() != 15 && IDStr.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// 数字 除最后一位外都应为数字
		String Ai = IDStr.length() == 18 ? IDStr.substring(0, 17) : IDStr.substring(0, 6) + "19" + IDStr.substring(6);
		// Ai is the 17-digit body: a 15-digit number gets 19 inserted after its first six digits,
		// which gives the same layout an 18-digit number has before its check character.
		if (!Ai.matches("\\d{17}")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
		}
		// 出生年月日
		String birth = Ai.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date date = format.parse(birth);
		// The parser accepts overflowing dates, so a round trip catches them: day 30 of month 02
		// parses into March and formats differently.
		if (!format.format(date).equals(birth)) {
			return "身份证生日无效";
		}
		Calendar now = Calendar.getInstance();
		if (Integer.parseInt(birth.substring(0, 4)) < now.get(Calendar.YEAR) - 150 || date.after(now.getTime())) {
			return "身份证生日不在有效范围";
		}
		// 地区码
		if (!AREA_CODES.contains("," + Ai.substring(0, 2) + ",")) {
			return "身份证地区编码错误";
		}
		// 校验码
		if (IDStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (Ai.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum modulo 11 picks the expected character; remainder 2 expects X, and
			// a lowercase x also passes.
			if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(IDStr.charAt(17))) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
