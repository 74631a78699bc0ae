/*
 * Hosts the booking screen: a ViewPager with two pages, Medical_fragment then
 * CheckupCombo_fragment, under two tab labels and an indicator view, red, half the screen wide.
 * Tapping a label and swiping a page both go through chages, which colours the labels, selects the
 * page and slides the indicator with a TranslateAnimation, recording in index where the bar sits.
 * The home button's target depends on the sum extra from the launching intent, and the back button
 * just finishes.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.fragment.CheckupCombo_fragment;
import com.RalreTix.HealthyDoc.fragment.Medical_fragment;
import com.com.moqiankejijiankangdang.R;

import java.util.LinkedList;

/**
 * 预约页面，分体检项目和体检套餐两个分页
 */
public class DirectSubscribe extends FragmentActivity implements
		View.OnClickListener {
	private ImageView return_iv;
	private ImageView main_iv;
	private TextView tv1;
	private TextView tv2;
	private ImageView test_iv;
	private int width;
	/**
	 * Half the display width, used as the indicator's width and as the distance it slides: on a
	 * 1080-pixel display it is 540.
	 */
	private int newWidth;
	private CheckupCombo_fragment checkupCombo_fragment;
	private Medical_fragment medical_fragment;
	private ViewPager viewpage2;
	private LinkedList<Fragment> mydata;
	private FragmentPagerAdapter fragmentPagerAdapter;
	/**
	 * Where the indicator was last placed: 0 before the first move, 1 at the first tab, 2 at the
	 * second; chages also handles 3, which no code here sets.
	 */
	private int index = 0;
	private ImageView combo_iv = null;
	private TextView red;
	private EditText Keyword_edit = null;
	private SharedPreferences preference;
	private String name;
	private String sum;
	int num = 1;
	int num1 = 3;
	int num2 = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directsubscribe);
		// sum chooses where the home button leads: "2" opens Homepage, "1" opens MainActivity.
		sum=this.getIntent().getStringExtra("sum");
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = this.getSharedPreferences("test", Activity.MODE_PRIVATE);
		name = preference.getString("MyValue", "");

		initView();
		Return_ivClick();
		Main_ivClick();
		viewpage2 = (ViewPager) findViewById(R.id.viewpage2);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);

		red = (TextView) findViewById(R.id.red);

		mydata = new LinkedList<Fragment>();
		medical_fragment = new Medical_fragment();
		checkupCombo_fragment = new CheckupCombo_fragment();
		mydata.add(medical_fragment);
		mydata.add(checkupCombo_fragment);

		// Page positions follow the list order: 0 is Medical_fragment, 1 is CheckupCombo_fragment.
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
		// Swiping reaches the same chages as tapping a label, so labels and indicator follow the
		// visible page.
		viewpage2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				chages(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);

		// The indicator is sized once here at half the width, 5 pixels high.
		width = getWindowManager().getDefaultDisplay().getWidth();
		newWidth = width / 2;
		// 指示条宽度为屏幕的一半
		red.setLayoutParams(new FrameLayout.LayoutParams(newWidth, 5));
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		return_iv = (ImageView) findViewById(R.id.return_iv);
		main_iv = (ImageView) findViewById(R.id.main_iv);
		test_iv = (ImageView) findViewById(R.id.test_iv);
		combo_iv = (ImageView) findViewById(R.id.combo_iv);

	}

	/**
	 * 主页按键
	 */
	private void Main_ivClick() {
		main_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any other sum value leaves this button doing nothing.
				if (sum.equals("2")) {
					// 跳转到主页
					Intent intent = new Intent();
					intent.setClass(DirectSubscribe.this, Homepage.class);
					startActivity(intent);
					finish();
				} else if (sum.equals("1")) {
					// 跳转到主页
					Intent intent = new Intent();
					intent.setClass(DirectSubscribe.this,MainActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

	}

	/**
	 * 返回按键
	 */
	private void Return_ivClick() {
		return_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Label taps set the colours and call chages, then swap the two arrow drawables between
	 * test_iv and combo_iv; swiping does not swap them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:
			tv1.setTextColor(getResources().getColor(R.color.dd));
			tv2.setTextColor(getResources().getColor(R.color.bb));
			chages(0);

			test_iv.setBackgroundResource(R.drawable.jiangtoushangx);
			combo_iv.setBackgroundResource(R.drawable.jiantouxiax);
			break;
		case R.id.tv2:
			tv1.setTextColor(getResources().getColor(R.color.bb));
			tv2.setTextColor(getResources().getColor(R.color.dd));
			chages(1);
			test_iv.setBackgroundResource(R.drawable.jiantouxiax);
			combo_iv.setBackgroundResource(R.drawable.jiangtoushangx);
			break;
		}

	}

	/**
	 * Selects page age (0 or 1) and animates the indicator from the offset index records to that
	 * page's offset, 0 or newWidth, then records the new position. With newWidth 540, moving from
	 * index 1 to page 1 slides 0 to 540 and sets index 2. setFillAfter keeps the bar at its end
	 * offset, since the animation does not move the view's layout.
	 */
	public void chages(int age) {
		switch (age) {
		case 0:

			tv1.setTextColor(getResources().getColor(R.color.dd));
			tv2.setTextColor(getResources().getColor(R.color.bb));

			// From the start state the animation runs 0 to 0, so the bar stays at the left; when
			// index is already 1 no branch matches and only the colours change.
			if (index == 0) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(0, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			} else if (index == 2) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(newWidth, 0,
						0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			} else if (index == 3) {
				viewpage2.setCurrentItem(0);

				TranslateAnimation tran = new TranslateAnimation(2 * newWidth,
						0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			}
			break;
		case 1:

			tv1.setTextColor(getResources().getColor(R.color.bb));
			tv2.setTextColor(getResources().getColor(R.color.dd));

			if (index == 1) {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(0, newWidth, 0,
						0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			} else if (index == 3) {
				viewpage2.setCurrentItem(1);

				TranslateAnimation tran = new TranslateAnimation(2 * newWidth,
						newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;

			} else {
				// Reached with index 0 or 2: the animation runs newWidth to newWidth, so the bar
				// is held at the second tab without visible movement, as when that tab is chosen
				// again.
				viewpage2.setCurrentItem(1);

				TranslateAnimation tran = new TranslateAnimation(newWidth,
						newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;

			}

			break;

		}

	}
}
