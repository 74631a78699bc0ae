/*
 * Shows two examination-hospital pages, the first backed by ManHospitalFragment and the second by
 * WomanHospitalFragment, in a ViewPager under two tab labels. A red bar half the screen wide marks
 * the current tab. Tab taps and page swipes both go through chages, which moves the pager and
 * slides the bar with a TranslateAnimation. The shared index field records the bar's last
 * position, so each move starts from where the previous one ended. initView must run before
 * OnClick, because OnClick uses the view it binds.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.ManHospitalFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.WomanHospitalFragment;
import com.com.moqiankejijiankangdang.R;

import java.util.LinkedList;
import android.view.WindowManager;

/**
 * 体检医院-男科，女科入口页面
 */
public class Hospital extends FragmentActivity implements View.OnClickListener {
	private ImageView return_img = null;
	private ViewPager viewpage2;
	private TextView tv1, tv2, red;
	private FragmentPagerAdapter fragmentPagerAdapter;
	private ManHospitalFragment manHospitalFragment;
	private WomanHospitalFragment womanHospitalFragment;
	/**
	 * index is 0 before any selection, 1 after the first page and 2 after the second. width is the
	 * screen width and newWidth is half of it, one tab's width.
	 */
	private int index=0,width,newWidth;
	private LinkedList<Fragment> mydata;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initView();
		OnClick();
		viewpage2 = (ViewPager) findViewById(R.id.viewpage2);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		red = (TextView) findViewById(R.id.red);

		mydata = new LinkedList<Fragment>();

		manHospitalFragment = new ManHospitalFragment();
		womanHospitalFragment = new WomanHospitalFragment();

		mydata.add(manHospitalFragment);
		mydata.add(womanHospitalFragment);

		// Pages are served from mydata in insertion order: position 0 is the man fragment and
		// position 1 the woman fragment.
		fragmentPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {

				return mydata.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mydata.get(position);
			}
		};

		viewpage2.setAdapter(fragmentPagerAdapter);
		// Routing swipes through chages keeps the red bar in step with the page even when no tab
		// is tapped.
		viewpage2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				chages(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		
		// For example, a 1080-pixel-wide screen gives newWidth 540, so the bar is 540 by 40 pixels
		// and covers exactly one tab.
		width = getWindowManager().getDefaultDisplay().getWidth();
		newWidth = width/2;
		red.setLayoutParams(new FrameLayout.LayoutParams(newWidth,40));
	}

	private void OnClick() {
		return_img.setOnClickListener(this);
	}

	private void initView() {
		return_img = (ImageView) findViewById(R.id.return_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			finish();
			break;

		case R.id.tv1:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			chages(0);
			break;
		case R.id.tv2:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			chages(1);
			break;
		}
	}

	/**
	 * Despite its name, the argument is the target page. The method moves the pager and animates
	 * the bar from its previous offset to page times newWidth over 300 ms. fillAfter keeps the bar
	 * at the end position, and index records where it now rests.
	 */
	public void chages(int age) {
		switch (age) {
		case 0:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			// On the first selection a zero-length animation pins the bar at offset 0. When index
			// is already 1, no branch matches and nothing happens.
			if (index == 0) {
				viewpage2.setCurrentItem(0);
				
				TranslateAnimation tran = new TranslateAnimation(0, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index=1;
			} else if (index == 2) {
				viewpage2.setCurrentItem(0);
				
				// Coming from the second page, the bar slides from newWidth back to 0, for example
				// from 540 to 0.
				TranslateAnimation tran = new TranslateAnimation(newWidth, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index=1;
			}else if (index == 3) {
				viewpage2.setCurrentItem(0);
				
				// Starts two tab widths to the right, for example 1080 to 0 when newWidth is 540.
				TranslateAnimation tran = new TranslateAnimation(newWidth*2, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index=1;
			}
			break;
		case 1:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
		if (index == 1) {
			viewpage2.setCurrentItem(1);
			TranslateAnimation tran = new TranslateAnimation(0, newWidth, 0, 0);
			tran.setDuration(300);
			tran.setFillAfter(true);
			red.startAnimation(tran);
			index=2;
		} else if (index == 3) {
			viewpage2.setCurrentItem(1);
			
			TranslateAnimation tran = new TranslateAnimation(newWidth*2, newWidth, 0, 0);
			tran.setDuration(300);
			tran.setFillAfter(true);
			red.startAnimation(tran);
			index=2;
		}else{
			viewpage2.setCurrentItem(1);
			
			TranslateAnimation tran = new TranslateAnimation(newWidth, newWidth, 0, 0);
			tran.setDuration(300);
			tran.setFillAfter(true);
			red.startAnimation(tran);
			index=2;
		}
			break;
		}
	}

}
