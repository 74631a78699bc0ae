/*
 * Shows a paged list of experts: the first page is requested when the view is created, and each
 * later page is requested when the SwipeRefreshView reports a load-more, following the next-page
 * URL from the previous response. Both requests parse the JSON with Gson into ExpertStudioBean,
 * put the results into mData and notify the adapter that was built over mData. The GifView plays
 * as a loading indicator while a request is running. The adapter reports taps on a row's doctor,
 * article or video areas with a row position, and the handlers read that row from mData to fill
 * the extras of the detail activity they start. ButterKnife.bind must run before initView,
 * setListener and AddData, because all three use the bound fields.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.jiankang.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.jiankang.adapter.ExpertListAdapter;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertStudioBean;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.VideoDetailsActivity;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ExpertStudioFragment extends BaseFragment {

    @Bind(R.id.expert_list)
    ListView mExpertList;
    @Bind(R.id.swipe_rl_ExpertStudio)
    SwipeRefreshView mSwipeRlExpertStudio;
    @Bind(R.id.gif_view)
    GifView mGifView;

    private View view;
    private ExpertListAdapter expertlistadapter;
    private ExpertStudioBean expertStudioBean;
    /**
     * Rows behind the list. They are changed only with clear or addAll followed by
     * notifyDataSetChanged, and the click handlers index into them with the position the adapter
     * reports.
     */
    private ArrayList<ExpertStudioBean.Results> mData;

    private Activity mActivity;
    /**
     * Next-page URL from the most recent response. Null means no further page is known, and
     * loadNextData then sends no request.
     */
    private String nextUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_expert_studio, null);
        ButterKnife.bind(this, view);
        initView();
        setListener();
        AddData();
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = context;
    }

    /**
     * Sets up the container for load-more only. setEnabled(false) turns off the pull-to-refresh
     * gesture, so the load-more listener is the only path here that starts a fetch.
     */
    private void setListener() {
        mSwipeRlExpertStudio.setColorSchemeColors(Color.BLACK, Color.BLACK);
        mSwipeRlExpertStudio.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRlExpertStudio.setProgressBackgroundColor(R.color.white);
        mSwipeRlExpertStudio.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRlExpertStudio.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // With scale set to true, the progress circle grows as it is pulled and comes to rest 100
        // px from the top.
        mSwipeRlExpertStudio.setProgressViewEndTarget(true, 100);
        mSwipeRlExpertStudio.setEnabled(false);
        mSwipeRlExpertStudio.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The fetch runs 1.5 s after the gesture. If the view is destroyed within that
                // window, the views are unbound (null) and the runnable returns without fetching.
                mSwipeRlExpertStudio.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mGifView == null) {
                            return;
                        }
                        mGifView.setVisibility(View.VISIBLE);
                        mGifView.play();
                        loadNextData();
                    }
                }, 1500);
            }
        });
    }

    /**
     * There are three outcomes. A page is fetched and appended, a failed fetch only resets the
     * indicator, or, when nextUrl is null, no request is sent. Every outcome calls
     * setLoading(false) and stops a playing indicator.
     */
    private void loadNextData() {
        if (nextUrl != null) {
            HttpUtils.with(getActivity()).get().url(nextUrl).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    // The response can arrive after onDestroyView, when unbind has nulled the
                    // fields. Returning here keeps the handler from touching views that are gone.
                    if (mGifView == null) {
                        return;
                    }
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    Gson gson = new Gson();
                    expertStudioBean = gson.fromJson(result, ExpertStudioBean.class);
                    // Pages are appended. For example, a 10-row first page plus a 10-row second
                    // page gives 20 rows, with positions 10 to 19 mapping to the new ones.
                    mData.addAll(expertStudioBean.results);
                    // Setting nextUrl to null on the last page makes the next load-more take the
                    // no-request branch instead of fetching the same page again.
                    if (expertStudioBean.getNext() != null) {
                        nextUrl = expertStudioBean.getNext().toString();
                    } else {
                        nextUrl = null;
                    }
                    expertlistadapter.notifyDataSetChanged();
                    mSwipeRlExpertStudio.setLoading(false);
                }

                @Override
                public void httpCallBackFailure(String error) {
                    if (mGifView == null) {
                        return;
                    }
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    // Failure only resets the indicator and the loading flag. nextUrl is kept, so
                    // a later load-more retries the same page.
                    mSwipeRlExpertStudio.setLoading(false);
                }
            });
        } else {
            // No request is sent, so the indicator and loading flag are reset here. The toast
            // shows only when isLastItemVisible reports that the list's end is on screen.
            if (mGifView.isPlaying()) {
                mGifView.pause();
                mGifView.setVisibility(View.GONE);
            }
            mSwipeRlExpertStudio.setLoading(false);
            if (isLastItemVisible(mExpertList)) {
                toast("没有更多数据了");
            }
        }
    }

    /**
     * The list and adapter must exist before loadData starts, because its success callback fills
     * mData and notifies expertlistadapter.
     */
    private void initView() {
        mData = new ArrayList<>();
        expertlistadapter = new ExpertListAdapter(getActivity(), mData);
        loadData();
    }

    /**
     * Loads the first page. The indicator is shown before the request and hidden by whichever
     * callback runs.
     */
    private void loadData() {
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        // The request URL is the HeadURL prefix joined with the expert studio path.
        HttpUtils.with(getActivity()).getCache().url(HeadURL.getUrlHead() + NetWorkURL.expertStudioURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // The indicator is hidden only if it is still bound and playing. The parse and
                // adapter update below run in either case.
                if (mGifView != null && mGifView.isPlaying()) {
                    mGifView.pause();
                    mGifView.setVisibility(View.GONE);
                }
                Gson gson = new Gson();
                expertStudioBean = gson.fromJson(result, ExpertStudioBean.class);
                // The first page replaces the rows.
                mData.clear();
                mData.addAll(expertStudioBean.results);
                // nextUrl changes only when a next page is given. A first page without one leaves
                // nextUrl as it was, which is null on a new fragment, so load-more then fetches
                // nothing.
                if (expertStudioBean.getNext() != null) {
                    nextUrl = expertStudioBean.getNext().toString();
                }
                expertlistadapter.notifyDataSetChanged();
            }

            @Override
            public void httpCallBackFailure(String error) {
                if (mGifView != null && mGifView.isPlaying()) {
                    mGifView.pause();
                    mGifView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 点击事件集合起来
     */
    private void AddData() {
        // Attaches the adapter and registers one handler for each clickable area of a row. Each
        // handler gets the row position i and reads mData.get(i).
        mExpertList.setAdapter(expertlistadapter);
        //查看详情获得医生更多信息
        expertlistadapter.setOnItemDoctorDetailsClickListener(new ExpertListAdapter.onItemDoctorDetailsListener() {
            @Override
            public void onDoctorDetailsClick(int i) {
                Intent intentExperDetails = new Intent(getActivity(),
                        ExpertDetailsActivity.class);
                // The details screen gets only the expert's url and loads the rest itself.
                intentExperDetails.putExtra("url", mData.get(i).getUrl());
                startActivity(intentExperDetails);
            }
        });
        //第一个文章点击事件
        expertlistadapter.setOnItemArticleOneClickListener(new ExpertListAdapter.onItemArticleOneListener() {
            @Override
            public void onArticleOneClick(int i) {
                Intent intentarticleDetaile = new Intent(getActivity(),
                        ArticleDetailsActivity.class);
                intentarticleDetaile.putExtra("activityName",
                        "ExpertStudioFragment");
                // The first-article handler reads expert_resources index 0 and the second reads
                // index 1. The tapped row therefore needs that many resources, each with a
                // resource object.
                intentarticleDetaile.putExtra("Simple_web_url", mData.get(i).expert_resources.get(0).resource.getSimple_web_url());
                intentarticleDetaile.putExtra("Web_url", mData.get(i).expert_resources.get(0).resource.getWeb_url());
                intentarticleDetaile.putExtra("Cover", mData.get(i).expert_resources.get(0).resource.getCover());
                intentarticleDetaile.putExtra("articleTitle", mData.get(i).expert_resources.get(0).resource.getTitle());
                intentarticleDetaile.putExtra("Avatar", mData.get(i).getAvatar());
                intentarticleDetaile.putExtra("Name", mData.get(i).getName());
                intentarticleDetaile.putExtra("Hospital_name", mData.get(i).getHospital_name());
                intentarticleDetaile.putExtra("Title", mData.get(i).getTitle());
                // The expert's own avatar, name, hospital, title and url go along with the article
                // fields, so the article screen can show its author.
                intentarticleDetaile.putExtra("url", mData.get(i).getUrl());
                startActivity(intentarticleDetaile);
            }
        });
        //第二个文章点击事件
        expertlistadapter.setOnItemArticleTowClickListener(new ExpertListAdapter.onItemArticleTowListener() {
            @Override
            public void onArticleTowClick(int i) {
                Intent intentarticleDetaile = new Intent(getActivity(),
                        ArticleDetailsActivity.class);
                intentarticleDetaile.putExtra("activityName",
                        "ExpertStudioFragment");
                intentarticleDetaile.putExtra("Simple_web_url", mData.get(i).expert_resources.get(1).resource.getSimple_web_url());
                intentarticleDetaile.putExtra("Web_url", mData.get(i).expert_resources.get(1).resource.getWeb_url());
                intentarticleDetaile.putExtra("Cover", mData.get(i).expert_resources.get(1).resource.getCover());
                intentarticleDetaile.putExtra("articleTitle", mData.get(i).expert_resources.get(1).resource.getTitle());
                intentarticleDetaile.putExtra("Avatar", mData.get(i).getAvatar());
                intentarticleDetaile.putExtra("Name", mData.get(i).getName());
                intentarticleDetaile.putExtra("Hospital_name", mData.get(i).getHospital_name());
                intentarticleDetaile.putExtra("Title", mData.get(i).getTitle());
                intentarticleDetaile.putExtra("url", mData.get(i).getUrl());
                startActivity(intentarticleDetaile);
            }
        });
        //第一个视频点击事件
        expertlistadapter.setOnItemVideoOneClickListener(new ExpertListAdapter.onItemVideoOneListener() {
            @Override
            public void onVideoOneClick(int i) {
                Intent intentarticleDetaile = new Intent(getActivity(),
                        VideoDetailsActivity.class);
                // A fixed caller name is passed as activityName, the same value the article
                // handlers send.
                intentarticleDetaile
                        .putExtra("activityName",
                                "ExpertStudioFragment");
                intentarticleDetaile.putExtra("Cover", mData.get(i).expert_resources.get(0).resource.getCover());
                intentarticleDetaile.putExtra("web_url", mData.get(i).expert_resources.get(0).resource.getWeb_url());
                intentarticleDetaile.putExtra("simple_web_url", mData.get(i).expert_resources.get(0).resource.getSimple_web_url());
                intentarticleDetaile.putExtra("videotitle", mData.get(i).expert_resources.get(0).resource.getTitle());
                intentarticleDetaile.putExtra("view_count", mData.get(i).expert_resources.get(0).resource.getView_count());
                // The video URL is read from resource.video, so a video entry needs a video object
                // as well as the common resource fields.
                intentarticleDetaile.putExtra("videourl", mData.get(i).expert_resources.get(0).resource.video.getUrl());
                intentarticleDetaile.putExtra("url", mData.get(i).getUrl());
                intentarticleDetaile.putExtra("name", mData.get(i).getName());
                // A null title and the literal string "null" both give the placeholder title. For
                // example, a title of "null" sends the placeholder text, and "Chief Physician" is
                // sent as it is.
                if (mData.get(i).getTitle() != null && !mData.get(i).getTitle().equals("null")) {
                    intentarticleDetaile.putExtra("title", mData.get(i).getTitle());
                }else {
                    intentarticleDetaile.putExtra("title", "暂无称谓");
                }

                // The avatar falls back to the literal string "null" rather than to a missing
                // extra, so the target always receives a string.
                if (mData.get(i).getAvatar() != null && !mData.get(i).getAvatar().equals("null")) {
                    intentarticleDetaile.putExtra("avatar", mData.get(i).getAvatar());
                }else {
                    intentarticleDetaile.putExtra("avatar", "null");
                }

                intentarticleDetaile.putExtra("hospital_name", mData.get(i).getHospital_name());
                startActivity(intentarticleDetaile);
            }
        });
        //第二个视频点击事件
        expertlistadapter.setOnItemVideoTowClickListener(new ExpertListAdapter.onItemVideoTowListener() {
            @Override
            public void onVideoTowClick(int i) {
                Intent intentarticleDetaile = new Intent(getActivity(),
                        VideoDetailsActivity.class);
                intentarticleDetaile
                        .putExtra("activityName",
                                "ExpertStudioFragment");
                // This mirrors the first-video handler, but reads expert_resources index 1.
                intentarticleDetaile.putExtra("Cover", mData.get(i).expert_resources.get(1).resource.getCover());
                intentarticleDetaile.putExtra("web_url", mData.get(i).expert_resources.get(1).resource.getWeb_url());
                intentarticleDetaile.putExtra("simple_web_url", mData.get(i).expert_resources.get(1).resource.getSimple_web_url());
                intentarticleDetaile.putExtra("videotitle", mData.get(i).expert_resources.get(1).resource.getTitle());
                intentarticleDetaile.putExtra("view_count", mData.get(i).expert_resources.get(1).resource.getView_count());
                intentarticleDetaile.putExtra("videourl", mData.get(i).expert_resources.get(1).resource.video.getUrl());
                intentarticleDetaile.putExtra("url", mData.get(i).getUrl());
                intentarticleDetaile.putExtra("name", mData.get(i).getName());
                // The test is written as the inverse of the first-video handler's, with the same
                // outcomes: null or "null" gives the placeholder, anything else is passed through.
                if (mData.get(i).getTitle() == null || mData.get(i).getTitle().equals("null")) {
                    intentarticleDetaile.putExtra("title", "暂无称谓");
                } else {
                    intentarticleDetaile.putExtra("title", mData.get(i).getTitle());
                }

                if (mData.get(i).getAvatar() != null && !mData.get(i).getAvatar().equals("null")) {
                    intentarticleDetaile.putExtra("avatar", mData.get(i).getAvatar());
                } else {
                    intentarticleDetaile.putExtra("avatar", "null");
                }

                intentarticleDetaile.putExtra("hospital_name", mData.get(i).getHospital_name());
                startActivity(intentarticleDetaile);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views. The mGifView null checks in the delayed runnable and the
        // HTTP callbacks rely on this, so they stop once the view is torn down.
        ButterKnife.unbind(this);
    }

    /**
     * The generated binder sends clicks on the refresh container here.
     */
    @OnClick(R.id.swipe_rl_ExpertStudio)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
