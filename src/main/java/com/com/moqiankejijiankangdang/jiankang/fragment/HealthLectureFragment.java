/*
 * Shows a paged list of health lectures fetched as JSON and parsed with Gson into
 * HealthLectureBean. onCreateView binds the views, then initView creates the shared mData list and
 * the adapter and starts the first fetch. setListener wires pull-to-refresh and load-more, and
 * AddData attaches the adapter and item click handlers that open expert or video detail screens.
 * Pull-to-refresh reruns loadData through mHandler after a delay, while load-more calls
 * loadNextData, which follows the nextUrl kept from the previous response and appends its results.
 * The GifView spinner is shown while a request runs and is hidden on success or failure.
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
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.jiankang.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.jiankang.adapter.LectureListAdapter;
import com.com.moqiankejijiankangdang.jiankang.bean.HealthLectureBean;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.VideoDetailsActivity;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HealthLectureFragment extends BaseFragment {
    @Bind(R.id.healthylecture_list)
    ListView mHealthylectureList;
    @Bind(R.id.swipe_rl_video)
    SwipeRefreshView mSwipeRlVideo;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    private Activity mActivity;
    // Adapter对象
    private LectureListAdapter lectureListAdapter;
    /**
     * Backing list shared with lectureListAdapter: loadData replaces its contents, loadNextData
     * appends to it, and both click handlers index into it by the adapter position.
     */
    private ArrayList<HealthLectureBean.Results> mData;
    private HealthLectureBean healthLectureBean;
    /**
     * Next page URL taken from the last response; while it is null, loadNextData makes no request
     * and may show the end message. loadData assigns it only when the response has a next value.
     */
    private String nextUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout parameters are not resolved against
        // the container.
        view = inflater.inflate(R.layout.activity_health_lecture, null);
        // Must run before initView, because initView calls loadData, which uses mGifView and the
        // other bound views.
        ButterKnife.bind(this, view);
        // initView must come before AddData, since AddData calls methods on lectureListAdapter,
        // which is created there; swapping them would dereference a null adapter.
        initView();
        setListener();
        AddData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }



    //添加数据
    private void AddData() {

        mHealthylectureList.setAdapter(lectureListAdapter);

        // Position i comes from the adapter and is used to read mData, so it assumes the list has
        // not changed since the row was drawn.
        lectureListAdapter.setOnItemDoctorDetailsClickListener(new LectureListAdapter.onItemDoctorDetailsListener() {//名医堂详情
            @Override
            public void onDoctorDetailsClick(int i) {
                Intent intentExperDetails = new Intent(getActivity(), ExpertDetailsActivity.class);
                intentExperDetails.putExtra("activityName", "HealthLectureFragment");
                intentExperDetails.putExtra("Simple_web_url", mData.get(i).resource.getSimple_web_url());
                intentExperDetails.putExtra("Web_url", mData.get(i).resource.getWeb_url());
                intentExperDetails.putExtra("Cover", mData.get(i).resource.getCover());
                // When the item has no author, the literal string "null" is sent for each author
                // extra, so the detail screen always receives a string.
                if (MyUtils.equals(null, mData.get(i).author)) {
                    intentExperDetails.putExtra("Avatar", "null");
                    intentExperDetails.putExtra("Name", "null");
                    intentExperDetails.putExtra("Hospital_name", "null");
                    intentExperDetails.putExtra("Title", "null");
                    intentExperDetails.putExtra("url", "null");
                } else {
                    intentExperDetails.putExtra("Avatar", mData.get(i).author.getAvatar());
                    intentExperDetails.putExtra("Name", mData.get(i).author.getName());
                    intentExperDetails.putExtra("Hospital_name", mData.get(i).author.getHospital_name());
                    intentExperDetails.putExtra("Title", mData.get(i).author.getTitle());
                    intentExperDetails.putExtra("url", mData.get(i).author.getUrl());
                }
                startActivity(intentExperDetails);
            }
        });

        lectureListAdapter.setOnItemVideoClickListener(new LectureListAdapter.onItemVideoListener() {


            @Override
            public void onVideoClick(int i) {

                Intent intentVideoDetaile = new Intent(getActivity(), VideoDetailsActivity.class);
                intentVideoDetaile.putExtra("activityName", "HealthLectureFragment");
                intentVideoDetaile.putExtra("Cover", mData.get(i).resource.getCover());
                intentVideoDetaile.putExtra("web_url", mData.get(i).resource.getWeb_url());
                intentVideoDetaile.putExtra("simple_web_url", mData.get(i).resource.getSimple_web_url());
                intentVideoDetaile.putExtra("videotitle", mData.get(i).resource.getTitle());
                intentVideoDetaile.putExtra("view_count", mData.get(i).resource.getView_count());
                // Unlike the other fields, the playable URL is read from the nested video object
                // of the resource.
                intentVideoDetaile.putExtra("videourl", mData.get(i).resource.video.getUrl());
                intentVideoDetaile.putExtra("desc_article", mData.get(i).resource.getDesc_article());
                if (MyUtils.equals(null, mData.get(i).author)) {
                    intentVideoDetaile.putExtra("url", "null");
                    intentVideoDetaile.putExtra("name", "null");
                    intentVideoDetaile.putExtra("title", "null");
                    intentVideoDetaile.putExtra("avatar", "null");
                    intentVideoDetaile.putExtra("hospital_name", "null");
                } else {
                    intentVideoDetaile.putExtra("url", mData.get(i).author.getUrl());
                    intentVideoDetaile.putExtra("name", mData.get(i).author.getName());
                    intentVideoDetaile.putExtra("avatar", mData.get(i).author.getAvatar());
                    intentVideoDetaile.putExtra("hospital_name", mData.get(i).author.getHospital_name());
                    // A missing title or the literal text "null" both fall back to the fixed
                    // placeholder title.
                    if (mData.get(i).author.getTitle() != null && !mData.get(i).author.getTitle().equals("null")) {
                        intentVideoDetaile.putExtra("title", mData.get(i).author.getTitle());
                    } else {
                        intentVideoDetaile.putExtra("title", "暂无称谓");
                    }
                }
                startActivity(intentVideoDetaile);
            }
        });
    }

    //加载刷新与加载更多
    private void setListener() {
        //刷新
        mSwipeRlVideo.setColorSchemeColors(Color.BLACK, Color.BLACK);
        mSwipeRlVideo.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRlVideo.setProgressBackgroundColor(R.color.white);
        mSwipeRlVideo.setProgressBackgroundColorSchemeResource(R.color.white);
        // The user must pull 100 before a refresh is triggered.
        mSwipeRlVideo.setDistanceToTriggerSync(100);
        // The first argument lets the spinner scale as it moves, and 200 is the offset where it
        // comes to rest.
        mSwipeRlVideo.setProgressViewEndTarget(true, 200);
        mSwipeRlVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms on a background thread, then sends message 1 so that loadData,
                // which touches views, runs on mHandler's thread rather than this one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // An interruption is only logged, and the refresh message is still
                            // sent.
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });
        //加载更多
        mSwipeRlVideo.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting through the view runs the runnable on its UI thread after 1500 ms, where
                // the spinner is started and the next page is requested.
                mSwipeRlVideo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGifView.setVisibility(View.VISIBLE);
                        mGifView.play();
                        loadNextData();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Created as a field with no Looper argument, so it binds to the Looper of the thread that
     * constructs the fragment; handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is sent only by the pull-to-refresh thread and reloads the first page.
                case 1:
                    loadData();
                    break;
                default:
                    break;
            }
        }
    };

    //动态加载更多
    private void loadNextData() {
        if (nextUrl != null) {
            HttpUtils.with(getActivity()).get().url(nextUrl).execute(new HttpCallBack() {

                @Override
                public void httpCallBackSuccess(String result) {
                    // The spinner is hidden only if it is still playing, which avoids pausing it
                    // twice when another request already stopped it.
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    Gson gson = new Gson();
                    healthLectureBean = gson.fromJson(result, HealthLectureBean.class);
                    // Appends to the existing list instead of replacing it, so earlier pages stay
                    // visible.
                    mData.addAll(healthLectureBean.results);
                    // A missing next value clears nextUrl, so later load-more calls take the else
                    // branch and make no request.
                    if (healthLectureBean.getNext() == null) {
                        nextUrl = null;
                    } else {
                        nextUrl = healthLectureBean.getNext().toString();
                    }
                    lectureListAdapter.notifyDataSetChanged();
                    mSwipeRlVideo.setLoading(false);
                    // 加载完数据设置为不加载状态，将加载进度收起来
                }

                @Override
                public void httpCallBackFailure(String error) {
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    // nextUrl is left as it was on failure, so the next load-more retries the same
                    // page.
                    mSwipeRlVideo.setLoading(false);
                }
            });
        } else {
            if (mGifView.isPlaying()) {
                mGifView.pause();
                mGifView.setVisibility(View.GONE);
            }
            mSwipeRlVideo.setLoading(false);

            // The end message shows only when the last row is on screen.
            if (isLastItemVisible(mHealthylectureList)) {
                toast("没有更多数据了");
            }
        }
    }

    //初始化
    private void initView() {
        // The list is created before the adapter so both hold the same instance for the fragment's
        // lifetime.
        mData = new ArrayList<>();
        lectureListAdapter = new LectureListAdapter(getActivity(), mData);
        loadData();
    }

    private void loadData() {
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        // The first page is requested through getCache() with the base URL plus the lecture path,
        // while later pages use get() with the server-supplied nextUrl.
        HttpUtils.with(getActivity()).getCache().url(HeadURL.getUrlHead() + NetWorkURL.healthLectureURL)
                .execute(new HttpCallBack() {

                    @Override

                    public void httpCallBackSuccess(String result) {
                        if (mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // Clearing and refilling keeps the same list instance, so the adapter
                        // still points at it after a refresh.
                        if (mData != null) {
                            mData.clear();
                        }
                        Gson gson = new Gson();
                        healthLectureBean = gson.fromJson(result, HealthLectureBean.class);
                        mData.addAll(healthLectureBean.results);
                        // When the response has no next page, nextUrl keeps its previous value.
                        if (healthLectureBean.getNext() != null) {
                            nextUrl = healthLectureBean.getNext().toString();
                        }
                        lectureListAdapter.notifyDataSetChanged();
                        // Stops the refresh indicator; this also runs after the first load, which
                        // was not started by a pull.
                        mSwipeRlVideo.setRefreshing(false);
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // On failure, the existing rows and nextUrl are left untouched.
                        mSwipeRlVideo.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(getActivity());
        // Drops any messages still queued, such as a pending refresh message, so loadData does not
        // run after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
