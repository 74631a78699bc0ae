/*
 * Confirms a booking and, when the back-home text is tapped, returns to MainActivity.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.view.View;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;

/**
 * 预约成功: shown once the order is paid or needs no payment; back goes to the home page, closing
 * the booking screens above it.
 */
public class PayResultActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("预约成功");
        setShareVisible(View.GONE);
        initView(R.layout.activity_pay_result);
        MainApplication.getInstance().addActivity(this);
        // onClick below does not check the view id, so any click that reaches it leads home.
        findViewById(R.id.tv_back_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task instead of stacking a new MainActivity on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // This screen is closed as well, so back from the home page does not return here.
        finish();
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
