package com.xf.lygr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	// 出生日期为今天往前years年再加days天的身份证号
	private static String idBornYearsAgo(int years, int days, boolean old15) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -years);
		c.add(Calendar.DAY_OF_MONTH, days);
		String birth = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		return old15 ? "410302" + birth.substring(2) + "001" : "410302" + birth + "0013";
	}

	@Test
	public void ageFromIdNumberMustBe16To60() {
		assertTrue(StringUtil.cardAge(idBornYearsAgo(16, 0, false)));
		assertFalse(StringUtil.cardAge(idBornYearsAgo(16, 1, false)));
		assertTrue(StringUtil.cardAge(idBornYearsAgo(61, 1, false)));
		assertFalse(StringUtil.cardAge(idBornYearsAgo(61, 0, false)));
		assertTrue(StringUtil.cardAge(idBornYearsAgo(40, 0, true)));
		assertFalse(StringUtil.cardAge(idBornYearsAgo(70, 0, true)));
	}

	@Test
	public void registrationInputs() {
		assertTrue(StringUtil.checkMobilephone("13812345678"));
		assertTrue(StringUtil.checkMobilephone("19912345678"));
		for (String bad : new String[] { "1381234567", "138123456789", "12812345678", "23812345678", "1381234567a" }) {
			assertFalse(bad, StringUtil.checkMobilephone(bad));
		}
		assertTrue(StringUtil.isChinese("张三"));
		assertFalse(StringUtil.isChinese("张三a"));
		assertFalse(StringUtil.isChinese("Tom"));
		assertTrue(StringUtil.containsAny("a'b"));
		assertTrue(StringUtil.containsAny("<script>"));
		assertFalse(StringUtil.containsAny("lygr123"));
		assertFalse(StringUtil.containsAny("Java开发"));
		// 服务器结果码可为负数
		assertTrue(StringUtil.isNumeric("-1"));
		assertTrue(StringUtil.isNumeric("12"));
		assertFalse(StringUtil.isNumeric("1.0"));
		assertFalse(StringUtil.isNumeric("-"));
		assertEquals("138****5678", StringUtil.hideString("13812345678", 3, 4));
		assertEquals("41*************013", StringUtil.hideString("410302199001010013", 2, 3));
		assertTrue(StringUtil.isBlank(" "));
		assertTrue(StringUtil.isBlank(null));
		assertFalse(StringUtil.isBlank("0"));
	}
}
