/*
 * Shows one article in a WebView, with a progress bar and a panel about the article's doctor.
 * createActivity binds the views, reads the article and author values from the intent extras and
 * loads the simple web URL. The inner chrome client advances the bar. At 100 it hides the bar and
 * fills the doctor panel, or hides the panel when the name is missing or is the text "null". A
 * panel click either opens the expert details screen or, when this screen came from there, just
 * closes. Sharing hands the cover, full web URL and title to a share dialog.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.dialog.ShareDialog;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;

/**
 * 文章详情页面
 */

public class ArticleDetailsActivity extends BaseActivity {
    @Bind(R.id.article_details_webview)
    WebView mArticleDetailsWebview;
    @Bind(R.id.doctor_img)
    CircleImageView mDoctorImg;
    @Bind(R.id.doctor_name_tv)
    TextView mDoctorNameTv;
    @Bind(R.id.hospital_name_tv)
    TextView mHospitalNameTv;
    @Bind(R.id.gradle_tv)
    TextView mGradleTv;
    @Bind(R.id.expert_details_ray)
    RelativeLayout mExpertDetailsRay;
    @Bind(R.id.iv_share_webview)
    ImageView mIvShareWebview;
    @Bind(R.id.iv_back_baseAct)
    ImageView mIvBackBaseAct;
    @Bind(R.id.pb)
    ProgressBar mPb;

    private Intent intent;
    private String Simple_web_url;
    private String Web_url;
    private String activityName;
    private String articleTitle;
    private String Avatar;
    private String Name;
    private String Hospital_name;
    private String Title;
    private String url;
    private String Cover;

    @Override
    protected void createActivity() {
        initView(R.layout.activity_article_details);
        setTitleName("健康资讯");
        ButterKnife.bind(this);
        // The range 0 to 100 matches the progress values that WebChromeClient reports.
        mPb.setMax(100);
        // This is the inner class below, which extends WebChromeClient. It is not
        // android.webkit.WebViewClient.
        mArticleDetailsWebview.setWebChromeClient(new WebViewClient());
        MainApplication.getInstance().addActivity(this);
        intent = getIntent();
        activityName = intent.getStringExtra("activityName");
        Simple_web_url = intent.getStringExtra("Simple_web_url");
        Web_url = intent.getStringExtra("Web_url");
        Avatar = intent.getStringExtra("Avatar");
        articleTitle = intent.getStringExtra("articleTitle");
        Name = intent.getStringExtra("Name");
        Hospital_name = intent.getStringExtra("Hospital_name");
        Title = intent.getStringExtra("Title");
        url = intent.getStringExtra("url");
        Cover = intent.getStringExtra("Cover");
        // Only the simple URL is loaded. Web_url and Cover are kept for sharing.
        AddData(Simple_web_url);
    }

    private void AddData(String simple_web_url) {
        WebSettings settings = mArticleDetailsWebview.getSettings();
        // Single column layout, a wide viewport and overview mode together fit the page to the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom still works, but the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        mArticleDetailsWebview.loadUrl(simple_web_url);
    }

    @Override
    @OnClick(R.id.expert_details_ray)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_webview:
                SharMessage();
                break;
            case R.id.iv_back_baseAct:
                finish();
                break;
            case R.id.expert_details_ray:
                // activityName comes from the caller's extra. When the caller was the expert
                // details screen, finishing returns there instead of stacking a new copy.
                if (activityName.equals("ExpertDetailsActivity")) {
                    finish();
                } else {
                    Intent intentExpertDetails = new Intent(this, ExpertDetailsActivity.class);
                    // Passes the author url extra on, unchanged, to the expert details screen.
                    intentExpertDetails.putExtra("url", url);
                    startActivity(intentExpertDetails);
                }
                break;
        }
    }
    //分享功能
    private void SharMessage() {
        ShareDialog shareDialog = new ShareDialog(this, R.style.ShareDialogStyle);
        Window window = shareDialog.getWindow();
        // The cover, full web URL and article title go to the dialog. The window is then anchored
        // to the bottom of the screen.
        shareDialog.setCount(this, Cover, Web_url, articleTitle);
        window.setGravity(Gravity.BOTTOM);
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
        // Clears the bound fields. The progress callback checks mPb for null, so a late callback
        // after this does nothing.
        ButterKnife.unbind(this);
    }


    /**
     * Updates the progress bar. It fills the doctor panel only once, when the page reports 100.
     */
    private class WebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mPb != null) {
                mPb.setProgress(newProgress);
                if (newProgress == 100) {
                    mPb.setVisibility(View.GONE);
                    //判断返回数据中姓名是否是null or "null"
                    if(Name == null || Name.equals("null")){
                        mExpertDetailsRay.setVisibility(View.GONE);
                    }else{
                        mExpertDetailsRay.setVisibility(View.VISIBLE);
                        mDoctorNameTv.setText(Name);
                        // A null or empty title shows a placeholder. Otherwise the title is shown
                        // after a slash, e.g. a title value becomes "／" followed by that value.
                        if(Title == null || Title.equals("")){
                            mGradleTv.setText("/暂无称谓");
                        }else{
                            mGradleTv.setText("／"+Title);
                        }
                        mHospitalNameTv.setText(Hospital_name);
                        if (Avatar == null || Avatar.equals("null")) {
                            mDoctorImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
                        }else{
                            // Appends a fixed query of image-processing parameters to the avatar
                            // URL. The parameters read as a centre crop to 100x100, jpg format and
                            // quality 75.
                            String doctorImageURl = Avatar +"?imageMogr2/auto-orient/thumbnail/!100x10r/gravity/Center/crop/100x100/format/jpg/blur/1x0/quality/75|imageslim";
                            // Glide loads the processed avatar into the round image view and falls
                            // back to the logo if the load fails.
                            Glide.with(ArticleDetailsActivity.this).load(doctorImageURl).error(R.mipmap.logo_bbh_gy).into(mDoctorImg);
                        }
                    }
                }
            }
            // The base class is still called for every progress value, including those before 100.
            super.onProgressChanged(view, newProgress);
        }
    }

}
