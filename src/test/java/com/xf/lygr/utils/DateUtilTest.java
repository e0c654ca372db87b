package com.xf.lygr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	@Test
	public void dateFormats() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2017, Calendar.MARCH, 5);
		assertEquals("2017-03-05", DateUtil.getDate(c.getTime()));
		assertEquals(c.getTime(), DateUtil.parseDate("2017-03-05"));
		assertNull(DateUtil.parseDate("2017年3月5日"));
		// 服务器时间只留日期
		assertEquals("2017-03-05", StringUtil.date("2017-03-05T08:30:00"));
		assertEquals("2017-03-05", StringUtil.date("2017-03-05 08:30:00"));
		assertEquals("2017-03-05", StringUtil.date("2017-03-05"));
		assertEquals("", StringUtil.date(null));
	}

	@Test
	public void selectedDateMustNotBeInTheFuture() {
		Calendar c = Calendar.getInstance();
		assertTrue(DateUtil.compairDate(DateUtil.getDate(c.getTime())));
		c.add(Calendar.DAY_OF_MONTH, -1);
		assertTrue(DateUtil.compairDate(DateUtil.getDate(c.getTime())));
		c.add(Calendar.DAY_OF_MONTH, 2);
		assertFalse(DateUtil.compairDate(DateUtil.getDate(c.getTime())));
		c.add(Calendar.YEAR, -1);
		assertTrue(DateUtil.compairDate(DateUtil.getDate(c.getTime())));
	}
}
