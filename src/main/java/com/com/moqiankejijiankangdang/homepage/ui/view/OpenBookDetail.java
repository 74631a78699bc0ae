/*
 * Opens one chapter of the health book in a WebView. It turns the zero-based list position into a
 * one-based chapter number, used for both the title and the page address.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;

/**
 * 体检宝典的一章: 第 position+1 章的页面.
 */
public class OpenBookDetail extends BaseActivity {

    public static Intent getStartIntent(Context context, int position) {
        Intent intent = new Intent(context, OpenBookDetail.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void createActivity() {
        // initView returns the inflated view, and the WebView is looked up inside it below.
        View view = initView(R.layout.homepage_activity_book_detail);
        // A missing extra gives position 0, which is chapter 1; position 2 gives chapter 3.
        int chapter = getIntent().getIntExtra("position", 0) + 1;
        // With chapter 3 the title reads "体检宝典 第3章".
        setTitleName(String.format("体检宝典 第%s章", chapter));
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
        WebView webView = (WebView) view.findViewById(R.id.book_webview);
        // For chapter 3 the address is the HeadURL prefix followed by "pages/health-book/3/".
        webView.loadUrl(HeadURL.getUrlHead() + "pages/health-book/" + chapter + "/");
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
