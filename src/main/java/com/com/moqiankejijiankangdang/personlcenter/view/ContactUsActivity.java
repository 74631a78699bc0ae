/*
 * Shows the contact screen by giving a new ContactUsFragment to the base class's initView as its
 * content. Before that it hides the share control and sets the title, and afterwards it passes the
 * activity to MainApplication.addActivity. The other lifecycle hooks are empty.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;

import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.personlcenter.fragment.ContactUsFragment;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    /**
     * A new fragment is created on each createActivity and is only used to pass to initView.
     */
    private ContactUsFragment fragment;

    @Override
    protected void createActivity() {
        setShareVisible(View.GONE);
        setTitleName("联系我们");
        fragment = new ContactUsFragment();
        initView(fragment);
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
