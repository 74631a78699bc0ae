/*
 * Shows the 健康宣教 title with sharing hidden, and puts HealthyInformationFragment in the body. The
 * fragment loads and lists the articles.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.view.View;

import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.jiankang.fragment.HealthyInformationFragment;

/**
 * 健康宣教: the health articles, shown by HealthyInformationFragment.
 */
public class HealthyInformationActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("健康宣教");
        setShareVisible(View.GONE);
        initView(new HealthyInformationFragment());
    }

    @Override
    protected void stopActivity() {
    }

    @Override
    protected void pauseActivity() {
    }

    @Override
    protected void resumeActivity() {
    }

    @Override
    protected void destroyActivity() {
    }
}
