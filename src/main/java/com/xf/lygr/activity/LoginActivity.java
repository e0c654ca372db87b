/*
 * Hosts the login and register pages in a two-tab ViewPager, with an underline indicator that
 * follows the swipe. Tab clicks set the pager page. Page selection updates the title, the tab
 * colors and currentIndex, and onPageScrolled uses currentIndex to place the indicator.
 * initTabLineWidth sets screenWidth, which the indicator needs for both its width and its margin.
 * The running instance is exposed through the static isthis so other screens can switch its pager,
 * and it is cleared in onDestroy.
 */
package com.xf.lygr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.lygr.adapter.FragmentAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.fragment.LoginFragment;
import com.xf.lygr.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、注册
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so an
	 * older LoginActivity finishing never wipes a newer one's reference.
	 */
	public static LoginActivity isthis;
	private ViewPager id_page_vp;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	private ImageButton back_btn;
	private ImageView id_tab_line_iv;
	private TextView login_text;
	private TextView register_text;
	private TextView top_text;
	private LinearLayout login_layout;
	private LinearLayout register_layout;
	/**
	 * Screen width in pixels. Half of it is one tab's width.
	 */
	private int screenWidth;
	/**
	 * Last selected page, 0 for login and 1 for register. Starts at 0.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		isthis = this;
		// Views are looked up first because initTabLineWidth and init both use them.
		findById();
		// Runs before init so screenWidth is set before any scroll event arrives.
		initTabLineWidth();
		init();
	}

	private void findById() {
		id_page_vp = (ViewPager) findViewById(R.id.id_page_vp);
		top_text = (TextView) findViewById(R.id.top_text);
		login_text = (TextView) findViewById(R.id.login_text);
		register_text = (TextView) findViewById(R.id.register_text);
		id_tab_line_iv = (ImageView) findViewById(R.id.id_tab_line_iv);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		login_layout = (LinearLayout) findViewById(R.id.login_layout);
		register_layout = (LinearLayout) findViewById(R.id.register_layout);
		login_layout.setOnClickListener(this);
		register_layout.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("登录");
	}

	private void init() {
		// Page 0 is login and page 1 is register, matching the indices used in every switch here.
		mFragmentList.add(new LoginFragment());
		mFragmentList.add(new RegisterFragment());
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
		id_page_vp.setAdapter(mFragmentAdapter);
		id_page_vp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Greys both tabs, then colors only the selected one blue.
				resetTextView();
				switch (position) {
				case 0:
					top_text.setText("登录");
					login_text.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 1:
					top_text.setText("注册");
					register_text.setTextColor(getResources().getColor(R.color.blue));
					break;
				}
				// Recorded after the UI update so the next scroll knows which way the swipe is
				// going.
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the left one of the two pages in view, so with two pages it is 0
				// during any swipe. At rest on register it is 1, and neither branch changes the
				// margin.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) id_tab_line_iv.getLayoutParams();
				// When dragging from login, margin = offset * width / 2. With width 1080 and
				// offset 0.5 that gives 270, halfway to 540.
				if (currentIndex == 0 && position == 0) {// 0-->1
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
				} else if (currentIndex == 1 && position == 0) {// 1-->0
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
				}
				id_tab_line_iv.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 设置标签指示线宽度为屏幕宽度的二分之一
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) id_tab_line_iv.getLayoutParams();
		// For example, 1080 pixels gives a 540-pixel line, exactly one tab wide.
		lp.width = screenWidth / 2;
		id_tab_line_iv.setLayoutParams(lp);
	}

	private void resetTextView() {
		// Called before highlighting, so exactly one tab ends up blue.
		login_text.setTextColor(getResources().getColor(R.color.grey));
		register_text.setTextColor(getResources().getColor(R.color.grey));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout:
			// setCurrentItem fires onPageSelected, which updates the title, the colors and
			// currentIndex.
			id_page_vp.setCurrentItem(0);
			break;
		case R.id.register_layout:
			id_page_vp.setCurrentItem(1);
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isthis == this) {
			isthis = null;
		}
	}
}
