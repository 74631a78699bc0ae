/*
 * Shows the user's referral reward summary, loading it on create and again on each "cashSuccess"
 * broadcast. initData reads a URL and two codes from the launching intent and picks which result
 * panels to show. loadData then fetches the reward info JSON, hides the loading animation and
 * fills the text views. cashNumber, withdrawUrl and rewardDetailUrl keep the last successful
 * response so onClick can pass them to the withdraw and account-detail screens. Views are bound in
 * onCreate and unbound in onDestroy, and the HTTP callbacks guard against that by checking
 * mGifView.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyResultBean;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

public class MyResultActivity extends AppCompatActivity {
    @Bind(R.id.tv_cash_click)
    TextView tvCashClick;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Filled from the intent by initData; the first is the request URL, and the two codes only
     * decide panel visibility.
     */
    private String inviterRewardInfoUrl;
    private String registerQrCode;
    private String inviterQrCode;
    /**
     * These hold the last successful response and stay null until one arrives, so clicks before
     * that pass null extras.
     */
    private String cashNumber;
    private String withdrawUrl;
    private String rewardDetailUrl;
    private String frozenNumber;
    private int recommondNumber;
    private double rewardNumber;
    @Bind(R.id.tv_rmb_number)
    TextView tvCash;
    @Bind(R.id.tv_frozen_number_reward)
    TextView tvFrozen;
    @Bind(R.id.tv_recommend_people_number)
    TextView tvRecommond;
    @Bind(R.id.tv_reward_people_number)
    TextView tvReward;
    @Bind(R.id.tv_recommend_register_people_number)
    TextView tvRecommondRegister;
    @Bind(R.id.tv_reward__register_people_number)
    TextView tvRewardRegister;
    @Bind(R.id.rl_guide_pay_result)
    RelativeLayout rlPayResult;
    @Bind(R.id.rl_guide_register_result)
    RelativeLayout rlRegisterResult;
    /**
     * Reruns the whole load when a withdrawal reports success, so balances refresh without
     * reopening the screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_result);
        // Binding needs the inflated layout, so it follows setContentView.
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        // Registered here and unregistered in onDestroy; the pair must stay balanced or
        // unregisterReceiver throws.
        IntentFilter intentFilter = new IntentFilter("cashSuccess");
        registerReceiver(broadcastReceiver, intentFilter);
        initData();
    }

    /**
     * 还原字体，防止被app全局字体改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults puts fontScale back to 1, so each call undoes a system font size setting
        // before returning the resources.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 加载网络数据
     */
    private void loadData(String url) {
        HttpUtils.with(MyResultActivity.this).get()
                .url(url)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // After onDestroy the bound views are null, and returning here keeps a
                        // late response from touching them.
                        if (mGifView == null) {
                            return;
                        }
                        if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // A new Gson parses each response, and a field missing from the JSON comes
                        // back null in the bean.
                        MyResultBean data = new Gson().fromJson(result, MyResultBean.class);

                        cashNumber = data.getReward_balance();
                        withdrawUrl = data.getWithdraw_url();
                        rewardDetailUrl = data.getReward_detail_url();
                        frozenNumber = data.getFreeze_balance();
                        // The balance is compared as text: "0.00" shows "0" with a grey, disabled
                        // withdraw button, while a value such as "12.50" is shown as is with a
                        // red, enabled button.
                        if (cashNumber.equals("0.00")) {
                            tvCash.setText("0");
                            tvCashClick.setBackgroundColor(Color.parseColor("#cccccc"));
                            tvCashClick.setEnabled(false);
                        } else {
                            tvCash.setText(cashNumber);
                            tvCashClick.setBackgroundColor(Color.parseColor("#ff685c"));
                            tvCashClick.setEnabled(true);
                        }
                        if (frozenNumber.equals("0.00")) {
                            tvFrozen.setText("当前可冻结奖励为 0元");
                        } else {
                            tvFrozen.setText("当前可冻结奖励为 " + frozenNumber + "元");
                        }
                        recommondNumber = data.getTotal_invite_order();
                        if (recommondNumber == 0) {
                            tvRecommond.setText("0");
                        } else {
                            tvRecommond.setText(recommondNumber + "");
                        }
                        rewardNumber = data.getTotal_reward();
                        // rewardNumber is a double, so a nonzero total of 3 shows as "3.0" through
                        // string concatenation, while exactly 0 shows "0".
                        if (rewardNumber == 0) {
                            tvReward.setText("0");
                        } else {
                            tvReward.setText(rewardNumber + "");
                        }
                        int totalRegister = data.getTotal_register();

                        if (totalRegister == 0) {
                            tvRecommondRegister.setText("0");
                        } else {
                            tvRecommondRegister.setText(totalRegister + "");
                        }
                        String totalRegisterReward = data.getTotal_register_reward();
                        Log.d("引导注册成果", "totalRegister: " + totalRegister + "----totalRegisterReward：" + totalRegisterReward);

                        // Uses the same text test as the balance: "0.00" shows "0", and any other
                        // string is shown unchanged.
                        if (totalRegisterReward.equals("0.00")) {
                            tvRewardRegister.setText("0");
                        } else {
                            tvRewardRegister.setText(totalRegisterReward);
                        }

                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        // On failure only the loading animation is stopped, and the text views
                        // keep their previous values.
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initData() {
        // getIntent returns the launch intent, so a reload triggered by the broadcast reads the
        // same extras and fetches the same URL.
        Intent intent = getIntent();
        inviterRewardInfoUrl = intent.getStringExtra("inviter_reward_info_url");
        registerQrCode = intent.getStringExtra("register_qr_code");
        inviterQrCode = intent.getStringExtra("inviter_qr_code");
        Log.d("initData", "inviterRewardInfoUrl: " + inviterRewardInfoUrl + "---register_qr_code：" + registerQrCode + "---inviter_qr_code：" + inviterQrCode);

        // Each panel is visible only when its code is non-empty; when both are empty no branch
        // runs and the layout's own visibility stays.
        if (!TextUtils.isEmpty(inviterQrCode) && !TextUtils.isEmpty(registerQrCode)) {
            rlPayResult.setVisibility(View.VISIBLE);
            rlRegisterResult.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(inviterQrCode) && TextUtils.isEmpty(registerQrCode)) {
            rlPayResult.setVisibility(View.VISIBLE);
            rlRegisterResult.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(inviterQrCode) && !TextUtils.isEmpty(registerQrCode)) {
            rlPayResult.setVisibility(View.GONE);
            rlRegisterResult.setVisibility(View.VISIBLE);
        }

        loadData(inviterRewardInfoUrl);

    }

    /**
     * Dispatches by view id; the cash and account-detail cases forward values captured by the last
     * successful load.
     */
    @OnClick({R.id.iv_back, R.id.iv_question, R.id.tv_cash_click, R.id.tv_check_account_detail,
            R.id.iv_check_account_detail, R.id.tv_recommend_people_number, R.id.tv_reward_people_number,
            R.id.tv_rmb_number, R.id.tv_frozen_number_reward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                Intent intentQuestion = new Intent(this, CommonViewQuestionActivity.class);
                this.startActivity(intentQuestion);
                break;
            case R.id.tv_cash_click:
                Intent intentCash = new Intent(this, CashActivity.class);
                Log.d("cashNumber", "onClick: " + cashNumber);
                intentCash.putExtra("cashNumber", cashNumber);
                intentCash.putExtra("withdrawUrl", withdrawUrl);
                this.startActivity(intentCash);
                break;
            case R.id.tv_check_account_detail:
                checkAccountDetail();
                break;
            case R.id.iv_check_account_detail:
                checkAccountDetail();
                break;
        }
    }

    /**
     * Both detail views land here, so the icon and the text open the same screen with
     * rewardDetailUrl.
     */
    private void checkAccountDetail() {
        Intent intent = new Intent(this, ChectAccountDetailActivity.class);
        intent.putExtra("rewardDetailUrl", rewardDetailUrl);
        this.startActivity(intent);
    }

    /**
     * Unbinding nulls the view fields, so HTTP callbacks arriving after this point find the
     * view fields null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pairs with registerReceiver in onCreate, so no broadcast reaches initData after the
        // activity is gone.
        unregisterReceiver(broadcastReceiver);
    }
}
