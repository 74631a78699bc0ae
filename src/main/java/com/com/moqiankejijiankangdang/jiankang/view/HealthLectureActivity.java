/*
 * Shows the 健康讲座 title with sharing hidden, and puts HealthLectureFragment in the body. The
 * fragment loads and lists the lectures.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.view.View;

import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.jiankang.fragment.HealthLectureFragment;

/**
 * 健康讲座: the lecture videos, shown by HealthLectureFragment.
 */
public class HealthLectureActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("健康讲座");
        setShareVisible(View.GONE);
        initView(new HealthLectureFragment());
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
