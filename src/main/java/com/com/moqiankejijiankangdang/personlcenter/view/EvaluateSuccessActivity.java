/*
 * Shows a confirmation page after an order is rated, with the share button hidden; any click
 * routed to this activity, including the back button's, finishes it.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;

/**
 * 评价成功: thanks the user once an order was rated.
 */
public class EvaluateSuccessActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("评价成功");
        setShareVisible(View.GONE);
        initView(R.layout.activity_evaluate_success);
        MainApplication.getInstance().addActivity(this);
        findViewById(R.id.tv_back_evaluate_success).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No id check is made: every click delivered here finishes the screen, and the base
        // class's onClick is not called.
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
