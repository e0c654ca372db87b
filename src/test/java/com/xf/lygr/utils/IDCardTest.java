package com.xf.lygr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDCardTest {

	@Test
	public void acceptsValidNumbers() throws Exception {
		// 18位，含校验码X（大小写）；15位老号码
		for (String id : new String[] { "410302199001010013", "11010519491231002X", "11010519491231002x",
				"440524188001010014", "410302900101001" }) {
			assertEquals(id, "", IDCard.IDCardValidate(id));
		}
	}

	@Test
	public void rejectsInvalidNumbers() throws Exception {
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		String[][] cases = {
				{ "41030219900101001", "长度" },
				{ "4103021990010100133", "长度" },
				{ "41030219900a010013", "数字" },
				{ "41030290010100a", "数字" },
				// 2月30日、13月
				{ "410302199002300016", "生日无效" },
				{ "410302199013010013", "生日无效" },
				{ "410302901301001", "生日无效" },
				// 明年出生、150年前
				{ "410302" + nextYear + "01010013", "生日不在有效范围" },
				{ "410302180001010013", "生日不在有效范围" },
				{ "990302199001010013", "地区编码" },
				{ "410302199001010014", "不是合法" } };
		for (String[] c : cases) {
			String msg = IDCard.IDCardValidate(c[0]);
			assertTrue(c[0] + " -> " + msg, msg.contains(c[1]));
		}
	}
}
