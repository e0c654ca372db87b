/*
 * Exercises the web screens. MoreModelActivity, opened from the home grid, loads the portal under
 * the "lygr.web" system property base and follows an article link. Once the page reports its title
 * and full progress, a share button appears that sends the title and URL through a chooser. With
 * no active network, it and two training web screens show their error views instead of loading.
 * The share SDK settings are also checked so its screens start.
 */
package com.xf.lygr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.umeng.socialize.Config;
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
public class MoreModelActivityTest {
	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void portalLoadsAndAnArticleIsSharedThroughTheChooser() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Index 6 is the seventh grid cell counting from zero.
		shadowOf((GridView) main.findViewById(R.id.gridView1)).performItemClick(6);
		Activity more = Screens.next(main);
		WebView web = (WebView) more.findViewById(R.id.more_wv);
		String portal = System.getProperty("lygr.web") + "/adweb/webweixin/newsite/index.html";
		assertEquals(portal, shadowOf(web).getLastLoadedUrl());
		// StandInServer.page confirms that the portal really links to the article with id 8001
		// opened next.
		assertTrue(StandInServer.page(portal).contains("<a href=\"neirong.html?id=8001\">"));
		// 点开文章：网页载完后出现分享按钮，分享标题和地址
		String article = System.getProperty("lygr.web") + "/adweb/webweixin/newsite/neirong.html?id=8001";
		assertTrue(StandInServer.page(article).contains("<title>洛阳市2024年就业援助月活动启动</title>"));
		// A link click is simulated by calling the screen's WebViewClient with the article URL,
		// which must load it in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article);
		assertEquals(article, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "洛阳市2024年就业援助月活动启动");
		// The share button appears only after both the title and progress 100 arrive, and the
		// received title becomes the share text.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, more.findViewById(R.id.share_btn).getVisibility());
		Screens.click(more.findViewById(R.id.share_btn));
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the title, a newline, then the article URL.
		assertEquals("洛阳市2024年就业援助月活动启动\n" + article, send.getStringExtra(Intent.EXTRA_TEXT));
		// 音量键不关闭界面
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(more.isFinishing());
		// 没有上一页时返回键关闭界面
		Screens.click(more.findViewById(R.id.back_btn));
		assertTrue(more.isFinishing());
	}

	@Test
	public void webScreensWithoutNetworkShowTheirErrorView() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MoreModelActivity more = Robolectric.buildActivity(MoreModelActivity.class).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.img_error).getVisibility());
		// Offline, the screen loads no URL at all rather than loading and failing.
		assertNull(shadowOf((WebView) more.findViewById(R.id.more_wv)).getLastLoadedUrl());
		for (Class<? extends Activity> c : new Class[] { TrainingHtmlActivity.class, MyTrainHtmlActivity.class }) {
			Activity html = Robolectric.buildActivity(c).setup().get();
			assertEquals(View.VISIBLE, html.findViewById(R.id.error_ll).getVisibility());
			// Each training web screen raises its own toast, so the latest toast is checked after
			// each build.
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void shareSdkConfiguredScreensRun() {
		assertEquals("http://sns.whalecloud.com/sina2/callback", Config.REDIRECT_URL);
		assertFalse(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
		MoreModelActivity more = Robolectric.buildActivity(MoreModelActivity.class).setup().get();
		// A result for request code 1 with RESULT_OK must leave the screen open.
		more.onActivityResult(1, Activity.RESULT_OK, new Intent());
		assertFalse(more.isFinishing());
	}
}
