/*
 * Shows one expert's profile page: name, title, hospital, a collapsible description, up to three
 * articles and up to three videos, each list with an optional 'view all' row. onCreate reads a URL
 * from the launching Intent and shows a GIF while an HTTP GET fetches JSON. On success, Gson turns
 * the body into an ExpertDetailsBean, which Addate writes into the bound views. onClick later
 * reads that same stored bean to build Intents for the article, video and list screens.
 * ButterKnife binds the views in onCreate and clears them in onDestroy, and the network callback
 * checks for that.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertDetailsBean;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 描述：专家详情
 */

public class ExpertDetailsActivity extends Activity {

    /**
     * The parsed response, null until a request succeeds. onClick reads from it, so every click
     * case relies on the fetch having completed.
     */
    private ExpertDetailsBean expertDetailsBean;
    /**
     * Request address from the 'url' Intent extra. It is null when the launching Intent carries no
     * such extra.
     */
    private String URL;
    /**
     * Fields from here to the duration fields are set by the generated ViewBinder in
     * ButterKnife.bind and reset to null by ButterKnife.unbind. They are package-private, not
     * private, because the binder in the same package assigns them directly.
     */
    @Bind(R.id.backgroud_img)
    ImageView mBackgroudImg;
    @Bind(R.id.back_img)
    ImageView mBackImg;
    @Bind(R.id.doctor_name_tv)
    TextView mDoctorNameTv;
    @Bind(R.id.gradle_tv)
    TextView mGradleTv;
    @Bind(R.id.doctor_profile_tv)
    TextView mDoctorProfileTv;
    /**
     * First article row's views. Rows two and three below follow the same title, count, date,
     * image and layout pattern.
     */
    @Bind(R.id.artice_title_one_tv)
    TextView mArticeTitleOneTv;
    @Bind(R.id.artice_count_one_tv)
    TextView mArticeCountOneTv;
    @Bind(R.id.artice_day_one_tv)
    TextView mArticeDayOneTv;
    @Bind(R.id.artice_one_img)
    ImageView mArticeOneImg;
    @Bind(R.id.artice_one_lay)
    LinearLayout mArticeOneLay;
    @Bind(R.id.artice_title_tow_tv)
    TextView mArticeTitleTowTv;
    @Bind(R.id.artice_count_tow_tv)
    TextView mArticeCountTowTv;
    @Bind(R.id.artice_day_tow_tv)
    TextView mArticeDayTowTv;
    @Bind(R.id.artice_tow_img)
    ImageView mArticeTowImg;
    @Bind(R.id.artice_tow_lay)
    LinearLayout mArticeTowLay;
    @Bind(R.id.artice_title_three_tv)
    TextView mArticeTitleThreeTv;
    @Bind(R.id.artice_count_three_tv)
    TextView mArticeCountThreeTv;
    @Bind(R.id.artice_day_three_tv)
    TextView mArticeDayThreeTv;
    @Bind(R.id.artice_three_img)
    ImageView mArticeThreeImg;
    @Bind(R.id.artice_three_lay)
    LinearLayout mArticeThreeLay;
    @Bind(R.id.more_article_lay)
    LinearLayout mMoreArticleLay;
    /**
     * Video row views in the same per-slot pattern, plus a duration label filled from formatTime.
     */
    @Bind(R.id.video_one_img)
    ImageView mVideoOneImg;
    @Bind(R.id.video_count_one_tv)
    TextView mVideoCountOneTv;
    @Bind(R.id.video_time_one_tv)
    TextView mVideoTimeOneTv;
    @Bind(R.id.video_title_one_tv)
    TextView mVideoTitleOneTv;
    @Bind(R.id.video_day_one_tv)
    TextView mVideoDayOneTv;
    @Bind(R.id.video_tow_img)
    ImageView mVideoTowImg;
    @Bind(R.id.video_count_tow_tv)
    TextView mVideoCountTowTv;
    @Bind(R.id.video_time_tow_tv)
    TextView mVideoTimeTowTv;
    @Bind(R.id.video_title_tow_tv)
    TextView mVideoTitleTowTv;
    @Bind(R.id.video_day_tow_tv)
    TextView mVideoDayTowTv;
    @Bind(R.id.video_three_img)
    ImageView mVideoThreeImg;
    @Bind(R.id.video_count_three_tv)
    TextView mVideoCountThreeTv;
    @Bind(R.id.video_time_three_tv)
    TextView mVideoTimeThreeTv;
    @Bind(R.id.video_title_three_tv)
    TextView mVideoTitleThreeTv;
    @Bind(R.id.video_day_three_tv)
    TextView mVideoDayThreeTv;
    @Bind(R.id.more_video_lay)
    LinearLayout mMoreVideoLay;
    /**
     * Declared as CircleImageView to match the cast in the binder for doctor_head_img.
     */
    @Bind(R.id.doctor_head_img)
    CircleImageView mDoctorHeadImg;
    @Bind(R.id.hospital_name_tv)
    TextView mHospitalNameTv;
    /**
     * Expand and collapse icons for the profile text. Addate decides the first state, and onClick
     * swaps them afterwards.
     */
    @Bind(R.id.morecontentOne_img)
    ImageView mMorecontentOneImg;
    @Bind(R.id.morecontentTow_img)
    ImageView mMorecontentTowImg;
    /**
     * Section containers. Addate sets each to GONE when its list is empty, which hides the
     * section's header and rows together.
     */
    @Bind(R.id.artice_lay)
    LinearLayout mArticeLay;
    @Bind(R.id.video_lay)
    LinearLayout mVideoLay;
    @Bind(R.id.video_one_lay)
    LinearLayout mVideoOneLay;
    @Bind(R.id.video_tow_lay)
    LinearLayout mVideoTowLay;
    @Bind(R.id.video_three_lay)
    LinearLayout mVideoThreeLay;
    /**
     * Labels inside the 'view all' rows, filled with the server-supplied totals.
     */
    @Bind(R.id.artice_countNum_tv)
    TextView mArticeCountNumTv;
    @Bind(R.id.video_countNum_tv)
    TextView mVideoCountNumTv;
    /**
     * Loading animation that showLoading starts and hideLoading stops.
     */
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Becomes visible only when a response arrives. It also serves as the null sentinel that tells
     * the network callback the views were unbound.
     */
    @Bind(R.id.main_scrollview)
    ScrollView mMainScrollview;

    /**
     * Scratch values for converting each video's duration. Addate reuses them for every video, and
     * they have no meaning between calls.
     */
    private int durationMs;
    private long durationMsLong;
    private String durationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist to be found. bind
        // must come before GetExpertDetails and InitView, which use the bound fields; showLoading
        // tolerates a null mGifView, but InitView dereferences mBackImg directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details);
        // Configures the status bar for this activity. onDestroy calls the matching destroy.
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        // May be null; GetExpertDetails decides through MyUtils whether to send a request.
        URL = getIntent().getStringExtra("url");
        GetExpertDetails(URL);
        InitView();
    }

    /**
     * 防止系统字体修改影响app字体
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // This runs on every resource lookup, including those made during setContentView. A fresh
        // Configuration reset with setToDefaults has a fontScale of 1. Applying it through
        // updateConfiguration makes text sizes ignore the user's system font scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // The display metrics are passed back unchanged, so only configuration values are reset,
        // not screen density or size.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Does nothing when mGifView is null, that is, before bind or after unbind. Otherwise it makes
     * the GIF visible and starts playback.
     */
    private void showLoading() {
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    /**
     * Hides the GIF only while it is playing. If it was never started or is already paused, its
     * visibility is left as it is.
     */
    private void hideLoading() {
        if (mGifView != null && mGifView.isPlaying()) {
            // Playback is paused before the view is set to GONE, so the animation does not keep
            // running while the view is invisible.
            mGifView.pause();// 先暂停
            mGifView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据网络请求
     *
     * @param URL
     */
    private void GetExpertDetails(String URL) {
        // The GIF is shown before the URL check. If the check below skips the request, nothing
        // hides it again.
        showLoading();
        // The request is sent only when MyUtils.equals(null, URL) returns false.
        if (!MyUtils.equals(null, URL)) {
            // Builds a GET request to URL. The callback receives either the response body as a
            // string or an error string.
            HttpUtils.with(this)
                    .get()
                    .url(URL)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            // After onDestroy, ButterKnife.unbind has nulled the fields. A
                            // response that arrives late is therefore dropped here instead of
                            // touching views that are no longer bound.
                            if (mMainScrollview == null) {
                                return;
                            }
                            // The scroll view is revealed and the GIF hidden before parsing, so
                            // both happen even if Gson or Addate throws below.
                            mMainScrollview.setVisibility(View.VISIBLE);
                            hideLoading();
                            Gson gson = new Gson();
                            // Gson maps the JSON body onto ExpertDetailsBean. The result is stored
                            // in the field as well as passed on, because onClick reads it later.
                            expertDetailsBean = gson.fromJson(result, ExpertDetailsBean.class);
                            Addate(expertDetailsBean);
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            // Only the GIF is hidden on failure. The scroll view keeps the
                            // visibility the layout gave it, and expertDetailsBean keeps its
                            // previous value.
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * 数据处理
     *
     * @param expertDetailsBean
     */
    private void Addate(final ExpertDetailsBean expertDetailsBean) {
        //专家头像处理
        Glide.with(this)
                .load(expertDetailsBean.getAvatar() + "?imageMogr2/auto-orient/thumbnail/!800x523r/gravity/Center/crop/800x523/format/jpg/blur/1x0.5/quality/75|imageslim")
                .error(R.mipmap.bg_tx_grzx)
                .into(mBackgroudImg);
        // Both avatar loads append a query string of processing parameters to the same avatar URL.
        // The header background asks for an 800x523 crop with blur, and the round head image asks
        // for a 90x90 crop. Each falls back to its own mipmap if the load fails. A null avatar
        // becomes the text 'null' inside the concatenated URL.
        Glide.with(this)
                .load(expertDetailsBean.getAvatar() + "?imageMogr2/auto-orient/thumbnail/!90x90r/gravity/Center/crop/90x90/format/jpg/blur/1x0/quality/75|imageslim")
                .error(R.mipmap.logo_bbh_gy)
                .into(mDoctorHeadImg);

        //专家姓名
        mDoctorNameTv.setText(expertDetailsBean.getName() == null ? "" : expertDetailsBean.getName().toString());
        //职称
        if (expertDetailsBean.getTitle() == null || expertDetailsBean.getTitle().equals("")) {
            // The title falls back to a fixed placeholder text when it is null or empty. The
            // hospital name below follows the same rule with its own placeholder.
            mGradleTv.setText("暂无称谓");
        } else {
            mGradleTv.setText(expertDetailsBean.getTitle());
        }
        //医院名称
        if (expertDetailsBean.getHospital_name() == null || expertDetailsBean.getHospital_name().equals("")) {
            mHospitalNameTv.setText("暂无");
        } else {
            mHospitalNameTv.setText(expertDetailsBean.getHospital_name());
        }
        //简介
        mDoctorProfileTv.setText(expertDetailsBean.getDescription());
        // getLineCount only reflects the new text after the TextView has laid it out, so the check
        // is posted to run after layout instead of running now.
        mDoctorProfileTv.post(new Runnable() {
            @Override
            public void run() {
                // More than two lines collapses the profile to two with an ellipsis and shows the
                // expand icon. Two lines or fewer shows neither icon, so the profile cannot be
                // toggled.
                if (mDoctorProfileTv.getLineCount() > 2) {
                    mDoctorProfileTv.setMaxLines(2);
                    mDoctorProfileTv.setEllipsize(TextUtils.TruncateAt.END);
                    mMorecontentOneImg.setVisibility(View.VISIBLE);
                    mMorecontentTowImg.setVisibility(View.GONE);
                } else {
                    mMorecontentOneImg.setVisibility(View.GONE);
                    mMorecontentTowImg.setVisibility(View.GONE);
                }

            }
        });
        //判断这个专家是否有数据
        if (expertDetailsBean.expert_articles.size() > 0) {
            //显示专家文章整个布局
            mArticeLay.setVisibility(View.VISIBLE);
            // expert_articles must be non-null, since its size is read directly. The nested checks
            // choose how many rows to fill. Size 1 fills row one, size 2 fills rows one and two,
            // and size 3 or more fills rows one to three, so with five articles only the first
            // three appear. Unused rows are set GONE, so they take no space and receive no clicks.
            if (expertDetailsBean.expert_articles.size() > 1) {
                if (expertDetailsBean.expert_articles.size() > 2) {
                    //显示三个专家文章布局
                    mArticeOneLay.setVisibility(View.VISIBLE);
                    mArticeTowLay.setVisibility(View.VISIBLE);
                    mArticeThreeLay.setVisibility(View.VISIBLE);
                    // Title, count, date and cover all come from the same resource object at index
                    // 0. Each resource must be non-null here.
                    mArticeTitleOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getTitle());
                    // View counts above 9999 are capped in the label, so 12000 shows '9999+' and
                    // 9999 shows '9999'. Concatenating with "" turns the number into text.
                    mArticeCountOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_articles.get(0).resource.getView_count() + "");
                    // substring(5) drops the first five characters of the date string, so each
                    // date must have at least five characters or this throws.
                    mArticeDayOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getDate().substring(5));
                    // The cover is requested only when it is non-null and non-empty. Glide shows
                    // the article placeholder while loading and on error.
                    if (expertDetailsBean.expert_articles.get(0).resource.getCover() != null && !expertDetailsBean.expert_articles.get(0).resource.getCover().equals("")) {
                        Glide.with(this)
                                .load(expertDetailsBean.expert_articles.get(0).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                                .placeholder(R.mipmap.img_wz)
                                .error(R.mipmap.img_wz)
                                .into(mArticeOneImg);
                    } else {
                        // Without a cover, the placeholder is set as the view's background, not as
                        // the image content that Glide writes in the other branch.
                        mArticeOneImg.setBackgroundResource(R.mipmap.img_wz);
                    }

                    // Row two repeats the same steps for index 1.
                    mArticeTitleTowTv.setText(expertDetailsBean.expert_articles.get(1).resource.getTitle());
                    mArticeCountTowTv.setText(expertDetailsBean.expert_articles.get(1).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_articles.get(1).resource.getView_count() + "");
                    mArticeDayTowTv.setText(expertDetailsBean.expert_articles.get(1).resource.getDate().substring(5));
                    if (expertDetailsBean.expert_articles.get(1).resource.getCover() != null && !expertDetailsBean.expert_articles.get(1).resource.getCover().equals("")) {
                        Glide.with(this)
                                .load(expertDetailsBean.expert_articles.get(1).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                                .placeholder(R.mipmap.img_wz)
                                .error(R.mipmap.img_wz)
                                .into(mArticeTowImg);
                    } else {
                        mArticeTowImg.setBackgroundResource(R.mipmap.img_wz);
                    }
                    // Row three reads index 2. This is reachable only because this branch requires
                    // at least three articles.
                    mArticeTitleThreeTv.setText(expertDetailsBean.expert_articles.get(2).resource.getTitle());
                    mArticeCountThreeTv.setText(expertDetailsBean.expert_articles.get(2).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_articles.get(2).resource.getView_count() + "");
                    mArticeDayThreeTv.setText(expertDetailsBean.expert_articles.get(2).resource.getDate().substring(5));
                    if (expertDetailsBean.expert_articles.get(2).resource.getCover() != null && !expertDetailsBean.expert_articles.get(2).resource.getCover().equals("")) {
                        Glide.with(this)
                                .load(expertDetailsBean.expert_articles.get(2).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                                .placeholder(R.mipmap.img_wz)
                                .error(R.mipmap.img_wz)
                                .into(mArticeThreeImg);
                    } else {
                        mArticeThreeImg.setBackgroundResource(R.mipmap.img_wz);
                    }
                } else {
                    //显示两个专家文章布局
                    mArticeOneLay.setVisibility(View.VISIBLE);
                    mArticeTowLay.setVisibility(View.VISIBLE);
                    // Two-article case: row three is hidden, which also keeps onClick from
                    // reaching its index-2 case.
                    mArticeThreeLay.setVisibility(View.GONE);
                    mArticeTitleOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getTitle());
                    mArticeCountOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_articles.get(0).resource.getView_count() + "");
                    mArticeDayOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getDate().substring(5));
                    if (expertDetailsBean.expert_articles.get(0).resource.getCover() != null && !expertDetailsBean.expert_articles.get(0).resource.getCover().equals("")) {
                        Glide.with(this)
                                .load(expertDetailsBean.expert_articles.get(0).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                                .placeholder(R.mipmap.img_wz)
                                .error(R.mipmap.img_wz)
                                .into(mArticeOneImg);
                    } else {
                        mArticeOneImg.setBackgroundResource(R.mipmap.img_wz);
                    }
                    mArticeTitleTowTv.setText(expertDetailsBean.expert_articles.get(1).resource.getTitle());
                    mArticeCountTowTv.setText(expertDetailsBean.expert_articles.get(1).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_articles.get(1).resource.getView_count() + "");
                    mArticeDayTowTv.setText(expertDetailsBean.expert_articles.get(1).resource.getDate().substring(5));
                    if (expertDetailsBean.expert_articles.get(1).resource.getCover() != null && !expertDetailsBean.expert_articles.get(1).resource.getCover().equals("")) {
                        Glide.with(this)
                                .load(expertDetailsBean.expert_articles.get(1).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                                .placeholder(R.mipmap.img_wz)
                                .error(R.mipmap.img_wz)
                                .into(mArticeTowImg);
                    } else {
                        mArticeTowImg.setBackgroundResource(R.mipmap.img_wz);
                    }
                }
            } else {
                //只显示一个布局
                mArticeOneLay.setVisibility(View.VISIBLE);
                // Single-article case: rows two and three are hidden, so their index-1 and index-2
                // click cases cannot fire.
                mArticeTowLay.setVisibility(View.GONE);
                mArticeThreeLay.setVisibility(View.GONE);
                mArticeTitleOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getTitle());
                mArticeCountOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_articles.get(0).resource.getView_count() + "");
                mArticeDayOneTv.setText(expertDetailsBean.expert_articles.get(0).resource.getDate().substring(5));
                if (expertDetailsBean.expert_articles.get(0).resource.getCover() != null && !expertDetailsBean.expert_articles.get(0).resource.getCover().equals("")) {
                    Glide.with(this)
                            .load(expertDetailsBean.expert_articles.get(0).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                            .placeholder(R.mipmap.img_wz)
                            .error(R.mipmap.img_wz)
                            .into(mArticeOneImg);
                } else {
                    mArticeOneImg.setBackgroundResource(R.mipmap.img_wz);
                }
            }
        } else {
            //隐藏专家文章整个布局
            mArticeLay.setVisibility(View.GONE);
        }
        //判断这个专家是否有视频
        if (expertDetailsBean.expert_videos.size() > 0) {
            //显示专家视频整个布局
            mVideoLay.setVisibility(View.VISIBLE);
            // expert_videos must also be non-null. The video section uses the same 1, 2 or 3
            // nesting as the articles. Missing covers fall back to a different mipmap, and these
            // Glide calls set no placeholder or error image.
            if (expertDetailsBean.expert_videos.size() > 1) {
                if (expertDetailsBean.expert_videos.size() > 2) {
                    //显示三个专家视频布局
                    mVideoOneLay.setVisibility(View.VISIBLE);
                    mVideoTowLay.setVisibility(View.VISIBLE);
                    mVideoThreeLay.setVisibility(View.VISIBLE);
                    mVideoTitleOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getTitle());
                    mVideoDayOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getDate().substring(5));
                    // Same 9999+ cap as the article counts.
                    mVideoCountOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_videos.get(0).resource.getView_count()+"");
                    if(expertDetailsBean.expert_videos.get(0).resource.getCover() != null && !expertDetailsBean.expert_videos.get(0).resource.getCover().equals("")){
                        Glide.with(this)
                                .load(expertDetailsBean.expert_videos.get(0).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!342x194r/gravity/Center/crop/342x194/format/jpg/blur/1x0/quality/75|imageslim")
                                .into(mVideoOneImg);
                    }else{
                        // The fallback is set as a background, as with the article rows.
                        mVideoOneImg.setBackgroundResource(R.mipmap.img);
                    }
                    // The duration arrives as a string of seconds, possibly fractional, and
                    // resource.video must be non-null. It is parsed as a double, scaled to
                    // milliseconds and narrowed to int, then passed through a string into a long
                    // for formatTime. For '125.6' this gives 125600 ms and the label '00:02:05'. A
                    // null or non-numeric duration throws here.
                    durationText = expertDetailsBean.expert_videos.get(0).resource.video.getDuration();
                    // The int cast drops any fraction of a millisecond. Under Java narrowing rules
                    // it also clamps anything above Integer.MAX_VALUE ms, roughly 2147483 seconds.
                    durationMs = (int) (Double.valueOf(durationText) * 1000);
                    durationText = String.valueOf(durationMs);
                    durationMsLong = Long.valueOf(durationText);
                    mVideoTimeOneTv.setText(formatTime(durationMsLong));
                    mVideoTitleTowTv.setText(expertDetailsBean.expert_videos.get(1).resource.getTitle());
                    mVideoDayTowTv.setText(expertDetailsBean.expert_videos.get(1).resource.getDate().substring(5));
                    mVideoCountTowTv.setText(expertDetailsBean.expert_videos.get(1).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_videos.get(1).resource.getView_count()+"");
                    if(expertDetailsBean.expert_videos.get(1).resource.getCover() != null && !expertDetailsBean.expert_videos.get(1).resource.getCover().equals("")){
                        Glide.with(this)
                                .load(expertDetailsBean.expert_videos.get(1).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!342x194r/gravity/Center/crop/342x194/format/jpg/blur/1x0/quality/75|imageslim")
                                .into(mVideoTowImg);
                    }else{
                        mVideoTowImg.setBackgroundResource(R.mipmap.img);
                    }
                    // Second video, index 1, with the same four-step duration conversion.
                    durationText = expertDetailsBean.expert_videos.get(1).resource.video.getDuration();
                    durationMs = (int) (Double.valueOf(durationText) * 1000);
                    durationText = String.valueOf(durationMs);
                    durationMsLong = Long.valueOf(durationText);
                    mVideoTimeTowTv.setText(formatTime(durationMsLong));
                    mVideoTitleThreeTv.setText(expertDetailsBean.expert_videos.get(2).resource.getTitle());
                    mVideoDayThreeTv.setText(expertDetailsBean.expert_videos.get(2).resource.getDate().substring(5));
                    mVideoCountThreeTv.setText(expertDetailsBean.expert_videos.get(2).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_videos.get(2).resource.getView_count()+"");
                    if(expertDetailsBean.expert_videos.get(2).resource.getCover() != null && !expertDetailsBean.expert_videos.get(2).resource.getCover().equals("")){
                        Glide.with(this)
                                .load(expertDetailsBean.expert_videos.get(2).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!342x194r/gravity/Center/crop/342x194/format/jpg/blur/1x0/quality/75|imageslim")
                                .into(mVideoThreeImg);
                    }else{
                        mVideoThreeImg.setBackgroundResource(R.mipmap.img);
                    }
                    // Third video, index 2; reached only when at least three videos exist.
                    durationText = expertDetailsBean.expert_videos.get(2).resource.video.getDuration();
                    durationMs = (int) (Double.valueOf(durationText) * 1000);
                    durationText = String.valueOf(durationMs);
                    durationMsLong = Long.valueOf(durationText);
                    mVideoTimeThreeTv.setText(formatTime(durationMsLong));
                } else {
                    //显示两个专家视频布局
                    mVideoOneLay.setVisibility(View.VISIBLE);
                    mVideoTowLay.setVisibility(View.VISIBLE);
                    // Two-video case: row three is hidden so its index-2 click case cannot fire.
                    mVideoThreeLay.setVisibility(View.GONE);
                    mVideoTitleOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getTitle());
                    mVideoDayOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getDate().substring(5));
                    mVideoCountOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_videos.get(0).resource.getView_count()+"");
                    if(expertDetailsBean.expert_videos.get(0).resource.getCover() != null && !expertDetailsBean.expert_videos.get(0).resource.getCover().equals("")){
                        Glide.with(this)
                                .load(expertDetailsBean.expert_videos.get(0).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!342x194r/gravity/Center/crop/342x194/format/jpg/blur/1x0/quality/75|imageslim")
                                .into(mVideoOneImg);
                    }else{
                        mVideoOneImg.setBackgroundResource(R.mipmap.img);
                    }
                    durationText = expertDetailsBean.expert_videos.get(0).resource.video.getDuration();
                    durationMs = (int) (Double.valueOf(durationText) * 1000);
                    durationText = String.valueOf(durationMs);
                    durationMsLong = Long.valueOf(durationText);
                    mVideoTimeOneTv.setText(formatTime(durationMsLong));
                    mVideoTitleTowTv.setText(expertDetailsBean.expert_videos.get(1).resource.getTitle());
                    mVideoDayTowTv.setText(expertDetailsBean.expert_videos.get(1).resource.getDate().substring(5));
                    mVideoCountTowTv.setText(expertDetailsBean.expert_videos.get(1).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_videos.get(1).resource.getView_count()+"");
                    if(expertDetailsBean.expert_videos.get(1).resource.getCover() != null && !expertDetailsBean.expert_videos.get(1).resource.getCover().equals("")){
                        Glide.with(this)
                                .load(expertDetailsBean.expert_videos.get(1).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!342x194r/gravity/Center/crop/342x194/format/jpg/blur/1x0/quality/75|imageslim")
                                .into(mVideoTowImg);
                    }else{
                        mVideoTowImg.setBackgroundResource(R.mipmap.img);
                    }
                    durationText = expertDetailsBean.expert_videos.get(1).resource.video.getDuration();
                    durationMs = (int) (Double.valueOf(durationText) * 1000);
                    durationText = String.valueOf(durationMs);
                    durationMsLong = Long.valueOf(durationText);
                    mVideoTimeTowTv.setText(formatTime(durationMsLong));
                }
            } else {
                //显示一个专家视频布局
                mVideoOneLay.setVisibility(View.VISIBLE);
                // Single-video case: only row one stays visible and clickable.
                mVideoTowLay.setVisibility(View.GONE);
                mVideoThreeLay.setVisibility(View.GONE);
                mVideoTitleOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getTitle());
                mVideoDayOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getDate().substring(5));
                mVideoCountOneTv.setText(expertDetailsBean.expert_videos.get(0).resource.getView_count() > 9999 ? "9999+" : expertDetailsBean.expert_videos.get(0).resource.getView_count()+"");
                if(expertDetailsBean.expert_videos.get(0).resource.getCover() != null && !expertDetailsBean.expert_videos.get(0).resource.getCover().equals("")){
                    Glide.with(this)
                            .load(expertDetailsBean.expert_videos.get(0).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!342x194r/gravity/Center/crop/342x194/format/jpg/blur/1x0/quality/75|imageslim")
                            .into(mVideoOneImg);
                }else{
                    mVideoOneImg.setBackgroundResource(R.mipmap.img);
                }
                // The same conversion fills row one's duration label.
                durationText = expertDetailsBean.expert_videos.get(0).resource.video.getDuration();
                durationMs = (int) (Double.valueOf(durationText) * 1000);
                durationText = String.valueOf(durationMs);
                durationMsLong = Long.valueOf(durationText);
                mVideoTimeOneTv.setText(formatTime(durationMsLong));
            }
        } else {
            //隐藏专家视频整个布局
            mVideoLay.setVisibility(View.GONE);
        }

        //判断是否显示更多专家视频布局
        if (expertDetailsBean.getExpert_videos_count() > 3) {
            // The 'view all' rows depend on the server's total counts, not on the list sizes. A
            // total of 4 or more shows the row with that number in its label, even if the lists
            // hold fewer items.
            mMoreVideoLay.setVisibility(View.VISIBLE);
            mVideoCountNumTv.setText("查看全部" + expertDetailsBean.getExpert_videos_count() + "个视频");
        } else {
            mMoreVideoLay.setVisibility(View.GONE);
        }
        //判断是否显示更多专家文章布局
        if (expertDetailsBean.getExpert_articles_count() > 3) {
            // The same rule applies to articles: a total of 12 puts 12 in the label, while a total
            // of 3 hides the row.
            mMoreArticleLay.setVisibility(View.VISIBLE);
            mArticeCountNumTv.setText("查看全部" + expertDetailsBean.getExpert_articles_count() + "篇文章");
        } else {
            mMoreArticleLay.setVisibility(View.GONE);
        }
    }

    /**
     * 将毫秒转换为时间格式
     *
     * @param ms
     * @return
     */
    public static String formatTime(long ms) {
        // Splits ms into days, hours, minutes, seconds and milliseconds by successive subtraction.
        // For example, 3725000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds, which returns
        // '01:02:05'.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // dd is 86400000, which fits in an int. Because ms is a long, each division and product is
        // done in long arithmetic.
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        // Each part gets a leading zero only when it is below 10, so 5 becomes '05' and 100 hours
        // prints as '100'.
        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;

        // The returned text is hours:minutes:seconds, for example '00:01:05' for 65000 ms.
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * 初始化布局
     */
    private void InitView() {
        //设置返回按钮的透明度
        mBackImg.getBackground().setAlpha(150);
    }

    /**
     * unbind nulls the view fields, which the network success callback detects through
     * mMainScrollview. ImmersionBar is torn down to match the init in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ImmersionBar.with(this).destroy();
    }

    /**
     * One handler for every clickable view wired in the generated binder. It branches on the view
     * id.
     */
    @OnClick({R.id.back_img, R.id.morecontentOne_img, R.id.artice_one_lay, R.id.artice_tow_lay,
            R.id.artice_three_lay, R.id.more_article_lay, R.id.more_video_lay, R.id.video_one_lay,
            R.id.video_tow_lay, R.id.video_three_lay, R.id.morecontentTow_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back icon closes this screen.
                finish();
                break;
            case R.id.morecontentOne_img:
                // Expanding uses 1000 lines as the limit and swaps the icons. Collapsing below
                // restores the two-line ellipsized state that Addate sets.
                mDoctorProfileTv.setMaxLines(1000);
                mMorecontentOneImg.setVisibility(View.GONE);
                mMorecontentTowImg.setVisibility(View.VISIBLE);
                break;
            case R.id.morecontentTow_img:
                mDoctorProfileTv.setMaxLines(2);
                mDoctorProfileTv.setEllipsize(TextUtils.TruncateAt.END);
                mMorecontentOneImg.setVisibility(View.VISIBLE);
                mMorecontentTowImg.setVisibility(View.GONE);
                break;
            // Each article row sends ArticleDetailsActivity the article's two URLs, cover and
            // title, plus the expert's avatar, name, hospital and title. A row is clickable only
            // while visible, which guarantees its list index exists.
            case R.id.artice_one_lay:
                Intent intentArticeOne = new Intent(this, ArticleDetailsActivity.class);
                // 'activityName' carries this class's name as text.
                intentArticeOne.putExtra("activityName", "ExpertDetailsActivity");
                //接收全部文章简版数据的url
                intentArticeOne.putExtra("Simple_web_url", expertDetailsBean.expert_articles.get(0).resource.getSimple_web_url());
                //接收网页详情的网址
                intentArticeOne.putExtra("Web_url", expertDetailsBean.expert_articles.get(0).resource.getWeb_url());
                intentArticeOne.putExtra("Cover", expertDetailsBean.expert_articles.get(0).resource.getCover());
                intentArticeOne.putExtra("articleTitle", expertDetailsBean.expert_articles.get(0).resource.getTitle());
                intentArticeOne.putExtra("Avatar", expertDetailsBean.getAvatar());
                intentArticeOne.putExtra("Name", expertDetailsBean.getName());
                intentArticeOne.putExtra("Hospital_name", expertDetailsBean.getHospital_name());
                intentArticeOne.putExtra("Title", expertDetailsBean.getTitle());
                startActivity(intentArticeOne);
                break;
            // Same extras, built from index 1.
            case R.id.artice_tow_lay:
                Intent intentArticeTow = new Intent(this, ArticleDetailsActivity.class);
                intentArticeTow.putExtra("activityName", "ExpertDetailsActivity");
                //接收全部文章简版数据的url
                intentArticeTow.putExtra("Simple_web_url", expertDetailsBean.expert_articles.get(1).resource.getSimple_web_url());
                //接收网页详情的网址
                intentArticeTow.putExtra("Web_url", expertDetailsBean.expert_articles.get(1).resource.getWeb_url());
                intentArticeTow.putExtra("Cover", expertDetailsBean.expert_articles.get(1).resource.getCover());
                intentArticeTow.putExtra("articleTitle", expertDetailsBean.expert_articles.get(1).resource.getTitle());
                intentArticeTow.putExtra("Avatar", expertDetailsBean.getAvatar());
                intentArticeTow.putExtra("Name", expertDetailsBean.getName());
                intentArticeTow.putExtra("Hospital_name", expertDetailsBean.getHospital_name());
                intentArticeTow.putExtra("Title", expertDetailsBean.getTitle());
                startActivity(intentArticeTow);
                break;
            // Same extras, built from index 2.
            case R.id.artice_three_lay:
                Intent intentArticeThree = new Intent(this, ArticleDetailsActivity.class);
                intentArticeThree.putExtra("activityName", "ExpertDetailsActivity");
                //接收全部文章简版数据的url
                intentArticeThree.putExtra("Simple_web_url", expertDetailsBean.expert_articles.get(2).resource.getSimple_web_url());
                //接收网页详情的网址
                intentArticeThree.putExtra("Web_url", expertDetailsBean.expert_articles.get(2).resource.getWeb_url());
                intentArticeThree.putExtra("Cover", expertDetailsBean.expert_articles.get(2).resource.getCover());
                intentArticeThree.putExtra("articleTitle", expertDetailsBean.expert_articles.get(2).resource.getTitle());
                intentArticeThree.putExtra("Avatar", expertDetailsBean.getAvatar());
                intentArticeThree.putExtra("Name", expertDetailsBean.getName());
                intentArticeThree.putExtra("Hospital_name", expertDetailsBean.getHospital_name());
                intentArticeThree.putExtra("Title", expertDetailsBean.getTitle());
                startActivity(intentArticeThree);
                break;
            case R.id.more_article_lay:
                Intent intentMoreArticle = new Intent(this, ArticleListActivity.class);
                // The list screens receive the server's 'more' URL and the expert's name.
                intentMoreArticle.putExtra("url", expertDetailsBean.getMore_article_url());
                intentMoreArticle.putExtra("doctorName", expertDetailsBean.getName());
                startActivity(intentMoreArticle);
                break;
            // Video rows send VideoDetailsActivity similar data under lower-case keys. They also
            // send the numeric view count and the playable URL from resource.video.
            case R.id.video_one_lay:
                Intent intentVideo = new Intent(this, VideoDetailsActivity.class);
                intentVideo.putExtra("activityName", "ExpertDetailsActivity");
                intentVideo.putExtra("Cover", expertDetailsBean.expert_videos.get(0).resource.getCover());
                intentVideo.putExtra("web_url", expertDetailsBean.expert_videos.get(0).resource.getWeb_url());
                intentVideo.putExtra("simple_web_url", expertDetailsBean.expert_videos.get(0).resource.getSimple_web_url());
                intentVideo.putExtra("videotitle", expertDetailsBean.expert_videos.get(0).resource.getTitle());
                intentVideo.putExtra("view_count", expertDetailsBean.expert_videos.get(0).resource.getView_count());
                intentVideo.putExtra("videourl", expertDetailsBean.expert_videos.get(0).resource.video.getUrl());

                // Missing name, avatar and url values are sent as the literal text 'null', so the
                // receiver always gets a string for these keys. What counts as missing for name
                // and url is decided by MyUtils.equals.
                if (MyUtils.equals(null, expertDetailsBean.getName())) {
                    intentVideo.putExtra("name", "null");
                } else {
                    intentVideo.putExtra("name", expertDetailsBean.getName());
                }
                intentVideo.putExtra("desc_article", expertDetailsBean.expert_videos.get(0).resource.getDesc_article());
                // The title is replaced by the placeholder when it is null or the literal text
                // 'null'. An empty title passes through unchanged here, whereas Addate also
                // replaced empty titles.
                if (expertDetailsBean.getTitle() == null || expertDetailsBean.getTitle().equals("null")) {
                    intentVideo.putExtra("title", "暂无称谓");
                } else {
                    intentVideo.putExtra("title", expertDetailsBean.getTitle());
                }
                // The avatar is checked directly against null and the literal 'null', not through
                // MyUtils.
                if (expertDetailsBean.getAvatar() == null || expertDetailsBean.getAvatar().equals("null")) {
                    intentVideo.putExtra("avatar", "null");
                } else {
                    intentVideo.putExtra("avatar", expertDetailsBean.getAvatar());
                }
                intentVideo.putExtra("hospital_name", expertDetailsBean.getHospital_name());
                if (MyUtils.equals(null, expertDetailsBean.expert_videos.get(0).resource.getUrl())) {
                    intentVideo.putExtra("url", "null");
                } else {
                    intentVideo.putExtra("url", expertDetailsBean.expert_videos.get(0).resource.getUrl());
                }
                startActivity(intentVideo);
                break;
            // Second video row: identical extras built from index 1.
            case R.id.video_tow_lay:
                Intent intentVideoTow = new Intent(this, VideoDetailsActivity.class);
                intentVideoTow.putExtra("activityName", "ExpertDetailsActivity");
                intentVideoTow.putExtra("Cover", expertDetailsBean.expert_videos.get(1).resource.getCover());
                intentVideoTow.putExtra("web_url", expertDetailsBean.expert_videos.get(1).resource.getWeb_url());
                intentVideoTow.putExtra("simple_web_url", expertDetailsBean.expert_videos.get(1).resource.getSimple_web_url());
                intentVideoTow.putExtra("videotitle", expertDetailsBean.expert_videos.get(1).resource.getTitle());
                intentVideoTow.putExtra("view_count", expertDetailsBean.expert_videos.get(1).resource.getView_count());
                intentVideoTow.putExtra("videourl", expertDetailsBean.expert_videos.get(1).resource.video.getUrl());
                if (MyUtils.equals(null, expertDetailsBean.getName())) {
                    intentVideoTow.putExtra("name", "null");
                } else {
                    intentVideoTow.putExtra("name", expertDetailsBean.getName());
                }
                intentVideoTow.putExtra("desc_article", expertDetailsBean.expert_videos.get(1).resource.getDesc_article());
                if (expertDetailsBean.getTitle() == null || expertDetailsBean.getTitle().equals("null")) {
                    intentVideoTow.putExtra("title", "暂无称谓");
                } else {
                    intentVideoTow.putExtra("title", expertDetailsBean.getTitle());
                }
                if (expertDetailsBean.getAvatar() == null || expertDetailsBean.getAvatar().equals("null")) {
                    intentVideoTow.putExtra("avatar", "null");
                } else {
                    intentVideoTow.putExtra("avatar", expertDetailsBean.getAvatar());
                }
                intentVideoTow.putExtra("hospital_name", expertDetailsBean.getHospital_name());
                if (MyUtils.equals(null, expertDetailsBean.expert_videos.get(1).resource.getUrl())) {
                    intentVideoTow.putExtra("url", "null");
                } else {
                    intentVideoTow.putExtra("url", expertDetailsBean.expert_videos.get(1).resource.getUrl());
                }
                startActivity(intentVideoTow);
                break;
            // Third video row: identical extras built from index 2.
            case R.id.video_three_lay:
                Intent intentVideoThree = new Intent(this, VideoDetailsActivity.class);
                intentVideoThree.putExtra("activityName", "ExpertDetailsActivity");
                intentVideoThree.putExtra("Cover", expertDetailsBean.expert_videos.get(2).resource.getCover());
                intentVideoThree.putExtra("web_url", expertDetailsBean.expert_videos.get(2).resource.getWeb_url());
                intentVideoThree.putExtra("simple_web_url", expertDetailsBean.expert_videos.get(2).resource.getSimple_web_url());
                intentVideoThree.putExtra("videotitle", expertDetailsBean.expert_videos.get(2).resource.getTitle());
                intentVideoThree.putExtra("view_count", expertDetailsBean.expert_videos.get(2).resource.getView_count());
                intentVideoThree.putExtra("videourl", expertDetailsBean.expert_videos.get(2).resource.video.getUrl());
                if (MyUtils.equals(null, expertDetailsBean.getName())) {
                    intentVideoThree.putExtra("name", "null");
                } else {
                    intentVideoThree.putExtra("name", expertDetailsBean.getName());
                }
                intentVideoThree.putExtra("desc_article", expertDetailsBean.expert_videos.get(2).resource.getDesc_article());
                if (expertDetailsBean.getTitle() == null || expertDetailsBean.getTitle().equals("null")) {
                    intentVideoThree.putExtra("title", "暂无称谓");
                } else {
                    intentVideoThree.putExtra("title", expertDetailsBean.getTitle());
                }
                if (expertDetailsBean.getAvatar() == null || expertDetailsBean.getAvatar().equals("null")) {
                    intentVideoThree.putExtra("avatar", "null");
                } else {
                    intentVideoThree.putExtra("avatar", expertDetailsBean.getAvatar());
                }
                intentVideoThree.putExtra("hospital_name", expertDetailsBean.getHospital_name());
                if (MyUtils.equals(null, expertDetailsBean.expert_videos.get(2).resource.getUrl())) {
                    intentVideoThree.putExtra("url", "null");
                } else {
                    intentVideoThree.putExtra("url", expertDetailsBean.expert_videos.get(2).resource.getUrl());
                }
                startActivity(intentVideoThree);
                break;
            // The 'view all' videos row mirrors the articles one, opening VideoListActivity
            // instead.
            case R.id.more_video_lay:
                Intent intentMoreVideo = new Intent(this, VideoListActivity.class);
                intentMoreVideo.putExtra("url", expertDetailsBean.getMore_video_url());
                intentMoreVideo.putExtra("doctorName", expertDetailsBean.getName());
                startActivity(intentMoreVideo);
                break;
        }
    }


}
