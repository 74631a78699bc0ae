/*
 * Logs a user in with a phone number, an SMS code and a staff code. Clicks are routed by view id
 * to requesting a code, opening the user agreement screen, or logging in. A valid phone is posted
 * with purpose account_login to request a code. Login validates phone and code, shows a waiting
 * animation, posts the three values and stores the returned token and hx credentials in shared
 * preferences. It then either opens MainActivity or broadcasts LoginSuccess and finishes,
 * depending on the activityName extra the host activity was started with.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.LoginEnterPriseBean;
import com.com.moqiankejijiankangdang.personlcenter.utils.CountDownTimerUtils;
import com.com.moqiankejijiankangdang.personlcenter.view.UserXyActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import android.content.Context;

public class FastLoginFragment extends BaseFragment {
    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;//获取验证码
    @Bind(R.id.et_input_phone)
    EditText etPhone;//填写手机号
    @Bind(R.id.et_input_account_code)
    EditText etCode;//填写验证码
    @Bind(R.id.et_input_staff_code)
    EditText etStaffCode;//填写员工编码
    @Bind(R.id.gif_view)
    GifView mGifView;

    private String phone;
    private String accountCode;
    private String staffCode;
    private String activityName;
    /**
     * Kept from onAttach so the success callback can reach shared preferences through the activity
     * it was attached to.
     */
    private Activity mActivity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_login, null);
        ButterKnife.bind(this, view);
        // Read once when the view is created; the login success branch compares it against
        // GroupPhysicalTestActivity.
        activityName = getActivity().getIntent().getStringExtra("activityName");
        return view;
    }

    @OnClick({R.id.tv_get_account_code, R.id.tv_user_xy, R.id.tv_login_at_once})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_account_code://获取验证码
                getAccountCode();
                break;
            case R.id.tv_user_xy://用户协议界面
                Intent intentUserXy = new Intent(getActivity(), UserXyActivity.class);
                startActivity(intentUserXy);
                break;
            case R.id.tv_login_at_once://立即登录
                login();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    private void getAccountCode() {
        phone = getText(etPhone);//获取手机号
        // Short input is rejected before the pattern test; isMobileNO then demands exactly 11
        // characters in its own pattern.
        if (phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            boolean isTrue = isMobileNO(phone);
            if (!isTrue) {
                toast("请输入正确的手机号");
            } else {
                if (phone.length() == 11) {
                    HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                            .addParam("mobile_phone", phone)
                            .addParam("purpose", "account_login")//智能账号登录场景
                            .execute(new HttpCallBack() {
                                @Override
                                public void httpCallBackSuccess(String result) {
                                    // On success only a toast is shown.
                                    toast("弹出图形验证码");
                                }

                                @Override
                                public void httpCallBackFailure(String error) {
                                    toast(error);
                                }
                            });

                } else {
                    toast("请输入正确的手机号");
                }
            }
        }


    }

    private void countDown() {//获取验证码成功后，开启倒计时
        // Read as milliseconds, 60000 and 1000 give a 60-second span in 1-second steps, shown on
        // the code button.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60000, 1000);
        countUtils.start();
    }

    private void login() {//立即登录
        phone = getText(etPhone);//获取填写的手机号
        accountCode = getText(etCode);//获取填写的验证码
        staffCode = getText(etStaffCode);//员工编码
        // Validation order is phone length, phone pattern, code presence, code length, code
        // format; the first failing check shows its toast and nothing is sent. The staff code is
        // not checked and is posted as typed, even when empty.
        if (phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            boolean isTrue = isMobileNO(phone);
            if (!isTrue) {
                toast("请输入正确的手机号");
            } else {
                // Matches digits, at most one character of any kind, then digits. For example,
                // 123456 passes, and shorter codes were already turned away by the length check.
                String isGood = "^[0-9]+.?[0-9]*$";
                if (accountCode.length() == 0) {//判断验证码长度
                    toast("请输入验证码");
                } else {
                    if (accountCode.length() < 6) {
                        toast("验证码为6位");
                    } else {
                        if (!accountCode.matches(isGood)) {//判断验证码是否为数字
                            toast("请输入正确的验证码");
                        } else {
                            // Both callbacks pause and hide the animation only if it is still
                            // bound and still playing.
                            mGifView.setVisibility(View.VISIBLE);
                            mGifView.play();
                            HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.enterpriseLoginURL)
                                    .addParam("mobile_phone", phone)//手机号
                                    .addParam("code", accountCode)//验证码
                                    .addParam("employee_id", staffCode) //员工id
                                    .execute(new HttpCallBack() {
                                        @Override
                                        public void httpCallBackSuccess(String result) {
                                            if (mGifView != null && mGifView.isPlaying()) {
                                                mGifView.pause();
                                                mGifView.setVisibility(View.GONE);
                                            }
                                            Log.d("快速登录", "httpCallBackSuccess");
                                            LoginEnterPriseBean data = new Gson().fromJson(result, LoginEnterPriseBean.class);
                                            // Preferences are written through mActivity before the
                                            // attachment check below, so the token and hx
                                            // credentials are saved even if the fragment has since
                                            // been detached; commit writes synchronously.
                                            SharedPreferences sp = mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sp.edit();
                                            edit.putString("USERTOKEN", data.getToken());
                                            edit.putString("hxusername", data.getHx_username());
                                            edit.putString("hxpassword", data.getHx_password());
                                            edit.commit();
                                            // Navigation needs a live activity, so it stops here
                                            // when the fragment is detached.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // When the screen was opened from
                                            // GroupPhysicalTestActivity the user is sent to
                                            // MainActivity; any other caller gets a
                                            // package-limited LoginSuccess broadcast and the host
                                            // activity is finished.
                                            if (activityName.equals("GroupPhysicalTestActivity")) {
                                                Intent intentMainActivity = new Intent(getActivity(), MainActivity.class);
                                                startActivity(intentMainActivity);
                                            } else {
                                                Intent intent = new Intent("LoginSuccess");
                                                intent.setPackage(getActivity().getPackageName());
                                                getActivity().sendBroadcast(intent);
                                                getActivity().finish();
                                            }
                                        }

                                        @Override
                                        public void httpCallBackFailure(String error) {
                                            // Failure only clears the animation; no message is
                                            // shown.
                                            if (mGifView != null && mGifView.isPlaying()) {
                                                mGifView.pause();
                                                mGifView.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    public static boolean isMobileNO(String mobiles) {
        // Whole-string match: 1, then 3, 4, 5, 7 or 8, then nine digits, 11 characters in all. For
        // example, 15012345678 passes and 12012345678 fails.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the view binder; the callbacks' mGifView null checks
        // depend on this.
        ButterKnife.unbind(this);
    }
}
