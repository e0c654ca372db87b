/*
 * Splits a "dateTtime" string at T, keeps the date, and removes the current year's "yyyy-" text,
 * so a dashed date in this year becomes "MM-dd".
 */
package com.xf.lygr.utils;

public class FormatTime {

	// 去掉 "T" 之后的时间部分，并去掉当前年份前缀
	public static String getFormatMonthDay(String time) {

		String[] sourceStrArray = time.split("T");
		sourceStrArray[0] = sourceStrArray[0].replace(
				CurrentTime.getCurrentYear(), "");

		return sourceStrArray[0];
	}
}
