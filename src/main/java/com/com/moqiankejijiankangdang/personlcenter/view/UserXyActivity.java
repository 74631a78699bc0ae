/*
 * Static screen: it sets the title, hides the share button and inflates the agreement layout, and
 * its lifecycle hooks do nothing.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;

/**
 * 用户协议: the user agreement that registering accepts.
 */
public class UserXyActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("用户协议");
        setShareVisible(View.GONE);
        initView(R.layout.activity_user_xy);
        // Added to the application's activity list, as the other screens here do in
        // createActivity.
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
