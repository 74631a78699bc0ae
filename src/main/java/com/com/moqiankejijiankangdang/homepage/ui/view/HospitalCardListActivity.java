/*
 * Fetches a city card's hospitals from the URL in the "city_card_url" extra, lists their names,
 * and opens HospitalDetailActivity for the tapped row. createActivity sets up the adapter and
 * click listener, then calls loadData. The success callback fills mData and the adapter in the
 * same order, so a row's position is also that hospital's index in mData. The card id from this
 * screen's own intent is passed on with each hospital.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.HospitalCardListBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 城市体检卡可用的医院: loads the card ("city_card_url") and lists its hospitals; a hospital opens in
 * city-card mode with the card's id.
 */
public class HospitalCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayAdapter<String> mAdapter;
    /**
     * Hospitals from the last successful load. It stays null until the response arrives, and
     * onItemClick indexes it by row position.
     */
    private List<HospitalCardListBean.ResultsBean> mData;

    @Override
    protected void createActivity() {
        setTitleName("选择医院");
        setShareVisible(View.GONE);
        initView(R.layout.activity_hospital_card_list);
        MainApplication.getInstance().addActivity(this);
        // ArrayAdapter is given item_hospital_card with no text view id, so it needs that layout's
        // root to be a TextView.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_hospital_card);
        ListView lvHospital = (ListView) findViewById(R.id.lv_hospital_card);
        lvHospital.setAdapter(mAdapter);
        lvHospital.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        // If the request fails the list stays empty, because the failure callback does nothing.
        HttpUtils.with(this).get().url(getIntent().getStringExtra("city_card_url")).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                mData = new Gson().fromJson(result, HospitalCardListBean.class).getResults();
                // Clearing before adding keeps the rows in step with mData if a response is
                // delivered more than once.
                mAdapter.clear();
                for (HospitalCardListBean.ResultsBean hospital : mData) {
                    mAdapter.add(hospital.getName());
                }
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HospitalDetailActivity.class);
        intent.putExtra("hospitalURL", mData.get(position).getUrl());
        intent.putExtra("mealURL", mData.get(position).getSet_meals());
        intent.putExtra("isCityCard", true);
        // The card id is read from this screen's own intent; 0 is passed when the extra is
        // missing.
        intent.putExtra("city_card_id", getIntent().getIntExtra("city_card_id", 0));
        startActivity(intent);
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

    }
}
