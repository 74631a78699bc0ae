/*
 * Frame holding a full-size WebView with a horizontal progress bar over its top edge. Page
 * progress from the WebChromeClient drives the bar, and getWebView gives callers the WebView for
 * loading pages.
 */
package com.RalnoLix.HealthyDoc.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar on top that shows while a page loads.
 */
public class WebViewWithProgress extends FrameLayout {
    private WebView webView;
    private ProgressBar progressBar;

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Added after the WebView so it is drawn above it; the height is 6 pixels.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Shown while progress is below 100 and hidden at 100, so it reappears when the
                // next page starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }
}
