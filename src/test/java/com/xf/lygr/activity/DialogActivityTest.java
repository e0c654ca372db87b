/*
 * Tests DialogActivity's confirm dialog for each mark value. OK finishes with RESULT_OK and
 * returns the value passed in, under the key that mark's caller reads. Cancel finishes without a
 * result intent.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
	// mark 与调用者在 onActivityResult 中读取的键：删除简历、工作经历、屏蔽企业、技能证书、教育经历
	private static final String[][] MARKS = { { "1", "ACC200" }, { "2", "AAC0B0" }, { "3", "ensure" }, { "4", "AAC0C1" }, { "5", "AAC0D0" } };

	private static DialogActivity open(String mark, String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
				.putExtra("hint", "确定删除吗？").putExtra("mark", mark).putExtra(key, "ensure");
		return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
	}

	@Test
	public void okReturnsWhatTheCallerReads() {
		for (String[] mark : MARKS) {
			DialogActivity dialog = open(mark[0], mark[1]);
			dialog.findViewById(R.id.but_ok).performClick();
			assertTrue(dialog.isFinishing());
			// The mark is the assertion message, so a failure names the mark that broke.
			assertEquals(mark[0], Activity.RESULT_OK, shadowOf(dialog).getResultCode());
			assertEquals(mark[0], "ensure", shadowOf(dialog).getResultIntent().getStringExtra(mark[1]));
		}
	}

	@Test
	public void cancelReturnsNothing() {
		for (String[] mark : MARKS) {
			DialogActivity dialog = open(mark[0], mark[1]);
			dialog.findViewById(R.id.but_cancel).performClick();
			assertTrue(dialog.isFinishing());
			// Cancel finishes without setting a result intent.
			assertNull(shadowOf(dialog).getResultIntent());
		}
	}
}
