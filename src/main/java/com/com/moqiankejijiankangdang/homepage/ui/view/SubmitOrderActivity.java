/*
 * Builds the order confirmation page for one checkup package at its first listed hospital, works
 * out the displayed totals and posts the order. createActivity reads the package, hospital and
 * city-card flag from the launching intent, then initData fills the labels and starts the voucher
 * request (skipped for city cards) and the family-member request. The voucher callback picks the
 * largest affordable voucher unless a choice arrived by the "changeSuccess" broadcast, then
 * derives the total, the discount and the amount due. The date and member dialogs fill
 * selectedDate, selectedName, selectedID and selectedPhone, which both submit paths send to the
 * order endpoint. All requests share one loading animation, and the callbacks stop once unbind has
 * nulled the views.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.DiscountBean;
import com.com.moqiankejijiankangdang.homepage.bean.MealDetailBean;
import com.com.moqiankejijiankangdang.homepage.bean.OrderSuccessBean;
import com.com.moqiankejijiankangdang.homepage.datepicker.picker.CalendarInfo;
import com.com.moqiankejijiankangdang.homepage.datepicker.picker.CircleCalendarView;
import com.com.moqiankejijiankangdang.homepage.datepicker.picker.MonthView;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.adapter.FirstShowSettingAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyFamilyBean;
import com.com.moqiankejijiankangdang.personlcenter.view.AddMemberActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.OrderDetailActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页
 */
public class SubmitOrderActivity extends BaseActivity {

    /**
     * Static handle on the most recently created instance, assigned in createActivity.
     */
    public static SubmitOrderActivity instance;
    @Bind(R.id.ll_order_need_know)
    LinearLayout llOrderKnow;
    @Bind(R.id.rl_physical_show)
    RelativeLayout rlPhysicalShow;
    @Bind(R.id.tv_name_text)
    TextView tvName;
    @Bind(R.id.tv_id_number)
    TextView tvIdNumber;
    @Bind(R.id.tv_phone_number)
    TextView tvPhone;
    @Bind(R.id.iv_order_need_know)
    ImageView ivNeedKnow;
    @Bind(R.id.view_setting)
    View viewBg;
    @Bind(R.id.tv_meal_name)
    TextView tvMealName;
    @Bind(R.id.tv_meal_name2)
    TextView tvMealName2;
    @Bind(R.id.tv_physical_hospital)
    TextView tvHospitalName;
    @Bind(R.id.tv_select_physical_date)
    TextView tvPhysicalDate;
    @Bind(R.id.tv_select_voucher)
    TextView tvSeleltVoucher;
    @Bind(R.id.tv_meal_price)
    TextView tvMealPrice;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_cut_price)
    TextView tvCutPrice;
    @Bind(R.id.tv_total_pay)
    TextView tvTotalPay;
    @Bind(R.id.tv_total_pay2)
    TextView tvTotalPay2;
    @Bind(R.id.gif_view)
    GifView mGifView;
    @Bind(R.id.rl_voucher_show)
    RelativeLayout rlVoucher;
    @Bind(R.id.tv_voucher_number)
    TextView tvVoucherNumber;
    @Bind(R.id.tv_need_know1)
    TextView tvNeedKnow1;
    @Bind(R.id.tv_need_know2)
    TextView tvNeedKnow2;
    @Bind(R.id.tv_need_know3)
    TextView tvNeedKnow3;
    @Bind(R.id.tv_select_physical_info)
    TextView tvDefaultName;
    @Bind(R.id.rl_service_show)
    RelativeLayout rlService;
    @Bind(R.id.rl_promotion_show)
    RelativeLayout rlPromotion;
    @Bind(R.id.tv_service_number)
    TextView tvService;
    @Bind(R.id.tv_promotion_number)
    TextView tvPromotion;
    @Bind(R.id.tv_submit_order)
    TextView tvSubmitBottom;
    @Bind(R.id.ll_common_submit_order)
    LinearLayout llSubmitBottom;
    private String TAG = SubmitOrderActivity.class.getSimpleName();
    private View popupView;
    private FirstShowSettingAdapter mAdapter;
    /**
     * Family-member list shared with the selection dialog's adapter. loadData refills this same
     * list object in place, so an adapter built on it earlier sees the new rows after
     * notifyDataSetChanged.
     */
    private ArrayList<MyFamilyBean.ResultsBean> mData;
    /**
     * selectedName, selectedPhone and selectedID are set together when a list row is tapped. They
     * stay set across dialog openings and are sent unchanged with the order.
     */
    private String selectedName;
    private String selectedPhone;
    private TextView tvNoPeople;
    private String selectedID;
    /**
     * Set as "year-month-day" by the calendar's date click. It is only copied to tvPhysicalDate
     * when the confirm button in the dialog is pressed.
     */
    private String selectedDate;
    private String mealPrice;
    /**
     * Package read from the "result" intent extra. Its first hospital supplies hospitalsBean, the
     * fee strings and the URL of the bookable dates.
     */
    private MealDetailBean resultBean;
    private MealDetailBean.HospitalsBean hospitalsBean;
    /**
     * Vouchers whose status is 0 and which are usable for this scope. Rebuilt on every voucher
     * response.
     */
    private List<DiscountBean.ResultsBean> resetData;
    private String fitGender;
    private List<CalendarInfo> dateList;
    /**
     * Service and promotion fees are kept as strings. Rows and price branches compare them with
     * the exact text "0.00".
     */
    private String serviceCostBean;
    private String promotionCostBean;
    /**
     * code, cutPrice and mountPrice describe the voucher currently applied. The broadcast sets
     * them from the user's choice, or the voucher callback sets them to its automatic pick.
     * submitOrder sends code as reduction_code only when it is non-empty.
     */
    private String code;
    private String cutPrice;
    /**
     * Voucher choice type from the "changeSuccess" broadcast. While it is null or empty, the
     * voucher callback may overwrite the voucher fields with its own pick.
     */
    private String type;
    private double orderPrice;
    /**
     * Usable vouchers whose minimum spend (mount_price) is no more than the package price.
     */
    private List<DiscountBean.ResultsBean> filterAmount;
    /**
     * Holds either the minimum spend of the chosen voucher or one of the two placeholder texts.
     * The display branch in the voucher callback compares against those texts literally.
     */
    private String mountPrice = "暂无代金券";
    /**
     * max is the largest whole-number cut price seen so far, and number is its index in
     * filterAmount. Both are fields, so they keep their values between voucher responses.
     */
    private int max = 0;
    private int number = 0;
    /**
     * City-card orders hide the voucher and price rows, skip the voucher request and submit
     * through confirmInfo and submitCityCard.
     */
    private boolean isCityCard;
    private int cityCardId;
    /**
     * URL of the bookable dates, taken from the hospital. selectPhysicalDate fetches it directly.
     */
    private String allowBookDates;

    /**
     * Receives the "changeSuccess" broadcast registered in createActivity. It reloads family
     * members and vouchers, then copies the voucher choice from the extras into mountPrice,
     * cutPrice, code and type.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
            loadVoucherData();
            // The extras are read after both reloads have been started. A non-empty type stops the
            // voucher callback from replacing this choice with its automatic pick.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mountPrice = bundle.getString("mountPrice");
                cutPrice = bundle.getString("cutPrice");
                code = bundle.getString("code");
                type = bundle.getString("type");
                Log.d(TAG, "mBroadcastReceiver:mountPrice: " + mountPrice + "cutPrice:" + cutPrice + "code:" +
                        code + "type:" + type);
                // tvNoPeople exists only after selectInfo has inflated the member dialog at least
                // once, hence the null check.
                if (tvNoPeople != null) {
                    tvNoPeople.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Package id and hospital id, copied out of the beans so that the voucher, order and
     * voucher-screen requests can send plain ints. Both are 0 when no package was passed.
     */
    private int resultBeanId;
    private int hospitalsBeanId;

    /**
     * The order of the steps matters. initView inflates the layout before ButterKnife.bind looks
     * up its ids, and initData runs after bind because it writes to the bound views straight away.
     */
    @Override
    protected void createActivity() {
        setTitleName("提交订单");
        setShareVisible(View.GONE);
        initView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        // Registers the page with the application-level activity list kept by MainApplication.
        MainApplication.getInstance().addActivity(this);
        instance = SubmitOrderActivity.this;
        // The settings overlay view starts hidden.
        viewBg.setVisibility(View.GONE);

        initData();
        setData();
        setListener();

        // Listens for the "changeSuccess" broadcast. destroyActivity unregisters the same
        // receiver, and the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("changeSuccess");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void setListener() {
    }

    private void setData() {

    }

    /**
     * Reads the intent extras and sets up the page. With no "result" extra, only the city-card
     * layout switch runs, and no data is loaded. Missing "isCityCard" and "city_card_id" extras
     * fall back to false and 0.
     */
    private void initData() {
        mData = new ArrayList<>();

        resultBean = (MealDetailBean) getIntent().getSerializableExtra("result");
        isCityCard = getIntent().getBooleanExtra("isCityCard", false);
        cityCardId = getIntent().getIntExtra("city_card_id", 0);
        // City card: show only the single submit button and hide the voucher, package name and
        // total rows. Otherwise show the bottom bar that holds the totals and rl_submit_order.
        if (isCityCard) {
            tvSubmitBottom.setVisibility(View.VISIBLE);
            llSubmitBottom.setVisibility(View.GONE);
            findViewById(R.id.rl_select_voucher).setVisibility(View.GONE);
            findViewById(R.id.rl_meal_name).setVisibility(View.GONE);
            findViewById(R.id.rl_total_price).setVisibility(View.GONE);
            findViewById(R.id.view_voucher_bto).setVisibility(View.GONE);
        } else {
            tvSubmitBottom.setVisibility(View.GONE);
            llSubmitBottom.setVisibility(View.VISIBLE);
        }
        if (resultBean != null) {
            resultBeanId = resultBean.getId();
            fitGender = resultBean.getFit_gender();
            // Only the first hospital of the package is used for ids, fees, name and bookable
            // dates.
            hospitalsBean = resultBean.getHospitals().get(0);
            if (hospitalsBean != null) {

                hospitalsBeanId = hospitalsBean.getId();
                allowBookDates = hospitalsBean.getAllow_book_dates();
                String resultBeanName = resultBean.getName();
                tvMealName.setText(resultBeanName);
                tvMealName2.setText(resultBeanName);
                mealPrice = resultBean.getPrice();
                // Shows the raw price string after the currency sign, without reformatting.
                tvMealPrice.setText("¥" + mealPrice);

                String hospitalsBeanName = hospitalsBean.getName();
                tvHospitalName.setText(hospitalsBeanName);

                // The voucher request fills the total, discount and amount-due labels. For city
                // cards it does nothing.
                loadVoucherData();

                serviceCostBean = hospitalsBean.getService_cost();
                promotionCostBean = hospitalsBean.getPromotion_cost();
                // The fee rows are hidden only for the exact text "0.00". Any other text, such as
                // "0", shows the row with that amount.
                if (serviceCostBean.equals("0.00")) {
                    rlService.setVisibility(View.GONE);
                } else {
                    rlService.setVisibility(View.VISIBLE);
                    tvService.setText("¥" + serviceCostBean);
                }
                if (promotionCostBean.equals("0.00")) {
                    rlPromotion.setVisibility(View.GONE);
                } else {
                    rlPromotion.setVisibility(View.VISIBLE);
                    // The promotion fee is shown as a deduction with a minus sign.
                    tvPromotion.setText("-" + "¥" + promotionCostBean);
                }

                loadData();
            }
        }
    }

    private void loadVoucherData() {
        /***
         * 代金券相关请求URL地址及参数
         */
        if (!isCityCard) {
            // The voucher request runs only for ordinary orders, so the loading animation starts
            // only then.
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
            // Posts the hospital id and package id to the discount endpoint. The response lists
            // the vouchers to judge against this order.
            HttpUtils.with(SubmitOrderActivity.this)
                    .post()
                    .url(HeadURL.getUrlHead() + NetWorkURL.discountURL)
                    .addParam("hospital_id", hospitalsBeanId)
                    .addParam("set_meal_id", resultBeanId)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            // After unbind, the bound fields are null. This return keeps a late
                            // response from touching views of a destroyed page.
                            if (mGifView == null || tvTotalPrice == null)
                                return;
                            DiscountBean data = new Gson().fromJson(result, DiscountBean.class);
                            final List<DiscountBean.ResultsBean> results = data.getResults();
                            // No vouchers at all: show the total as price plus service fee, a
                            // discount of 0 and the same amount due. The code further down sets
                            // these labels again.
                            if (results.size() == 0) {
                                Log.d(TAG, "没有代金券的时候: mealPrice:" + mealPrice + "--服务费：" + serviceCostBean);
                                if (serviceCostBean.equals("0.00")) {
                                    if (tvTotalPrice == null || tvCutPrice == null || tvTotalPay == null || tvTotalPay2 == null)
                                        return;
                                    tvTotalPrice.setText("总计：¥" + mealPrice);
                                    tvCutPrice.setText("优惠：¥0");
                                    // Guards against a negative price so that the amount due never
                                    // shows below ¥0. The same guard repeats in every price branch
                                    // below.
                                    if (Double.parseDouble(mealPrice) < Double.parseDouble("0.00")) {
                                        tvTotalPay.setText("实付：¥0");
                                        tvTotalPay2.setText("¥0");
                                    } else {
                                        tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice)));
                                        tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice)));
                                    }
                                } else {
                                    if (tvTotalPrice == null || tvCutPrice == null || tvTotalPay == null || tvTotalPay2 == null)
                                        return;
                                    tvTotalPrice.setText("总计：¥" + twoPointDouble(Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)));
                                    tvCutPrice.setText("优惠：¥0");
                                    if ((Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)) < Double.parseDouble("0.00")) {
                                        tvTotalPay.setText("实付：¥0");
                                        tvTotalPay2.setText("¥0");
                                    } else {
                                        tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)));
                                        tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)));
                                    }
                                }
                            }
                            resetData = new ArrayList<>();
                            // Keeps only vouchers with status 0 that are usable for this scope.
                            // For each one that fails this test, the labels are reset to the
                            // undiscounted totals.
                            for (int i = 0; i < results.size(); i++) {
                                if (results.get(i).getStatus() == 0 && results.get(i).isIs_usable_for_scope() == true) {
                                    resetData.add(results.get(i));
                                } else {
                                    if (serviceCostBean.equals("0.00")) {
                                        if (tvTotalPrice == null || tvCutPrice == null || tvTotalPay == null || tvTotalPay2 == null)
                                            return;
                                        tvTotalPrice.setText("总计：¥" + mealPrice);
                                        tvCutPrice.setText("优惠：¥0");
                                        if (Double.parseDouble(mealPrice) < Double.parseDouble("0.00")) {
                                            tvTotalPay.setText("实付：¥0");
                                            tvTotalPay2.setText("¥0");
                                        } else {
                                            tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice)));
                                            tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice)));
                                        }
                                    } else {
                                        if (tvTotalPrice == null || tvCutPrice == null || tvTotalPay == null || tvTotalPay2 == null)
                                            return;
                                        tvTotalPrice.setText("总计：¥" + twoPointDouble(Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)));
                                        tvCutPrice.setText("优惠：¥0");
                                        if ((Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)) < Double.parseDouble("0.00")) {
                                            tvTotalPay.setText("实付：¥0");
                                            tvTotalPay2.setText("¥0");
                                        } else {
                                            tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)));
                                            tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(serviceCostBean) + Double.parseDouble(mealPrice)));
                                        }
                                    }
                                }
                            }
                            Log.d(TAG, "显示是否可用还是不可用: resetData：" + resetData.size());

                            // There are vouchers, but none is usable. Otherwise mountPrice is left
                            // unchanged when the list is empty, so it stays "暂无代金券" on a first
                            // load.
                            if (resetData.size() == 0 && results.size() != 0) {
                                mountPrice = "暂无可用代金券";
                            } else {
                                filterAmount = new ArrayList<>();
                                // A voucher is affordable when its minimum spend is no more than
                                // the package price. For example, a minimum spend of 300 qualifies
                                // for a price of 300.00 but not for 299.00.
                                for (int i = 0; i < resetData.size(); i++) {
                                    if (Double.parseDouble(resetData.get(i).getMount_price()) <= Double.parseDouble(mealPrice)) {
                                        filterAmount.add(resetData.get(i));
                                    }
                                }
                                Log.d(TAG, "根据金额排序: " + filterAmount.size());
                                if (filterAmount.size() > 0) {
                                    // Picks the voucher with the largest cut price, truncated to
                                    // an int. With cut prices 30.9 and 30.5, both truncate to 30
                                    // and the first entry wins, because the test is strict. If no
                                    // entry beats the current max, number keeps its current value
                                    // (0 on the first run), so that entry is used.
                                    for (int i = 0; i < filterAmount.size(); i++) {
                                        if (filterAmount.size() > 0 && max < (int) Double.parseDouble(filterAmount.get(i).getCut_price())) {
                                            max = (int) Double.parseDouble(filterAmount.get(i).getCut_price());
                                            number = i;
                                        }
                                    }
                                    Log.d(TAG, "优惠最大的项: " + number);
                                    // Package price minus the chosen cut, floored at 0. For
                                    // example, 300 − 50 gives 250, and 30 − 50 gives 0.
                                    if ((Double.parseDouble(mealPrice) - Double.parseDouble(filterAmount.get(number).getCut_price())) > 0) {
                                        orderPrice = Double.parseDouble(mealPrice) - Double.parseDouble(filterAmount.get(number).getCut_price());
                                    } else {
                                        orderPrice = 0;
                                    }
                                    Log.d(TAG, "项点击返回来:mountPrice: " + mountPrice + "cutPrice:" + cutPrice + "code:" + code);
                                    // Adopt the automatic pick only when no choice has come back
                                    // from the voucher screen, which would have set type through
                                    // the broadcast.
                                    if (type == null || type.equals("")) {
                                        mountPrice = filterAmount.get(number).getMount_price();
                                        cutPrice = filterAmount.get(number).getCut_price();
                                        code = filterAmount.get(number).getCode();
                                    }
                                }
                            }
                            // Label choice: either of the two placeholder texts hides the voucher
                            // row. Otherwise the "满X元减Y元" line is shown when mountPrice is
                            // non-empty or type is empty and cutPrice is set, and "不使用代金券" is
                            // shown with a deduction of ¥0 when mountPrice is empty and type is
                            // set.
                            if (!TextUtils.isEmpty(mountPrice) && mountPrice.equals("暂无代金券")) {
                                tvSeleltVoucher.setText("暂无代金券");
                                rlVoucher.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(mountPrice) && mountPrice.equals("暂无可用代金券")) {
                                tvSeleltVoucher.setText("暂无可用代金券");
                                rlVoucher.setVisibility(View.GONE);
                            } else {
                                Log.d(TAG, "代金券信息:mountPrice: " + mountPrice + "cutPrice:" + cutPrice);
                                if (!TextUtils.isEmpty(mountPrice) || TextUtils.isEmpty(type)) {
                                    if (cutPrice != null) {
                                        tvSeleltVoucher.setText("满" + mountPrice + "元减" + cutPrice + "元");
                                        tvSeleltVoucher.setTextColor(Color.parseColor("#ff685c"));
                                        rlVoucher.setVisibility(View.VISIBLE);
                                        tvVoucherNumber.setText("-¥" + cutPrice);
                                    }
                                } else {
                                    tvSeleltVoucher.setText("不使用代金券");
                                    tvSeleltVoucher.setTextColor(Color.parseColor("#ff685c"));
                                    tvVoucherNumber.setText("-¥0");
                                    rlVoucher.setVisibility(View.GONE);
                                }
                            }

                            // Recomputes the final labels from the hospital's current fee strings,
                            // whatever the earlier branches wrote. The total is the price plus the
                            // service fee, or the raw price string when the fee is "0.00".
                            String promotion_cost = hospitalsBean.getPromotion_cost();
                            String service_cost = hospitalsBean.getService_cost();
                            if (service_cost.equals("0.00")) {
                                tvTotalPrice.setText("总计：¥" + mealPrice);
                            } else {
                                tvTotalPrice.setText("总计：¥" + twoPointDouble(Double.parseDouble(service_cost) + Double.parseDouble(mealPrice)));
                            }

                            // A missing or empty cut becomes "0", so the parseDouble calls below
                            // always get a number.
                            cutPrice = (cutPrice == null || cutPrice.equals("")) ? "0" : cutPrice;
                            // The discount shown is the voucher cut plus the promotion fee when a
                            // promotion fee exists. For example, a promotion of 20.00 with a cut
                            // of 50 gives "优惠：¥70.00".
                            if (promotion_cost.equals("0.00")) {
                                if (cutPrice == null || cutPrice.equals("0.00")) {
                                    tvCutPrice.setText("优惠：¥0");
                                } else {
                                    tvCutPrice.setText("优惠：¥" + cutPrice);
                                }
                            } else {
                                if (cutPrice != null && !cutPrice.equals("")) {
                                    tvCutPrice.setText("优惠：¥" + twoPointDouble(Double.valueOf(promotion_cost) + Double.valueOf(cutPrice)));
                                } else {
                                    tvCutPrice.setText("优惠：¥" + promotion_cost);
                                }
                            }

                            // Amount due = price − cut + service fee − promotion fee, with zero
                            // fees left out and negative results shown as ¥0. For example, 300.00
                            // − 50 + 10.00 − 20.00 gives "实付：¥240.00", and with a price of 30.00
                            // and a cut of 50 it shows ¥0.
                            if (Double.parseDouble(service_cost) == 0) {
                                if (Double.parseDouble(promotion_cost) == 0) {
                                    if ((Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice)) < Double.parseDouble("0.00")) {
                                        tvTotalPay.setText("实付：¥0");
                                        tvTotalPay2.setText("¥0");
                                    } else {
                                        tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice)));
                                        tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice)));
                                    }
                                } else {
                                    if ((Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) - Double.parseDouble(promotion_cost)) < Double.parseDouble("0.00")) {
                                        tvTotalPay.setText("实付：¥0");
                                        tvTotalPay2.setText("¥0");
                                    } else {
                                        tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) - Double.parseDouble(promotion_cost)));
                                        tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) - Double.parseDouble(promotion_cost)));
                                    }
                                }
                            } else {
                                if (Double.parseDouble(promotion_cost) == 0) {
                                    if ((Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) + Double.parseDouble(service_cost)) < Double.parseDouble("0.00")) {
                                        tvTotalPay.setText("实付：¥0");
                                        tvTotalPay2.setText("¥0");
                                    } else {
                                        tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) + Double.parseDouble(service_cost)));
                                        tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) + Double.parseDouble(service_cost)));
                                    }
                                } else {
                                    // With an empty price, both due labels keep their earlier
                                    // values.
                                    if (TextUtils.isEmpty(mealPrice))
                                        return;
                                    if ((Double.parseDouble(mealPrice) - Double.parseDouble(cutPrice) + Double.parseDouble(service_cost) - Double.parseDouble
                                            (promotion_cost)) < Double.parseDouble("0.00")) {
                                        tvTotalPay.setText("实付：¥0");
                                        tvTotalPay2.setText("¥0");
                                    } else {
                                        Log.d(TAG, "httpCallBackSuccess: mealPrice:" + mealPrice + "cutPrice:" + cutPrice + "serviceCost:" + service_cost +
                                                "promotionCost:" + promotion_cost);
                                        tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble
                                                (cutPrice) + Double.parseDouble(service_cost) - Double.parseDouble(promotion_cost)));
                                        tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice) - Double.parseDouble
                                                (cutPrice) + Double.parseDouble(service_cost) - Double.parseDouble(promotion_cost)));
                                    }
                                }
                            }
                            //控制loadingGif图的显示和暂停
                            if (mGifView.isPlaying()) {
                                // Stops the loading animation only if it is still playing, because
                                // another request may already have hidden it.
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }

                        // Failure falls back to the undiscounted figures: a total of price plus
                        // service fee, a discount of 0, and the same amount due. The voucher
                        // labels are left as they were.
                        @Override
                        public void httpCallBackFailure(String error) {
                            if (mGifView == null)
                                return;
                            if (mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            // Reads the fee from the hospital again instead of using
                            // serviceCostBean. Both come from the same bean.
                            String serviceCost = hospitalsBean.getService_cost();
                            Log.d(TAG, "httpCallBackFailure: mealPrice:" + mealPrice + "--serviceCost" + serviceCost);

                            if (serviceCost.equals("0.00")) {
                                tvTotalPrice.setText("总计：¥" + mealPrice);
                                tvCutPrice.setText("优惠：¥0");
                                if (Double.parseDouble(mealPrice) < Double.parseDouble("0.00")) {
                                    tvTotalPay.setText("实付：¥0");
                                    tvTotalPay2.setText("¥0");
                                } else {
                                    tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(mealPrice)));
                                    tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(mealPrice)));
                                }
                            } else {
                                tvTotalPrice.setText("总计：¥" + twoPointDouble(Double.parseDouble(serviceCost) + Double.parseDouble(mealPrice)));
                                tvCutPrice.setText("优惠：¥0");
                                if ((Double.parseDouble(serviceCost) + Double.parseDouble(mealPrice)) < Double.parseDouble("0.00")) {
                                    tvTotalPay.setText("实付：¥0");
                                    tvTotalPay2.setText("¥0");
                                } else {
                                    tvTotalPay.setText("实付：¥" + twoPointDouble(Double.parseDouble(serviceCost) + Double.parseDouble(mealPrice)));
                                    tvTotalPay2.setText("¥" + twoPointDouble(Double.parseDouble(serviceCost) + Double.parseDouble(mealPrice)));
                                }
                            }
                        }
                    });
        }
    }

    //保留两位小数
    public String twoPointDouble(double money) {
        // Formats to exactly two decimals with at least one integer digit. For example, 240 gives
        // "240.00" and 0.5 gives "0.50". DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(money);
    }

    /***
     * 请求家庭成员数据
     */
    private void loadData() {
        // Fetches the family members with a GET request. It runs from initData and again on each
        // "changeSuccess" broadcast.
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(SubmitOrderActivity.this)
                .get()
                .url(HeadURL.getUrlHead() + NetWorkURL.myFamilyURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // A null animation field means the page has been unbound, so the response
                        // is dropped.
                        if (mGifView != null) {
                            if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            // Replaces the list contents instead of the list object, so the
                            // adapter built in selectInfo keeps pointing at the current data.
                            mData.clear();
                            MyFamilyBean data = new Gson().fromJson(result, MyFamilyBean.class);
                            mData.addAll(data.getResults());

                            //更新适配器
                            if (mAdapter != null) {
                                // The adapter is null until the member dialog has been opened
                                // once.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    @OnClick({R.id.iv_back_baseAct, R.id.rl_select_physical_date, R.id.rl_select_physical_info, R.id
            .rl_select_voucher, R.id.tv_service_question, R.id.tv_submit_order, R.id.rl_submit_order, R.id.rl_order_need_know})
    public void onClick(View v) {
        // One handler serves all eight ids bound in the ViewBinder and dispatches on the clicked
        // view's id.
        switch (v.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                break;
            case R.id.rl_select_physical_date:
                selectPhysicalDate();
                break;
            case R.id.rl_select_physical_info:
                selectInfo();
                break;
            case R.id.rl_select_voucher:
                // Opens the voucher list with the package and hospital ids and the current
                // voucher. The choice returns through the "changeSuccess" broadcast, not through a
                // result callback.
                Intent intent = new Intent(SubmitOrderActivity.this, DiscountActivity.class);
                Log.d(TAG, "set_meal_id: " + resultBeanId + "hospital_id" + hospitalsBeanId);
                Bundle bundle = new Bundle();
                bundle.putInt("set_meal_id", resultBeanId);
                bundle.putInt("hospital_id", hospitalsBeanId);
                bundle.putString("mountPrice", mountPrice);
                bundle.putString("cutPrice", cutPrice);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_service_question:
                showServiceDialog();
                break;
            case R.id.rl_order_need_know:
                // isShowNeewKnow records whether the notes are open. Each click either expands the
                // section and fills its texts or collapses it, then flips the flag.
                if (!isShowNeewKnow) {
                    llOrderKnow.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_order_use_know).setBackgroundColor(getResources().getColor(R.color.f2f4f8));
                    ivNeedKnow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_qbjg_tcqb));
                    // The first note depends on whether the package has a digital report.
                    if (resultBean.isIs_digital_report()) {
                        tvNeedKnow1.setText(getResources().getString(R.string.use_know1));
                    } else {
                        tvNeedKnow1.setText(getResources().getString(R.string.use_know11));
                    }
                    // City-card orders replace the second and third notes with card-specific
                    // rules. Ordinary orders keep the layout's texts.
                    if (isCityCard) {
                        tvNeedKnow2.setText("2.此卡预约订单一旦提交无法在线更改预约信息，请务必仔细核对。");
                        tvNeedKnow3.setText("3.此卡用户不享有申请取消订单的权利，无法通过平台审核获得退款，如有任何疑问可联系客服400-000-0000");
                    }
                } else {
                    findViewById(R.id.view_order_use_know).setBackgroundColor(getResources().getColor(R.color.white));
                    llOrderKnow.setVisibility(View.GONE);
                    ivNeedKnow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_ck_wdcg));
                }
                isShowNeewKnow = !isShowNeewKnow;
                break;
            // Ordinary submit. submitOrder runs its own checks for a missing date or member.
            case R.id.rl_submit_order:
                submitOrder();
                break;
            case R.id.tv_submit_order:
                // City-card submit. It checks that the date and member labels no longer show their
                // placeholder texts, then asks for confirmation.
                if (tvPhysicalDate.getText().equals("请选择体检日期")) {
                    toast("请选择体检日期");
                } else if (tvDefaultName.getText().equals("请选择体检者信息")) {
                    toast("请选择体检者信息");
                } else {
                    confirmInfo();
                }
                break;
        }
    }

    /**
     * Shows the service-fee explanation in a dialog with a transparent background, closed by its
     * dismiss text.
     */
    private void showServiceDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final View view = View.inflate(this, R.layout.service_dialog, null);
        TextView tvDismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setView(view);
        dialog.show();
        // The width is set after show() so that the dialog's own layout pass does not replace it.
        // It is 70% of the screen width, for example 756 px on a 1080 px screen.
        dialog.getWindow().setLayout(OrderDetailActivity.getScreenWidth(this) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Confirmation dialog for city-card orders. It shows the selected member, hospital, package,
     * date and phone, and the confirm button is the only path to submitCityCard.
     */
    private void confirmInfo() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // This local popupView shadows the field of the same name used by selectInfo.
        final View popupView = View.inflate(this, R.layout.dialog_confirm_info_order, null);

        TextView tvName = (TextView) popupView.findViewById(R.id.tv_user_name);
        TextView tvHospitalName = (TextView) popupView.findViewById(R.id.tv_hospital_name);
        TextView tvMealName = (TextView) popupView.findViewById(R.id.tv_meal_name);
        TextView tvDate = (TextView) popupView.findViewById(R.id.tv_order_date);
        TextView tvPhone = (TextView) popupView.findViewById(R.id.tv_phone_number);

        TextView tvSureClick = (TextView) popupView.findViewById(R.id.tv_complete_click);
        tvName.setText("姓名：" + selectedName);
        tvHospitalName.setText("医院：" + hospitalsBean.getName());
        tvMealName.setText("套餐：" + resultBean.getName());
        tvDate.setText("日期：" + selectedDate);
        tvPhone.setText("电话：" + selectedPhone);
        tvSureClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is closed before the order request starts.
                submitCityCard();
            }
        });

        TextView tvChangeClick = (TextView) popupView.findViewById(R.id.tv_change_info);
        tvChangeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setView(popupView);
        dialog.show();
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px screen.
        dialog.getWindow().setLayout(OrderDetailActivity.getScreenWidth(this) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /***
     * 城市卡的下单
     */
    private void submitCityCard() {
        // Posts a city-card order. Compared with submitOrder, it adds origin 7 and city_card_id
        // and sends no reduction_code, even though the log line prints code.
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        Log.d(TAG, "城市卡：user_name: " + selectedName + "--mobile_phone:" + selectedPhone + "--order_gender:" + fitGender +
                "--identity:" + selectedID + "--hospital_id:" + hospitalsBeanId + "--set_meal_id:" + resultBeanId +
                "--book_physical_at:" + selectedDate + "--reduction_code:" + code + "--city_card_id:" + cityCardId);
        HttpUtils.with(SubmitOrderActivity.this)
                .post()
                .url(HeadURL.getUrlHead() + NetWorkURL.orderURL)
                .addParam("user_name", selectedName)
                .addParam("mobile_phone", selectedPhone)
                .addParam("order_gender", fitGender)
                .addParam("identity", selectedID)
                .addParam("hospital_id", hospitalsBeanId)
                .addParam("set_meal_id", resultBeanId)
                .addParam("book_physical_at", selectedDate)
                .addParam("origin", 7)
                .addParam("city_card_id", cityCardId)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        if (mGifView == null)
                            return;
                        if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        toast("成功下单");
                        OrderSuccessBean data = new Gson().fromJson(result, OrderSuccessBean.class);
                        Log.d(TAG, "httpCallBackSuccess: 需要支付的钱：" + data.getNeed_pay_fee());
                        // isCityCard is always true on this path, so the order detail page opens
                        // with the returned url and status. The two payment branches below match
                        // submitOrder's.
                        if (isCityCard) {
                            Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                            intent.putExtra("url", data.getUrl());
                            intent.putExtra("status", String.valueOf(data.getStatus()));
                            intent.putExtra("isCityCard", isCityCard);
                            startActivity(intent);
                        } else if (data.getNeed_pay_fee() == 0) {
                            Intent intent = new Intent(SubmitOrderActivity.this, PayResultActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intentPay = new Intent(SubmitOrderActivity.this, PayActivity.class);
                            intentPay.putExtra("result", data);
                            intentPay.putExtra("type", 1);
                            startActivity(intentPay);
                        }
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /***
     * 提交订单
     */
    private void submitOrder() {
        // Ordinary submit. It rejects the placeholder texts, then posts the order. The only
        // difference between the two request branches is that reduction_code is added when a
        // voucher code is set.
        Log.d(TAG, "user_name: " + selectedName + "--mobile_phone:" + selectedPhone + "--order_gender:" + fitGender +
                "--identity:" + selectedID + "--hospital_id:" + hospitalsBeanId + "--set_meal_id:" + resultBeanId +
                "--book_physical_at:" + selectedDate + "--reduction_code:" + code);
        // getText() is compared with the placeholder string, so any other text in the label counts
        // as chosen.
        if (tvPhysicalDate.getText().equals("请选择体检日期")) {
            toast("请选择体检日期");
        } else if (tvDefaultName.getText().equals("请选择体检者信息")) {
            toast("请选择体检者信息");
        } else if (code != null && !code.equals("")) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
            HttpUtils.with(SubmitOrderActivity.this)
                    .post()
                    .url(HeadURL.getUrlHead() + NetWorkURL.orderURL)
                    .addParam("user_name", selectedName)
                    .addParam("mobile_phone", selectedPhone)
                    .addParam("order_gender", fitGender)
                    .addParam("identity", selectedID)
                    .addParam("hospital_id", hospitalsBeanId)
                    .addParam("set_meal_id", resultBeanId)
                    .addParam("book_physical_at", selectedDate)
                    .addParam("reduction_code", code)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            if (mGifView == null)
                                return;
                            if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            toast("成功下单");
                            OrderSuccessBean data = new Gson().fromJson(result, OrderSuccessBean.class);
                            // A need_pay_fee of zero skips payment and opens the result page.
                            // Otherwise the parsed order goes to PayActivity with type 1.
                            if (data.getNeed_pay_fee() == 0) {
                                Intent intent = new Intent(SubmitOrderActivity.this, PayResultActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intentPay = new Intent(SubmitOrderActivity.this, PayActivity.class);
                                intentPay.putExtra("result", data);
                                intentPay.putExtra("type", 1);
                                startActivity(intentPay);
                            }
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // Same request without reduction_code, used when no voucher code is set.
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
            HttpUtils.with(SubmitOrderActivity.this)
                    .post()
                    .url(HeadURL.getUrlHead() + NetWorkURL.orderURL)
                    .addParam("user_name", selectedName)
                    .addParam("mobile_phone", selectedPhone)
                    .addParam("order_gender", fitGender)
                    .addParam("identity", selectedID)
                    .addParam("hospital_id", hospitalsBeanId)
                    .addParam("set_meal_id", resultBeanId)
                    .addParam("book_physical_at", selectedDate)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            if (mGifView == null)
                                return;
                            if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            toast("成功下单");
                            OrderSuccessBean data = new Gson().fromJson(result, OrderSuccessBean.class);
                            if (data.getNeed_pay_fee() == 0) {
                                Intent intent = new Intent(SubmitOrderActivity.this, PayResultActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intentPay = new Intent(SubmitOrderActivity.this, PayActivity.class);
                                intentPay.putExtra("result", data);
                                intentPay.putExtra("type", 1);
                                startActivity(intentPay);
                            }
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /***
     * 选择体检日期
     */
    private void selectPhysicalDate() {
        // Loads the bookable dates from the hospital's allowBookDates URL, then opens a bottom
        // calendar dialog limited to those dates.
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        Log.d(TAG, "selectPhysicalDate: " + allowBookDates);
        HttpUtils.with(SubmitOrderActivity.this)
                .get()
                .url(allowBookDates)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        if (mGifView == null)
                            return;
                        if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        Type type = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        // The response is a JSON array of strings, each split on "-" into three
                        // integer parts for year, month and day. An entry without three numeric
                        // parts throws here.
                        List<String> list = new Gson().fromJson(result, type);
                        dateList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String[] split = list.get(i).split("-");
                            // Each bookable date becomes a CalendarInfo that the calendar view
                            // uses to mark the day.
                            dateList.add(new CalendarInfo(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), "22222"));
                        }

                        final Dialog dialog = new Dialog(SubmitOrderActivity.this, R.style.AlertDialogStyle);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        final View popupView = View.inflate(SubmitOrderActivity.this, R.layout.activity_data_picker, null);
                        ImageView ivDismiss = (ImageView) popupView.findViewById(R.id.iv_first_show);
                        ivDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        CircleCalendarView calendarView = (CircleCalendarView) popupView.findViewById(R.id.calendarView);
                        Log.d(TAG, "httpCallBackSuccess: " + dateList.size());
                        calendarView.setCalendarInfos(dateList);
                        calendarView.setDateClick(new MonthView.IDateClick() {
                            @Override
                            public void onClickOnDate(int year, int month, int day) {
                                // There is no zero padding, so a month of 3 is written "3", not
                                // "03". This string is sent as book_physical_at.
                                selectedDate = year + "-" + month + "-" + day;
                            }
                        });

                        TextView tvSureSelected = (TextView) popupView.findViewById(R.id.iv_select_date);
                        tvSureSelected.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // selectedDate survives between openings of the dialog, so
                                // confirming without a new tap reuses the earlier pick.
                                if (TextUtils.isEmpty(selectedDate)) {
                                    toast("请选择体检日期");
                                } else {
                                    Log.d(TAG, "onClick: " + selectedDate);
                                    tvPhysicalDate.setText(selectedDate);
                                    dialog.dismiss();
                                }
                            }
                        });

                        dialog.setContentView(popupView);
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        // The dialog fills the width and 70% of the screen height, for example
                        // 1344 px on a 1920 px screen. Gravity is set after show() to pin it to
                        // the bottom.
                        lp.height = SubmitOrderActivity.getScreenHeight(SubmitOrderActivity.this) * 7 / 10;

                        dialog.getWindow().setWindowAnimations(R.style.AlertDialogStyle);
                        dialog.getWindow().setAttributes(lp);
                        dialog.show();
                        dialog.getWindow().setGravity(Gravity.BOTTOM);  //设置弹窗位置
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /***
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Returns the default display's height in pixels from the window manager. Both bottom
        // dialogs size themselves from it.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    /***
     * 选择体检者信息
     */
    private void selectInfo() {
        // Builds the member chooser as a bottom dialog. Each call creates a new adapter over
        // mData, and the field is replaced so that loadData notifies the adapter of the dialog
        // currently shown.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Stored in a field, but the views below are found through it right away.
        popupView = View.inflate(this, R.layout.popup_view_phycical_info, null);

        //设置添加家庭成员
        RelativeLayout rlAddInfo = (RelativeLayout) popupView.findViewById(R.id.rl_add_info);
        // Opens the add-member screen. The new member appears after the broadcast triggers
        // loadData.
        rlAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubmitOrderActivity.this, AddMemberActivity.class));
            }
        });

        //没有家庭成员时的提示
        tvNoPeople = (TextView) popupView.findViewById(R.id.tv_have_noPeople);
        // The "no members" hint shows when the list is empty. The broadcast receiver hides it
        // again after a change.
        if (mData != null && mData.size() != 0) {
            tvNoPeople.setVisibility(View.GONE);
        } else {
            tvNoPeople.setVisibility(View.VISIBLE);
        }

        //取消按钮
        ImageView ivCancel = (ImageView) popupView.findViewById(R.id.iv_first_show);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        //确定按钮
        TextView tvSure = (TextView) popupView.findViewById(R.id.tv_sure_show);
        ListView lvFirstShow = (ListView) popupView.findViewById(R.id.list_view_popup_setting);
        // Single choice mode, plus the adapter's setFocus, highlights one row at a time.
        lvFirstShow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mAdapter = new FirstShowSettingAdapter(this, mData);
        lvFirstShow.setAdapter(mAdapter);

        lvFirstShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap records the member but does not update the page. Only the confirm button
                // copies the values to the page.
                selectedName = mData.get(position).getName();
                selectedID = mData.get(position).getIdentity();
                selectedPhone = mData.get(position).getMobile_phone();
                mAdapter.setFocus(position);
            }
        });

        /**
         * 确认键
         */
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "selectedName: " + selectedName + "selectedID:" + selectedID + "selectedPhone" + selectedPhone);
                // Confirm does nothing until a member with a non-empty name has been chosen. It
                // then fills the summary block and shows it.
                if (!TextUtils.isEmpty(selectedName)) {
                    tvDefaultName.setText(selectedName);
                    rlPhysicalShow.setVisibility(View.VISIBLE);
                    tvName.setText(selectedName);
                    tvIdNumber.setText(selectedID);
                    tvPhone.setText(selectedPhone);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setContentView(popupView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog fills the width and 60% of the screen height, for example 1152 px on a 1920
        // px screen.
        lp.height = getScreenHeight(this) * 3 / 5;

        dialog.getWindow().setWindowAnimations(R.style.AlertDialogStyle);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //设置弹窗位置
    }

    //判断是否需要展示隐藏祥情内容设置
    boolean isShowNeewKnow = false;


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
        // Unbinding nulls the view fields. That is the state the network callbacks test for before
        // updating the page.
        ButterKnife.unbind(this);
        // Balances the registerReceiver call in createActivity.
        unregisterReceiver(mBroadcastReceiver);
    }
}
