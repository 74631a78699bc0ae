/*
 * Shows the settings list and uses the boolean extra isLogin to hide the rows that need a session.
 * Every row's click lands in one onClick switch. Two rows replace the content area with a fragment
 * inside this same activity, and one starts AboutActivity. Logout wipes the stored preferences,
 * signs out of customer service, broadcasts and finishes. Ids the switch does not handle are
 * passed on to BaseActivity.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.mobileCustomerService.MobileCustomerService;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.personlcenter.fragment.ChangePasswordFragment;
import com.com.moqiankejijiankangdang.personlcenter.fragment.SuggestionFragment;

/**
 * 设置: change password and feedback (shown in place of the list), about, and logging out. The
 * first two and the logout are there only when logged in (extra "isLogin").
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void createActivity() {
        setTitleName("设置");
        setShareVisible(View.GONE);
        initView(R.layout.activity_setting);
        MainApplication.getInstance().addActivity(this);
        // One visibility value is computed for all three login-only views, so the password row,
        // feedback row and logout button always show or hide together; a missing extra counts as
        // logged out.
        int loginOnly = getIntent().getBooleanExtra("isLogin", false) ? View.VISIBLE : View.GONE;
        findViewById(R.id.rl_change_password_setting).setVisibility(loginOnly);
        findViewById(R.id.rl_suggestion_setting).setVisibility(loginOnly);
        findViewById(R.id.tv_logout_setting).setVisibility(loginOnly);
        // Listeners are set even on hidden views; a view that is GONE cannot be tapped, so they
        // only fire when the user is logged in.
        findViewById(R.id.rl_change_password_setting).setOnClickListener(this);
        findViewById(R.id.rl_suggestion_setting).setOnClickListener(this);
        findViewById(R.id.rl_about_setting).setOnClickListener(this);
        findViewById(R.id.tv_logout_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_password_setting:
                showFragment(new ChangePasswordFragment(), "修改密码");
                break;
            case R.id.rl_suggestion_setting:
                showFragment(new SuggestionFragment(), "意见反馈");
                break;
            case R.id.rl_about_setting:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_logout_setting:
                logout();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Empties the base content container before inflating the fragment, so the settings list does
     * not stay underneath it. From then on the activity shows only the fragment, with a title that
     * matches it.
     */
    private void showFragment(Fragment fragment, String title) {
        ((ViewGroup) findViewById(R.id.fl_content_baseAct)).removeAllViews();
        setTitleName(title);
        initView(fragment);
    }

    /**
     * Clears the saved login (the whole preferences file, as the other logouts do), signs out of
     * customer service and lets the personal tab show the logged-out page.
     */
    private void logout() {
        SharedPreferences.Editor edit = getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE).edit();
        edit.clear();
        // commit writes synchronously, so the cleared file is already saved before the broadcast
        // below reaches any receiver that reads it.
        edit.commit();
        new MobileCustomerService(this).SignoutCustomerService();
        sendBroadcast(new Intent("LoginSuccess"));
        toast("已退出登录");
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
