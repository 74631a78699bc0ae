/*
 * Shows the common questions screen. createActivity inflates a fixed layout, sets the title, hides
 * the share control and passes the activity to MainApplication.addActivity. The other lifecycle
 * hooks do nothing.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;

/**
 * 常见问题
 */
public class CommonQuestionsActivity extends BaseActivity {
    @Override
    protected void createActivity() {
        initView(R.layout.activity_common_questions);
        setTitleName("常见问题");
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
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
