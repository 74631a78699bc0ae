/*
 * Shows a list of set meals that loads lazily: Loading fetches only when the base class's
 * isVisible flag and this class's isPrepared flag are both true. onCreateView builds the views,
 * sets isPrepared, tries Loading and wires row clicks. initData reads the filter fields of the
 * host QuickOrderActivity and adds each non-null filter as a query parameter. It plays the loading
 * gif, then replaces mData with the results and refreshes the adapter in place. The host must be a
 * QuickOrderActivity, because initData casts to it.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.HighCustomAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.view.MealDetailActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.QuickOrderActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class QuickOrderFragment extends NoCacheFragment {

    private PullToRefreshListView mSelectedList;
    private List<DataBean.SpecialSetMealBean.ResultsBeanXXXX> mData;
    private HighCustomAdapter adapter;
    private HttpUtils httpUtils;
    private GifView mGifView;
    private Activity mActivity;
    private RelativeLayout rlNoHaveMeal;
    /**
     * isPrepared becomes true only after initView, which keeps Loading from reaching initData
     * before the list and adapter exist.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick, null);
        initView(view);
        isPrepared = true;
        Loading();
        setListener();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    private void setListener() {
        mSelectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is offset by one before it indexes mData, so position 1 opens
                // mData.get(0).
                startActivity(MealDetailActivity.getStartIntent(mActivity, mData.get(position - 1).getUrl()));
            }
        });
    }

    private void initView(View view) {
        mGifView = (GifView) view.findViewById(R.id.gif_view);
        mSelectedList = (PullToRefreshListView) view.findViewById(R.id.selected_list);
        mData = new ArrayList<>();
        // The adapter keeps the mData reference, so addData can change that list and notify the
        // adapter without replacing it.
        adapter = new HighCustomAdapter(getActivity(), mData, 2);
        mSelectedList.setAdapter(adapter);
        // DISABLED turns off the pull-to-refresh gestures, so reloads come only through Loading.
        mSelectedList.setMode(PullToRefreshBase.Mode.DISABLED);
        rlNoHaveMeal = (RelativeLayout) view.findViewById(R.id.rl_have_no_meal);
    }

    private void showLoading() {
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    /**
     * Only acts while the gif is playing, so a second call after a hide changes nothing.
     */
    private void hideLoading() {
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }

    @Override
    View initView() {
        return null;
    }

    @Override
    protected void Loading() {
        if (isVisible && isPrepared) {
            initData();
        }
    }

    public void initData() {
        String url = getArguments().getString("url");
        // Each filter is read from public fields of the host activity at load time, so the latest
        // choice there is used on every reload.
        String argOne = ((QuickOrderActivity) getActivity()).strArea;
        String argTwo = ((QuickOrderActivity) getActivity()).minPrice;
        String argThree = ((QuickOrderActivity) getActivity()).maxPrice;
        String argFour = ((QuickOrderActivity) getActivity()).fitGender;
        String argFive = ((QuickOrderActivity) getActivity()).fitPeople;
        String argSix = ((QuickOrderActivity) getActivity()).strTags;
        // A fresh request builder for each load, so a cleared (null) filter is no longer sent.
        httpUtils = HttpUtils.with(getActivity()).getCache().url(url);
        if (argOne != null) {
            httpUtils.addParam("area", argOne);
        }
        if (argTwo != null) {
            httpUtils.addParam("min_price", argTwo);
        }
        if (argThree != null) {
            httpUtils.addParam("max_price", argThree);
        }
        if (argFour != null) {
            // A gender value equal to "男士" is sent as male, and any other non-null value is sent
            // as female.
            httpUtils.addParam("fit_gender", MyUtils.equals(argFour, "男士") ? "male" : "female");
        }
        if (argFive != null) {
            httpUtils.addParam("fit_people", argFive);
        }
        if (argSix != null) {
            httpUtils.addParam("characterise", argSix);
        }
        showLoading();
        httpUtils.execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                hideLoading();
                DataBean.SpecialSetMealBean data = new Gson().fromJson(result, DataBean.SpecialSetMealBean.class);
                // If the empty-state view is missing, the method returns before addData, so the
                // list keeps its old rows.
                if (data.getResults().size() == 0) {
                    if (rlNoHaveMeal == null) {
                        return;
                    }
                    rlNoHaveMeal.setVisibility(View.VISIBLE);
                }else {
                    if (rlNoHaveMeal == null) {
                        return;
                    }
                    rlNoHaveMeal.setVisibility(View.GONE);
                }
                addData(data);
            }

            @Override
            public void httpCallBackFailure(String error) {
                // On failure only the loading gif is hidden, and the list keeps whatever it showed
                // before.
                hideLoading();
            }
        });
    }

    private void addData(DataBean.SpecialSetMealBean data) {
        // Clearing before adding replaces the rows, so repeated loads do not pile up results.
        mData.clear();
        mData.addAll(data.getResults());
        adapter.notifyDataSetChanged();
    }
}
