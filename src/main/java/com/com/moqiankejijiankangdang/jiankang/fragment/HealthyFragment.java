/*
 * Builds the health tab: a pull-to-refresh list whose header holds a swipeable carousel of
 * recommended items, two expert cards with up to two resources each, and shortcut links.
 * onCreateView binds the views and then starts two requests. The recommended-content response
 * fills the carousel. The expert response fills the cards, and its callback, on success or
 * failure, then starts the featured-list request, which binds the list adapter and turns
 * pull-to-refresh on or off. The parsed expert data is kept in expertStudioBean so that later
 * header taps in onClick can open detail activities, passing item fields as intent extras.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.jiankang.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.jiankang.adapter.ArticleAdapter;
import com.com.moqiankejijiankangdang.jiankang.adapter.ViewpageAdapter;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertStudioBean;
import com.com.moqiankejijiankangdang.jiankang.bean.HealthyDataBean;
import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertStudioActivity;
import com.com.moqiankejijiankangdang.jiankang.view.HealthLectureActivity;
import com.com.moqiankejijiankangdang.jiankang.view.HealthyInformationActivity;
import com.com.moqiankejijiankangdang.jiankang.view.VideoDetailsActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every header view registered in initView and as the refresh
 * listener that AddListDate attaches. A pull-down therefore runs onRefresh, and a header tap runs
 * the id switch in onClick.
 */
public class HealthyFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * The Context handed to onAttach. It is used for every inflation, HTTP request, Glide load and
     * Intent in this class, so it must be set before onCreateView runs.
     */
    private Context mActivity;
    private LinearLayout mHealthInformationLay; //点击【健康宣教】， 跳转【健康宣教】界面
    private LinearLayout mHealthLectureLay; //点击【健康讲座】， 跳转【健康讲座】界面
    private PullToRefreshListView mSelectedList;  //【精选】布局,包括精选列表
    /**
     * Inflated on its own and added to the list as a header in initView. Almost every bound field
     * below is looked up inside it rather than in the root layout.
     */
    private View headerView;
    /**
     * The carousel adapter. It is replaced by a new instance each time a recommended-content
     * response is bound.
     */
    private ViewpageAdapter adpter;
    private LinearLayout mExpertDetailsoneLay; //点击【查看详情】，跳转到相应专家信息界面
    private RelativeLayout mArticleDetailsoneRay; //点击【链接文章或视频】， 跳转到相应界面
    private LinearLayout mExpertDetailstowLay; //点击【查看详情】，跳转到相应专家信息界面
    private RelativeLayout mArticleDetailstowRay; //点击【链接文章或视频】， 跳转到相应界面
    private ViewPager mPageList; //ViewPage列表
    private LinearLayout mViewpageLay; //ViewPage布局
    /**
     * Page views for the carousel. It is rebuilt from scratch by ViewPageMinDate or
     * ViewPageMaxDate, so pages from an earlier response are never mixed in.
     */
    private List<View> list_view;
    private TextView page_number_tv; //页码
    private RelativeLayout mArticleDetailsthreeRay; //【文章详情】第三条
    private RelativeLayout mArticleDetailstowforeRay; //【文章详情】第四条
    private CircleImageView mDoctorHeadOneImg; //第一个专家头像
    private TextView mDoctorNameOneTv; //第一个专家姓名
    private TextView mAppellationOneTv; //第一个专家称谓
    private TextView mHospitalAddressOneTv; //第一个专家所在医院
    private TextView mIsArticleOneTv; //第一个专家一级文章/视频类型
    private TextView mArticleContentOneTv; //第一个专家一级文章内容
    private TextView mArticleCountOneTv; //第一个专家一级文章阅读数
    private TextView mIsVideoOneTv; //第一个专家二级文章/视频类型
    private TextView mVideoContentOneTv; //第一个专家二级文章内容
    private TextView mVideoCountOneTv; //第一个专家二级文章阅读数
    private CircleImageView mDoctorHeadTowImg; //第二个专家头像
    private TextView mDoctorNameTowTv; //第二个专家姓名
    private TextView mAppellationTowTv; //第二个专家称谓
    private TextView mHospitalAddressTowTv; //第二个专家所在医院
    private TextView mIsArticleTowTv; //第二个专家一级文章类型
    private TextView mArticleContentTowTv; //第二个专家一级文章内容
    private TextView mArticleCountTowTv; //第二个专家一级文章阅读数
    private TextView mIsVideoTowTv;  //第二个专家二级文章/视频二级类型
    private TextView mVideoContentTowTv; //第二个专家二级文章内容
    private TextView mVideoCountTowTv; //第二个专家二级文章阅读数
    private TextView mSeeMoreTv; //【查看更多】专栏详情
    private LinearLayout mSecondExpertsLay;  //专家第二条数据
    private LinearLayout mFirstExpertsLay; //专家第一条数据
    private View mBarOneView; // 第一个专家第一条分割线
    private View mBarTowView;   //第二个专家第一条分割线
    /**
     * The root layout returned from onCreateView. initView looks up the list, the loading
     * animation and the status-bar spacer in it.
     */
    private View view;
    /**
     * The last parsed recommended-content response. The carousel click handlers read the same
     * object through their captured parameter.
     */
    private HealthyDataBean healthyDataBean;
    private GifView mGifView;  //设置加载动画
    /**
     * Stays null until the expert response has been parsed. onClick tests it before indexing
     * results, and it is never cleared afterwards.
     */
    private ExpertStudioBean expertStudioBean;
    /**
     * A spacer at the top of the root layout. initView sizes its height to the status bar.
     */
    private View viewLan;


    /**
     * Inflates both layouts, binds them, and starts the recommended and expert requests. Their
     * callbacks fill the views later, so this returns before any data is shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_* attributes have no container to be
        // resolved against. The fragment manager still attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_healthy, null);
        // Depends on mActivity, which onAttach sets before the framework calls onCreateView.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.healthyheader, null);  //获取头部布局
        // Must run before either request starts, because both response callbacks write straight
        // into the fields bound here.
        initView(view);
        // Runs alongside the expert request below, and either one may complete first. The carousel
        // does not depend on the expert data.
        GetRecommendDate();   //获取推荐内容


        // The featured list has no request of its own here. It is chained from this request's
        // callbacks.
        GetExpertStudioDate();

        return view;
    }

    //获取推荐内容
    private void GetRecommendDate() {
        // Shows the loading animation. Neither path of this request hides it again; it goes away
        // only through the expert failure path or the featured-list callbacks.
        showGif();
        // Goes through the project's HttpUtils chain with getCache(), joining the shared URL head
        // from HeadURL to the recommended-content path.
        HttpUtils.with(mActivity)
                .getCache()
                .url(HeadURL.getUrlHead() + NetWorkURL.healthPageURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        Gson gson = new Gson();
                        // Stores the whole response in the field before the carousel is built from
                        // it.
                        healthyDataBean = gson.fromJson(result, HealthyDataBean.class);
                        // Chooses how many pages to build. With 3 results every result gets a page
                        // and the counter reads "1/3". With 7 results only the first four are
                        // shown and it reads "1/4".
                        if (healthyDataBean.results.size() < 4) {
                            ViewPageMinDate(healthyDataBean);
                        } else {
                            ViewPageMaxDate(healthyDataBean);
                        }
                    }

                    // A failed recommended request is ignored, so the carousel keeps whatever
                    // pages it had, none on first load.
                    @Override
                    public void httpCallBackFailure(String error) {
                    }
                });

    }

    /**
     * Null-checked because mGifView is assigned only in initView. It makes the animation visible
     * and restarts it.
     */
    private void showGif() {
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    /**
     * Acts only while the animation is playing. A second call after it has paused leaves the
     * view's visibility unchanged.
     */
    private void dismissGif() {
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }


    //当ViewPage的内容个数小于4时
    private void ViewPageMinDate(final HealthyDataBean healthyDataBean) {
        // One page per result, each inflated from the same item layout, with no upper limit, since
        // the caller guarantees fewer than four results.
        list_view = new ArrayList<View>();
        for (int i = 0; i < healthyDataBean.results.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.page_list_item, null);
            TextView title = (TextView) view.findViewById(R.id.content_tv);
            TextView head_title = (TextView) view.findViewById(R.id.head_title_tv);
            title.setText(healthyDataBean.results.get(i).resource.getTitle());
            // The label is 文章 only for the exact type "article". Any other type string is labelled
            // and opened as a video.
            if (healthyDataBean.results.get(i).resource.getType().equals("article")) {
                head_title.setText("文章");
            } else {
                head_title.setText("视频");
            }

            list_view.add(view);
            // Copies the loop index into a final local so that the anonymous click listener can
            // capture it.
            final int finalI = i;
            // The listener covers the whole page view and reads the item at finalI again when
            // tapped, so it opens the entry that was shown on that page.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (healthyDataBean.results.get(finalI).resource.getType().equals("article")) {
                        // Article detail extras use capitalised keys such as "Simple_web_url" and
                        // "Avatar". The video branch below uses lower-case keys, so each key
                        // spelling must match the activity that receives it.
                        Intent intent = new Intent(mActivity, ArticleDetailsActivity.class);
                        intent.putExtra("activityName", "HealthyFragment");
                        intent.putExtra("Simple_web_url", healthyDataBean.results.get(finalI).resource.getSimple_web_url());
                        intent.putExtra("Web_url", healthyDataBean.results.get(finalI).resource.getWeb_url());
                        intent.putExtra("Cover", healthyDataBean.results.get(finalI).resource.getCover());
                        intent.putExtra("articleTitle", healthyDataBean.results.get(finalI).resource.getTitle());
                        // When the item has no author, every author extra is filled with the
                        // literal string "null" instead of being left out.
                        if (healthyDataBean.results.get(finalI).author == null) {
                            intent.putExtra("Avatar", "null");
                            intent.putExtra("Name", "null");
                            intent.putExtra("Hospital_name", "null");
                            intent.putExtra("Title", "null");
                            intent.putExtra("url", "null");
                        } else {
                            intent.putExtra("Avatar", healthyDataBean.results.get(finalI).author.getAvatar());
                            intent.putExtra("Name", healthyDataBean.results.get(finalI).author.getName());
                            intent.putExtra("Hospital_name", healthyDataBean.results.get(finalI).author.getHospital_name());
                            intent.putExtra("Title", healthyDataBean.results.get(finalI).author.getTitle());
                            intent.putExtra("url", healthyDataBean.results.get(finalI).author.getUrl());
                        }
                        startActivity(intent);
                    } else {
                        // Video details also get the view count, the description and the nested
                        // video URL taken from resource.video.
                        Intent intentVideo = new Intent(mActivity, VideoDetailsActivity.class);
                        intentVideo.putExtra("activityName", "HealthyFragment");
                        intentVideo.putExtra("web_url", healthyDataBean.results.get(finalI).resource.getWeb_url());
                        intentVideo.putExtra("simple_web_url", healthyDataBean.results.get(finalI).resource.getSimple_web_url());
                        intentVideo.putExtra("videotitle", healthyDataBean.results.get(finalI).resource.getTitle());
                        intentVideo.putExtra("view_count", healthyDataBean.results.get(finalI).resource.getView_count());
                        intentVideo.putExtra("Cover", healthyDataBean.results.get(finalI).resource.getCover());
                        intentVideo.putExtra("videourl", healthyDataBean.results.get(finalI).resource.video.getUrl());
                        intentVideo.putExtra("desc_article", healthyDataBean.results.get(finalI).resource.getDesc_article());
                        // The same missing-author fallback as in the article branch, here tested
                        // through MyUtils.equals.
                        if (MyUtils.equals(null, healthyDataBean.results.get(finalI).author)) {
                            intentVideo.putExtra("avatar", "null");
                            intentVideo.putExtra("hospital_name", "null");
                            intentVideo.putExtra("title", "null");
                            intentVideo.putExtra("url", "null");
                            intentVideo.putExtra("name", "null");
                        } else {
                            intentVideo.putExtra("avatar", healthyDataBean.results.get(finalI).author.getAvatar());
                            intentVideo.putExtra("hospital_name", healthyDataBean.results.get(finalI).author.getHospital_name());
                            intentVideo.putExtra("title", healthyDataBean.results.get(finalI).author.getTitle());
                            intentVideo.putExtra("url", healthyDataBean.results.get(finalI).author.getUrl());
                            intentVideo.putExtra("name", healthyDataBean.results.get(finalI).author.getName());
                        }

                        startActivity(intentVideo);

                    }
                }

            });
        }

        // Builds a new adapter over the fresh page list and sets it, replacing any earlier
        // carousel, then returns to the first page.
        adpter = new ViewpageAdapter(list_view);
        mPageList.setAdapter(adpter);
        mPageList.setCurrentItem(0);
        // Forwards every touch on the surrounding layout to the pager, so that drags starting
        // outside the pager's own bounds still swipe pages. The handled flag is whatever the pager
        // returns.
        mViewpageLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mPageList.dispatchTouchEvent(event);
            }
        });
        // Puts a 10-pixel gap between adjacent pages.
        mPageList.setPageMargin(10);
        //获取viewPage页数
        page_number_tv.setText("1" + "/" + healthyDataBean.results.size());
        // Only onPageSelected does any work: it converts the zero-based position to a one-based
        // counter, so position 2 of 3 shows "3/3".
        mPageList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                page_number_tv.setText((position + 1) + "/" + healthyDataBean.results.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //当ViewPage内容个数大于等于4时
    private void ViewPageMaxDate(final HealthyDataBean healthyDataBean) {
        // Same construction as ViewPageMinDate, except that exactly four pages are built.
        list_view = new ArrayList<View>();
        // The fixed bound of 4 reads indices 0 to 3, which the caller guarantees exist because it
        // only comes here when there are at least four results.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.page_list_item, null);
            TextView title = (TextView) view.findViewById(R.id.content_tv);
            TextView head_title = (TextView) view.findViewById(R.id.head_title_tv);
            title.setText(healthyDataBean.results.get(i).resource.getTitle());
            // Same type rule as the other builder: only "article" is labelled 文章.
            if (healthyDataBean.results.get(i).resource.getType().equals("article")) {
                head_title.setText("文章");
            } else {
                head_title.setText("视频");
            }
            list_view.add(view);
            // Final copy of the index for the anonymous listener, as in ViewPageMinDate.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handling is the same as in ViewPageMinDate: the type picks the
                    // article or video activity, and a missing author becomes "null" strings.
                    if (healthyDataBean.results.get(finalI).resource.getType().equals("article")) {
                        Intent intent = new Intent(mActivity, ArticleDetailsActivity.class);
                        intent.putExtra("activityName", "HealthyFragment");
                        intent.putExtra("Simple_web_url", healthyDataBean.results.get(finalI).resource.getSimple_web_url());
                        intent.putExtra("Web_url", healthyDataBean.results.get(finalI).resource.getWeb_url());
                        intent.putExtra("Cover", healthyDataBean.results.get(finalI).resource.getCover());
                        intent.putExtra("articleTitle", healthyDataBean.results.get(finalI).resource.getTitle());
                        if (healthyDataBean.results.get(finalI).author == null) {
                            intent.putExtra("Avatar", "null");
                            intent.putExtra("Name", "null");
                            intent.putExtra("Hospital_name", "null");
                            intent.putExtra("Title", "null");
                            intent.putExtra("url", "null");
                        } else {
                            intent.putExtra("Avatar", healthyDataBean.results.get(finalI).author.getAvatar());
                            intent.putExtra("Name", healthyDataBean.results.get(finalI).author.getName());
                            intent.putExtra("Hospital_name", healthyDataBean.results.get(finalI).author.getHospital_name());
                            intent.putExtra("Title", healthyDataBean.results.get(finalI).author.getTitle());
                            intent.putExtra("url", healthyDataBean.results.get(finalI).author.getUrl());
                        }
                        startActivity(intent);
                    } else {
                        Intent intentVideo = new Intent(mActivity, VideoDetailsActivity.class);
                        intentVideo.putExtra("activityName", "HealthyFragment");
                        intentVideo.putExtra("web_url", healthyDataBean.results.get(finalI).resource.getWeb_url());
                        intentVideo.putExtra("simple_web_url", healthyDataBean.results.get(finalI).resource.getSimple_web_url());
                        intentVideo.putExtra("videotitle", healthyDataBean.results.get(finalI).resource.getTitle());
                        intentVideo.putExtra("view_count", healthyDataBean.results.get(finalI).resource.getView_count());
                        intentVideo.putExtra("Cover", healthyDataBean.results.get(finalI).resource.getCover());
                        intentVideo.putExtra("videourl", healthyDataBean.results.get(finalI).resource.video.getUrl());
                        intentVideo.putExtra("desc_article", healthyDataBean.results.get(finalI).resource.getDesc_article());
                        if (MyUtils.equals(null, healthyDataBean.results.get(finalI).author)) {
                            intentVideo.putExtra("avatar", "null");
                            intentVideo.putExtra("hospital_name", "null");
                            intentVideo.putExtra("title", "null");
                            intentVideo.putExtra("url", "null");
                            intentVideo.putExtra("name", "null");
                        } else {
                            intentVideo.putExtra("avatar", healthyDataBean.results.get(finalI).author.getAvatar());
                            intentVideo.putExtra("hospital_name", healthyDataBean.results.get(finalI).author.getHospital_name());
                            intentVideo.putExtra("title", healthyDataBean.results.get(finalI).author.getTitle());
                            intentVideo.putExtra("url", healthyDataBean.results.get(finalI).author.getUrl());
                            intentVideo.putExtra("name", healthyDataBean.results.get(finalI).author.getName());
                        }
                        startActivity(intentVideo);
                    }
                }
            });
        }

        // Replaces the adapter and resets to page one, just as the smaller builder does.
        adpter = new ViewpageAdapter(list_view);
        mPageList.setAdapter(adpter);
        mPageList.setCurrentItem(0);
        // Forwards touches from the container to the pager for the same reason as in
        // ViewPageMinDate.
        mViewpageLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mPageList.dispatchTouchEvent(event);
            }
        });
        mPageList.setPageMargin(10);
        //获取viewPage页数
        page_number_tv.setText("1" + "/" + 4);
        mPageList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 to 3 becomes "1/4" to "4/4".
                page_number_tv.setText((position + 1) + "/" + 4);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //获取专家列表
    private void GetExpertStudioDate() {
        // Uses the same request chain as the recommended request, pointed at the expert-studio
        // path.
        HttpUtils.with(mActivity)
                .getCache()
                .url(HeadURL.getUrlHead() + NetWorkURL.expertStudioURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // The featured list is fetched after the expert request completes, whether
                        // it succeeds or fails.
                        GetSelectedDate();  //获取精选列表数据
                        // Runs after the featured request has already been started, so that
                        // request goes out even if this parse or the card filling below throws.
                        Gson gson = new Gson();
                        expertStudioBean = gson.fromJson(result, ExpertStudioBean.class);
                        // Fills the two expert cards. onClick only starts acting on card taps once
                        // the field above is non-null.
                        AddExpertStudioDate(expertStudioBean);  //添加专家列表数据
                    }

                    // On failure expertStudioBean stays null, so the cards keep their layout
                    // defaults and onClick ignores taps on them.
                    @Override
                    public void httpCallBackFailure(String error) {
                        // Hides the animation, but GetSelectedDate shows it again at once and
                        // keeps it visible until the featured response arrives.
                        dismissGif();
                        GetSelectedDate();  //获取精选列表数据
                    }
                });
    }


    //添加专家列表数据
    private void AddExpertStudioDate(ExpertStudioBean expertStudioBean) {
        // Three cases. With no experts both cards are hidden. With one expert the second card is
        // hidden and only the first is filled. With two or more, both cards are filled from
        // indices 0 and 1, and any further experts are not shown.
        if (expertStudioBean.results.size() > 0) {
            if (expertStudioBean.results.size() > 1) {
                // A null or empty avatar picks the placeholder.
                if (expertStudioBean.results.get(0).getAvatar() != null && !expertStudioBean.results.get(0).getAvatar().equals("")) {
                    // Appends an image-processing query to the avatar URL, requesting a 100x100
                    // centred crop as JPEG at quality 75. The one-expert branch loads the plain
                    // URL instead.
                    String FirstExpertimgURL = expertStudioBean.results.get(0).getAvatar() + "?imageMogr2/auto-orient/thumbnail/!100x100r/gravity/Center/crop/100x100/format/jpg/blur/1x0/quality/75|imageslim";
                    // The try/catch keeps a failure inside the Glide call from ending the whole
                    // fill. The same drawable serves as both the placeholder and the error image.
                    try {
                        Glide.with(mActivity).load(FirstExpertimgURL).placeholder(R.mipmap.logo_bbh_gy).error(R.mipmap.logo_bbh_gy).into(mDoctorHeadOneImg);
                    } catch (Exception e) {
                    }
                } else {
                    // When there is no avatar URL, the placeholder is set as the view's background
                    // rather than as its image.
                    mDoctorHeadOneImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
                }

                mDoctorNameOneTv.setText(expertStudioBean.results.get(0).getName());
                // The title is shown after a slash, so "主任医师" becomes "/主任医师". A null or empty
                // title shows "/暂无称谓". This check does not filter the literal string "null",
                // whereas the second card's check does.
                if (expertStudioBean.results.get(0).getTitle() != null && !expertStudioBean.results.get(0).getTitle().equals("")) {
                    mAppellationOneTv.setText("/" + expertStudioBean.results.get(0).getTitle());
                } else {
                    mAppellationOneTv.setText("/暂无称谓");
                }
                // An empty hospital name shows 暂无.
                if (!expertStudioBean.results.get(0).getHospital_name().equals("") && !expertStudioBean.results.get(0).getHospital_name().equals(null)) {
                    mHospitalAddressOneTv.setText(expertStudioBean.results.get(0).getHospital_name());
                } else {
                    mHospitalAddressOneTv.setText("暂无");
                }
                // The first expert's resource count decides the rows. With none, the divider and
                // both rows are hidden. With one, only the second row is hidden. With two or more,
                // both rows are filled from resources 0 and 1.
                if (expertStudioBean.results.get(0).expert_resources.size() > 0) {
                    if (expertStudioBean.results.get(0).expert_resources.size() > 1) {
                        // An article keeps the label's layout background. A video also gets the
                        // orange color resource as its background, and nothing here resets it to
                        // the original.
                        if (expertStudioBean.results.get(0).expert_resources.get(0).resource.getType().equals("article")) {
                            mIsArticleOneTv.setText("文章"); //第一个专家一级类型
                        } else {
                            mIsArticleOneTv.setText("视频"); //第一个专家一级类型
                            mIsArticleOneTv.setBackgroundResource(R.color.color_ff7649);
                        }

                        if (expertStudioBean.results.get(0).expert_resources.get(1).resource.getType().equals("article")) {
                            mIsVideoOneTv.setText("文章"); //第一个专家二级类型
                        } else {
                            mIsVideoOneTv.setText("视频"); //第一个专家二级类型
                            mIsVideoOneTv.setBackgroundResource(R.color.color_ff7649);
                        }

                        // substring(5) drops the first five characters of the date, so a
                        // yyyy-MM-dd value starts the text with MM-dd, joined directly to the
                        // title with no space.
                        mArticleContentOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getDate().substring(5)+expertStudioBean.results.get(0).expert_resources.get(0).resource.getTitle()); //第一个专家一级文章内容（或视频内容）
                        mVideoContentOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(1).resource.getDate().substring(5)+expertStudioBean.results.get(0).expert_resources.get(1).resource.getTitle()); //第一个专家二级文章内容（或视频内容）
                        // The ternary binds as count > 9999 ? "9999+" : ("" + count), so 12000
                        // shows "9999+" and 356 shows "356".
                        mArticleCountOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getView_count() > 9999 ? "9999+" : "" + expertStudioBean.results.get(0).expert_resources.get(0).resource.getView_count());  //第一个专家一级文章/视频阅读数
                        mVideoCountOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(1).resource.getView_count() > 9999 ? "9999+" : "" + expertStudioBean.results.get(0).expert_resources.get(1).resource.getView_count());   //第一个专家二级文章/视频阅读数
                    } else {
                        // This branch runs when the first expert has exactly one resource, so the
                        // second row is hidden and only row one is filled.
                        mArticleDetailstowRay.setVisibility(View.GONE);
                        if (expertStudioBean.results.get(0).expert_resources.get(0).resource.getType().equals("article")) {
                            mIsArticleOneTv.setText("文章"); //第一个专家一级类型
                        } else {
                            mIsArticleOneTv.setText("视频"); //第一个专家一级类型
                            mIsArticleOneTv.setBackgroundResource(R.color.color_ff7649);
                        }
                        mArticleContentOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getDate().substring(5)+expertStudioBean.results.get(0).expert_resources.get(0).resource.getTitle()); //第一个专家一级文章内容（或视频内容）
                        // Unlike the two-resource branch, this count is shown in full with no
                        // 9999+ cap.
                        mArticleCountOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getView_count() + "");  //第一个专家一级文章/视频阅读数
                    }
                } else {
                    // With no resources, the divider under the expert header is hidden along with
                    // both rows.
                    mBarOneView.setVisibility(View.GONE);
                    mArticleDetailsoneRay.setVisibility(View.GONE);
                    mArticleDetailstowRay.setVisibility(View.GONE);
                }
                //第二个头像
                if (expertStudioBean.results.get(1).getAvatar() != null && !expertStudioBean.results.get(1).getAvatar().equals("")) {
                    String SecondExpertimgURL = expertStudioBean.results.get(1).getAvatar() + "?imageMogr2/auto-orient/thumbnail/!100x100r/gravity/Center/crop/100x100/format/jpg/blur/1x0/quality/75|imageslim";
                    try {
                        Glide.with(mActivity).load(SecondExpertimgURL).placeholder(R.mipmap.logo_bbh_gy).error(R.mipmap.logo_bbh_gy).into(mDoctorHeadTowImg);
                    } catch (Exception e) {
                    }
                } else {
                    mDoctorHeadTowImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
                }
                mDoctorNameTowTv.setText(expertStudioBean.results.get(1).getName());
                // The second card's title test also rejects the literal string "null", showing
                // "/暂无称谓" for it.
                if (expertStudioBean.results.get(1).getTitle() != null && !expertStudioBean.results.get(1).getTitle().equals("")
                        && !expertStudioBean.results.get(1).getTitle().equals("null")) {
                    mAppellationTowTv.setText("/" + expertStudioBean.results.get(1).getTitle());
                } else {
                    mAppellationTowTv.setText("/暂无称谓");
                }
                // Same hospital fallback as the first card.
                if (!expertStudioBean.results.get(1).getHospital_name().equals("") && !expertStudioBean.results.get(1).getHospital_name().equals(null)) {
                    mHospitalAddressTowTv.setText(expertStudioBean.results.get(1).getHospital_name());
                } else {
                    mHospitalAddressTowTv.setText("暂无");
                }
                // The same zero, one and two-or-more resource cases as the first card, using the
                // third and fourth rows and the second divider.
                if (expertStudioBean.results.get(1).expert_resources.size() > 0) {
                    if (expertStudioBean.results.get(1).expert_resources.size() > 1) {
                        if (expertStudioBean.results.get(1).expert_resources.get(0).resource.getType().equals("article")) {
                            mIsArticleTowTv.setText("文章");  //第二个专家一级类型
                        } else {
                            mIsArticleTowTv.setText("视频");  //第二个专家一级类型
                            mIsArticleTowTv.setBackgroundResource(R.color.color_ff7649);
                        }
                        if (expertStudioBean.results.get(1).expert_resources.get(1).resource.getType().equals("article")) {
                            mIsVideoTowTv.setText("文章");  //第二个专家二级类型
                        } else {
                            mIsVideoTowTv.setText("视频");  //第二个专家二级类型
                            mIsVideoTowTv.setBackgroundResource(R.color.color_ff7649);
                        }

                        // Same date trimming as the first card: the date loses its first five
                        // characters and the title follows with no separator.
                        mArticleContentTowTv.setText(expertStudioBean.results.get(1).expert_resources.get(0).resource.getDate().substring(5)+expertStudioBean.results.get(1).expert_resources.get(0).resource.getTitle()); //第二个专家一级文章内容（或视频内容）
                        mVideoContentTowTv.setText(expertStudioBean.results.get(1).expert_resources.get(1).resource.getDate().substring(5)+expertStudioBean.results.get(1).expert_resources.get(1).resource.getTitle()); //第二个专家二级文章内容（或视频内容）
                        // Same 9999+ cap as the first card's two-resource branch.
                        mArticleCountTowTv.setText(expertStudioBean.results.get(1).expert_resources.get(0).resource.getView_count() > 9999 ? "9999+" : "" + expertStudioBean.results.get(1).expert_resources.get(0).resource.getView_count());  //第二个专家一级文章/视频阅读数
                        mVideoCountTowTv.setText(expertStudioBean.results.get(1).expert_resources.get(1).resource.getView_count() > 9999 ? "9999+" : "" + expertStudioBean.results.get(1).expert_resources.get(1).resource.getView_count());   //第二个专家二级文章/视频阅读数
                    } else {
                        // The second expert has exactly one resource, so the fourth row is hidden.
                        mArticleDetailstowforeRay.setVisibility(View.GONE);
                        if (expertStudioBean.results.get(1).expert_resources.get(0).resource.getType().equals("article")) {
                            mIsArticleTowTv.setText("文章");  //第二个专家一级类型
                        } else {
                            mIsArticleTowTv.setText("视频");  //第二个专家一级类型
                            mIsArticleTowTv.setBackgroundResource(R.color.color_ff7649);
                        }
                        mArticleContentTowTv.setText(expertStudioBean.results.get(1).expert_resources.get(0).resource.getDate().substring(5)+expertStudioBean.results.get(1).expert_resources.get(0).resource.getTitle()); //第二个专家一级文章内容（或视频内容）
                        // Unlike the first card's one-resource branch, this count keeps the 9999+
                        // cap.
                        mArticleCountTowTv.setText(expertStudioBean.results.get(1).expert_resources.get(0).resource.getView_count() > 9999 ? "9999+" : "" + expertStudioBean.results.get(1).expert_resources.get(0).resource.getView_count());  //第二个专家一级文章/视频阅读数
                    }
                } else {
                    // With no resources, the second card's divider and both of its rows are
                    // hidden.
                    mBarTowView.setVisibility(View.GONE);
                    mArticleDetailsthreeRay.setVisibility(View.GONE);
                    mArticleDetailstowforeRay.setVisibility(View.GONE);
                }
            } else {
                // Only one expert exists, so the second card is hidden and the first card is
                // filled again by its own copy of the same rules.
                mSecondExpertsLay.setVisibility(View.GONE);
                if (expertStudioBean.results.get(0).getAvatar() != null && !expertStudioBean.results.get(0).getAvatar().equals("")) {
                    try {
                        // This branch loads the raw avatar URL with no processing query and no
                        // placeholder or error drawable.
                        Glide.with(mActivity).load(expertStudioBean.results.get(0).getAvatar()).into(mDoctorHeadOneImg);
                    } catch (Exception e) {
                    }
                } else {
                    mDoctorHeadOneImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
                }

                mDoctorNameOneTv.setText(expertStudioBean.results.get(0).getName());
                // Here the first card's title test also rejects the literal "null", unlike the
                // same card in the two-expert branch.
                if (expertStudioBean.results.get(0).getTitle() != null && !expertStudioBean.results.get(0).getTitle().equals("")
                        && !expertStudioBean.results.get(0).getTitle().equals("null")) {
                    mAppellationOneTv.setText("/" + expertStudioBean.results.get(0).getTitle());
                } else {
                    mAppellationOneTv.setText("/暂无称谓");
                }
                if (!expertStudioBean.results.get(0).getHospital_name().equals("") && !expertStudioBean.results.get(0).getHospital_name().equals(null)) {
                    mHospitalAddressOneTv.setText(expertStudioBean.results.get(0).getHospital_name());
                } else {
                    mHospitalAddressOneTv.setText("暂无");
                }
                // The same resource-count cases as before, but both view counts in this branch are
                // shown uncapped.
                if (expertStudioBean.results.get(0).expert_resources.size() > 0) {
                    if (expertStudioBean.results.get(0).expert_resources.size() > 1) {
                        if (expertStudioBean.results.get(0).expert_resources.get(0).resource.getType().equals("article")) {
                            mIsArticleOneTv.setText("文章"); //第一个专家一级类型
                        } else {
                            mIsArticleOneTv.setText("视频"); //第一个专家一级类型
                            mIsArticleOneTv.setBackgroundResource(R.color.color_ff7649);
                        }
                        if (expertStudioBean.results.get(0).expert_resources.get(1).resource.getType().equals("article")) {
                            mIsVideoOneTv.setText("文章"); //第一个专家二级类型
                        } else {
                            mIsVideoOneTv.setText("视频"); //第一个专家二级类型
                            mIsVideoOneTv.setBackgroundResource(R.color.color_ff7649);
                        }

                        // Same date-trim-plus-title text as the other branches.
                        mArticleContentOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getDate().substring(5)+expertStudioBean.results.get(0).expert_resources.get(0).resource.getTitle()); //第一个专家一级文章内容（或视频内容）
                        mVideoContentOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(1).resource.getDate().substring(5)+expertStudioBean.results.get(0).expert_resources.get(1).resource.getTitle()); //第一个专家二级文章内容（或视频内容）
                        mArticleCountOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getView_count() + "");  //第一个专家一级文章/视频阅读数
                        mVideoCountOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(1).resource.getView_count() + "");  //第一个专家二级文章/视频阅读数
                    } else {
                        // With exactly one resource, the second row is hidden.
                        mArticleDetailstowRay.setVisibility(View.GONE);
                        if (expertStudioBean.results.get(0).expert_resources.get(0).resource.getType().equals("article")) {
                            mIsArticleOneTv.setText("文章"); //第一个专家一级类型
                        } else {
                            mIsArticleOneTv.setText("视频"); //第一个专家一级类型
                            mIsArticleOneTv.setBackgroundResource(R.color.color_ff7649);
                        }
                        mArticleContentOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getDate().substring(5)+expertStudioBean.results.get(0).expert_resources.get(0).resource.getTitle()); //第一个专家一级文章内容（或视频内容）
                        mArticleCountOneTv.setText(expertStudioBean.results.get(0).expert_resources.get(0).resource.getView_count() + "");  //第一个专家一级文章/视频阅读数
                    }
                } else {
                    // With no resources this branch hides both rows but leaves the first divider
                    // visible, unlike the two-expert branch.
                    mArticleDetailsoneRay.setVisibility(View.GONE);
                    mArticleDetailstowRay.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty expert list hides both cards. onClick can still reach these cards' cases
            // once the bean is set, but hidden views receive no taps.
            mFirstExpertsLay.setVisibility(View.GONE);
            mSecondExpertsLay.setVisibility(View.GONE);
        }

    }


    //获取精选列表
    private void GetSelectedDate() {
        // Shows the animation. Both callbacks below hide it again.
        showGif();
        // Uses the same request chain, pointed at the featured-list path. This is the only method
        // that fills the list, and it is called from the expert callbacks and from onRefresh.
        HttpUtils.with(mActivity)
                .getCache()
                .url(HeadURL.getUrlHead() + NetWorkURL.healthSelectedURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {

                        // Ends a pull-to-refresh gesture before rebinding. Without this, the
                        // refresh header would stay in its loading state.
                        if (mSelectedList.isRefreshing()) {
                            mSelectedList.onRefreshComplete();
                        }

                        // Hides the animation before parsing, so it is already gone if the parse
                        // throws.
                        dismissGif();
                        Gson gson = new Gson();
                        SelectedDateBean selectDatebean = gson.fromJson(result, SelectedDateBean.class);
                        // Binds a fresh adapter with the parsed page.
                        AddListDate(selectDatebean);
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        // On failure the refresh gesture and the animation are still cleared, and
                        // the list keeps its previous adapter.
                        if (mSelectedList.isRefreshing()) {
                            mSelectedList.onRefreshComplete();
                        }
                        dismissGif();
                    }
                });

    }

    /**
     * A pull-down refetches only the featured list. The carousel and expert cards are not
     * reloaded.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        GetSelectedDate();
    }

    //添加【精选】列表内容
    private void AddListDate(final SelectedDateBean selectDatebean) {

        // A new adapter is created for every response and replaces the previous one, so refreshing
        // replaces the list rather than appending to it.
        final ArticleAdapter articleadapter = new ArticleAdapter(mActivity, selectDatebean); //创建精选列表适配器
        mSelectedList.setAdapter(articleadapter);
        // Pull-to-refresh is enabled only when results are non-empty. Because this method is the
        // only place that enables it, an empty first response leaves the list without a pull
        // gesture for as long as the view exists.
        if (selectDatebean.results != null && selectDatebean.results.size() > 0) {
            mSelectedList.setOnRefreshListener(this);
            // PULL_FROM_START allows only the top-edge pull. There is no load-more gesture from
            // the bottom.
            mSelectedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mSelectedList.setMode(PullToRefreshBase.Mode.DISABLED);
        }


        //监听专家点击事件
        articleadapter.setOnItemExpertClickListener(new ArticleAdapter.onItemExpertListener() {
            @Override
            public void onExpertClick(int i) {
                Intent intentExpert = new Intent(mActivity, ExpertDetailsActivity.class);
                intentExpert.putExtra("url", selectDatebean.results.get(i).author.getUrl());
                startActivity(intentExpert);
            }
        });

        //监听文章点击事件
        articleadapter.setOnItemArticleClickListener(new ArticleAdapter.onItemArticleListener() {
            @Override
            public void onArticleClick(int i) {
                Intent intentArticle = new Intent(mActivity, ArticleDetailsActivity.class);
                intentArticle.putExtra("activityName", "HealthyFragment");
                intentArticle.putExtra("Simple_web_url", selectDatebean.results.get(i).resource.getSimple_web_url());
                intentArticle.putExtra("Web_url", selectDatebean.results.get(i).resource.getWeb_url());
                intentArticle.putExtra("Cover", selectDatebean.results.get(i).resource.getCover());
                intentArticle.putExtra("articleTitle", selectDatebean.results.get(i).resource.getTitle());
                // When the author is missing, the author extras become "null" strings, except url,
                // which gets the literal "url".
                if (selectDatebean.results.get(i).author == null) {
                    intentArticle.putExtra("Avatar", "null");
                    intentArticle.putExtra("Name", "null");
                    intentArticle.putExtra("Hospital_name", "null");
                    intentArticle.putExtra("Title", "null");
                    intentArticle.putExtra("url", "url");
                } else {
                    intentArticle.putExtra("Avatar", selectDatebean.results.get(i).author.getAvatar());
                    intentArticle.putExtra("Name", selectDatebean.results.get(i).author.getName());
                    intentArticle.putExtra("Hospital_name", selectDatebean.results.get(i).author.getHospital_name());
                    intentArticle.putExtra("Title", selectDatebean.results.get(i).author.getTitle());
                    intentArticle.putExtra("url", selectDatebean.results.get(i).author.getUrl());
                }
                startActivity(intentArticle);
            }
        });


        //监听视频点击事件
        articleadapter.setOnItemVideoClickListener(new ArticleAdapter.onItemVideoListener() {
            @Override
            public void onVideoClick(int i) {
                Intent intentVideo = new Intent(mActivity, VideoDetailsActivity.class);
                intentVideo.putExtra("activityName", "HealthyFragment");
                intentVideo.putExtra("web_url", selectDatebean.results.get(i).resource.getWeb_url());
                intentVideo.putExtra("simple_web_url", selectDatebean.results.get(i).resource.getSimple_web_url());
                intentVideo.putExtra("videotitle", selectDatebean.results.get(i).resource.getTitle());
                intentVideo.putExtra("view_count", selectDatebean.results.get(i).resource.getView_count());
                intentVideo.putExtra("Cover", selectDatebean.results.get(i).resource.getCover());
                intentVideo.putExtra("videourl", selectDatebean.results.get(i).resource.video.getUrl());
                intentVideo.putExtra("desc_article", selectDatebean.results.get(i).resource.getDesc_article());
                // When the author is missing, four author extras are set to "null" and no title
                // extra is added at all.
                if (MyUtils.equals(null, selectDatebean.results.get(i).author)) {
                    intentVideo.putExtra("avatar", "null");
                    intentVideo.putExtra("url", "null");
                    intentVideo.putExtra("name", "null");
                    intentVideo.putExtra("hospital_name", "null");
                } else {
                    intentVideo.putExtra("avatar", selectDatebean.results.get(i).author.getAvatar());
                    intentVideo.putExtra("url", selectDatebean.results.get(i).author.getUrl());
                    intentVideo.putExtra("name", selectDatebean.results.get(i).author.getName());
                    intentVideo.putExtra("hospital_name", selectDatebean.results.get(i).author.getHospital_name());
                    // A null title or the literal string "null" is replaced by 暂无称谓 before it is
                    // passed on.
                    if (selectDatebean.results.get(i).author.getTitle() != null && !selectDatebean.results.get(i).author.getTitle().equals("null")) {
                        intentVideo.putExtra("title", selectDatebean.results.get(i).author.getTitle());
                    } else {
                        intentVideo.putExtra("title", "暂无称谓");
                    }


                }
                startActivity(intentVideo);
            }
        });

    }


    //初始化布局
    private void initView(View view) {
        // Every view from here to the spacer, except the list itself and the animation, is looked
        // up in headerView, because those views live in the list header.
        mHealthInformationLay = (LinearLayout) headerView.findViewById(R.id.health_Information_lay);  //健康宣教布局
        // Each header view registered with this is dispatched by id in onClick.
        mHealthInformationLay.setOnClickListener(this);
        mHealthLectureLay = (LinearLayout) headerView.findViewById(R.id.health_lecture_lay); //健康讲座布局
        mHealthLectureLay.setOnClickListener(this);
        mSelectedList = (PullToRefreshListView) view.findViewById(R.id.selected_list);
        // The header is added to the inner ListView before any adapter is set. Older platform
        // versions reject addHeaderView once an adapter has been set, and this placement also
        // makes the header scroll with the list.
        mSelectedList.getRefreshableView().addHeaderView(headerView);

        mExpertDetailsoneLay = (LinearLayout) headerView.findViewById(R.id.expert_detailsone_lay); //【第一个专家详情】布局
        mExpertDetailsoneLay.setOnClickListener(this);
        mArticleDetailsoneRay = (RelativeLayout) headerView.findViewById(R.id.article_detailsone_ray); //【第一个文章详情】布局
        mArticleDetailsoneRay.setOnClickListener(this);
        mExpertDetailstowLay = (LinearLayout) headerView.findViewById(R.id.expert_detailstow_lay); //【第二个专家详情】布局
        mExpertDetailstowLay.setOnClickListener(this);
        mArticleDetailstowRay = (RelativeLayout) headerView.findViewById(R.id.article_detailstow_ray); //【第二个文章详情】布局
        mArticleDetailstowRay.setOnClickListener(this);
        // The pager, its container and the page counter get no click listener. They are driven by
        // ViewPageMinDate and ViewPageMaxDate.
        mPageList = (ViewPager) headerView.findViewById(R.id.page_list);    //ViewPage列表
        mViewpageLay = (LinearLayout) headerView.findViewById(R.id.viewpage_lay); //ViewPage控件
        page_number_tv = (TextView) headerView.findViewById(R.id.page_number_tv); //页码
        // The third and fourth resource rows belong to the second expert card. Their clicks go
        // through the same onClick switch.
        mArticleDetailsthreeRay = (RelativeLayout) headerView.findViewById(R.id.article_detailsthree_ray); //【第三个文章详情】布局
        mArticleDetailsthreeRay.setOnClickListener(this);
        mArticleDetailstowforeRay = (RelativeLayout) headerView.findViewById(R.id.article_detailstowfore_ray);  //【第四个文章详情】布局
        mArticleDetailstowforeRay.setOnClickListener(this);
        mDoctorHeadOneImg = (CircleImageView) headerView.findViewById(R.id.doctor_headOne_img);  //第一个专家头像
        mDoctorNameOneTv = (TextView) headerView.findViewById(R.id.doctor_nameOne_tv); //第一个专家姓名
        mAppellationOneTv = (TextView) headerView.findViewById(R.id.appellationOne_tv); //第一个专家称谓
        mHospitalAddressOneTv = (TextView) headerView.findViewById(R.id.hospital_addressOne_tv);  //第一个专家所在医院
        mIsArticleOneTv = (TextView) headerView.findViewById(R.id.is_articleOne_tv); //第一个专家一级文章/视频类型
        mArticleContentOneTv = (TextView) headerView.findViewById(R.id.article_contentOne_tv); //第一个专家一级文章内容
        mArticleCountOneTv = (TextView) headerView.findViewById(R.id.article_countOne_tv); //第一个专家一级文章阅读数
        mIsVideoOneTv = (TextView) headerView.findViewById(R.id.is_videoOne_tv);  //第一个专家二级文章/视频类型
        mVideoContentOneTv = (TextView) headerView.findViewById(R.id.video_contentOne_tv);  //第一个专家二级文章内容
        mVideoCountOneTv = (TextView) headerView.findViewById(R.id.video_countOne_tv);  // 第一个专家二级文章阅读数
        mDoctorHeadTowImg = (CircleImageView) headerView.findViewById(R.id.doctor_headTow_img);  //第二个专家头像
        mDoctorNameTowTv = (TextView) headerView.findViewById(R.id.doctor_nameTow_tv); //第二个专家姓名
        mAppellationTowTv = (TextView) headerView.findViewById(R.id.appellationTow_tv); //第二个专家称谓
        mHospitalAddressTowTv = (TextView) headerView.findViewById(R.id.hospital_addressTow_tv);  //第二个专家所在医院
        mIsArticleTowTv = (TextView) headerView.findViewById(R.id.is_articleTow_tv); //第二个专家一级文章/视频类型
        mArticleContentTowTv = (TextView) headerView.findViewById(R.id.article_contentTow_tv); //第二个专家一级文章内容
        mArticleCountTowTv = (TextView) headerView.findViewById(R.id.article_countTow_tv); //第二个专家一级文章阅读数
        mIsVideoTowTv = (TextView) headerView.findViewById(R.id.is_videoTow_tv);  //第二个专家二级文章/视频类型
        mVideoContentTowTv = (TextView) headerView.findViewById(R.id.video_contentTow_tv);  //第二个专家二级文章内容
        mVideoCountTowTv = (TextView) headerView.findViewById(R.id.video_countTow_tv);  // 第二个专家二级文章阅读数
        mSeeMoreTv = (TextView) headerView.findViewById(R.id.see_more_tv);  //【查看更多】专家信息
        // "See more" is one of three targets that onClick lets through even before expert data
        // arrives.
        mSeeMoreTv.setOnClickListener(this);
        // The card containers and dividers are only ever hidden, by AddExpertStudioDate; nothing
        // here makes them visible again.
        mSecondExpertsLay = (LinearLayout) headerView.findViewById(R.id.second_experts_lay);  //专家第二条数据
        mFirstExpertsLay = (LinearLayout) headerView.findViewById(R.id.first_experts_lay);  //专家第一条数据
        mBarOneView = headerView.findViewById(R.id.barOne_view);  //第一个专家第一条分割线
        mBarTowView = headerView.findViewById(R.id.barTow_view);  //第二个专家第一条分割线
        // The loading animation is found in the root layout, not in the header, so it stays in
        // place while the list scrolls.
        mGifView = (GifView) view.findViewById(R.id.gif_view);
        viewLan = view.findViewById(R.id.view_head_lan);
        // Sizes the spacer to full width and the status bar's pixel height. The params type
        // assumes that the spacer's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        viewLan.setLayoutParams(params);

    }

    //获取手机状态栏高度
    public int getStatusBarHeight() {
        // Stays 0 when the platform has no dimension resource with that name, because
        // getIdentifier returns 0 when nothing matches.
        int result = 0;
        // Looks up the framework's "status_bar_height" dimension by name in the android package.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Converts to whole pixels. For example, 24dp at 3x density gives 72.
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Routes header taps by view id. Expert and resource cases read fixed indices from
     * expertStudioBean, so the first card uses results 0 and the second uses results 1.
     */
    @Override
    public void onClick(View v) {
        // Lets the two shortcuts and "see more" through while expertStudioBean is null. Every
        // other tap waits for the expert response.
        if (expertStudioBean == null && v != mHealthInformationLay && v != mHealthLectureLay && v != mSeeMoreTv) {
            return;
        }
        // The ids come from the header layout. Each case either opens a plain screen or copies one
        // expert item's fields into extras.
        switch (v.getId()) {
            // Opens the first expert's detail page, identified only by that expert's url.
            case R.id.expert_detailsone_lay:  //跳转进入【第一个专家详情界面】
                Intent
                        intentExpertDetail = new Intent(mActivity, ExpertDetailsActivity.class);
                // Every expert case here indexes expertStudioBean directly. A click before the
                // expert response arrives is ignored above.
                intentExpertDetail.putExtra("url", expertStudioBean.results.get(0).getUrl());
                startActivity(intentExpertDetail);
                break;
            // Opens the first expert's first resource. Its type picks the article or video
            // activity, following the same rule that set the row's label.
            case R.id.article_detailsone_ray:  //跳转进入【第一个首个文章或视频专家】
                // Only the exact string "article" opens the article screen; any other type opens
                // the video screen.
                if (expertStudioBean.results.get(0).expert_resources.get(0).resource.getType().equals("article")) {
                    //跳转进入【第一个专家文章】
                    Intent intentArticleDetail = new Intent(mActivity, ArticleDetailsActivity.class);
                    intentArticleDetail.putExtra("activityName", "HealthyFragment");
                    intentArticleDetail.putExtra("Simple_web_url", expertStudioBean.results.get(0).expert_resources.get(0).resource.getSimple_web_url());
                    intentArticleDetail.putExtra("Web_url", expertStudioBean.results.get(0).expert_resources.get(0).resource.getWeb_url());
                    intentArticleDetail.putExtra("Cover", expertStudioBean.results.get(0).expert_resources.get(0).resource.getCover());
                    intentArticleDetail.putExtra("articleTitle", expertStudioBean.results.get(0).expert_resources.get(0).resource.getTitle());
                    // The author extras come straight from the expert record, with no
                    // "null"-string substitution for missing values.
                    intentArticleDetail.putExtra("Avatar", expertStudioBean.results.get(0).getAvatar());
                    intentArticleDetail.putExtra("Name", expertStudioBean.results.get(0).getName());
                    intentArticleDetail.putExtra("Hospital_name", expertStudioBean.results.get(0).getHospital_name());
                    intentArticleDetail.putExtra("Title", expertStudioBean.results.get(0).getTitle());
                    intentArticleDetail.putExtra("url", expertStudioBean.results.get(0).getUrl());
                    startActivity(intentArticleDetail);
                } else {
                    //跳转进入【第一个专家视频】
                    Intent intentVideoDetaile = new Intent(mActivity, VideoDetailsActivity.class);
                    intentVideoDetaile.putExtra("activityName", "HealthyFragment");
                    intentVideoDetaile.putExtra("web_url", expertStudioBean.results.get(0).expert_resources.get(0).resource.getWeb_url());
                    intentVideoDetaile.putExtra("simple_web_url", expertStudioBean.results.get(0).expert_resources.get(0).resource.getSimple_web_url());
                    intentVideoDetaile.putExtra("videotitle", expertStudioBean.results.get(0).expert_resources.get(0).resource.getTitle());
                    intentVideoDetaile.putExtra("view_count", expertStudioBean.results.get(0).expert_resources.get(0).resource.getView_count());
                    intentVideoDetaile.putExtra("Cover", expertStudioBean.results.get(0).expert_resources.get(0).resource.getCover());
                    intentVideoDetaile.putExtra("videourl", expertStudioBean.results.get(0).expert_resources.get(0).resource.video.getUrl());
                    intentVideoDetaile.putExtra("url", expertStudioBean.results.get(0).getUrl());
                    intentVideoDetaile.putExtra("name", expertStudioBean.results.get(0).getName());
                    intentVideoDetaile.putExtra("desc_article", expertStudioBean.results.get(0).expert_resources.get(0).resource.getDesc_article());
                    // A null title or the literal string "null" becomes 暂无称谓 for the video screen.
                    if (expertStudioBean.results.get(0).getTitle() != null && !expertStudioBean.results.get(0).getTitle().equals("null")) {
                        intentVideoDetaile.putExtra("title", expertStudioBean.results.get(0).getTitle());
                    } else {
                        intentVideoDetaile.putExtra("title", "暂无称谓");
                    }
                    // A null avatar is converted to the string "null", so the receiving screen
                    // never gets a missing value for this key.
                    if (expertStudioBean.results.get(0).getAvatar() != null && !expertStudioBean.results.get(0).getAvatar().equals("null")) {
                        intentVideoDetaile.putExtra("avatar", expertStudioBean.results.get(0).getAvatar());
                    } else {
                        intentVideoDetaile.putExtra("avatar", "null");
                    }
                    intentVideoDetaile.putExtra("hospital_name", expertStudioBean.results.get(0).getHospital_name());

                    startActivity(intentVideoDetaile);
                }
                break;
            // The same handling for the first expert's second resource, at index 1.
            case R.id.article_detailstow_ray:  //跳转到【第一个专家第二个文章或视频】
                // Uses the same type test as the first row, applied to resource index 1.
                if (expertStudioBean.results.get(0).expert_resources.get(1).resource.getType().equals("article")) {
                    //跳转进入【第一个专家文章】
                    Intent intentArticleDetail2 = new Intent(mActivity, ArticleDetailsActivity.class);
                    intentArticleDetail2.putExtra("activityName", "HealthyFragment");
                    intentArticleDetail2.putExtra("Simple_web_url", expertStudioBean.results.get(0).expert_resources.get(1).resource.getSimple_web_url());
                    intentArticleDetail2.putExtra("Web_url", expertStudioBean.results.get(0).expert_resources.get(1).resource.getWeb_url());
                    intentArticleDetail2.putExtra("Cover", expertStudioBean.results.get(0).expert_resources.get(1).resource.getCover());
                    intentArticleDetail2.putExtra("articleTitle", expertStudioBean.results.get(0).expert_resources.get(1).resource.getTitle());
                    intentArticleDetail2.putExtra("Avatar", expertStudioBean.results.get(0).getAvatar());
                    intentArticleDetail2.putExtra("Name", expertStudioBean.results.get(0).getName());
                    intentArticleDetail2.putExtra("Hospital_name", expertStudioBean.results.get(0).getHospital_name());
                    intentArticleDetail2.putExtra("Title", expertStudioBean.results.get(0).getTitle());
                    intentArticleDetail2.putExtra("url", expertStudioBean.results.get(0).getUrl());
                    startActivity(intentArticleDetail2);
                } else {
                    //跳转进入【第一个专家视频】
                    Intent intentVideoDetaile = new Intent(mActivity, VideoDetailsActivity.class);
                    intentVideoDetaile.putExtra("activityName", "HealthyFragment");
                    intentVideoDetaile.putExtra("web_url", expertStudioBean.results.get(0).expert_resources.get(1).resource.getWeb_url());
                    intentVideoDetaile.putExtra("simple_web_url", expertStudioBean.results.get(0).expert_resources.get(1).resource.getSimple_web_url());
                    intentVideoDetaile.putExtra("videotitle", expertStudioBean.results.get(0).expert_resources.get(1).resource.getTitle());
                    intentVideoDetaile.putExtra("view_count", expertStudioBean.results.get(0).expert_resources.get(1).resource.getView_count());
                    intentVideoDetaile.putExtra("Cover", expertStudioBean.results.get(0).expert_resources.get(1).resource.getCover());
                    intentVideoDetaile.putExtra("videourl", expertStudioBean.results.get(0).expert_resources.get(1).resource.video.getUrl());
                    intentVideoDetaile.putExtra("url", expertStudioBean.results.get(0).getUrl());
                    intentVideoDetaile.putExtra("name", expertStudioBean.results.get(0).getName());
                    intentVideoDetaile.putExtra("desc_article", expertStudioBean.results.get(0).expert_resources.get(1).resource.getDesc_article());
                    if (expertStudioBean.results.get(0).getTitle() != null && !expertStudioBean.results.get(0).getTitle().equals("null")) {
                        intentVideoDetaile.putExtra("title", expertStudioBean.results.get(0).getTitle());
                    } else {
                        intentVideoDetaile.putExtra("title", "暂无称谓");
                    }
                    if (expertStudioBean.results.get(0).getAvatar() != null && !expertStudioBean.results.get(0).getAvatar().equals("null")) {
                        intentVideoDetaile.putExtra("avatar", expertStudioBean.results.get(0).getAvatar());
                    } else {
                        intentVideoDetaile.putExtra("avatar", "null");
                    }
                    intentVideoDetaile.putExtra("hospital_name", expertStudioBean.results.get(0).getHospital_name());
                    startActivity(intentVideoDetaile);
                }
                break;
            // Opens the second expert's detail page by that expert's url.
            case R.id.expert_detailstow_lay:  //跳转到【第二个专家详情】界面
                Intent intentExpertDetail2 = new Intent(mActivity, ExpertDetailsActivity.class);
                intentExpertDetail2.putExtra("url", expertStudioBean.results.get(1).getUrl());
                startActivity(intentExpertDetail2);
                break;
            // The second expert's first resource, handled like the first card's rows.
            case R.id.article_detailsthree_ray:  //跳转到【第二个专家首个文章或视频详情】界面
                if (expertStudioBean.results.get(1).expert_resources.get(0).resource.getType().equals("article")) {
                    Intent intentArticleDetail3 = new Intent(mActivity, ArticleDetailsActivity.class);
                    intentArticleDetail3.putExtra("activityName", "HealthyFragment");
                    intentArticleDetail3.putExtra("Simple_web_url", expertStudioBean.results.get(1).expert_resources.get(0).resource.getSimple_web_url());
                    intentArticleDetail3.putExtra("Web_url", expertStudioBean.results.get(1).expert_resources.get(0).resource.getWeb_url());
                    intentArticleDetail3.putExtra("Cover", expertStudioBean.results.get(1).expert_resources.get(0).resource.getCover());
                    intentArticleDetail3.putExtra("articleTitle", expertStudioBean.results.get(1).expert_resources.get(0).resource.getTitle());
                    intentArticleDetail3.putExtra("Avatar", expertStudioBean.results.get(1).getAvatar());
                    intentArticleDetail3.putExtra("Name", expertStudioBean.results.get(1).getName());
                    intentArticleDetail3.putExtra("Hospital_name", expertStudioBean.results.get(1).getHospital_name());
                    intentArticleDetail3.putExtra("Title", expertStudioBean.results.get(1).getTitle());
                    intentArticleDetail3.putExtra("url", expertStudioBean.results.get(1).getUrl());
                    startActivity(intentArticleDetail3);
                } else {
                    // The variable name says Article, but this intent opens VideoDetailsActivity
                    // and carries the video extras.
                    Intent intentArticleDetail3 = new Intent(mActivity, VideoDetailsActivity.class);
                    intentArticleDetail3.putExtra("activityName", "HealthyFragment");
                    intentArticleDetail3.putExtra("web_url", expertStudioBean.results.get(1).expert_resources.get(0).resource.getWeb_url());
                    intentArticleDetail3.putExtra("simple_web_url", expertStudioBean.results.get(1).expert_resources.get(0).resource.getSimple_web_url());
                    intentArticleDetail3.putExtra("videotitle", expertStudioBean.results.get(1).expert_resources.get(0).resource.getTitle());
                    intentArticleDetail3.putExtra("view_count", expertStudioBean.results.get(1).expert_resources.get(0).resource.getView_count());
                    intentArticleDetail3.putExtra("Cover", expertStudioBean.results.get(1).expert_resources.get(0).resource.getCover());
                    intentArticleDetail3.putExtra("videourl", expertStudioBean.results.get(1).expert_resources.get(0).resource.video.getUrl());
                    intentArticleDetail3.putExtra("url", expertStudioBean.results.get(1).getUrl());
                    intentArticleDetail3.putExtra("name", expertStudioBean.results.get(1).getName());
                    intentArticleDetail3.putExtra("desc_article", expertStudioBean.results.get(1).expert_resources.get(0).resource.getDesc_article());
                    // Same title fallback to 暂无称谓 as for the first card.
                    if (expertStudioBean.results.get(1).getTitle() != null && !expertStudioBean.results.get(1).getTitle().equals("null")) {
                        intentArticleDetail3.putExtra("title", expertStudioBean.results.get(1).getTitle());
                    } else {
                        intentArticleDetail3.putExtra("title", "暂无称谓");
                    }
                    if (expertStudioBean.results.get(1).getAvatar() != null && !expertStudioBean.results.get(1).getAvatar().equals("null")) {
                        intentArticleDetail3.putExtra("avatar", expertStudioBean.results.get(1).getAvatar());
                    } else {
                        intentArticleDetail3.putExtra("avatar", "null");
                    }
                    intentArticleDetail3.putExtra("hospital_name", expertStudioBean.results.get(1).getHospital_name());
                    startActivity(intentArticleDetail3);
                }
                break;
            // Opens the health-information screen with no extras.
            case R.id.health_Information_lay:        //健康宣教 点击跳转到相应界面
                Intent intentHealthInformation = new Intent(mActivity, HealthyInformationActivity.class);
                startActivity(intentHealthInformation);
                break;
            // Opens the health-lecture screen with no extras.
            case R.id.health_lecture_lay:   //健康讲座 点击跳转到相应界面
                Intent intentHealthyLecture = new Intent(mActivity, HealthLectureActivity.class);
                startActivity(intentHealthyLecture);
                break;
            // The second expert's second resource, at index 1.
            case R.id.article_detailstowfore_ray:  //点击跳转到【第二个专家第二个文章或者视频详情界面】
                if (expertStudioBean.results.get(1).expert_resources.get(1).resource.getType().equals("article")) {
                    Intent intentArticleDetail4 = new Intent(mActivity, ArticleDetailsActivity.class);
                    intentArticleDetail4.putExtra("activityName", "HealthyFragment");
                    intentArticleDetail4.putExtra("Simple_web_url", expertStudioBean.results.get(1).expert_resources.get(1).resource.getSimple_web_url());
                    intentArticleDetail4.putExtra("Web_url", expertStudioBean.results.get(1).expert_resources.get(1).resource.getWeb_url());
                    intentArticleDetail4.putExtra("Cover", expertStudioBean.results.get(1).expert_resources.get(1).resource.getCover());
                    intentArticleDetail4.putExtra("articleTitle", expertStudioBean.results.get(1).expert_resources.get(1).resource.getTitle());
                    intentArticleDetail4.putExtra("Avatar", expertStudioBean.results.get(1).getAvatar());
                    intentArticleDetail4.putExtra("Name", expertStudioBean.results.get(1).getName());
                    intentArticleDetail4.putExtra("Hospital_name", expertStudioBean.results.get(1).getHospital_name());
                    intentArticleDetail4.putExtra("Title", expertStudioBean.results.get(1).getTitle());
                    intentArticleDetail4.putExtra("url", expertStudioBean.results.get(1).getUrl());
                    startActivity(intentArticleDetail4);
                } else {
                    Intent intentArticleDetail4 = new Intent(mActivity, VideoDetailsActivity.class);
                    intentArticleDetail4.putExtra("activityName", "HealthyFragment");
                    intentArticleDetail4.putExtra("web_url", expertStudioBean.results.get(1).expert_resources.get(1).resource.getWeb_url());
                    intentArticleDetail4.putExtra("simple_web_url", expertStudioBean.results.get(1).expert_resources.get(1).resource.getSimple_web_url());
                    intentArticleDetail4.putExtra("videotitle", expertStudioBean.results.get(1).expert_resources.get(1).resource.getTitle());
                    intentArticleDetail4.putExtra("view_count", expertStudioBean.results.get(1).expert_resources.get(1).resource.getView_count());
                    intentArticleDetail4.putExtra("Cover", expertStudioBean.results.get(1).expert_resources.get(1).resource.getCover());
                    intentArticleDetail4.putExtra("videourl", expertStudioBean.results.get(1).expert_resources.get(1).resource.video.getUrl());
                    intentArticleDetail4.putExtra("url", expertStudioBean.results.get(1).getUrl());
                    intentArticleDetail4.putExtra("name", expertStudioBean.results.get(1).getName());
                    intentArticleDetail4.putExtra("desc_article", expertStudioBean.results.get(1).expert_resources.get(1).resource.getDesc_article());
                    // Same title and avatar fallbacks as for the other video cases.
                    if (expertStudioBean.results.get(1).getTitle() != null && !expertStudioBean.results.get(1).getTitle().equals("null")) {
                        intentArticleDetail4.putExtra("title", expertStudioBean.results.get(1).getTitle());
                    } else {
                        intentArticleDetail4.putExtra("title", "暂无称谓");
                    }
                    if (expertStudioBean.results.get(1).getAvatar() != null && !expertStudioBean.results.get(1).getAvatar().equals("null")) {
                        intentArticleDetail4.putExtra("avatar", expertStudioBean.results.get(1).getAvatar());
                    } else {
                        intentArticleDetail4.putExtra("avatar", "null");
                    }
                    intentArticleDetail4.putExtra("hospital_name", expertStudioBean.results.get(1).getHospital_name());
                    startActivity(intentArticleDetail4);
                }
                break;
            // Opens the full expert-studio list with no extras.
            case R.id.see_more_tv:  //【查看更多】专家信息,进入专家工作室页面
                Intent intentExpertstudio = new Intent(mActivity, ExpertStudioActivity.class);
                startActivity(intentExpertstudio);
                break;
        }
    }

    /**
     * Keeps the attaching Context for later use. It is stored before super.onAttach, and the
     * framework calls this before onCreateView, so mActivity is ready when the header is inflated.
     */
    @Override
    public void onAttach(Context context) {
        mActivity = context;
        super.onAttach(context);
    }

}
