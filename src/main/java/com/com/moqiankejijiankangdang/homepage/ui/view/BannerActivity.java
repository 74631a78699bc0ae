/*
 * Shows six fixed images as cards in a Bezier-styled pager with a round indicator, and tapping a
 * card opens OpenBookDetail for that card's position. The pager padding and the card elevation are
 * scaled from the screen width, and the back button closes the screen.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.beziervp.BezierRoundView;
import com.com.moqiankejijiankangdang.homepage.ui.beziervp.BezierViewPager;
import com.com.moqiankejijiankangdang.homepage.ui.beziervp.CardPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BannerActivity extends Activity implements View.OnClickListener {

	private List<Object> imgList;
	/**
	 * Drawable ids in card order; a card's position indexes this array.
	 */
	private Object[] images = {R.mipmap.img_dyz_tjbd,R.mipmap.img_dez_tjbd,R.mipmap.img_dsanz_tjbd,R.mipmap.img_dsz_tjbd,R.mipmap.img_dwz_tjbd,R.mipmap.img_dlz_tjbd};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		//添加activity
		MainApplication.getInstance().addActivity(this);

		initView();
	}

	@Override
    public Resources getResources() {
        // Every call resets the resource configuration to the defaults, including font scale, so
        // text sizes here do not follow the user's system font setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

	private void initView() {
		imgList = new ArrayList<>(images.length);
		// Arrays.asList returns a fixed-size list backed by the images array.
		imgList = Arrays.asList(images);

		int mWidth = getWindowManager().getDefaultDisplay().getWidth();
		CardPagerAdapter cardAdapter = new CardPagerAdapter(this);
		cardAdapter.addImgUrlList(imgList);
		cardAdapter.setOnCardItemClickListener(new CardPagerAdapter.OnCardItemClickListener() {
			@Override public void onClick(int position) {
				startActivity(OpenBookDetail.getStartIntent(BannerActivity.this,position));
			}
		});
		//Z轴的最大高度(卡片之间的高度差)  
		int maxFactor = mWidth / 25;
		// Example: on a 1080-pixel-wide display maxFactor is 43, and the paddings below are 135
		// horizontally and 108 vertically.
		cardAdapter.setMaxElevationFactor(maxFactor);

		int mWidthPadding = mWidth/8 ;
		int mHeightPadding = mWidth/10 ;
		BezierViewPager viewPager = (BezierViewPager) findViewById(R.id.view_page);
		viewPager.setPadding(mWidthPadding,mHeightPadding,mWidthPadding,mHeightPadding);
		// Turning off padding clipping lets the neighbouring cards show inside the padding around
		// the current card.
		viewPager.setClipToPadding(false);
		viewPager.setAdapter(cardAdapter);
		viewPager.showTransformer(0.2f);

		BezierRoundView bezRound = (BezierRoundView) findViewById(R.id.bezRound);
		// The indicator is attached only after the pager has its adapter.
		bezRound.attach2ViewPage(viewPager);
		findViewById(R.id.iv_back_baseAct).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_baseAct://返回按钮
				this.finish();
				break;
		}
	}
}
