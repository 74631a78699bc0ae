/*
 * Hosts the login screen as two tabs, fast login and password login. Each tab tap swaps a new
 * fragment into framelayout_login and highlights the tapped tab with a visible underline and a
 * bold label. Fast login is shown at start. The two flags record the last tapped tab and drive the
 * highlight after every click.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.personlcenter.fragment.FastLoginFragment;
import com.com.moqiankejijiankangdang.personlcenter.fragment.PassWordLoginFragment;

/**
 * 登录界面
 */

public class LoginActivity extends AppCompatActivity {

    private FragmentManager manager;
    /**
     * Both flags start false, which is why onCreate sets the fast tab's highlight directly instead
     * of going through onClick.
     */
    private boolean isCheckedFast = false;
    private boolean isCheckedPassword = false;

    @Bind(R.id.view_login_fast)
    View viewFast;
    @Bind(R.id.view_login_password)
    View viewPassword;
    @Bind(R.id.tv_fast_login)
    TextView tvFast;
    @Bind(R.id.tv_password_login)
    TextView tvPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Must be set before changeFragment, which uses it.
        manager = getSupportFragmentManager();
        ButterKnife.bind(this); //绑定ButterKnife
        MainApplication.getInstance().addActivity(this);

        //默认显示快速登录
        viewFast.setVisibility(View.VISIBLE);
        tvFast.setTypeface(Typeface.DEFAULT_BOLD);
        FastLoginFragment fastLoginFragment = new FastLoginFragment();
        changeFragment(fastLoginFragment);

    }

    @OnClick({R.id.iv_back_login, R.id.tv_fast_login, R.id.tv_password_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_login:
                finish();
                break;

            case R.id.tv_fast_login:
                isCheckedFast = true;
                isCheckedPassword = false;
                FastLoginFragment fastLoginFragment = new FastLoginFragment();
                changeFragment(fastLoginFragment);
                break;

            case R.id.tv_password_login:
                isCheckedPassword = true;
                isCheckedFast = false;
                PassWordLoginFragment fragment = new PassWordLoginFragment();
                changeFragment(fragment);
                break;
        }

        // Tapping the password tab sets the flags to fast false and password true, so the fast
        // underline hides and the password one shows with a bold label. A back tap leaves the
        // flags alone and reapplies the current highlight while finishing.
        if (isCheckedFast && (!isCheckedPassword)) {
            viewFast.setVisibility(View.VISIBLE);
            tvFast.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            viewFast.setVisibility(View.INVISIBLE);
            tvFast.setTypeface(Typeface.DEFAULT);
        }

        if ((!isCheckedFast) && isCheckedPassword) {
            viewPassword.setVisibility(View.VISIBLE);
            tvPassword.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            viewPassword.setVisibility(View.INVISIBLE);
            tvPassword.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * replace removes whatever fragment is in the container, and with no back stack the back key
     * does not return to the previous tab; commit applies the change asynchronously.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.framelayout_login, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only ButterKnife needs releasing here; this screen registers nothing with EventBus.
        ButterKnife.unbind(this); //解除ButterKnife注册
    }


}
