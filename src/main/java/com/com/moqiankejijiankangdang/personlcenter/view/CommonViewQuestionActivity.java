/*
 * Shows a single common question screen. createActivity sets the title, hides the share control,
 * inflates a fixed layout and passes the activity to MainApplication.addActivity. The other
 * lifecycle hooks are empty.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;

/**
 * 查看常见问题
 */
public class CommonViewQuestionActivity extends BaseActivity {
    @Override
    protected void createActivity() {
        setTitleName("常见问题");
        setShareVisible(View.GONE);
        initView(R.layout.activity_common_view_question);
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
