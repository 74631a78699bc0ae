/*
 * Lists the vouchers fetched once, on create, from the personal centre's voucher endpoint. The
 * list field mData is handed to VoucherAdapter and later filled in place by the HTTP callback.
 * That callback parses the reply with Gson, swaps the list contents and notifies the adapter. It
 * also shows the empty-state text when no vouchers came back.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.adapter.VoucherAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.VoucherBean;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 我的代金券: the user's vouchers, each with its usage notes.
 */
public class VoucherActivity extends BaseActivity {

    /**
     * The adapter is built with this list; the callback changes it in place rather than replacing
     * it, then calls notifyDataSetChanged.
     */
    private ArrayList<VoucherBean.ResultsBean> mData = new ArrayList<>();
    private VoucherAdapter mAdapter;

    @Override
    protected void createActivity() {
        setTitleName("我的代金券");
        setShareVisible(View.GONE);
        initView(R.layout.activity_voucher);
        MainApplication.getInstance().addActivity(this);
        // The adapter exists before loadData starts the request, so the success callback always
        // has one to notify.
        mAdapter = new VoucherAdapter(this, mData);
        ((ListView) findViewById(R.id.lv_voucher)).setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        HttpUtils.with(this).get().url(HeadURL.getUrlHead() + NetWorkURL.voucherURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                VoucherBean data = new Gson().fromJson(result, VoucherBean.class);
                // Clearing first means a second call to loadData replaces the rows instead of
                // adding duplicates.
                mData.clear();
                mData.addAll(data.getResults());
                mAdapter.notifyDataSetChanged();
                // The empty-state text is set only after a successful reply; before any reply it
                // keeps the visibility from the layout.
                findViewById(R.id.tv_no_voucher).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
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
