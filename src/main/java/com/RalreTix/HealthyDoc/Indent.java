/*
 * Order list screen with five tabs: a ViewPager backed by MyFragmentPagerAdapter holds one
 * fragment per order state, and PagerSlidingTabStrip is bound to the pager to show the titles. The
 * back icon finishes the screen, and the home icon starts Homepage and finishes.
 */
package com.RalreTix.HealthyDoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.RalreTix.HealthyDoc.adapter.MyFragmentPagerAdapter;
import com.RalreTix.HealthyDoc.witget.PagerSlidingTabStrip;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

public class Indent extends FragmentActivity{
    private ImageView homepage_iv,returns_iv;public static Object instance;
    private ViewPager mPager;
    private PagerSlidingTabStrip mTabStrip;
    private List<Fragment> mFragments=null;
    /**
     * Titles pair with mFragments by index, so their order and their count of five must match the
     * adds in initView.
     */
    String[] mTitles = new String[]{"全部", "待审核订单", "待体检订单", "已完成订单", "取消订单",};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indent);
        homepage_iv=(ImageView)findViewById(R.id.homepage_iv);
        returns_iv=(ImageView)findViewById(R.id.returns_iv);
        initView();
        homepage();
        returns();
        // Only the superclass version runs here; the framework also calls it on each resume.
        onResumeFragments();

    }
    private void returns() {
        returns_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Indent.this.finish();
            }
        });
    }
    private void homepage() {
        homepage_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Indent.this.finish();
                    Intent intent = new Intent();
                    intent.setClass(Indent.this, Homepage.class);
                    startActivity(intent);
                    Indent.this.finish();
            }
        });
    }
    private void initView() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mFragments = new ArrayList<Fragment>();
        mFragments.add(AFrag.newInstance());
        mFragments.add(BFrag.newInstance());
        mFragments.add(CFrag.newInstance());
        mFragments.add(DFrag.newInstance());
        mFragments.add(EFrag.newInstance());

        // The adapter takes the fragment manager, titles and fragments, and the tab strip is bound
        // only after the pager has it.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mPager.setAdapter(adapter);
        mTabStrip.setViewPager(mPager);
    }
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

}
