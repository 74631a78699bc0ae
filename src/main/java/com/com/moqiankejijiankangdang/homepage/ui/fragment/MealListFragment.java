/*
 * Shows a list of set meals fetched from the "mealURL" fragment argument, narrowed by price,
 * gender, crowd and tag filters. onCreateView builds the view only once, then starts two requests:
 * one for the meal list and one for the filter tag names. Each price or filter pop-up choice
 * updates the filter fields and calls GetMealDate again. Each response replaces the bean and fits
 * a new adapter in InitView. Tapping a row opens MealDetailActivity, using the city-card URL or
 * the plain URL. onAttach must run before onCreateView, because both requests and the intent reads
 * use mActivity.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.MealListBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.HospitalMealAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.ShowSelectedMealPopWin;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.ShowSelectedMoneyPopWin;
import com.com.moqiankejijiankangdang.homepage.ui.view.MealDetailActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MealListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View view;
    @Bind(R.id.meal_list)
    ListView mMealList;
    @Bind(R.id.all_price_lay)
    LinearLayout mAllPriceLay;
    @Bind(R.id.select_tv)
    LinearLayout mSelectTv;
    @Bind(R.id.all_price_tv)
    TextView mAllPriceTv;
    @Bind(R.id.null_meal_lay)
    LinearLayout mNullMealLay;
    private ShowSelectedMealPopWin showSelectedMealPopWin;
    private ShowSelectedMoneyPopWin showSelectedMoneyPopWin;
    /**
     * Rows for the price pop-up, one map per moneyArray entry under the key "money". AddMoneyDate
     * rebuilds it before each showing.
     */
    private List<HashMap<String, String>> data;
    private List<MealListBean.ResultsBean> dataList;
    private String mealURL;
    private HospitalMealAdapter hospitalMealAdapter;
    private MealListBean mealListBean;
    private View myview;
    private Activity mActivity;
    /**
     * The index of an entry here is the index that onMoneyClick receives, and the entry's text is
     * shown in mAllPriceTv.
     */
    private String[] moneyArray = {"全部价格", "0-299", "300-499", "500-799", "800-1499", "1500-2999", "3000及以上"};
    /**
     * An empty bound means no bound, but it is still sent as an empty query value. For example,
     * choice 6 sends min_price=3000&max_price= in the request.
     */
    private String min_price = "";
    private String max_price = "";
    private String[] fitCrowdList = {"青年", "中年", "老年", "入职", "孕前", "婚前", "儿童"};
    private String[] genderList = {"男士", "女士"};
    private String fit_gender = "";
    private String fit_people = "";
    private String characterise = "";
    private MealListFragment mealListFragment;
    /**
     * Static filter choices shared by every instance. A null value means nothing is chosen, and
     * onTypeClick reads them through the static getters.
     */
    public static Integer typeOne ;
    public static Integer typeTow ;
    public static String typeThree ;
    private Integer i;
    private Integer j;
    /**
     * Both city-card values come from the host activity's intent, read again on each onCreateView.
     */
    private boolean isCityCard;
    private int cityCardId;
    /**
     * Filled asynchronously by initTags. It stays null until that response arrives and is handed
     * to the filter pop-up as it is.
     */
    private List<String> tagList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The view is inflated, bound and loaded only on the first call. Later calls reuse myview
      // with its list and current filters intact.
      if (myview == null) {
            myview = inflater.inflate(R.layout.fragment_meal_list, null);
    ButterKnife.bind(this, myview);
    // The arguments must be set and must carry "mealURL", because the value is used as the request
    // base with no check.
    mealURL=getArguments().getString("mealURL");
    GetMealDate();
    initTags();
        }
        // A cached view may still be attached to its previous container. A view can have only one
        // parent, so it is detached here before it is returned.
        ViewGroup parent = (ViewGroup) myview.getParent();
        if (parent != null) {
            parent.removeView(myview);
        }
        isCityCard = mActivity.getIntent().getBooleanExtra("isCityCard", false);
        cityCardId = mActivity.getIntent().getIntExtra("city_card_id", 0);
        if (isCityCard) {
            myview.findViewById(R.id.ll_select).setVisibility(View.GONE);
        } else {
            myview.findViewById(R.id.ll_select).setVisibility(View.VISIBLE);
        }
        return myview;
    }

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Sends all five filters in a fixed order, with the values appended as they are. For example,
     * price choice 1 with no other filter gives
     * mealURL?min_price=0&max_price=299&fit_gender=&fit_people=&characterise=.
     */
    private void GetMealDate() {
        HttpUtils.with(mActivity).getCache().url(mealURL+"?min_price="+min_price+"&max_price="+max_price+"&fit_gender="+fit_gender+"&fit_people="+fit_people+"&characterise="+ characterise)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        Log.e("CITYTAG", "mealURL:" + mealURL + "---httpCallBackSuccess: " + result);
                        // dataList is the previous bean's results list. InitView replaces it below
                        // with the new bean's results.
                        if (dataList!=null){
                            dataList.clear();
                        }
                        Gson gson = new Gson();
                        mealListBean = gson.fromJson(result, MealListBean.class);
                        // A count of 0 shows the empty layout instead of the list. InitView still
                        // runs and fits an adapter to the empty results.
                        if (mealListBean.getCount()==0){
                            mNullMealLay.setVisibility(View.VISIBLE);
                            mMealList.setVisibility(View.GONE);
                        }else {
                            mNullMealLay.setVisibility(View.GONE);
                            mMealList.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every response instead of the old one being
                        // updated.
                        InitView();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                    }
                });
    }

    private void initTags(){
        HttpUtils.with(mActivity)
                .getCache()
                .url(HeadURL.getUrlHead() + "api/set-meals/set_meal_filter_tags/")
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // Gson needs the full generic type, because ArrayList<String>.class cannot
                        // express the element type after erasure.
                        Type type = new TypeToken<ArrayList<String>>(){}.getType();
                        tagList = new Gson().fromJson(result,type);
                    }

                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });
    }

    /**
     * Requires mealListBean to be set. It is only called from the success callback after parsing.
     */
    private void InitView() {
        dataList = mealListBean.getResults();
        hospitalMealAdapter = new HospitalMealAdapter(mActivity, dataList);
        mMealList.setAdapter(hospitalMealAdapter);
        mMealList.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(myview);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mealDetail=new Intent(mActivity,MealDetailActivity.class);
        if (isCityCard) {
            mealDetail.putExtra("url", mealListBean.getResults().get(position).getCity_card_setmeal_url());
            mealDetail.putExtra("isCityCard", isCityCard);
            mealDetail.putExtra("city_card_id", cityCardId);
        } else {
            mealDetail.putExtra("url", mealListBean.getResults().get(position).getUrl());
        }
        startActivity(mealDetail);
    }
    /**
     * The ViewBinder also routes clicks from both views here, so one handler serves both.
     */
    @OnClick({R.id.all_price_lay, R.id.select_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_price_lay:
                AddMoneyDate();
                showSelectedMoneyPopWin = new ShowSelectedMoneyPopWin(mActivity, data);
                // Both pop-ups are shown centred over the activity's R.id.main view, so that view
                // must exist in the host layout.
                showSelectedMoneyPopWin.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
                showSelectedMoneyPopWin.setOnItemMoneyClickListener(new ShowSelectedMoneyPopWin.onItemMoneyListener() {
                    @Override
                    public void onMoneyClick(int money) {
                        // The label is set first, then the case sets the bounds and refetches. For
                        // example, choice 3 sets the range 500 to 799. Choice 0 clears both
                        // bounds, and choice 6 leaves the upper bound open.
                        mAllPriceTv.setText(moneyArray[money]);
                        switch (money) {
                            case 0:
                                min_price="";
                                max_price="";
                                GetMealDate();
                                break;
                            case 1:
                                min_price="0";
                                max_price="299";
                                GetMealDate();
                                break;
                            case 2:
                                min_price="300";
                                max_price="499";
                                GetMealDate();
                                break;
                            case 3:
                                min_price="500";
                                max_price="799";
                                GetMealDate();
                                break;
                            case 4:
                                min_price="800";
                                max_price="1499";
                                GetMealDate();
                                break;
                            case 5:
                                min_price="1500";
                                max_price="2999";
                                GetMealDate();
                                break;
                            case 6:
                                min_price="3000";
                                max_price="";
                                GetMealDate();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.select_tv:
                    // tagList can still be null here if the tag request has not returned yet.
                    showSelectedMealPopWin = new ShowSelectedMealPopWin(mActivity,tagList, fitCrowdList, genderList);
                showSelectedMealPopWin.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
                showSelectedMealPopWin.setOnItemTypeClickListener(new ShowSelectedMealPopWin.onItemTypeListener() {
                    @Override
                    public void onTypeClick() {
                        // The getters are static, so the new instance only serves as a receiver.
                        // The values come from the fields shared by all instances.
                        mealListFragment=new MealListFragment();
                        i=mealListFragment.getTypeOne();
                        j=mealListFragment.getTypeTow();
                        if (mealListFragment.getTypeThree()!=null){
                            characterise=mealListFragment.getTypeThree();
                        }else {
                            characterise="";
                        }
                        // typeOne 0 selects male, any other non-null value selects female, and
                        // null clears the gender filter.
                        if (i!=null){
                            if (i==0){
                                fit_gender="male";
                            }else {
                                fit_gender="female";
                            }
                        }else {
                            fit_gender="";
                        }
                        // typeTow 0 to 5 select the first six fitCrowdList entries in order. Any
                        // other non-null value selects the last entry, and null clears the crowd
                        // filter.
                        if (j!=null){
                            if (j==0){
                                fit_people="青年";
                            }else if(j==1){
                                fit_people="中年";
                            }else if(j==2){
                                fit_people="老年";
                            }else if(j==3){
                                fit_people="入职";
                            }else if(j==4){
                                fit_people="孕前";
                            }else if(j==5){
                                fit_people="婚前";
                            }else {
                                fit_people="儿童";
                            }
                        }else {
                            fit_people="";
                        }
                        // The refetch also carries the current price bounds, because the fields
                        // persist between pop-ups.
                        GetMealDate();
                    }
                });
                break;
        }
    }
    /**
     * 添加金额列表
     */
    private void AddMoneyDate() {
        // A new list is built on each call, so the pop-up never sees rows added by an earlier
        // call.
        data=new ArrayList<>();
        for (int i=0;i<moneyArray.length;i++){
            HashMap<String ,String > hasMap=new HashMap<String,String>();
            hasMap.put("money",moneyArray[i]);
            data.add(hasMap);
        }
    }

    /**
     * The static accessors let code outside this class set the filter choices that onTypeClick
     * later reads. The values last for as long as the class stays loaded, not just for one
     * fragment.
     */
    public static Integer getTypeOne(){
        return typeOne;
    }
    public static void setTypeOne(Integer i){
        typeOne =i;
    }
    public static Integer getTypeTow(){
        return typeTow;
    }
    public static void setTypeTow(Integer j){
        typeTow=j;
    }
    public static String getTypeThree(){
        return typeThree;
    }
    public static void setTypeThree(String characterise){
        typeThree =characterise;
    }

    /**
     * Clears the gender, crowd and high-incidence selections kept in MainApplication, and resets
     * its hospital price choice to 0, when the fragment is finally destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.setGender(null);
        MainApplication.setCrowd(null);
        MainApplication.setHigh_incidence(null);
        MainApplication.setHospitalSelectMoney(0);
    }
}
