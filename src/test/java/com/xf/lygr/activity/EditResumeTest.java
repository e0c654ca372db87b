package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xf.lygr.Accounts;
import com.xf.lygr.Screens;
import com.xf.lygr.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditResumeTest {
	/**
	 * JUnit makes a new instance per test, so each test starts with null and therefore a fresh
	 * login.
	 */
	private Activity edit;

	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	/** 新账号登录后，在我的简历里点开自己的简历，进入编辑简历（第一次时），再点开 row 这一部分 */
	private Activity open(int row) throws Exception {
		// Only the first call logs in and navigates; later calls just click another row on the
		// cached edit screen.
		if (edit == null) {
			Accounts.login();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Screens.idle();
			Screens.click(main.findViewById(R.id.id_tab_contacts_ll));
			// Row 0 of the resume list is the account's own resume.
			Screens.click(((ListView) main.findViewById(R.id.resume_list)).getChildAt(0));
			edit = Screens.next(main);
			assertTrue(edit instanceof EditResumeActivity);
		}
		Screens.click(edit.findViewById(row));
		return Screens.next(edit);
	}

	static String shown(Activity a) {
		return Screens.texts(a.getWindow().getDecorView());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** 在编辑个人信息页点照片，从相册选一张 */
	static void photo(Activity info) throws Exception {
		Screens.click(info.findViewById(R.id.add_photo_btn));
		// Picking item 0 starts an intent that is answered below with a picture file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
		// Writes a 60x60 JPEG into the app cache so the returned Uri points at a real file.
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picture));
		// Answers the intent the activity started with RESULT_OK and the file's Uri.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		Screens.idle();
	}

	/** 点开 row，在时间弹窗里选 year-month-day，点确定 */
	static void date(Activity a, int row, int year, int month, int day) {
		Screens.click(a.findViewById(row));
		PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((DatePicker) ((ViewGroup) time.getContentView()).getChildAt(1)).updateDate(year, month - 1, day);
		Screens.click(Screens.find(time.getContentView(), "确定"));
	}

	/** 点开 row，在打开的选择页（列表 list）中依次点 texts（点开下一级页面后在那一页里点），把结果一级级交回 */
	private static void choose(Activity a, int row, int list, String... texts) {
		Screens.click(a.findViewById(row));
		Activity picker = Screens.next(a);
		Activity second = null;
		for (String text : texts) {
			// The first text is clicked in list and opens the second page; every later text is
			// clicked in that page's listview_salary, e.g. "洛阳市" then "西工区".
			Screens.row((AdapterView<?>) (second == null ? picker.findViewById(list) : second.findViewById(R.id.listview_salary)), text);
			// second is set once, by the first click, so with three texts the second and third
			// both go to the same page.
			second = second == null ? Screens.next(picker) : second;
		}
		// The inner page hands back first, then the picker, so results climb one level at a time.
		if (second != null) {
			Screens.back(picker, second);
		}
		Screens.back(a, picker);
	}

	/** 点开 row，在多选页中勾选 names，点保存 */
	private static void tick(Activity a, int row, String... names) {
		Screens.click(a.findViewById(row));
		Activity picker = Screens.next(a);
		for (String name : names) {
			// Finds the row by its text, goes up to the row and clicks that row's checkbox.
			Screens.click(((ViewGroup) Screens.find(picker.findViewById(R.id.listview_salary), name).getParent())
					.findViewById(R.id.select_chk));
		}
		Screens.click(picker.findViewById(R.id.right_btn));
		Screens.back(a, picker);
	}

	@Test
	public void personalInformation() throws Exception {
		Activity info = open(R.id.relative_personal_information);
		// Registration filled the name and an id beginning 410302, shown on entry.
		assertTrue(shown(info).contains("[张测试] [410302"));
		choose(info, R.id.linear_political_affiliation, R.id.listview_salary, "共青团员");
		choose(info, R.id.linear_marital_status, R.id.listview_salary, "已婚");
		choose(info, R.id.linear_degree_of_education, R.id.listview_salary, "大学专科");
		choose(info, R.id.lin_address, R.id.expandableListView, "洛阳市", "西工区");
		Screens.click(info.findViewById(R.id.label_rel));
		Activity label = Screens.next(info);
		Screens.row((AdapterView<?>) label.findViewById(R.id.label_gv), "认真负责");
		Screens.row((AdapterView<?>) label.findViewById(R.id.label_gv), "有驾照");
		Screens.click(label.findViewById(R.id.right_btn));
		Screens.back(info, label);
		date(info, R.id.linear_graduation_time, 2002, 7, 1);
		// 照片：连不上服务器时上传失败
		Activity edit = info;
		StandInServer.offline(() -> {
			photo(edit);
			// The upload is asynchronous, so the wait stays inside offline so that it fails before
			// the proxy is restored.
			Screens.until(() -> "无法连接到服务器，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast());
		// 再选一张，上传后显示
		photo(info);
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		// After the upload the button's drawable is a TransitionDrawable.
		assertTrue(((ImageView) info.findViewById(R.id.add_photo_btn)).getDrawable() instanceof TransitionDrawable);
		type(info, R.id.edit_height, "175");
		type(info, R.id.edit_university, "洛阳理工学院");
		Screens.click(info.findViewById(R.id.finish_btn));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		// 再打开：保存的都显示出来
		info = open(R.id.relative_personal_information);
		// Reopening shows the saved values in this order.
		assertTrue(shown(info), shown(info).contains("西工区] [共青团员] [已婚] [2002-07-01] [大学专科] [洛阳理工学院] [175]"));
		assertTrue(shown(info).contains("[认真负责] [有驾照]"));
		// 取消“有驾照”，宫格重画后它还是没选上，保存后只剩“认真负责”
		Screens.click(info.findViewById(R.id.label_rel));
		label = Screens.next(info);
		AdapterView<?> labels = (AdapterView<?>) label.findViewById(R.id.label_gv);
		Screens.row(labels, "有驾照");
		((GridView) labels).invalidateViews();
		Screens.idle();
		Screens.click(label.findViewById(R.id.right_btn));
		Screens.back(info, label);
		assertTrue(shown(info).contains("[认真负责]") && !shown(info).contains("[有驾照]"));
	}

	@Test
	public void jobIntention() throws Exception {
		Activity job = open(R.id.relative_job_search_intention);
		// 注册时只填了岗位、区域和类别
		Screens.click(job.findViewById(R.id.job_intension_btn));
		// The first submit is refused for the empty salary.
		assertEquals("请输入期望月薪", ShadowToast.getTextOfLatestToast());
		choose(job, R.id.relative_expect_job, R.id.expandableListView, "计算机/互联网", "软件开发", "Android开发工程师");
		choose(job, R.id.relative_desired_salary, R.id.listview_salary, "5000-6999元");
		choose(job, R.id.relative_expected_area, R.id.expandableListView, "洛阳市", "涧西区");
		choose(job, R.id.relative_registration_category, R.id.listview_salary, "在业人员");
		choose(job, R.id.relative_accommodation_requirements, R.id.listview_salary, "包住");
		tick(job, R.id.relative_welfare_requirements, "养老保险", "医疗保险");
		tick(job, R.id.relative_scope_of_information_release, "手机客户端");
		type(job, R.id.edit_job_description, "三年安卓开发");
		Screens.click(job.findViewById(R.id.job_intension_btn));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(job.isFinishing());
		job = open(R.id.relative_job_search_intention);
		assertTrue(shown(job), shown(job).contains("[Android开发工程师] [5000-6999元] [河南省 洛阳市 涧西区]"));
		// Welfare picks are joined with a comma in tick order.
		assertTrue(shown(job).contains("涧西区] [在业人员] [包住] [养老保险,医疗保险] [手机客户端] [三年安卓开发]"));
	}

	/** 经历列表 list：加一条（显示 added），点开改（显示 changed），删除模式下确认删除 */
	private static void entries(Activity list, Consumer<Activity> add, String added, Consumer<Activity> change, String changed) {
		// The right button is hidden at first.
		assertEquals(View.GONE, list.findViewById(R.id.right_btn).getVisibility());
		Screens.click(list.findViewById(R.id.add_jobs_btn));
		Activity editor = Screens.next(list);
		add.accept(editor);
		Screens.click(editor.findViewById(R.id.finish_btn));
		assertTrue(editor.isFinishing());
		// returnTo lets the list screen take the editor's finish and refresh.
		Screens.returnTo(list);
		ListView rows = (ListView) list.findViewById(R.id.add_work_list);
		assertTrue(shown(list), shown(list).contains(added));
		Screens.row(rows, added);
		editor = Screens.next(list);
		change.accept(editor);
		Screens.click(editor.findViewById(R.id.finish_btn));
		Screens.returnTo(list);
		assertTrue(shown(list), shown(list).contains(changed));
		// 删除模式
		Screens.click(list.findViewById(R.id.right_btn));
		Screens.row(rows, changed);
		Activity dialog = Screens.next(list);
		Screens.click(dialog.findViewById(R.id.but_ok));
		Screens.back(list, dialog);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// A count of 0 shows the single entry was removed.
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void education() throws Exception {
		entries(open(R.id.relative_education_experience), e -> {
			type(e, R.id.text_university, "河南科技大学");
			choose(e, R.id.text_education, R.id.listview_salary, "大学本科");
			choose(e, R.id.relative_major, R.id.expandableListView, "工学", "计算机科学与技术");
			date(e, R.id.relative_start_time, 2008, 9, 1);
			date(e, R.id.relative_end_tim, 2012, 7, 1);
		}, "河南科技大学", e -> type(e, R.id.text_university, "洛阳师范学院"), "洛阳师范学院");
	}

	@Test
	public void workExperience() throws Exception {
		entries(open(R.id.relative_work_experience), e -> {
			type(e, R.id.text_company_name, "洛阳软件园");
			date(e, R.id.relative_start_time, 2012, 7, 1);
			date(e, R.id.relative_end_tim, 2015, 6, 30);
			type(e, R.id.text_position, "程序员");
			type(e, R.id.text_job_description, "开发手机应用");
		}, "洛阳软件园", e -> type(e, R.id.text_company_name, "洛阳银行"), "洛阳银行");
	}

	@Test
	public void certificates() throws Exception {
		entries(open(R.id.relative_skills_certificate), e -> {
			type(e, R.id.text_certificate_name, "软件设计师");
			type(e, R.id.text_issuing_organs, "人社部");
			type(e, R.id.text_certificate_no, "RS2013001");
			date(e, R.id.relative_certified_year, 2013, 5, 20);
		}, "软件设计师", e -> type(e, R.id.text_certificate_name, "系统分析师"), "系统分析师");
	}
}
