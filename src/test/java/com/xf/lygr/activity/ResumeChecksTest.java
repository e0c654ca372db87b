/*
 * Checks the date rules of the education, work and certificate editors, and how the
 * personal-information editor acts when no account is loaded. editor opens a screen for a new
 * entry by giving its id extra as an empty string. pick chooses a date with EditResumeTest.date
 * and then checks both the toast (null means no toast) and the two date fields, joined as
 * start|end. A refused date leaves the fields as they were before the pick.
 */
package com.xf.lygr.activity;

import static com.xf.lygr.activity.EditResumeTest.date;
import static com.xf.lygr.activity.EditResumeTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResumeChecksTest {
	/**
	 * Computed from the clock when the class loads, so January 1 of this year is after today on
	 * any day of the year.
	 */
	private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	/** 新建一条经历的编辑页（id 为空） */
	private static Activity editor(Class<? extends Activity> c, String key) {
		// Each editor reads its id from its own extra key, passed in as key.
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, "")).setup().get();
	}

	/** 选 year-month-day 后，应提示 toast（为 null 时不提示），start、end 两栏应显示 shown */
	private static void pick(Activity a, int row, int year, int month, int day, String toast, String shown) {
		// The reset means a null toast proves that this pick itself showed nothing.
		ShadowToast.reset();
		date(a, row, year, month, day);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// An empty field shows as nothing, so a start with no end reads as the start date followed
		// by a bar.
		assertEquals(shown, ((TextView) a.findViewById(R.id.text_start_time)).getText() + "|"
				+ ((TextView) a.findViewById(R.id.text_end_tim)).getText());
	}

	@Test
	public void startMustComeBeforeEnd() {
		Activity edu = editor(EditEducationExperienceActivity.class, "AAC0D0");
		// For education: a September start is set first, then an end in the July a year before it
		// is refused and both fields stay as they were.
		pick(edu, R.id.relative_start_time, 2010, 9, 1, null, "2010-09-01|");
		pick(edu, R.id.relative_end_tim, 2009, 7, 1, "开始时间要小于毕业时间", "2010-09-01|");
		// A later end is accepted. A new start after that end is then refused with a request to
		// change the graduation date, and both fields keep their old values.
		pick(edu, R.id.relative_end_tim, 2014, 7, 1, null, "2010-09-01|2014-07-01");
		pick(edu, R.id.relative_start_time, 2015, 1, 1, "请修改毕业时间", "2010-09-01|2014-07-01");
		Activity work = editor(EditWorkEperienceActivity.class, "AAC0B0");
		// The work editor follows the same rules with its own messages; the last one asks to
		// change the end date instead.
		pick(work, R.id.relative_start_time, 2015, 3, 1, null, "2015-03-01|");
		pick(work, R.id.relative_end_tim, 2014, 7, 1, "开始时间要小于结束时间", "2015-03-01|");
		pick(work, R.id.relative_end_tim, 2018, 7, 1, null, "2015-03-01|2018-07-01");
		pick(work, R.id.relative_start_time, 2019, 1, 1, "请修改截止时间", "2015-03-01|2018-07-01");
	}

	@Test
	public void datesAfterTodayAreRefused() {
		Activity edu = editor(EditEducationExperienceActivity.class, "AAC0D0");
		// A start next year is refused as being after today, and both fields stay empty.
		pick(edu, R.id.relative_start_time, NEXT_YEAR, 1, 1, "开始时间不能大于当前时间", "|");
		// 毕业时间可以在以后
		pick(edu, R.id.relative_end_tim, NEXT_YEAR, 7, 1, null, "|" + NEXT_YEAR + "-07-01");
		Activity work = editor(EditWorkEperienceActivity.class, "AAC0B0");
		// Unlike the education editor, the work editor refuses an end date after today as well.
		pick(work, R.id.relative_end_tim, NEXT_YEAR, 1, 1, "所选时间不能大于当前时间", "|");
		Activity cert = editor(EditSkillsCertificateActivity.class, "AAC0C1");
		// The certificate editor has one date field, so date is called directly instead of through
		// pick.
		date(cert, R.id.relative_certified_year, NEXT_YEAR, 1, 1);
		assertEquals("所选时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
		// After the refusal the certified-year field stays empty.
		assertEquals("", ((TextView) cert.findViewById(R.id.text_certified_year)).getText().toString());
	}

	@Test
	public void personalInformationWithoutAccount() throws Exception {
		// No account is logged in, so loading the personal information fails and shows the failure
		// toast once the response is handled.
		Activity info = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().get();
		Screens.idle();
		assertEquals("获取信息失败！", ShadowToast.getTextOfLatestToast());
		// Saving checks the height first: an empty height asks for one.
		Screens.click(info.findViewById(R.id.finish_btn));
		assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
		type(info, R.id.edit_height, "1750");
		Screens.click(info.findViewById(R.id.finish_btn));
		// A height of 1750 is refused as out of range.
		assertEquals("请输入正确的身高", ShadowToast.getTextOfLatestToast());
		// 没取到个人信息时选照片：不上传
		EditResumeTest.photo(info);
		// Choosing a photo with no information loaded shows the same failure toast instead of
		// uploading.
		assertEquals("获取信息失败！", ShadowToast.getTextOfLatestToast());
	}
}
