/*
 * Shows all set meals in QuickOrderFragment and lets the user narrow them with a price popup and a
 * gender, crowd and disease-tag popup. Each popup's callback writes its choice into the public
 * filter fields, then calls quickOrderFragment.initData to reload. The tag popup gets tagList,
 * filled by a cached request for the filter tags, and its callback reads the gender, crowd and tag
 * choices back from MainApplication. destroyActivity resets those MainApplication values and the
 * hospital price selection to null and 0.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.ShowSelectedMealPopWin;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.ShowSelectedMoneyPopWin;
import com.com.moqiankejijiankangdang.homepage.ui.fragment.QuickOrderFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快速预约: 按价格、性别、人群与高发疾病筛选全部套餐, 结果由 QuickOrderFragment 显示.
 * 筛选条件放在公开字段中, 由 QuickOrderFragment 读取; 未选过的条件为 null.
 */
public class QuickOrderActivity extends BaseActivity {

    /**
     * Index 0 means no price limit. Every other entry is either "min-max" or a lower bound
     * followed by "及以上", and onMoneyClick parses it into minPrice and maxPrice.
     */
    private static final String[] moneyArray = {"全部价格", "0-299", "300-499", "500-799", "800-1499", "1500-2999", "3000及以上"};
    private static final String[] fitCrowdList = {"青年", "中年", "老年", "入职", "孕前", "婚前", "儿童"};
    private static final String[] genderList = {"男士", "女士"};

    public String strArea;
    public String minPrice;
    public String maxPrice;
    public String fitGender;
    public String fitPeople;
    public String strTags;

    private QuickOrderFragment quickOrderFragment;
    private TextView txtPrice;
    /**
     * Null until the tag request succeeds, so a tag popup opened before then receives null.
     */
    private List<String> tagList;

    @Override
    protected void createActivity() {
        View view = initView(R.layout.homepage_activity_quick_order);
        setTitleName("快速预约");
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
        txtPrice = (TextView) view.findViewById(R.id.all_price_tv);
        view.findViewById(R.id.all_price_lay).setOnClickListener(this);
        view.findViewById(R.id.select_tv).setOnClickListener(this);

        quickOrderFragment = new QuickOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", HeadURL.getUrlHead() + "api/set-meals/");
        quickOrderFragment.setArguments(bundle);
        // The fragment starts with the unfiltered set-meal URL. commit is asynchronous, so the
        // fragment may not be attached yet when createActivity returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_quick, quickOrderFragment).commit();

        // Served through the engine's cache with HttpUtils' 60-second lifetime.
        HttpUtils.with(this).getCache().url(HeadURL.getUrlHead() + "api/set-meals/set_meal_filter_tags/")
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        tagList = new Gson().fromJson(result, new TypeToken<ArrayList<String>>() {
                        }.getType());
                    }

                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles its own views first; the id checks below handle this screen's two
        // filters.
        super.onClick(v);
        if (v.getId() == R.id.all_price_lay) {
            // Each price label is wrapped in a map under the key "money", the form
            // ShowSelectedMoneyPopWin takes.
            List<HashMap<String, String>> data = new ArrayList<>();
            for (String money : moneyArray) {
                HashMap<String, String> map = new HashMap<>();
                map.put("money", money);
                data.add(map);
            }
            ShowSelectedMoneyPopWin moneyPopWin = new ShowSelectedMoneyPopWin(this, data);
            moneyPopWin.setOnItemMoneyClickListener(new ShowSelectedMoneyPopWin.onItemMoneyListener() {
                @Override
                public void onMoneyClick(int money) {
                    // money is an index into moneyArray, not an amount.
                    txtPrice.setText(moneyArray[money]);
                    //空值表示不限
                    String[] range = money == 0 ? new String[]{"", ""}
                            : moneyArray[money].replace("及以上", "-").split("-", -1);
                    minPrice = range[0];
                    maxPrice = range[1];
                    // The fragment reloads after both bounds are set, so it reads the new range.
                    quickOrderFragment.initData();
                }
            });
            moneyPopWin.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
        } else if (v.getId() == R.id.select_tv) {
            // tagList may still be null here if the tag request has not returned.
            ShowSelectedMealPopWin mealPopWin = new ShowSelectedMealPopWin(this, tagList, fitCrowdList, genderList);
            mealPopWin.setOnItemTypeClickListener(new ShowSelectedMealPopWin.onItemTypeListener() {
                @Override
                public void onTypeClick() {
                    MainApplication application = MainApplication.getInstance();
                    // The callback takes no arguments, so the selection is read back from
                    // MainApplication.
                    fitGender = application.getGender();
                    fitPeople = application.getCrowd();
                    strTags = application.getHigh_incidence();
                    quickOrderFragment.initData();
                }
            });
            mealPopWin.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
        }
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
        // These selections live in MainApplication and outlive this activity, so they are reset
        // when it is destroyed.
        MainApplication.setGender(null);
        MainApplication.setCrowd(null);
        MainApplication.setHigh_incidence(null);
        MainApplication.setHospitalSelectMoney(0);
    }
}
