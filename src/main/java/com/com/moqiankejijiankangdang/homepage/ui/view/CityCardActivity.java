/*
 * Lists the user's city check-up cards fetched from the server and shows their count in a header
 * above a vertical list. ButterKnife binds the views, and the adapter is built over mData before
 * the request starts. A response replaces mData's contents and refreshes the adapter. Tapping a
 * card that is neither used nor out of date opens HospitalCardListActivity for it, and the
 * exchange button moves on to PhysicalCardActivity.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.CityCardBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.CityCardAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CityCardActivity extends BaseActivity {


    @Bind(R.id.tv_city_card_num)
    TextView tvCityCardNum;
    @Bind(R.id.tv_exchange_continue)
    TextView tvExchangeContinue;
    @Bind(R.id.rlv_city_card)
    RecyclerView rlvCityCard;
    @Bind(R.id.recyclerView_head)
    RecyclerViewHeader recyclerViewHeader;
    private CityCardAdapter mAdapter;
    /**
     * The list handed to the adapter; loadData refills it in place.
     */
    private List<CityCardBean.ResultsBean> mData;

    @Override
    protected void createActivity() {
        initView(R.layout.activity_city_card);
        setTitleName("城市体检卡");
        setShareVisible(View.GONE);
        // Binding must follow initView, which inflates the layout, and come before the calls below
        // that use the bound fields.
        ButterKnife.bind(this);
        //添加activity
        MainApplication.getInstance().addActivity(this);

        // initData creates mAdapter, so it must run before setAdapter and setListener read it.
        initData();
        setAdapter();
        setListener();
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
        // Clears the bound fields; the response callback checks them before it touches any views.
        ButterKnife.unbind(this);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new CityCardAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on used or expired cards are ignored.
                if (!mData.get(position).isIs_used() && !mData.get(position).is_out_date()){
                    //跳转
                    Intent intent = new Intent(CityCardActivity.this,HospitalCardListActivity.class);
                    Log.d("CITYTAG", "onItemClick: " + mData.get(position).getId());
                    intent.putExtra("city_card_id",mData.get(position).getId());
                    intent.putExtra("city_card_url",mData.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    private void setAdapter() {
        rlvCityCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlvCityCard.setAdapter(mAdapter);
        recyclerViewHeader.attachTo(rlvCityCard, true);
    }

    private void initData() {
        mData = new ArrayList<>();

        mAdapter = new CityCardAdapter(mData,this);
        loadData();
    }

    private void loadData() {
        HttpUtils.with(this).get().url(HeadURL.getUrlHead() + NetWorkURL.cityCardList).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // A response that arrives after destroyActivity finds the fields unbound and is
                // dropped.
                if (tvCityCardNum == null) {
                    return;
                }
                // The list is cleared before parsing, so a reload replaces the list instead of
                // appending to it.
                mData.clear();
                CityCardBean data = new Gson().fromJson(result, CityCardBean.class);
                tvCityCardNum.setText("城市卡数量：" + data.getCount() + "张");
                mData.addAll(data.getResults());
                mAdapter.notifyDataSetChanged();
            }

            // On failure the list and the count are left as they were.
            @Override
            public void httpCallBackFailure(String error) {

            }
        });
    }

    @OnClick(R.id.tv_exchange_continue)
    public void onViewClicked() {
        //跳转实体卡
        startActivity(new Intent(this,PhysicalCardActivity.class));
        // Finishing removes this screen from the back stack, so going back from the physical card
        // screen skips it.
        finish();
    }
}
