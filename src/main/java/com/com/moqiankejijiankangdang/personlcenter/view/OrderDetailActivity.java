/*
 * Shows one health-check order: it reads the order URL, status code and flags from the launching
 * Intent, fetches the order JSON, and fills a status label, a package name, a fee and a payment
 * countdown. The status code decides which actions the pay and delete buttons offer, through three
 * matching if-chains in initData, setData and onClick. Those actions confirm in dialogs and send
 * HTTP calls, and on success broadcast "deleteSuccess", sometimes also "refresh", then finish. A
 * "completeInfo" broadcast makes it read the Intent and reload the order again. A GIF view is
 * shown as a busy indicator while requests run.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.dialog.BaseDialog;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout.TagFlowLayout;
import com.com.moqiankejijiankangdang.homepage.ui.view.PayActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.adapter.PhysicalODFragmentAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalProjectBean;
import com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial.OrderInfoFragment;
import com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial.PhysicalProjectFragment;
import com.com.moqiankejijiankangdang.personlcenter.utils.TimeUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends AppCompatActivity {

    @Bind(R.id.vp_physical_order)
    ViewPager mViewpager;
    @Bind(R.id.tv_order_status)
    TextView tvStatus;
    @Bind(R.id.tv_meal_name)
    TextView tvMealName;
    @Bind(R.id.tv_rmb_number)
    TextView tvRmbNumber;
    @Bind(R.id.tv_pay_at_once)
    TextView tvPay;
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @Bind(R.id.ll1_order)
    LinearLayout llCountDown;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * The two pages of the ViewPager, held with their tab titles in list_fragment and list_title.
     */
    private OrderInfoFragment orderInfoFragment;
    private PhysicalProjectFragment physicalProjectFragment;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    /**
     * Order detail endpoint from the Intent; used for the GET in loadData, the GET in cancelOrder
     * and the DELETE in deleteOrder.
     */
    private String url;
    private String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Numeric status code as a string, e.g. "0" unpaid or "103" awaiting exam. It is compared as
     * text and also parsed with Integer.parseInt, so it must be non-null and numeric.
     */
    private String status;
    /**
     * Intent extra, default 0. Status "103" only offers the "exam completed" action when this is 0
     * or less.
     */
    private int days;
    /**
     * When false, statuses 200 to 210 offer the evaluate and "didn't attend the exam" actions.
     */
    private boolean isEvaluated;
    private String evaluateUrl;
    private String addExamInfoUrl;
    private String addExaminationInfoUrl;
    private String userName;
    private String mobilePhone;
    private String identity;
    private TabLayout mTablayout;
    private int origin;
    private BaseDialog dialogDelete;
    /**
     * Parsed response of the last loadData; passed whole to PayActivity, so it is null until the
     * first load succeeds.
     */
    private PhysicalProjectBean data;
    private BaseDialog dialogFinishPhy;
    private String cancelRefundUrl;
    private String completePhysicalUrl;
    private BaseDialog dialogCancelMoney;
    private ArrayList<PhysicalProjectBean> mData;
    private String cancelUrl;
    private BaseDialog dialogCancel;
    private String refundUrl;
    /**
     * Set for orders opened from the city-card flow; back navigation then starts MainActivity.
     */
    private boolean isCityCard;
    private TextView tvTimeOut;
    /**
     * Countdown start value taken from the response; a negative value means there is no payment
     * window left.
     */
    private int closeTimeInterval;
    private String setMealName;
    private String unphysicalUrl;
    private String needPayFee;
    private PhysicalODFragmentAdapter mFragmentAdapter;
    /**
     * Live countdown value, decremented once per second by runnable.
     */
    private int allTimes;
    /**
     * Points to the most recently created instance; it is set in onCreate.
     */
    public static OrderDetailActivity instance;

    /**
     * ButterKnife.bind must come before initView and initData, because both touch bound fields.
     * setData must follow initData, because it reads the status that initData loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework rejects
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        mTablayout = (TabLayout) findViewById(R.id.tablayout_physical_order);
        // reflex only posts work to the tab layout, so it runs after the tabs are laid out, which
        // is after initView has added them.
        reflex(mTablayout);
        instance = this;
            tvTimeOut = (TextView) findViewById(R.id.tv_time_out_order);
        initView();
        initData();
        setData();

        // The receiver stays registered until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("completeInfo");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Every resource lookup resets the configuration to defaults (font scale 1), so text size in
     * this screen ignores the system font-size setting.
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;

    }


    /**
     * Rereads the same launching Intent, so this reloads the order from the server and recomputes
     * the button states; it does not take new values from the broadcast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
            setData();
        }
    };

    /**
     * Resizes each tab so its view is exactly as wide as its label, with 60dp margins on both
     * sides. The indicator line follows the tab view's width, so it ends up matching the text
     * width. It reads the private "mTextView" field by reflection. If that lookup fails, the
     * exception is only printed, and tabs not yet handled keep their default layout, because the
     * try wraps the whole loop.
     */
    public void reflex(final TabLayout tabLayout) {
        //拿到tabLayout的mTabStrip属性
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // dp10 holds 60dp converted to pixels, not 10dp.
                    int dp10 = TagFlowLayout.dip2px(tabLayout.getContext(), 60);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 when the label has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为60dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // With padding cleared and the width set to the text width, only the
                        // margins separate the tabs.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the status code into a label, then picks the delete button's text. In each chain the
     * first match wins, so "103" is handled before the 200 to 210 range check. For example, "205"
     * with isEvaluated false shows "order completed" and the button "didn't attend exam"; with
     * isEvaluated true the button is hidden. The second chain must match the tv_delete_order
     * branches in onClick, because the label tells the user what the click will do.
     */
    private void setData() {
        // A null or "0" status counts as awaiting payment.
        if (status != null && !status.equals("0")) {
            if (status.equals("1") || status.equals("306") || status.equals("307")) {
                tvStatus.setText("交易关闭");
            } else if (status.equals("100")) {
                tvStatus.setText("预约待审核");
            } else if (status.equals("101")) {
                tvStatus.setText("等待退款");
            } else if (status.equals("102") || status.equals("401")) {
                tvStatus.setText("退款完成");
            } else if (status.equals("103") || status.equals("303")) {
                tvStatus.setText("待体检");
            } else if (status.equals("200") || status.equals("201") || status.equals("202") || status.equals("203")) {
                tvStatus.setText("体检完成");
            } else if (status.equals("300") || status.equals("301") || status.equals("308") || status.equals("309")) {
                tvStatus.setText("退款待审核");
            } else if (status.equals("302")) {
                tvStatus.setText("退款完成");
            } else if (status.equals("500")) {
                tvStatus.setText("未体检");
            } else if (status.equals("204") || status.equals("205")) {
                tvStatus.setText("订单完成");
            } else {
                tvStatus.setText("");
            }
        } else {
            tvStatus.setText("待付款");
        }


        // "306" and "307" are closed orders that can be deleted; "0" and "103" can be cancelled;
        // "308" and "309" can have their refund cancelled.
        if (status.equals("306") || status.equals("307")) {
            tvDeleteOrder.setText("删除订单");

        } else if (status.equals("0") || status.equals("103")) {
            tvDeleteOrder.setText("取消订单");
            Log.d(TAG, "取消订单: " + status + "days:" + days);

        } else if (Integer.parseInt(status) >= 200 && Integer.parseInt(status) <= 210 && !isEvaluated) {
            tvDeleteOrder.setText("未去体检");
        } else if (status.equals("308") || status.equals("309")) {
            tvDeleteOrder.setText("取消退款");
        } else {
            tvDeleteOrder.setVisibility(View.GONE);
        }

    }

    /**
     * Runs when "cancel" is pressed on a "103" order. If name, ID number and phone are all empty,
     * it opens the form that adds exam details; otherwise it opens the refund-reason screen. These
     * fields come from loadData, so before that response arrives they are null and count as empty.
     * If the chosen URL is empty, nothing happens.
     */
    private void addExamInfo() {
        Log.d(TAG, "填写完整信息: addExaminationInfoUrl:" + addExaminationInfoUrl + "---refundUrl:" + refundUrl +
                "---identity:" + identity + "---userName:" + userName + "--mobilePhone:" + mobilePhone);

        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(identity) && TextUtils.isEmpty(mobilePhone)) {
            if (addExaminationInfoUrl != null && !addExaminationInfoUrl.equals("")) {
                Intent intent = new Intent(this, AddPhysicalExamActivity.class);
                intent.putExtra("addExamInfo", addExaminationInfoUrl);
                startActivity(intent);
            }
        } else {
            if (refundUrl != null && !refundUrl.equals("")) {

                Intent intent = new Intent(this, RefundReasonActivity.class);
                intent.putExtra("refundUrl", refundUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Cancelling takes two requests: a GET of the order URL to fetch the current cancel URL, then
     * a POST to that URL. An empty cancel URL shows a "can't cancel now, please contact customer
     * service" toast. On success it sends both "deleteSuccess" and "refresh" and closes the
     * screen. The busy GIF is hidden after the first response, so it does not cover the POST.
     */
    private void cancelOrder() {
        if (url != null) {
            showGif();
            HttpUtils.with(this).get().url(url).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    disGif();
                    PhysicalProjectBean data = new Gson().fromJson(result, PhysicalProjectBean.class);
                    cancelUrl = data.getCancel_url();
                    Log.d(TAG, "cancelOrder: " + cancelUrl);
                    if(!TextUtils.isEmpty(cancelUrl)) {
                        HttpUtils.with(OrderDetailActivity.this).post().url(cancelUrl).addParam("", "").execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {

                                Toast.makeText(OrderDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent("deleteSuccess");
                                sendBroadcast(intent);
                                Intent intentCancel = new Intent("refresh");
                                sendBroadcast(intentCancel);
                                finish();
                            }

                            @Override
                            public void httpCallBackFailure(String error) {

                            }
                        });
                    } else {
                        Toast.makeText(OrderDetailActivity.this, "暂时不能取消，详情请咨询客服", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void httpCallBackFailure(String error) {
                    disGif();
                }
            });
        }
    }

    /**
     * Sends an HTTP DELETE to the order URL. On success it sends only "deleteSuccess", not
     * "refresh", then finishes.
     */
    private void deleteOrder() {
        showGif();
        HttpUtils.with(this).delete().url(url).addParam("", "").execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                disGif();
                Toast.makeText(OrderDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("deleteSuccess");
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void httpCallBackFailure(String error) {
                disGif();
            }
        });

    }

    /**
     * Loads the Intent extras and sets the pay button: "0" shows pay and the countdown row;
     * statuses 200 to 210 not yet evaluated show "go evaluate"; "103" with days of 0 or less shows
     * "exam completed"; anything else hides both. loadData may then hide these again, for
     * city-card orders or an expired countdown.
     */
    private void initData() {

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        days = intent.getIntExtra("days", 0);
        isEvaluated = intent.getBooleanExtra("is_evaluated", false);
        evaluateUrl = intent.getStringExtra("evaluate_url");
        completePhysicalUrl = intent.getStringExtra("complete_physical_url");
        cancelRefundUrl = intent.getStringExtra("cancel_refund_url");
        origin = intent.getIntExtra("origin", 0);
        status = intent.getStringExtra("status");
        isCityCard = intent.getBooleanExtra("isCityCard", false);
        Log.d(TAG, "url: " + url + "---status：" + status + "---days:" + days + "---complete_physical_url:" + completePhysicalUrl + "---cancelRefundUrl:" + cancelRefundUrl + "---isEvaluated:" + isEvaluated);
        // status must be present and numeric here, since it is dereferenced and parsed with no
        // null or format check.
        if (status.equals("0")) {
            tvPay.setText("立即支付");
            tvPay.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(status) >= 200 && Integer.parseInt(status) <= 210 && !isEvaluated) {
            tvPay.setText("去评价");
            tvPay.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.GONE);
        } else if (status.equals("103") && days <= 0) {
            tvPay.setText("已完成体检");
            tvPay.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.GONE);
        } else {
            tvPay.setVisibility(View.GONE);
            llCountDown.setVisibility(View.GONE);
        }

        loadData(url);


    }

    private void showGif() {
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    /**
     * Hides the GIF only if it is visible and still playing; a visible GIF that has been paused
     * stays on screen.
     */
    private void disGif() {
        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE) {
            if (mGifView.isPlaying()) {
                mGifView.pause();
                mGifView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fetches the order and stores the fields that later actions use: URLs, personal details, fee
     * and countdown. The parsed bean replaces data, which the pay click sends on.
     */
    private void loadData(String url) {
        showGif();
        HttpUtils.with(this).get().url(url).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // After onDestroy, ButterKnife.unbind has nulled the views, so a response that
                // arrives late stops here instead of touching views that are gone.
                if (mGifView == null) {
                    return;
                }
                disGif();
                data = new Gson().fromJson(result, PhysicalProjectBean.class);
                addExaminationInfoUrl = data.getAdd_examination_info_url();
                userName = data.getUser_name();
                mobilePhone = data.getMobile_phone();
                refundUrl = data.getRefund_url();
                identity = data.getIdentity();
                unphysicalUrl = data.getUnphysical_url();
                setMealName = data.getSet_meal_name();
                needPayFee = data.getNeed_pay_fee();
                closeTimeInterval = data.getClose_time_interval();
                Log.d(TAG, "setMealName: " + setMealName + "---needPayFee:" + needPayFee + "----closeTimeInterval：" + closeTimeInterval);
                tvMealName.setText(setMealName);
                // City-card orders hide every payment and action control, overriding what initData
                // set.
                if (data.is_city_card()) {
                    tvPay.setVisibility(View.GONE);
                    tvRmbNumber.setVisibility(View.GONE);
                    tvDeleteOrder.setVisibility(View.GONE);
                    llCountDown.setVisibility(View.GONE);
                    findViewById(R.id.tv_rmb_text).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_rmb_text).setVisibility(View.VISIBLE);
                }

                tvRmbNumber.setText(needPayFee + "");

                allTimes = closeTimeInterval;

                // A negative interval means the payment window has closed, so an unpaid order
                // loses its pay button.
                if (closeTimeInterval < 0) {
                    llCountDown.setVisibility(View.GONE);
                    if(status.equals("0")){
                        tvPay.setVisibility(View.GONE);
                    }
                }

                // The countdown only starts for unpaid orders that still have time. handler.post
                // makes the first tick run right away, not after one second.
                if (allTimes >= 0 && "0".equals(status)) {
                    handler.post(runnable);
                }

            }

            @Override
            public void httpCallBackFailure(String error) {
                disGif();
            }
        });
    }

    /**
     * Created on the main thread during field setup, so it posts to the UI looper and the runnable
     * may touch views.
     */
    Handler handler = new Handler();
    /**
     * Each tick lowers allTimes while it is not negative, shows it, and reposts itself one second
     * later until onDestroy removes the callbacks. For example, starting at 1: the first tick
     * shows 0 with the row still visible; the second shows -1 and hides the countdown and pay
     * button. Later ticks keep -1 and keep reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: " + allTimes);
            if (allTimes >= 0) {
                allTimes--;
            }
            tvTimeOut.setText(TimeUtils.getTime(allTimes) + "");
            handler.postDelayed(runnable, 1000);
            if (allTimes < 0) {
                llCountDown.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Builds two pages, order info and project list, with titles from the order_detail string
     * array, which must have at least two entries or get(1) throws. setupWithViewPager rebuilds
     * the tabs from the adapter, so the final labels come from the adapter's titles.
     */
    private void initView() {
        orderInfoFragment = new OrderInfoFragment();
        physicalProjectFragment = new PhysicalProjectFragment();
        list_fragment = new ArrayList<>();
        list_fragment.add(orderInfoFragment);
        list_fragment.add(physicalProjectFragment);


        String[] array = getResources().getStringArray(R.array.order_detail);
        list_title = new ArrayList<>();


        for (int i = 0; i < array.length; i++) {
            list_title.add(array[i]);
        }

        mTablayout.addTab(mTablayout.newTab().setText(list_title.get(0)));
        mTablayout.addTab(mTablayout.newTab().setText(list_title.get(1)));
        mFragmentAdapter = new PhysicalODFragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mViewpager.setAdapter(mFragmentAdapter);
        mTablayout.setupWithViewPager(mViewpager);

    }

    /**
     * The tv_pay_at_once branches use the same conditions as initData, so each click does what the
     * button's text says.
     */
    @OnClick({R.id.iv_back_baseAct, R.id.tv_pay_at_once, R.id.tv_delete_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                // finish comes first, and MainActivity is then started for city-card orders, so
                // this screen is not left on the back stack under it.
                if (isCityCard) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;

            case R.id.tv_pay_at_once:
                Log.d(TAG, "url: " + url + "---status：" + status + "---days:" + days);
                // Unpaid orders go to PayActivity with the loaded bean and type 2, and this screen
                // closes.
                if (status.equals("0")) {
                    Intent intent1 = new Intent(this, PayActivity.class);
                    intent1.putExtra("result", data);
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                    finish();
                } else if (Integer.parseInt(status) >= 200 && Integer.parseInt(status) <= 210 && !isEvaluated) {
                    Intent intent = new Intent(this, EvaluateActivity.class);
                    intent.putExtra("evaluate_url", evaluateUrl);
                    startActivity(intent);
                } else if (status.equals("103") && days <= 0) {
                    // Confirms completion, then POSTs the completion URL. On success it sends
                    // "deleteSuccess", closes the dialog and finishes; on failure the dialog stays
                    // open.
                    dialogFinishPhy = new BaseDialog.Builder(this)
                            .setMessage("请确认您已完成本次体检")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showGif();
                                    HttpUtils.with(OrderDetailActivity.this).post().url(completePhysicalUrl).addParam("", "").execute(new HttpCallBack() {
                                        @Override
                                        public void httpCallBackSuccess(String result) {
                                            Intent intent = new Intent("deleteSuccess");
                                            sendBroadcast(intent);
                                            finish();
                                            disGif();
                                            dialogFinishPhy.dismiss();
                                        }

                                        @Override
                                        public void httpCallBackFailure(String error) {
                                            disGif();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogFinishPhy.dismiss();


                                }
                            }).create();
                    dialogFinishPhy.show();
                }
                break;

            // These branches match the second chain in setData: "306" or "307" deletes; "0"
            // cancels through a dialog; "103" goes to addExamInfo with no dialog; statuses 200 to
            // 210 not yet evaluated open NoPhysicalDialog; "308" or "309" cancels the refund.
            case R.id.tv_delete_order:

                if (status.equals("306") || status.equals("307")) {
                    dialogDelete = new BaseDialog.Builder(this)
                            .setMessage("删除后该订单将不再显示。确认删除？")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrder();
                                    dialogDelete.dismiss();

                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogDelete.dismiss();
                                }
                            }).create();
                    dialogDelete.show();
                } else if (status.equals("0") || status.equals("103")) {
                    if (status.equals("0")) {
                        dialogCancel = new BaseDialog.Builder(this)
                                .setMessage("取消订单后订单将关闭。确认取消？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOrder();
                                        dialogCancel.dismiss();

                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogCancel.dismiss();
                                    }
                                }).create();
                        dialogCancel.show();

                    } else {
                        addExamInfo();
                    }

                } else if (Integer.parseInt(status) >= 200 && Integer.parseInt(status) <= 210 && !isEvaluated) {
                    NoPhysicalDialog();
                } else if (status.equals("308") || status.equals("309")) {
                    dialogCancelMoney = new BaseDialog.Builder(this)
                            .setMessage("确定取消退款吗？")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showGif();
                                    // The refund is cancelled through cancelRefundUrl from the
                                    // Intent, not from the loaded order. The dialog closes only
                                    // after the POST succeeds.
                                    HttpUtils.with(OrderDetailActivity.this).post().url(cancelRefundUrl).addParam("", "").execute(new HttpCallBack() {
                                        @Override
                                        public void httpCallBackSuccess(String result) {
                                            disGif();
                                            Toast.makeText(OrderDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent("deleteSuccess");
                                            sendBroadcast(intent);
                                            finish();
                                            dialogCancelMoney.dismiss();

                                        }

                                        @Override
                                        public void httpCallBackFailure(String error) {
                                            disGif();
                                        }
                                    });

                                }
                            })
                            .setNegativeButton("点错了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogCancelMoney.dismiss();


                                }
                            }).create();
                    dialogCancelMoney.show();
                }

                break;
        }
    }

    /**
     * Builds a confirm dialog for "didn't attend the exam" from a custom layout, with a
     * transparent window so the layout's own background shape shows. Confirm POSTs the unphysical
     * URL from the loaded order and closes the dialog at once, without waiting. On success it
     * sends "deleteSuccess" and "refresh" and finishes. An empty URL only closes the dialog.
     */
    private void NoPhysicalDialog() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = View.inflate(this, R.layout.dialog_no_physical, null);
        TextView tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGif();
                if (unphysicalUrl != null && !unphysicalUrl.equals("")) {
                    HttpUtils.with(OrderDetailActivity.this).post().url(unphysicalUrl).addParam("", "").execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            disGif();
                            Toast.makeText(OrderDetailActivity.this, "已提交审核", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent("deleteSuccess");
                            sendBroadcast(intent);
                            Intent intentCancel = new Intent("refresh");
                            sendBroadcast(intentCancel);
                            finish();
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            disGif();
                        }
                    });

                    builder.dismiss();
                } else {
                    builder.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setView(inflate);
        builder.show();
        // The width is set after show(), because window layout set before show is replaced when
        // the dialog is attached. On a 1080 px screen the dialog is 1080 * 4 / 5 = 864 px wide.
        builder.getWindow().setLayout(getScreenWidth(this) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the default display's width in pixels.
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }


    /**
     * Returning true consumes the back key, so the default handling never runs. City-card orders
     * start MainActivity without finishing this screen; other orders just finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCityCard) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Unbinding nulls the views, which is what loadData's null check relies on. Removing all
     * handler callbacks stops the countdown from reposting itself. The receiver registered in
     * onCreate is unregistered here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(broadcastReceiver);
    }
}
