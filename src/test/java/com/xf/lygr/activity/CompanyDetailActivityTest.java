package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.chrisbanes.photoview.PhotoView;
import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {
	@Before
	public void start() throws Exception {
		StandInServer.start();
	}

	private static String shown(Activity a) {
		return Screens.texts(a.getWindow().getDecorView());
	}

	/**
	 * Reads the latest toast right after the click without waiting for a new one.
	 */
	private static String toastAfter(Activity a, int button) {
		Screens.click(a.findViewById(button));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cardGalleryVideoFollowShieldAndAllJobs() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		Screens.click(main.findViewById(R.id.search_button));
		Activity result = Screens.next(main);
		// Clicks the search result row showing this job title.
		Screens.row(result.getWindow().getDecorView(), "质量工程师");
		Activity job = Screens.next(result);
		Screens.click(job.findViewById(R.id.all_job));
		Activity company = Screens.next(job);
		// Only the prefix is compared: title, name, size, type, industry and urgent tag, then the
		// start of the description.
		assertTrue(shown(company), shown(company).startsWith(" [公司详情] [洛阳瑞华重型机械有限公司] [500-999人] [有限责任公司] [制造业] [急聘]"
				+ " [瑞华重机专业生产矿山机械和起重设备，产品销往全国二十多个省市。"));

		// 两张照片，点一张放大看
		ViewGroup gallery = (ViewGroup) company.findViewById(R.id.gallery);
		assertEquals(2, gallery.getChildCount());
		// 没登录时照片也从本机的图片地址取来
		ImageView first = (ImageView) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0);
		// The image loads asynchronously, so wait until it is a bitmap before reading its width.
		Screens.until(() -> first.getDrawable() instanceof BitmapDrawable);
		assertEquals(160, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
		Screens.click(((ViewGroup) gallery.getChildAt(0)).getChildAt(0));
		// The enlarged photo is a popup, read as the latest one the application shadow saw.
		PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(photo.isShowing());
		assertTrue(photo.getContentView() instanceof PhotoView);
		// 视频
		assertEquals(View.VISIBLE, company.findViewById(R.id.video_layout).getVisibility());
		Screens.click(company.findViewById(R.id.play_btn));
		assertEquals(View.VISIBLE, company.findViewById(R.id.video_player).getVisibility());

		// 没登录：从公司页的提示框去登录，回来再收藏、屏蔽
		Screens.click(company.findViewById(R.id.company_attention));
		Activity gate = Screens.next(company);
		// Signed out, following opens a hint dialog instead of sending a request.
		assertEquals("登录之后才能收藏公司哦！", gate.getIntent().getStringExtra("hint"));
		Screens.click(gate.findViewById(R.id.but_ok));
		String[] account = Accounts.register();
		// A new account starts with nothing followed or shielded; login runs on the screen the
		// dialog opened, and finishes on success.
		assertTrue(Accounts.login((LoginActivity) Screens.next(gate), account[0], account[1]).isFinishing());
		assertEquals("操作成功", toastAfter(company, R.id.company_attention));
		// A second follow of the same company is refused.
		assertEquals("收藏失败或已收藏过", toastAfter(company, R.id.company_attention));
		Screens.click(company.findViewById(R.id.shield_company));
		Activity dialog = Screens.next(company);
		assertEquals("当您屏蔽企业后，企业将不能查询到您的简历，是否屏蔽？", dialog.getIntent().getStringExtra("hint"));
		Screens.click(dialog.findViewById(R.id.but_ok));
		// Screens.back hands the dialog's result to the company screen, which then sends the
		// shield request.
		Screens.back(company, dialog);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The home screen counts now show one followed and one shielded company.
		assertTrue(shown(main).contains("[企业收藏夹] [1] [屏蔽的企业] [1]"));

		Screens.click(company.findViewById(R.id.all_job));
		Activity jobs = Screens.next(company);
		assertTrue(shown(jobs), shown(jobs).startsWith(" [该公司所有职位] [质量工程师] [洛阳瑞华重型机械有限公司] [5000-6999元] [招聘5人]"));
		assertEquals(4, ((ListView) jobs.findViewById(R.id.read_list)).getAdapter().getCount());
		// Applies through the tick-and-press helper shared with SelectResultActivityTest.
		assertEquals("1个职位申请成功0个职位申请失败", SelectResultActivityTest.tickAndPress(jobs, R.id.imgebtn_notice, "质量工程师"));
	}

	@Test
	public void signedOutOrCancelledChangesNothing() {
		// Opens the company screen directly with id 1002 under the ACBOO1 extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("ACBOO1", "1002");
		CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
		Screens.idle();
		Screens.click(company.findViewById(R.id.company_attention));
		// getNextStartedActivity also consumes the started intent, so the next check sees only the
		// shield hint.
		assertEquals("登录之后才能收藏公司哦！", shadowOf(company).getNextStartedActivity().getStringExtra("hint"));
		Screens.click(company.findViewById(R.id.shield_company));
		assertEquals("登录之后才能屏蔽公司哦！", shadowOf(company).getNextStartedActivity().getStringExtra("hint"));

		// 取消屏蔽确认框：不发请求
		RuntimeEnvironment.getApplication().getSharedPreferences("denglu", Context.MODE_PRIVATE).edit().putString("mid", "100").commit();
		Screens.click(company.findViewById(R.id.shield_company));
		Activity dialog = Screens.next(company);
		Screens.click(dialog.findViewById(R.id.but_cancel));
		Screens.back(company, dialog);
		// No toast at all means no request was answered.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companyWithoutAddressSaysSo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("ACBOO1", "1004");
		CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
		Screens.idle();
		assertEquals("该公司没有预留公司地址", toastAfter(company, R.id.contact_address_2));
		// Nothing is started, so no address screen opens.
		assertEquals(null, shadowOf(company).getNextStartedActivity());
	}
}
