/*
 * Checks that starting the application leaves the bundled city table queryable: the counties under
 * code 410300 and that code's city name.
 */
package com.xf.lygr.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {
	@Test
	public void startCopiesTheBundledTables() {
		// DemoApplication.onCreate 已经跑完：首次打开时把 raw/utils.db 复制到应用的数据库目录
		assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
		List<String> names = new ArrayList<String>();
		// For the county list, the parent code is passed through the constructor; getCity instead
		// takes the code as an argument.
		for (DateBean county : new DatabaseUtils<Object>(RuntimeEnvironment.getApplication(), "tab_city", null, "410300").getCountyList()) {
			names.add(county.getNAME());
		}
		// names.toString() is the failure message, so a mismatch lists what was actually found.
		assertTrue(names.toString(), names.contains("老城区") && names.contains("洛龙区") && names.contains("伊川县"));
		assertEquals("洛阳市", new DatabaseUtils<Object>(RuntimeEnvironment.getApplication(), "tab_city", null, null).getCity("410300"));
	}
}
