/*
 * Two-tab screen whose ViewPager holds the courses fragment on page 0 and the institutions
 * fragment on page 1, with an underline ImageView half the screen wide. onCreate calls findById
 * first, because initTabLineWidth needs the underline view and sets the screenWidth that
 * onPageScrolled uses. Selecting a page recolours the tab labels and changes the title, dragging
 * moves the underline by its left margin, and tapping a tab layout switches page.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.xf.lygr.adapter.FragmentAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.app.DemoApplication;
import com.xf.lygr.fragment.TrainingCoursesFragment;
import com.xf.lygr.fragment.TrainingInstitutionFragment;

import java.util.ArrayList;
import java.util.List;

public class TrainingActivity extends BaseActivity implements OnClickListener{
   private ViewPager id_page_vp;
   /**
    * The order in which fragments are added is the page index that onPageSelected, onPageScrolled
    * and onClick rely on.
    */
   private List<Fragment> mFragmentList=new ArrayList<Fragment>();
   private FragmentAdapter mFragmentAdapter;
   private ImageButton back_btn;
   private ImageView id_tab_line_iv;
   private TextView training_courses;
   private TextView training_institution;
   private TextView top_text;
   private LinearLayout training_courses_layout;
   private LinearLayout training_institution_layout;
   private LinearLayout.LayoutParams lp;
   private int screenWidth;
   private int currentIndex;
   private TrainingInstitutionFragment tiFragment;
   private TrainingCoursesFragment tcFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training);
		DemoApplication.getInstance().addActivity(this);
		findById();
		initTabLineWidth();
		init();
	}
	public void findById(){
		id_page_vp=(ViewPager)findViewById(R.id.id_page_vp);
		top_text=(TextView)findViewById(R.id.top_text);
		training_institution=(TextView)findViewById(R.id.training_institution);
		training_courses=(TextView)findViewById(R.id.training_courses);
		id_tab_line_iv=(ImageView)findViewById(R.id.id_tab_line_iv);
		back_btn=(ImageButton)findViewById(R.id.back_btn);
		training_courses_layout=(LinearLayout)findViewById(R.id.training_courses_layout);
		training_institution_layout=(LinearLayout)findViewById(R.id.training_institution_layout);
		training_courses_layout.setOnClickListener(this);
		training_institution_layout.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// This title stays until the user changes page, because ViewPager does not call
		// onPageSelected for the first page shown.
		top_text.setText("我要培训");
		
	}
	
	public void  init(){
		tiFragment=new TrainingInstitutionFragment();
		tcFragment=new TrainingCoursesFragment();
		
		mFragmentList.add(tcFragment);
		mFragmentList.add(tiFragment);
		mFragmentAdapter=new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
		id_page_vp.setAdapter(mFragmentAdapter);
		id_page_vp.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Both labels turn grey first, then only the selected one turns blue.
				resetTextView();
				switch(position){
				case 0:
					
					top_text.setText("培训课程");
					training_courses.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 1:
					top_text.setText("培训机构");
					training_institution.setTextColor(getResources().getColor(R.color.blue));
				}
				// Records the settled page so onPageScrolled can tell which way a drag is heading.
				currentIndex = position;
			}			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Half a tab is screenWidth/2 pixels, and 1080 gives 540. In all three branches
				// the margin is currentIndex*540 shifted by the drag offset. Any other combination
				// of page and index reapplies lp unchanged.
				lp = (LinearLayout.LayoutParams) id_tab_line_iv.getLayoutParams();
				// Dragging from page 0 toward 1: an offset of 0.5 gives 0.5*540 + 0 = 270.
				if (currentIndex == 0 && position == 0) {
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 1 && position == 0) {
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				}
				id_tab_line_iv.setLayoutParams(lp);	
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	 /**
	  * The underline is set to half the screen width, so with two tabs a margin of 0 or
	  * screenWidth/2 lines it up under one tab.
	  */
	 private void initTabLineWidth() {
			DisplayMetrics dpMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay()
					.getMetrics(dpMetrics);
			screenWidth = dpMetrics.widthPixels;
			LayoutParams lp = (LayoutParams) id_tab_line_iv
					.getLayoutParams();
			lp.width = screenWidth / 2;
			id_tab_line_iv.setLayoutParams(lp);
		}
	 protected void resetTextView() {
			training_courses.setTextColor(getResources().getColor(R.color.grey));
			training_institution.setTextColor(getResources().getColor(R.color.grey));
		}
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the page changes here. Colours, title and currentIndex follow through
			// onPageSelected.
			case R.id.training_courses_layout:
				id_page_vp.setCurrentItem(0);
				break;
			case R.id.training_institution_layout:
				id_page_vp.setCurrentItem(1);
				break;
			case R.id.back_btn:
				finish();
			default:
				break;

			}
		}
   	
	
	
	
}
