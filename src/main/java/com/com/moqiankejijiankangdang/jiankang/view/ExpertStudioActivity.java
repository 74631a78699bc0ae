/*
 * Shows the 名医工作室 title with sharing hidden, and puts ExpertStudioFragment in the body. The
 * fragment does all the loading.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.view.View;

import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.jiankang.fragment.ExpertStudioFragment;

/**
 * 名医工作室: the expert list, shown by ExpertStudioFragment.
 */
public class ExpertStudioActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("名医工作室");
        setShareVisible(View.GONE);
        initView(new ExpertStudioFragment());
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
