/*
 * Shows the amount due for an order, lets the user pick one of two payment channels, and starts an
 * in-app payment through BCPay. initData reads an int "type" extra, which decides which of three
 * order beans arrives under "result"; that bean supplies the amount and the URL to post to.
 * surePay posts the chosen channel, parses the reply into a PayBean and passes its total and bill
 * number to WXtak or ALItak. bcCallback turns the SDK result into a local broadcast, and
 * mBroadcastReceiver handles it by opening the result or order-detail screen.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.OrderSuccessBean;
import com.com.moqiankejijiankangdang.homepage.bean.PayBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.AllOrderBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalProjectBean;
import com.com.moqiankejijiankangdang.personlcenter.view.OrderDetailActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;

public class PayActivity extends BaseActivity {
    @Bind(R.id.tv_pay_rmb)
    TextView tvPayRmb;
    @Bind(R.id.tv_pay_rmb2)
    TextView tvPayRmb2;
    @Bind(R.id.rb_check_wx)
    RadioButton rbCheckWX;
    @Bind(R.id.rb_check_zfb)
    RadioButton rbCheckZFB;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Order used when type is 1. Types 2 and 3 use orderDetail and allOrder instead, and only the
     * field matching type is filled, so every branch on type must read the same one.
     */
    private OrderSuccessBean data;
    /**
     * Taken from whichever order bean arrived. surePay posts the selected channel code here before
     * any SDK call.
     */
    private String updatePayChannelUrl;
    /**
     * Used only for its isInstall check before a WX payment.
     */
    private UMShareAPI shareAPI;
    /**
     * Defaults to 0 when the extra is absent. initData fills fields only for 1, 2 and 3.
     */
    private int type;
    private PhysicalProjectBean orderDetail;
    private AllOrderBean.ResultsBean allOrder;
    /**
     * Written in bcCallback.done and read inside the Runnable it posts to the UI thread.
     */
    private BCPayResult bcPayResult;
    /**
     * Set in the posted Runnable and sent as the broadcast's "info" value.
     */
    boolean info = false;//支付是否成功

    @Override
    protected void createActivity() {
        setTitleName("支付");
        setShareVisible(View.GONE);
        initView(R.layout.activity_pay);
        // Binding has to follow initView, because the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        //用于检测微信是否安装
        shareAPI = UMShareAPI.get(this);
        //注册广播
        IntentFilter intentFilter = new IntentFilter(
                "org.crazyit.action.CRAZY_BROADCAST");
        // intentBrocast sends this same action string, so the two strings must stay equal for
        // results to arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        // Runs after binding because it writes into tvPayRmb and tvPayRmb2.
        initData();

    }

    /**
     * Copies the amount from the bean that matches type into both labels. For example, a
     * need_pay_fee of 12.5 shows as "12.5元" in tvPayRmb and "12.5" in tvPayRmb2.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        Log.d("TAG", "支付页面: "+type);
        if (type == 2) {
            orderDetail = (PhysicalProjectBean) getIntent()
                    .getSerializableExtra("result");
            updatePayChannelUrl = orderDetail.getUpdate_pay_channel_url();
            tvPayRmb.setText(orderDetail.getNeed_pay_fee() + "元");
            tvPayRmb2.setText("" + orderDetail.getNeed_pay_fee());

        } else if (type == 1) {
            data = (OrderSuccessBean) getIntent().getSerializableExtra("result");
            updatePayChannelUrl = data.getUpdate_pay_channel_url();
            tvPayRmb.setText(data.getNeed_pay_fee() + "元");
            tvPayRmb2.setText("" + data.getNeed_pay_fee());

        } else if (type == 3) {
            allOrder = (AllOrderBean.ResultsBean) getIntent()
                    .getSerializableExtra("result");
            updatePayChannelUrl = allOrder.getUpdate_pay_channel_url();
            tvPayRmb.setText(allOrder.getNeed_pay_fee() + "元");
            tvPayRmb2.setText("" + allOrder.getNeed_pay_fee());
        }
    }

    @Override
    @OnClick({R.id.iv_back_baseAct, R.id.rl_vx_pay, R.id.rb_check_wx, R.id.rl_zfb_pay, R.id.rb_check_zfb, R.id.rl_pay_rmb})
    public void onClick(View v) {
        // The two radio buttons are kept exclusive by hand. Clicking either a channel row or its
        // button checks that channel and unchecks the other.
        switch (v.getId()) {
            case R.id.iv_back_baseAct:
                // Leaving the page also sends the app-wide "changeSuccess" broadcast. It finishes
                // the static SubmitOrderActivity instance when set, so back does not return to
                // that screen.
                finish();
                Intent intent = new Intent("changeSuccess");
                sendBroadcast(intent);
                if (SubmitOrderActivity.instance != null) {
                    SubmitOrderActivity.instance.finish();
                }
                break;
            case R.id.rl_vx_pay:
                rbCheckWX.setChecked(true);
                rbCheckZFB.setChecked(false);
                break;
            case R.id.rb_check_wx:
                rbCheckWX.setChecked(true);
                rbCheckZFB.setChecked(false);
                break;
            case R.id.rl_zfb_pay:
                rbCheckWX.setChecked(false);
                rbCheckZFB.setChecked(true);
                break;
            case R.id.rb_check_zfb:
                rbCheckWX.setChecked(false);
                rbCheckZFB.setChecked(true);
                break;
            case R.id.rl_pay_rmb:
                // Only the pay row starts a payment. Choosing a channel just changes the radio
                // state that surePay reads.
                surePay();
                break;
            default:
                break;
        }
    }

    /**
     * 确认支付
     */
    private void surePay() {
        // Nothing happens when neither radio button is checked. While the request is in flight,
        // the gif view is shown and played as a loading indicator.
        Log.d("TAG", "surePay: updatePayChannelUrl:"+updatePayChannelUrl);

        if (rbCheckWX.isChecked()) {
            // If the WX app is not installed, the user gets a toast and no request is sent.
            if (shareAPI.isInstall(PayActivity.this, SHARE_MEDIA.WEIXIN)) {
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                HttpUtils.with(PayActivity.this).post().url(updatePayChannelUrl)
                        .addParam("advance_pay_channel1", "WX")
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // Both callbacks stop and hide the indicator, but only when it is
                                // both visible and still playing.
                                if (PayActivity.this.mGifView.getVisibility() == View.VISIBLE) {
                                    if (PayActivity.this.mGifView.isPlaying()) {
                                        PayActivity.this.mGifView.pause();
                                        PayActivity.this.mGifView.setVisibility(View.GONE);
                                    }
                                }
                                // The amount charged is the reply's total_fee, not the amount
                                // shown on screen. bill_no becomes the SDK order number, and the
                                // title comes from the order bean matching type.
                                PayBean payBean = new Gson().fromJson(result, PayBean.class);
                                if (type == 1) {
                                    WXtak(data.getSet_meal_name(), (float) payBean.getTotal_fee(), payBean.getBill_no());
                                } else if (type == 2) {
                                    WXtak(orderDetail.getSet_meal_name(), (float) payBean.getTotal_fee(), payBean.getBill_no());
                                } else if (type == 3) {
                                    WXtak(allOrder.getSet_meal_name(), (float) payBean.getTotal_fee(), payBean.getBill_no());
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                if (PayActivity.this.mGifView.getVisibility() == View.VISIBLE) {
                                    if (PayActivity.this.mGifView.isPlaying()) {
                                        PayActivity.this.mGifView.pause();
                                        PayActivity.this.mGifView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            } else {
                toast("您没有安装微信");
            }
        } else if (rbCheckZFB.isChecked()) {
            // Same flow as the WX branch, except for this install check, the channel code "ALI"
            // and the call to ALItak.
            if (checkAliPayInstalled(PayActivity.this)) {
                //支付宝支付
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                HttpUtils.with(PayActivity.this).post().url(updatePayChannelUrl)
                        .addParam("advance_pay_channel1", "ALI")
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                if (PayActivity.this.mGifView.getVisibility() == View.VISIBLE) {
                                    if (PayActivity.this.mGifView.isPlaying()) {
                                        PayActivity.this.mGifView.pause();
                                        PayActivity.this.mGifView.setVisibility(View.GONE);
                                    }
                                }
                                PayBean payBean = new Gson().fromJson(result, PayBean.class);
                                if (type == 1) {
                                    ALItak(data.getSet_meal_name(), (float) payBean.getTotal_fee(), payBean.getBill_no());
                                } else if (type == 2) {
                                    ALItak(orderDetail.getSet_meal_name(), (float) payBean.getTotal_fee(), payBean.getBill_no());
                                } else if (type == 3) {
                                    ALItak(allOrder.getSet_meal_name(), (float) payBean.getTotal_fee(), payBean.getBill_no());
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                if (PayActivity.this.mGifView.getVisibility() == View.VISIBLE) {
                                    if (PayActivity.this.mGifView.isPlaying()) {
                                        PayActivity.this.mGifView.pause();
                                        PayActivity.this.mGifView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            } else {
                toast("您没有安装支付宝");
            }
        }
    }

    /**
     * 判断是否安装支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {

        // Resolves a VIEW intent for the alipays scheme. A non-null component means some installed
        // activity handles that scheme; no package name is checked.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * 微信支付
     *
     * @param mtitle     标题
     * @param mtotal_fee 总费用
     * @param mbill_no   订单号
     */
    public void WXtak(String mtitle, float mtotal_fee, String mbill_no) {
        Log.e("微信支付点击事件", "参数 " + mtitle + "===" + mtotal_fee + "==" + mbill_no);
        //拿到传过来的值
        String s2 = String.valueOf(mtotal_fee);
        // Converts yuan to fen by going through the float's decimal text. For example, 0.29 gives
        // "0.29", then multi returns 29.0, so money is 29. A plain 0.29*100 in double gives
        // 28.999999999999996, which the int cast would cut to 28.
        double b = multi(Double.parseDouble(s2), 100);
        //元转换为分
        int money = (int) b;
        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.billTitle = mtitle; // 订单标题
        payParams.billNum = mbill_no;//订单号
        payParams.billTotalFee = money;//价格，单位，分
        //支付渠道种类
        payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
        // Returns at once. The outcome arrives in bcCallback, which ALItak shares.
        BCPay.getInstance(this).reqPaymentAsync(payParams, bcCallback);
    }
    /**
     * 支付结果回调
     */
    BCCallback bcCallback = new BCCallback() {

        @Override
        public void done(BCResult bcResult) {


            //转化为BCPayResult支付结果实例
            bcPayResult = (BCPayResult) bcResult;

            //根据结果记性相关业务逻辑处理

            final String[] payInfo = new String[2];
            // done may run off the main thread, so handling is posted to the UI thread. payInfo is
            // a final array so the Runnable can capture it.
            PayActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Only SUCCESS, CANCEL and FAIL send a broadcast; any other result leaves the
                    // screen as it is. FAIL uses the SDK's detail info as the message.
                    switch (bcPayResult.getResult()) {
                        case "SUCCESS": {
                            info = true;
                            payInfo[0] = "用户支付成功";
                            intentBrocast(info, payInfo[0]);
                        }
                        break;
                        case "CANCEL": {
                            payInfo[1] = "用户取消支付";
                            info = false;
                            intentBrocast(info, payInfo[1]);
                        }
                        break;
                        case "FAIL": {
                            info = false;
                            String errInfo = bcPayResult.getDetailInfo();
                            Log.d("失败跳转订单详情", "onReceive: " + errInfo);
                            intentBrocast(info, errInfo);

                        }
                        break;
                        default:
                            break;
                    }
                }
            });

        }
    };

    /**
     * 支付宝支付
     *
     * @param mtitle     标题
     * @param mtotal_fee 总费用
     * @param mbill_no   订单号
     */


    public void ALItak(String mtitle, float mtotal_fee, String mbill_no) {
        Log.e("支付宝支付点击事件", "参数 " + mtitle + "===" + mtotal_fee + "==" + mbill_no);
        //拿到传过来的值
        String s1 = String.valueOf(mtotal_fee);
        // Same yuan-to-fen conversion and truncation as in WXtak.
        double d = multi(Double.parseDouble(s1), 100);
        int money = (int) d;
        Log.e("1111", "d1=" + s1);
        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.billTitle = mtitle; // 订单标题
        payParams.billNum = mbill_no;//订单号
        payParams.billTotalFee = money;//价格，单位，分
        //支付渠道种类
        payParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
        BCPay.getInstance(this).reqPaymentAsync(payParams, bcCallback);

    }

    /**
     * 解决乘法运算精度问题方法
     */

    public static double multi(double v1, double v2) {
        // Double.toString gives the shortest decimal text, such as "0.29" rather than the exact
        // binary value. That makes the BigDecimal product exact before it is turned back into a
        // double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    //实现动态注册广播接受者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // 当接收到广播时调用此方法
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取传递的信息
            boolean success = intent.getBundleExtra("bundle").getBoolean("info");
            // Reads the Bundle that intentBrocast stores under "bundle", whose only keys are info
            // and errorInfo.
            String errorInfo = intent.getBundleExtra("bundle").getString("errorInfo");

            // On success, PayResultActivity opens. Otherwise the message is toasted and the order
            // detail opens with the url of the bean matching type and status "0".
            if (success) {
                toast("支付成功");
                Intent intentSuccess = new Intent(PayActivity.this, PayResultActivity.class);
                startActivity(intentSuccess);
                finish();

            } else {
                toast(errorInfo);
                Intent intentOrderDetail = new Intent(PayActivity.this, OrderDetailActivity.class);
                if (type == 1) {
                    intentOrderDetail.putExtra("url", data.getUrl());
                    intentOrderDetail.putExtra("status", "0");

                } else if (type == 2) {
                    intentOrderDetail.putExtra("url", orderDetail.getUrl());
                    intentOrderDetail.putExtra("status", "0");

                } else if (type == 3) {
                    intentOrderDetail.putExtra("url", allOrder.getUrl());
                    intentOrderDetail.putExtra("status", "0");

                }
                startActivity(intentOrderDetail);
                finish();
                // Also closes the submit-order screen, so pressing back from order detail does not
                // return to it.
                if (SubmitOrderActivity.instance != null) {
                    SubmitOrderActivity.instance.finish();
                }
            }
        }

    };

    /**
     * 发送广播
     */
    private void intentBrocast(boolean isSuccess, String errInfo) {

        Intent intent = new Intent();
        intent.setAction("org.crazyit.action.CRAZY_BROADCAST");
        Bundle bundle = new Bundle();
        bundle.putBoolean("info", isSuccess);
        bundle.putString("errorInfo", errInfo);

        intent.putExtra("bundle", bundle);

        // The broadcast stays inside this process and reaches only receivers registered through
        // LocalBroadcastManager, such as mBroadcastReceiver.
        LocalBroadcastManager.getInstance(PayActivity.this).sendBroadcast(intent);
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
        // Unregisters the receiver that createActivity registered, so no result is handled after
        // teardown.
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

    }


}
