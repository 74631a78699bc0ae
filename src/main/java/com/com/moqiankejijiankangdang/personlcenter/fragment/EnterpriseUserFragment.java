/*
 * Lets a user register an account tied to an enterprise code, using a phone number, an SMS code, a
 * password entered twice and the enterprise code. One click handler dispatches to requesting a
 * code, opening the user agreement screen, or registering. Requesting a code posts the phone with
 * purpose register and starts a countdown on the button once the server accepts. Registering
 * validates the fields in order, shows a waiting animation and posts them. On success it stores
 * the returned token and hx credentials in shared preferences, broadcasts a login notice and opens
 * MainActivity.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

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
import android.content.Context;

public class EnterpriseUserFragment extends BaseFragment {

    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;//获取验证码
    @Bind(R.id.et_input_phone)
    EditText etPhone;//填写手机号
    @Bind(R.id.et_input_account_code)
    EditText etCode;//填写验证码
    @Bind(R.id.et_input_password)
    EditText etPassword;//填写密码
    @Bind(R.id.et_input_password_again)
    EditText etPasswordAgain;//再次确认密码
    @Bind(R.id.et_enterprise_code)
    EditText etEnterPrise;//填写企业编码
    @Bind(R.id.gif_view)
    GifView mGifView;//登录等待动画

    /**
     * Snapshots of the inputs, refilled from the text fields by getAccountCode and register each
     * time they run.
     */
    private String phone;
    private String accountCode;
    private String password;
    private String passwordAgain;
    private String enterPrise;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow inflation so the view binder can find every id in this layout.
        View view = inflater.inflate(R.layout.fragment_ecterprise_user, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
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
            case R.id.tv_login_at_once://注册
                register();
                break;
        }
    }

    private void getAccountCode() {
        phone = getText(etPhone);//获取填写的手机号
        // Only the length is checked here, so any 11-character entry reaches the server, while 10
        // or 12 characters get the toast.
        if (phone.length() == 11) {//判断手机号是否有效
            HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                    .addParam("mobile_phone", phone)//手机号
                    .addParam("purpose", "register")//注册账号
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            // A null field means onDestroyView already ran and unbind cleared the
                            // views, so the toast and countdown are skipped once the screen is
                            // gone.
                            if (mTvGetCode == null) {
                                return;
                            }
                            toast("获取成功");
                            countDown();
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

    private void countDown() {//获取验证码成功后，开启倒计时
        // Read as milliseconds, the two values give a 60-second span in 1-second steps, with the
        // code button as the display target.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60000, 1000);
        countUtils.start();
    }

    private void register() {//注册
        phone = getText(etPhone);
        accountCode = getText(etCode);
        password = getText(etPassword);
        passwordAgain = getText(etPasswordAgain);
        enterPrise = getText(etEnterPrise);
        // Checks run in a fixed order and stop at the first failure, each showing its own toast:
        // phone, code presence, code length, code format, password length, confirmation, match,
        // then enterprise code. The phone test only needs a leading 1 and at least 11 characters,
        // so 12-character input also passes.
        if (phone.startsWith("1") && phone.length() >= 11) {//11位手机号验证
            // Accepts one or more digits, then at most one character of any kind, then digits. For
            // example, 123456 matches, and the length test has already required at least six
            // characters.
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
                        // Bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
                        if (password.length() < 6 || password.length() > 20) {//判断密码长度为6-20
                            toast("请输入密码（6-20）");
                            return;
                        }
                        // Any confirmation shorter than 6 characters, empty included, stops here
                        // before the two passwords are compared.
                        if (passwordAgain.length() == 0 || passwordAgain.length() < 6) {//确认密码判断
                            toast("请确认密码");
                            return;
                        }
                        if (!password.equals(passwordAgain)) {//确认密码和密码比对
                            toast("两次密码不一致");
                            return;
                        }
                        if (enterPrise.equals("")) {
                            toast("请输入企业编码");
                            return;
                        }
                        // The animation starts before the request and both callbacks pause and
                        // hide it, so it stays up for the whole round trip.
                        mGifView.setVisibility(View.VISIBLE);
                        mGifView.play();
                        HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.registerURL)
                                .addParam("mobile_phone", phone)
                                .addParam("code", accountCode)
                                .addParam("password", password)
                                .addParam("re_password", passwordAgain)
                                .addParam("company_code", enterPrise)//企业码
                                .execute(new HttpCallBack() {
                                    @Override
                                    public void httpCallBackSuccess(String result) {
                                        // Skips everything if the fragment is no longer attached,
                                        // since the preferences and intents below all need the
                                        // activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        if (mGifView != null && mGifView.isPlaying()) {
                                            mGifView.pause();
                                            mGifView.setVisibility(View.GONE);
                                        }
                                        toast("注册成功");
                                        Log.d("post", "httpCallBackSuccess");
                                        // The response is parsed into RegisterCommonData, and its
                                        // hx username, hx password and token are written under
                                        // fixed keys; commit writes synchronously before the
                                        // broadcast goes out.
                                        RegisterCommonData data = new Gson().fromJson(result, RegisterCommonData.class);
                                        SharedPreferences sp = getActivity().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.putString("hxusername", data.getHx_username());
                                        edit.putString("hxpassword", data.getHx_password());
                                        edit.putString("USERTOKEN", data.getToken());
                                        edit.commit();
                                        Intent intent = new Intent("org.crazyit.action.CRAZY_BROADCAST");
                                        intent.putExtra("LoginSuccess", "LoginSuccess");
                                        // Setting the package limits delivery of the broadcast to
                                        // receivers in this app.
                                        intent.setPackage(getActivity().getPackageName());
                                        getActivity().sendBroadcast(intent);
                                        // The same intent, still carrying its action and
                                        // LoginSuccess extra, is then pointed at MainActivity and
                                        // started.
                                        intent.setClass(getActivity(), MainActivity.class);
                                        getActivity().startActivity(intent);
                                    }

                                    @Override
                                    public void httpCallBackFailure(String error) {
                                        // On failure only the animation is stopped; no toast is
                                        // shown here.
                                        if (mGifView != null && mGifView.isPlaying()) {
                                            mGifView.pause();
                                            mGifView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }

                }
            }
        } else {
            toast("请输入正确的手机号");
        }
    }

    /**
     * Requires the whole string to be 1, then one of 3, 4, 5, 7 or 8, then nine more digits, 11
     * characters in all. For example, 13812345678 matches and 16812345678 does not.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which is what the null checks in the network callbacks
        // rely on.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
