/*
 * Shows a pull-to-refresh list of health articles fetched as paged JSON. onCreateView binds the
 * views, then runs three steps. initView creates the shared list and adapter and starts the first
 * load, setListener wires refresh and load-more, and AddData attaches the adapter and item clicks.
 * loadData replaces the list with the first page, while loadNextData appends the page named by
 * nextUrl. Both parse with Gson, store the next-page link and notify the adapter. Tapping an item
 * passes that article's and author's fields as intent extras to the article details screen.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.jiankang.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.jiankang.adapter.HealthInformationAdapter;
import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 健康资讯
 */

public class HealthyInformationFragment extends BaseFragment  {
    @Bind(R.id.healthy_information_list)
    ListView mHealthyInformationList;
    @Bind(R.id.gif_view)
    GifView mGifView;
    @Bind(R.id.swipe_rl_Information)
    SwipeRefreshView mSwipeRlInformation;
    private Activity mActivity;
    /**
     * Holds the rows the list shows. loadData clears and refills it, loadNextData appends to it,
     * and the click handler reads from it by position.
     */
    private ArrayList<SelectedDateBean.Results> mData;
    private HealthInformationAdapter healthinformationadapter;
    private SelectedDateBean selectedDateBean;
    private View view;
    /**
     * Link to the next page from the last parsed response, or null when the server gave none. A
     * null value stops loadNextData from making a request.
     */
    private String nextUrl;

    @Override
     @Nullable
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.activity_health_information, null);
         ButterKnife.bind(this, view);
        // Order matters here. initView must run before AddData, because it creates the list and
        // adapter that AddData attaches and that the load callbacks fill.
        initView();//初始化 view
        setListener();//设置刷新和加载更多监听
        AddData();//设置适配器和点击事件
         return view;
     }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    private void setListener() {
        mSwipeRlInformation.setColorSchemeColors(Color.BLACK, Color.BLACK);// 设置颜色主题
        mSwipeRlInformation.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRlInformation.setProgressBackgroundColor(R.color.white);
        mSwipeRlInformation.setProgressBackgroundColorSchemeResource(R.color.white);
        // 设置触发刷新的下拉距离
        mSwipeRlInformation.setDistanceToTriggerSync(100);
        // The spinner scales in and stops 200 pixels from the top.
        mSwipeRlInformation.setProgressViewEndTarget(true, 200);
        // 监听下拉刷新
        mSwipeRlInformation.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms on a worker thread, then sends message 1. The reload therefore
                // runs in mHandler's handleMessage rather than on the worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage( 1 ) ;
                    }
                }).start();
            }
        });

        // 监听加载更多
        mSwipeRlInformation.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // After 1500 ms the next-page load runs through the list view's own post queue.
                mSwipeRlInformation.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        loadNextData();
                    }
                }, 1500);
            }
        });

    }
    /**
     * Only message code 1 does anything, and it reloads the first page. Any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadData();
                    break;
            }
        };
    };
    //加载下一页
    private void loadNextData() {
        // With no next page, no request is made. The loading indicator is just turned off, and the
        // "no more data" toast shows only when the last row is visible.
        if (nextUrl != null) {
            HttpUtils.with(getActivity()).get().url(nextUrl).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    //创建Gson对象，并解析返回来的String类型
                    Gson gson = new Gson();
                    selectedDateBean = gson.fromJson(result, SelectedDateBean.class);
                    // Appends rather than replaces, so the earlier pages stay in place. On failure
                    // the list is left unchanged and only the loading flag is reset.
                    mData.addAll(selectedDateBean.results);

                    // A missing next link sets nextUrl to null, which ends paging at the next
                    // load-more.
                    if (selectedDateBean.getNext() != null) {
                        nextUrl = selectedDateBean.getNext().toString();
                    } else {
                        nextUrl = null;
                    }
                    healthinformationadapter.notifyDataSetChanged();
                    mSwipeRlInformation.setLoading(false);
                }

                @Override
                public void httpCallBackFailure(String error) {
                    mSwipeRlInformation.setLoading(false);
                }
            });
        } else {
            mSwipeRlInformation.setLoading(false);
            // 判断是否滑动到底部了
            if (isLastItemVisible(mHealthyInformationList)) {
               toast("没有更多数据了");
            }
        }
    }
    private void initView() {
        mData = new ArrayList<SelectedDateBean.Results>();
        healthinformationadapter = new HealthInformationAdapter(getActivity(), mData);
        //加载第一页数据
        loadData();
    }
    private void loadData() {
        //开启动态图片,动画
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(getActivity()).getCache().url(HeadURL.getUrlHead() + NetWorkURL.healthConsultationURL).execute(
                new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {

                        //获取数据后关闭动画
                        if (mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }

                        //下拉刷新,清空以前的数据
                        if (mData != null) {
                            mData.clear();
                        }
                        //创建Gson对象，并解析返回来的String类型
                        Gson gson = new Gson();
                        selectedDateBean = gson.fromJson(result, SelectedDateBean.class);
                        mData.addAll(selectedDateBean.results);

                        if(selectedDateBean.getNext()!=null){
                            nextUrl =  selectedDateBean.getNext().toString();
                        } else {
                            nextUrl = null;
                        }
                        // The adapter is told to redraw after the list has been refilled.
                        healthinformationadapter.notifyDataSetChanged();
                        // 默认设置成false，当网络请求回来以后，显示刷新完毕
                        mSwipeRlInformation.setRefreshing(false);
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        //获取数据关闭动画
                        if (mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // On failure the old rows stay and only the refresh spinner stops.
                        mSwipeRlInformation.setRefreshing(false);
                    }
                });
    }

    private void AddData() {

        mHealthyInformationList.setAdapter(healthinformationadapter);
        mHealthyInformationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentInformationDetails = new Intent(getActivity(), ArticleDetailsActivity.class);
                intentInformationDetails.putExtra("activityName", "HealthyInformationFragment");
                // The click position is used directly as the index into mData.
                intentInformationDetails.putExtra("Simple_web_url", mData.get(position).resource.getSimple_web_url());
                intentInformationDetails.putExtra("Web_url", mData.get(position).resource.getWeb_url());
                intentInformationDetails.putExtra("articleTitle", mData.get(position).resource.getTitle());
                intentInformationDetails.putExtra("Cover", mData.get(position).resource.getCover());
                // When there is no author, each author extra is the literal text "null". The
                // details screen checks Name and Avatar against that text to hide its doctor
                // panel.
                if(mData.get(position).author==null){
                    intentInformationDetails.putExtra("Avatar", "null");
                    intentInformationDetails.putExtra("Name", "null");
                    intentInformationDetails.putExtra("Hospital_name", "null");
                    intentInformationDetails.putExtra("Title", "null");
                    intentInformationDetails.putExtra("url", "null");
                }else{
                    intentInformationDetails.putExtra("Avatar", mData.get(position).author.getAvatar());
                    intentInformationDetails.putExtra("Name", mData.get(position).author.getName());
                    intentInformationDetails.putExtra("Hospital_name", mData.get(position).author.getHospital_name());
                    intentInformationDetails.putExtra("Title", mData.get(position).author.getTitle());
                    intentInformationDetails.putExtra("url", mData.get(position).author.getUrl());
                }
                startActivity(intentInformationDetails);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(getActivity());
        // Drops any refresh message still queued, so loadData is not run from the queue once the
        // view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
