/*
 * Registers a new ordinary user by phone number. Get-code posts the phone with purpose "register"
 * and, on success, starts a countdown on the get-code view. Register validates phone, code and a
 * repeated password in a fixed order, shows a loading GIF and posts all four values. On success it
 * stores the chat username, chat password and token from the reply in the app's preferences,
 * broadcasts a login-success intent and opens MainActivity with that same intent.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.content.Context;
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
import com.com.moqiankejijiankangdang.personlcenter.bean.RegisterCommonData;
import com.com.moqiankejijiankangdang.personlcenter.utils.CountDownTimerUtils;
import com.com.moqiankejijiankangdang.personlcenter.view.UserXyActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

/**
 * 描述:    普通用户注册页面
 */
public class CommonUserFragment extends BaseFragment {
    /**
     * These fields are set by the generated binder and nulled by unbind; the callbacks check them
     * because a reply can outlive the view.
     */
    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;
    @Bind(R.id.et_input_phone)
    EditText etPhone;
    @Bind(R.id.et_input_account_code)
    EditText etCode;
    @Bind(R.id.et_input_password)
    EditText etPassword;
    @Bind(R.id.et_input_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.gif_view)
    GifView mGifView;

    /**
     * Hold the last values read from the inputs; register rereads all four itself before
     * validating.
     */
    private String phone;
    private String accountCode;
    private String password;
    private String passwordAgain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_user, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化信息
     */
    private void initData() {
        phone = getText(etPhone);
        accountCode = getText(etCode);
        password = getText(etPassword);
        passwordAgain = getText(etPasswordAgain);
    }

    @OnClick({R.id.tv_get_account_code, R.id.tv_login_at_once, R.id.tv_user_xy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_account_code:
                getAccountCode();
                break;
            case R.id.tv_login_at_once:
                register();
                break;
            case R.id.tv_user_xy:
                Intent intentUserXy = new Intent(getActivity(), UserXyActivity.class);
                startActivity(intentUserXy);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getAccountCode() {
        phone = getText(etPhone);
        // Only the length is checked here, so any 11-character string is sent; isMobileNO runs
        // only in register.
        if (phone.length() == 11) {
            HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                    .addParam("mobile_phone", phone)
                    .addParam("purpose", "register")
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            // A reply that arrives after unbind is dropped before the view is
                            // touched.
                            if (mTvGetCode == null) {
                                return;
                            }
                            toast("获取成功");
                            countDown();
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            // The failure text from HttpUtils is shown to the user unchanged.
                            toast(error);
                        }
                    });
        } else {
            toast("请输入正确的手机号");
        }
    }

    /**
     * 获取验证码计时器
     */
    private void countDown() {
        // A fresh timer is built on every successful reply, on the get-code view with 60000 and
        // 1000.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60000, 1000);
        countUtils.start();
    }


    /**
     * 注册
     */
    private void register() {
        phone = getText(etPhone);
        accountCode = getText(etCode);
        password = getText(etPassword);
        passwordAgain = getText(etPasswordAgain);
        // Checks stop at the first failure: phone length, phone pattern, code empty, code under 6,
        // code pattern, password length 6 to 20, confirmation present, then equality. For example,
        // "abc123" and "abc124" pass every length check but fail equality, which shows the
        // mismatch toast.
        if (phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            boolean isTrue = isMobileNO(phone);
            if (!isTrue) {
                toast("请输入正确的手机号");
            } else {
                String isGood = "^[0-9]+.?[0-9]*$";
                if (accountCode.length() == 0) {
                    toast("请输入验证码");
                } else if (accountCode.length() < 6) {
                    toast("验证码为6位");
                } else if (!accountCode.matches(isGood)) {
                    toast("请输入正确的验证码");
                } else if (password.length() < 6 || password.length() > 20) {
                    toast("请输入密码（6-20）");
                } else if (passwordAgain.length() == 0 || passwordAgain.length() < 6) {
                    toast("请确认密码");
                } else if (!password.equals(passwordAgain)) {
                    toast("两次密码不一致");
                } else {
                    mGifView.setVisibility(View.VISIBLE);
                    mGifView.play();
                    HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.registerURL)
                            .addParam("mobile_phone", phone)
                            .addParam("code", accountCode)
                            .addParam("password", password)
                            .addParam("re_password", passwordAgain)
                            .execute(new HttpCallBack() {
                                @Override
                                public void httpCallBackSuccess(String result) {
                                    // Stops the loading GIF first, even if the fragment is
                                    // detached; the getActivity check after it then skips the rest
                                    // of the work.
                                    if (mGifView != null && mGifView.isPlaying()) {
                                        mGifView.pause();
                                        mGifView.setVisibility(View.GONE);
                                    }
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    toast("注册成功");
                                    Log.d("post", "httpCallBackSuccess");
                                    // The reply is parsed into RegisterCommonData. Its chat
                                    // credentials and token are saved to the same preferences file
                                    // that ChangePhoneFragment clears.
                                    RegisterCommonData data = new Gson().fromJson(result, RegisterCommonData.class);
                                    SharedPreferences sp = getActivity().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("hxusername", data.getHx_username());
                                    edit.putString("hxpassword", data.getHx_password());
                                    edit.putString("USERTOKEN", data.getToken());
                                    // commit writes synchronously, so the token is stored before
                                    // the broadcast goes out and MainActivity starts.
                                    edit.commit();

                                    // The broadcast carries a "LoginSuccess" extra for the
                                    // receivers listening on this action.
                                    Intent intent = new Intent("org.crazyit.action.CRAZY_BROADCAST");
                                    intent.putExtra("LoginSuccess", "LoginSuccess");
                                    getActivity().sendBroadcast(intent);

                                    // setClass keeps the action and the extra, so MainActivity
                                    // starts with the same intent the broadcast used.
                                    intent.setClass(getActivity(), MainActivity.class);
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void httpCallBackFailure(String error) {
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


    /**
     * 判断手机号是否合法
     */
    public static boolean isMobileNO(String mobiles) {
        // Same pattern as ChangePhoneFragment: for example, "15912345678" passes, while the
        // 10-digit "1591234567" fails.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This fragment never registers with EventBus, so only the views are unbound.
        ButterKnife.unbind(this);
    }
}
