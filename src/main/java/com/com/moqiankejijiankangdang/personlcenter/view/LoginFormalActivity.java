/*
 * Runs a phone login screen with two modes, SMS code and password, switched by showing one of two
 * input panels and tracked in isMessage. Every bound click lands in onClick, which switches on the
 * view id to navigate, request a code, change mode, toggle password visibility or log in. Each
 * login path validates input locally, shows a loading animation and posts to the server. On
 * success it saves the returned profile and token, broadcasts two actions and closes. A successful
 * code request starts a 60-second countdown, which an EventBus string event can also trigger.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.mobileCustomerService.MobileCustomerService;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.CodeResoultBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.LoginEnterPriseBean;
import com.com.moqiankejijiankangdang.personlcenter.customview.VerificationCodePopWin;
import com.com.moqiankejijiankangdang.personlcenter.utils.CountDownTimerUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFormalActivity extends BaseActivity {

    /**
     * Filled by the view binder. etPhone and etCode are read by the SMS-code path and by the code
     * request; etPhone2 and etPassword are read by the password path.
     */
    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;
    @Bind(R.id.et_input_phone)
    EditText etPhone;
    @Bind(R.id.et_input_account_code)
    EditText etCode;
    @Bind(R.id.et_input_phone2)
    EditText etPhone2;
    @Bind(R.id.et_input_password)
    EditText etPassword;
    @Bind(R.id.ll_login_head_message)
    LinearLayout llMessage;
    @Bind(R.id.ll_login_head_password)
    LinearLayout llPassword;
    @Bind(R.id.iv_show_password)
    ImageView ivShow;

    /**
     * Each action re-reads phone from the current field before use, so its earlier value never
     * feeds a request.
     */
    private String phone;
    private String accountCode;
    private String password;

    /**
     * Picks which method tv_login runs. It starts true, so the SMS path is used until the password
     * link is tapped.
     */
    private boolean isMessage = true; //是否为短信验证码登录
    /**
     * True means the next tap on the eye icon reveals the password. It starts true because the
     * password is masked when the screen is created.
     */
    private boolean isShow = true;  //是否显示密码

    private String activityName;

    private String putPhone;

    private MobileCustomerService mobilecustomerService;

    /**
     * Set in createActivity to the screen being created, so other code can reach it statically.
     */
    public static LoginFormalActivity instance = null;
    private GifView mGifView;


    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up views in it.
     * EventBus registration here pairs with the unregister in destroyActivity.
     */
    @Override
    protected void createActivity() {
        setTitleName("登录");
        setShareVisible(View.GONE);
        initView(R.layout.activity_login_formal);
        ButterKnife.bind(this);
        mGifView = (GifView) findViewById(R.id.gif_view);
        instance = this;
        MainApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        // 默认隐藏密码
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The caller's activityName decides where a successful login goes: to MainActivity, or
        // back to the caller with RESULT_OK.
        activityName = getIntent().getStringExtra("activityName");
        initData();
        // setFilters replaces any earlier filters with the emoji/space filter plus a 20-character
        // cap, matching the upper bound checked in loginPassword.
        etPassword.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    /**
     * When the caller passes a "phone" extra, both phone fields are prefilled, so either mode
     * starts with the number.
     */
    private void initData() {
        putPhone = getIntent().getStringExtra("phone");
        Log.d("TAG", "initData: " + putPhone);
        if (putPhone != null) {
            phone = putPhone;
            etPhone.setText(phone);
            etPhone2.setText(phone);
        } else {
            phone = getText(etPhone);
            phone = getText(etPhone2);
        }
    }

    @Override
    @OnClick({R.id.iv_back_baseAct, R.id.tv_forget_password, R.id.tv_get_account_code, R.id.tv_password_login, R.id.iv_show_password, R.id.tv_message_login, R.id.tv_login, R.id.rl_go_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                break;
            //忘记密码
            case R.id.tv_forget_password:
                Intent intentForgetPassword = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intentForgetPassword);
                break;
            // The keyboard is hidden before the request so it does not cover the result toast or
            // captcha popup.
            case R.id.tv_get_account_code:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //获取验证码
                getAccountCode();
                break;
            // Switching modes only swaps panel visibility and the flag. Text already typed in
            // either panel is kept.
            case R.id.tv_password_login:
                llMessage.setVisibility(View.GONE);
                llPassword.setVisibility(View.VISIBLE);
                isMessage = false;
                break;
            case R.id.iv_show_password:
                // HideReturnsTransformationMethod shows the text plainly, and
                // PasswordTransformationMethod masks it. The icon is swapped to match, then isShow
                // is flipped for the next tap.
                if (isShow) {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_kj_dl));
                } else {
                    // 隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_yc_dl));
                }
                isShow = !isShow;
                etPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText();
                // An EditText's text is normally Editable, which is Spannable, so the cursor is
                // moved to the end after the method swap.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_message_login:
                llMessage.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                isMessage = true;
                break;
            // The mode flag chooses the login path; both paths run their own validation and may
            // stop with a toast before any request.
            case R.id.tv_login:
                //隐藏键盘
                InputMethodManager immL = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                immL.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //登录
                if (isMessage) {
                    loginMessage();
                } else {
                    loginPassword();
                }
                break;
            case R.id.rl_go_register:
                startActivity(new Intent(this, RegisterFormalActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 禁止输入空格和表情
     */
    InputFilter inputFilter = new InputFilter() {

        // Matches any character in the listed ranges anywhere in the inserted text.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Returning "" discards the whole insertion, and returning null accepts it unchanged.
        // Pasting "ab" followed by an emoji drops all three characters. Typing a single space is
        // dropped, but pasting "a b" is kept, because only input exactly equal to one space is
        // compared.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(LoginFormalActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            if (source.equals(" ")) {
                return "";
            } else {
                return null;
            }
        }
    };


    /**
     * 密码登陆
     */
    private void loginPassword() {
        // The phone must start with "1" and have at least 11 characters. "13800000000" passes;
        // "23800000000" and "1380000000" fail. Longer input is accepted here. The password must be
        // 6 to 20 characters, so "12345" is rejected.
        phone = getText(etPhone2);
        password = getText(etPassword);

        if ((!phone.startsWith("1")) || phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            if (password.length() < 6 || password.length() > 20) {
                toast("请输入密码（6-20）");
            } else {
                // The loading animation is shown before the request, and both callbacks hide it
                // again.
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                HttpUtils.with(this)
                        .post()
                        .url(HeadURL.getUrlHead() + NetWorkURL.passwordLoginURL)
                        .addParam("mobile_phone", phone)
                        .addParam("password", password)
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // The animation is hidden only when it is both visible and
                                // playing.
                                if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                                // The customer service sign-out runs before the response is
                                // parsed, whether or not parsing then succeeds.
                                mobilecustomerService = new MobileCustomerService(LoginFormalActivity.this);
                                mobilecustomerService.SignoutCustomerService();
                                Log.d("快速登录", "httpCallBackSuccess");
                                // An exception while parsing, saving or routing is caught and
                                // dropped, leaving the screen open with no message.
                                try {
                                    Gson gson = new Gson();
                                    LoginEnterPriseBean data = gson.fromJson(result, LoginEnterPriseBean.class);
                                    SharedPreferences sp = getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("hxusername", data.getHx_username());
                                    edit.putString("hxpassword", data.getHx_password());
                                    edit.putString("USERTOKEN", data.getToken());
                                    edit.putString("phone", data.getMobile_phone());
                                    edit.putString("nickname", data.getNickname());
                                    edit.putString("company", data.getCompany_name());
                                    edit.putString("avatar_login", data.getAvatar());
                                    // commit writes synchronously, so the values are stored before
                                    // the two broadcasts below go out.
                                    edit.commit();
                                    Intent intent = new Intent("LoginSuccess");
                                    sendBroadcast(intent);
                                    Intent intentRefresh = new Intent("refresh");
                                    sendBroadcast(intentRefresh);
                                    // Coming from GroupPhysicalTestActivity opens MainActivity.
                                    // Any other caller gets RESULT_OK and returns to the previous
                                    // screen.
                                    if (MyUtils.equals("GroupPhysicalTestActivity", activityName)) {
                                        Intent intentMainActivity = new Intent(LoginFormalActivity.this, MainActivity.class);
                                        startActivity(intentMainActivity);
                                        finish();
                                    } else {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                // A failure only logs and stops the animation. No message is
                                // shown, and the input fields keep their text.
                                Log.d("PasswordLogin", "httpCallBackFailure: " + error);
                                if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }

    }

    /**
     * 验证码登录
     */
    private void loginMessage() {
        // Checks run in order with the same phone rule as the password path. An empty code, a code
        // shorter than 6 characters, and a code failing the pattern each give their own toast. A
        // code longer than 6 characters is accepted if it matches.
        phone = getText(etPhone);
        accountCode = getText(etCode);

        if ((!phone.startsWith("1")) || phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            // The pattern needs leading digits, then allows one character of any kind, then more
            // digits. "123456" and "12a456" match; "abc123" does not.
            String isGood = "^[0-9]+.?[0-9]*$";
            if (accountCode.length() == 0) {
                toast("请输入验证码");
            } else if (accountCode.length() < 6) {
                toast("验证码为6位");
            } else if (!accountCode.matches(isGood)) {
                toast("请输入正确的验证码");
            } else {
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                HttpUtils.with(this)
                        .post()
                        .url(HeadURL.getUrlHead() + NetWorkURL.accountCodeLoginURL)
                        .addParam("mobile_phone", phone)
                        .addParam("code", accountCode)
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // Unlike the password path, this hides the animation if it is
                                // either visible or playing.
                                if (mGifView.getVisibility() == View.VISIBLE || mGifView.isPlaying()) {
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                                mobilecustomerService = new MobileCustomerService(LoginFormalActivity.this);
                                mobilecustomerService.SignoutCustomerService();
                                Log.d("快速登录", "httpCallBackSuccess");
                                try {
                                    Gson gson = new Gson();
                                    LoginEnterPriseBean data = gson.fromJson(result, LoginEnterPriseBean.class);
                                    SharedPreferences sp = getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("USERTOKEN", data.getToken());
                                    edit.putString("hxusername", data.getHx_username());
                                    edit.putString("hxpassword", data.getHx_password());
                                    edit.putString("phone", data.getMobile_phone());
                                    edit.putString("nickname", data.getNickname());
                                    edit.putString("company", data.getCompany_name());
                                    edit.putString("avatar_login", data.getAvatar());
                                    edit.commit();
                                    Intent intent = new Intent("LoginSuccess");
                                    sendBroadcast(intent);
                                    Intent intentRefresh = new Intent("refresh");
                                    sendBroadcast(intentRefresh);
                                    if (MyUtils.equals("GroupPhysicalTestActivity", activityName)) {
                                        Intent intentMainActivity = new Intent(LoginFormalActivity.this, MainActivity.class);
                                        startActivity(intentMainActivity);
                                        finish();
                                    } else {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                if (mGifView.getVisibility() == View.VISIBLE || mGifView.isPlaying()) {
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getAccountCode() {
        // Like the login checks, but this also requires exactly 11 characters. "138000000001"
        // passes the first test, then reaches the inner else and gets the same toast.
        phone = getText(etPhone);

        if ((!phone.startsWith("1")) || phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            if (phone.length() == 11) {
                HttpUtils.with(LoginFormalActivity.this)
                        .post()
                        .url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                        .addParam("mobile_phone", phone)
                        .addParam("purpose", "account_login")
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // After destroyActivity unbinds, mTvGetCode is null, so a response
                                // arriving after teardown is ignored.
                                if (mTvGetCode == null) {
                                    return;
                                }
                                CodeResoultBean codeResoultBean = new Gson().fromJson(result, CodeResoultBean.class);
                                // Status 200 starts the resend countdown. Any other status with
                                // content shows a captcha popup built from the response's captcha
                                // token and URL, carrying the phone along.
                                if (codeResoultBean.getStatus() == 200) {
                                    toast("获取成功");
                                    //设置倒计时
                                    countDown();
                                } else if (codeResoultBean.content != null) {
                                    // The popup is centred on the view with id main and receives
                                    // the phone alongside the captcha token and URL.
                                    VerificationCodePopWin verificationCodePopWin = new VerificationCodePopWin(LoginFormalActivity.this, codeResoultBean.content.getCaptcha_token(), codeResoultBean.content.getCaptcha_url(), phone);
                                    verificationCodePopWin.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                                }
                            }

                            // A network failure does nothing, so the button stays usable and no
                            // countdown starts.
                            @Override
                            public void httpCallBackFailure(String error) {

                            }
                        });
            } else {
                toast("请输入正确的手机号");
            }
        }
    }

    private void countDown() {
        // The countdown runs for 60000 ms in 1000 ms steps, 60 ticks in all. Each call creates and
        // starts a new timer on the code button.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60000L, 1000L);
        countUtils.start();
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

    /**
     * Unbinding nulls the bound fields, which the code callback relies on. Unregistering pairs
     * with the register in createActivity.
     */
    @Override
    protected void destroyActivity() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted String events to this method on the main thread. Only
     * "stateMessage" acts, starting the same countdown as a status-200 code response.
     */
    public void onEventMainThread(String current) {
        if ("stateMessage".equals(current)) {
            countDown();
        }
    }

}
