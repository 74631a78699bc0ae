/*
 * Hosts PhysicalProjectFragment under the "体检项目" title and loads nothing itself; the address it
 * works from travels as this activity's "url" extra.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial.PhysicalProjectFragment;

/**
 * 体检介绍: 订单的套餐与体检项目, 由 PhysicalProjectFragment 按 intent 中的订单 url 加载.
 */
public class MedicalProjectActivity extends BaseActivity {

    /**
     * Sets the "url" extra; opening this screen any other way leaves that extra unset.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, MedicalProjectActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void createActivity() {
        setTitleName("体检项目");
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
        // initView is given a fragment here instead of a layout, and the fragment gets no
        // arguments bundle.
        initView(new PhysicalProjectFragment());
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
