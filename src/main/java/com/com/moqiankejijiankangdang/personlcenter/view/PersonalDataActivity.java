/*
 * Shows the profile values passed in the extras avatar, username, mobile_phone and company_name.
 * Glide loads the avatar only when a URL is given; otherwise the layout's own image stays. Tapping
 * the phone row empties the base content container and puts ChangePhoneFragment in it under a new
 * title, inside the same activity. The static instance points at the live screen from its creation
 * until its own destroy.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.personlcenter.fragment.ChangePhoneFragment;

/**
 * 个人资料: the avatar, nickname, phone and company handed over by the personal tab; the phone row
 * opens the change-phone form in place. Screens that end the session close it through instance.
 */
public class PersonalDataActivity extends BaseActivity {

    /**
     * A static handle to the live profile screen; it is null when none is alive.
     */
    public static PersonalDataActivity instance;

    @Override
    protected void createActivity() {
        setTitleName("个人资料");
        setShareVisible(View.GONE);
        initView(R.layout.activity_personal_data);
        instance = this;
        MainApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        String avatar = intent.getStringExtra("avatar");
        if (!TextUtils.isEmpty(avatar)) {
            // If loading the avatar fails, the placeholder mipmap is shown instead.
            Glide.with(this).load(avatar).error(R.mipmap.img_tx_grzx2).into((CircleImageView) findViewById(R.id.iv_avatar_data));
        }
        ((TextView) findViewById(R.id.tv_nickname_data)).setText(intent.getStringExtra("username"));
        ((TextView) findViewById(R.id.tv_phone_data)).setText(intent.getStringExtra("mobile_phone"));
        ((TextView) findViewById(R.id.tv_company_data)).setText(intent.getStringExtra("company_name"));
        findViewById(R.id.rl_phone_data).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_phone_data) {
            ((ViewGroup) findViewById(R.id.fl_content_baseAct)).removeAllViews();
            setTitleName("修改手机号");
            initView(new ChangePhoneFragment());
        } else {
            super.onClick(v);
        }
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
        // It is cleared only if it still points here, so an older screen's teardown does not wipe
        // the handle of a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
