/*
 * Shows three fragment pages in a swipeable ViewPager under a row of three tab labels, with an
 * image bar that slides beneath the tab of the page in view. findById binds the views and click
 * listeners. init builds the fragment list, adapter and page listener. initTabLineWidth then sizes
 * the bar to one third of the screen. Tab clicks move the pager, and page selection recolours the
 * labels and records currentIndex, which the scroll callback reads to place the bar.
 */
package com.xf.lygr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.lygr.R;
import com.xf.lygr.adapter.FragmentAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.fragment.InformationOneFargment;
import com.xf.lygr.fragment.InformationThreeFargment;
import com.xf.lygr.fragment.InformationTwoFargment;

import java.util.ArrayList;
import java.util.List;

/*
 * 热门资讯
* */
public class PopularInformationActivity extends BaseActivity implements
		View.OnClickListener
{
	/**
	 * Label to page mapping: mTabChatTv is page 0, mTabFriendTv page 1, mTabContactsTv page 2,
	 * matching the cases in onPageSelected.
	 */
	private TextView  mTabContactsTv,mTabChatTv,mTabFriendTv,top_text;
	//界面滚动条
	private ImageView mTabLineIv;
	//屏幕的宽度
	private int      screenWidth;
	//Viewpage
	private ViewPager mPageVp;
	private FragmentAdapter mFragmentAdapter;
	/**
	 * Order in this list is the page order of the pager, so index 0 to 2 here equals the page
	 * index used by the tabs.
	 */
	private List<Fragment> mFragmentList = new ArrayList<>();
	private InformationOneFargment mInformationOneFg;
	private InformationTwoFargment mInformationTwoFg;
	private InformationThreeFargment mInformationThreeFg;
	/**
	 * Page last reported by onPageSelected; it starts at 0 to match setCurrentItem(0) and lets
	 * onPageScrolled tell whether a drag leaves this page to the right or returns to it from the
	 * left.
	 */
	private int currentIndex;
	private LinearLayout id_tab_chat_ll,id_tab_friend_ll,id_tab_contacts_ll;
	private ImageButton back_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popular_information);
		findById();
		init();
		// Runs last because it sets screenWidth, which the scroll callback needs before it can
		// compute margins, and it needs the bar view bound by findById.
		initTabLineWidth();
	}

	private void findById()
	{
		this.mTabContactsTv = (TextView) this.findViewById(R.id.id_information_three);
		this.mTabChatTv = (TextView) this.findViewById(R.id.id_information_one);
		this.mTabFriendTv = (TextView) this.findViewById(R.id.id_information_two);

		this.mTabLineIv = (ImageView) this.findViewById(R.id.id_tab_line_iv);
		this.mPageVp = (ViewPager) this.findViewById(R.id.id_page_vp);

		this.id_tab_chat_ll = (LinearLayout) this.findViewById(R.id.id_tab_chat_ll);
		this.id_tab_friend_ll = (LinearLayout) this.findViewById(R.id.id_tab_friend_ll);
		this.id_tab_contacts_ll = (LinearLayout) this.findViewById(R.id.id_tab_contacts_ll);
		top_text= (TextView) findViewById(R.id.top_text);
		top_text.setText("热门资讯");
		back_btn= (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// The whole tab rows, not only their labels, take clicks and are dispatched in onClick by
		// id.
		id_tab_chat_ll.setOnClickListener(this);
		id_tab_friend_ll.setOnClickListener(this);
		id_tab_contacts_ll.setOnClickListener(this);
	}

	/**
	 * Description:初始化Viewpage的各项配置及其填充控件
	 */
	private void init()
	{
		mInformationOneFg = new InformationOneFargment();
		mInformationTwoFg = new InformationTwoFargment();
		mInformationThreeFg = new InformationThreeFargment();

		this.mFragmentList.add(mInformationOneFg);
		this.mFragmentList.add(mInformationTwoFg);
		this.mFragmentList.add(mInformationThreeFg);
		this.mFragmentAdapter = new FragmentAdapter(this.getSupportFragmentManager(),
				mFragmentList);
		this.mPageVp.setAdapter(mFragmentAdapter);
		this.mPageVp.setCurrentItem(0);
		// With three pages a limit of 2 keeps both other fragments alive from any page, so swiping
		// between tabs does not recreate them.
		this.mPageVp.setOffscreenPageLimit(2);
		this.mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int index)
			{

			}

			@Override
			public void onPageScrolled(int i, float offset, int offsetX)
			{

				// i is the left page of the pair on screen and offset runs from 0 to 1 toward page
				// i + 1; the bar's left margin is its tab slot (currentIndex thirds) plus or minus
				// the dragged fraction of one tab width.
				LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", offset + "");
				if (currentIndex == 0 && i == 0)
				{
					// Dragging right from the current page: with width 1080 a tab is 360, so from
					// page 0 at offset 0.5 the margin is 180.
					viewParams.leftMargin =
							(int)(offset * (screenWidth * 1.0 / 3) + currentIndex
									* (screenWidth / 3));
				}
				else if (currentIndex == 1 && i == 0)
				{
					// Dragging back from page 1 toward page 0: at offset 0.75 the margin is -(0.25
					// × 360) + 360 = 270, a quarter tab left of slot 1.
					viewParams.leftMargin =
							(int)(-(1 - offset) * (screenWidth * 1.0 / 3) + currentIndex
									* (screenWidth / 3));
				}
				else if (currentIndex == 1 && i == 1)
				{
					viewParams.leftMargin =
							(int)(offset * (screenWidth * 1.0 / 3) + currentIndex
									* (screenWidth / 3));
				}
				else if (currentIndex == 2 && i == 1)
				{
					viewParams.leftMargin =
							(int)(-(1 - offset) * (screenWidth * 1.0 / 3) + currentIndex
									* (screenWidth / 3));
				}
				// In combinations not listed above the margin keeps its previous value and the
				// same params are set again.
				mTabLineIv.setLayoutParams(viewParams);
			}

			@Override
			public void onPageSelected(int i)
			{
				// Greying all three first means only the newly selected tab ends up blue.
				resetTextView();
				switch (i)
			{
				case 0:

					mTabChatTv.setTextColor(getResources().getColor(R.color.blue));

						break;
					case 1:
						mTabFriendTv.setTextColor(getResources().getColor(R.color.blue));

						break;
					case 2:
						mTabContactsTv.setTextColor(getResources().getColor(R.color.blue));

						break;
				}
				// Updated after recolouring so the next drag measures from the new page's slot.
				currentIndex = i;
			}

		});
	}

	/**
	 * Description:初始化ImageView的宽度
	 */
	private void initTabLineWidth()
	{
		DisplayMetrics dpMetrics = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		this.screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) this.mTabLineIv.getLayoutParams();
		// Integer division, so 1080 gives 360 and 1000 gives 333.
		viewParams.width = screenWidth / 3;
		this.mTabLineIv.setLayoutParams(viewParams);
	}

	private void resetTextView()
	{
		this.mTabChatTv.setTextColor(this.getResources().getColor(R.color.grey));
		this.mTabFriendTv.setTextColor(this.getResources().getColor(R.color.grey));
		this.mTabContactsTv.setTextColor(this.getResources().getColor(R.color.grey));
	}

	@Override
	public void onClick(View v) {
		// Each row sets the page with the same index as its label; when the page changes, the
		// pager's onPageSelected recolours the tabs.
		switch (v.getId()){

			case R.id.id_tab_chat_ll:

				this.mPageVp.setCurrentItem(0);

				break;

			case  R.id.id_tab_friend_ll:

				this.mPageVp.setCurrentItem(1);

				break;

			case  R.id.id_tab_contacts_ll:

				this.mPageVp.setCurrentItem(2);

				break;
			case R.id.back_btn:
				finish();
				break;
			default:
				break;
		}
	}
}
