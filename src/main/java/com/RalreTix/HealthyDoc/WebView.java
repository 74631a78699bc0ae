/*
 * Shows one of two fixed terms pages, or an address supplied by the caller, in the WebView hosted
 * by WebViewWithProgress. The "num" extra picks the page: "1" loads the registration terms, "2"
 * loads the other protocol page, "3" loads the address in the "weburl" extra, and any other value
 * loads nothing. JavaScript is enabled before loading, and pages with certificate errors are
 * cancelled.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalnoLix.HealthyDoc.View.WebViewWithProgress;
import com.com.moqiankejijiankangdang.R;

/**
 * 显示网页内容
 *
 */
public class WebView extends Activity{
	private ImageView returns_iv=null;
	private WebViewWithProgress myweb=null;
	private String url;
	private String urls;
	private String webviewUrl;
	private android.webkit.WebView myweb1=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		SaveUrl saveUrl=new SaveUrl();
		webviewUrl=saveUrl.getUrl();
		
		InitView();   //初始化组件
		url="http://api.records.example/deputy/receive/protocol/";



		
		urls="http://api.records.example/register/protocol/";

		Returns_ivClick();   //返回事件
		Intent i=getIntent();
		String num=i.getStringExtra("num");
		Log.e("num", num);
		// num is compared with equals, so the caller must supply the extra; Verification sends
		// "1".
		if(num.equals("1")){
			myweb1.loadUrl(urls);
		}else if(num.equals("2")){
			myweb1.loadUrl(url);
		}else if(num.equals("3")){
			String target_url=i.getStringExtra("weburl");
			Log.d("baidu","出过来的值是："+target_url);
			myweb1.loadUrl(target_url);
		 }

		// Only the SSL callback is overridden; other navigation keeps the default WebViewClient
		// behaviour of loading inside this view.
		this.myweb1.setWebViewClient(new WebViewClient() {
			
			
			public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
				//证书有误时不继续加载
				handler.cancel();
			}
		});


		
		
	}
	
	//返回事件
	private void Returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	//初始化组件
	private void InitView() {
		myweb=(WebViewWithProgress)findViewById(R.id.myweb);
		returns_iv=(ImageView)findViewById(R.id.returns_iv);
		myweb1=myweb.getWebView();
	    // InitView runs before any loadUrl in onCreate, so the first page already has JavaScript
	    // enabled.
	    myweb1.getSettings().setJavaScriptEnabled(true);
	}
}
