/*
 * Hosts the about page: it sets the title, hides the share control, hands a new AboutFragment to
 * the base class's initView, and registers itself with the application's activity list.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.personlcenter.fragment.AboutFragment;

public class AboutActivity extends BaseActivity {

    private AboutFragment fragment;

    @Override
    protected void createActivity() {
        setTitleName("关于");
        setShareVisible(View.GONE);
        fragment = new AboutFragment();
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
        // Releases the ButterKnife bindings held for this activity when the base class reports
        // destruction.
        ButterKnife.unbind(this);
    }
}
