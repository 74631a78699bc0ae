/*
 * Hosts a web page in a WebView and bridges it to native screens in both directions. The page
 * calls AppWebAction through the JavaScript interface with a JSON message whose type picks a
 * native screen to open, a share dialog, a reload or a login. The activity calls page functions
 * back through evaluateJavascript to pass the user token, share results and a page close notice.
 * Login info is sent on every finished page load and again after a successful login requested by
 * the page, together with the plate_id the page supplied. Share outcomes arrive as EventBus string
 * events, so the registration in onCreate is paired with unregistration in onDestroy.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;
import com.com.moqiankejijiankangdang.homepage.dialog.ShareDialog;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.StatusBarUtil;
import com.com.moqiankejijiankangdang.personlcenter.view.LoginFormalActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.VoucherActivity;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity implements View.OnClickListener {

    private WebView activityView;
    private ImageView blackimage;
    /**
     * These come from the intent extras and are also reused as the share dialog's cover, link and
     * title.
     */
    String url = "";
    String cover = "";
    String title = "";
    private boolean showShare = false;
    /**
     * Stays empty until a need_login message arrives; the value is then kept and included in every
     * later sendMessage call, including those on page finish.
     */
    private String plate_id = "";       // 登录后回传给js的字段

    public static Intent getStartIntent(Context mContext, String url, String cover, String title, boolean showShare) {
        Intent it = new Intent(mContext, WebViewActivity.class);
        it.putExtra("url", url);
        it.putExtra("cover", cover);
        it.putExtra("title", title);
        it.putExtra("showShare", showShare);
        return it;
    }

    /**
     * Same extras plus a CitiesItem under res, which the hospital_list action reads back; when the
     * page was opened through the other overload, that action gets null.
     */
    public static Intent getStartIntent(Context mContext, String url, String cover, String title, boolean showShare, CitiesItem item) {
        Intent it = new Intent(mContext, WebViewActivity.class);
        it.putExtra("url", url);
        it.putExtra("cover", cover);
        it.putExtra("title", title);
        it.putExtra("showShare", showShare);
        it.putExtra("res", item);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The transparent status bar is set only above KitKat, and fitsSystemWindows then keeps
        // the root layout below the bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.StatusBarLightMode(this);
            View mTopView = findViewById(R.id.layout_main);
            mTopView.setFitsSystemWindows(true);
        }

        MainApplication.getInstance().addActivity(this);
        // Registration is required for onEventMainThread to receive share results.
        EventBus.getDefault().register(this);

        activityView = findViewById(R.id.activityWebView);
        blackimage = findViewById(R.id.blackimage);
        blackimage.setOnClickListener(this);
        findViewById(R.id.iv_share_webview).setOnClickListener(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        cover = intent.getStringExtra("cover");
        title = intent.getStringExtra("title");

        Log.d("-------webView------", "" + title + url);

        // A page with this exact title never shows the share bar, whatever showShare says, and the
        // back key also sends it a close notice.
        if (MyUtils.equals(title, "新春任性送，无门槛红包及神秘大礼等你来拿~")) {
            findViewById(R.id.layout_share).setVisibility(View.GONE);
        }

        showShare = intent.getBooleanExtra("showShare", false);
        // The share bar is hidden by default, since a missing extra reads as false.
        if (!showShare) {
            findViewById(R.id.layout_share).setVisibility(View.GONE);
        }

        WebSettings webSetting = activityView.getSettings();
        // A wide viewport plus overview mode scales pages to the screen width; zoom works by
        // gesture only, with the on-screen buttons hidden.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        // Exposes this activity's @JavascriptInterface methods, here AppWebAction, to page scripts
        // under this alias.
        activityView.addJavascriptInterface(this, "Touchealth"); // 添加js交互接口，别名 Touchealth

        activityView.loadUrl(url);
        activityView.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView the app has handled the navigation. Nothing here
            // loads it, so in-page link navigations are dropped, and only the initial URL and
            // reloads are shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截页面内的跳转
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Sends the token on every finished load, so the page also receives it after a
                // reload.
                sendMessage();
            }
        });
    }

    @JavascriptInterface
    public void AppWebAction(final String data) {
        Log.d("--- web data ---", data);
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String type = json.optString("type");
        if (MyUtils.equals(type, "hospital")) {  // 医院
            Intent intentHos = new Intent(this, HospitalDetailActivity.class);
            // For example, id 12 gives api/hospitals/12/ for the details and
            // api/hospitals/12/set-meals/ for its packages, both under the configured URL head.
            intentHos.putExtra("hospitalURL", HeadURL.getUrlHead() + "api/hospitals/" + json.optString("id") + "/");
            intentHos.putExtra("mealURL", HeadURL.getUrlHead() + "api/hospitals/" + json.optString("id") + "/" + "set-meals/");
            startActivity(intentHos);
        } else if (MyUtils.equals(type, "meal")) {  // 套餐
            startActivity(MealDetailActivity.getStartIntent(this, HeadURL.getUrlHead() + "api/set-meals/" + json.optString("id") + "/", "webView"));
        } else if (MyUtils.equals(type, "hospital_list")) { // 医院列表
            CitiesItem citiesItem = (CitiesItem) getIntent().getSerializableExtra("res");
            startActivity(PersonalMedActivity.getStartIntent(this, citiesItem, "HomePageFragment"));
        } else if (MyUtils.equals(type, "voucher")) {     // 优惠券
            startActivity(new Intent(this, VoucherActivity.class));
        } else if (MyUtils.equals(type, "share")) {   // 分享
            ShareDialog shareDialog = new ShareDialog(this, R.style.ShareDialogStyle,"jsShare");
            // This dialog is tagged jsShare, unlike the toolbar share dialog, which passes no tag.
            Window window = shareDialog.getWindow();
            shareDialog.setCount(this, cover, url, title);
            window.setGravity(Gravity.BOTTOM);
        } else if (MyUtils.equals(type, "reload")) {     // 刷新webview
            reloadWebView();
        } else if (MyUtils.equals(type, "need_login")) {
            plate_id = json.optString("plate_id");
            // Request code 100 is matched in onActivityResult to resend the login info once login
            // succeeds.
            startActivityForResult(new Intent(this, LoginFormalActivity.class), 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share library first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:   // 登录成功，重新发送消息给webView
                    sendMessage();
                    break;
            }
        }
    }

    // 向js发送登录信息
    private void sendMessage() {
        // Posting defers the call to the view's UI thread queue, where evaluateJavascript has to
        // run.
        activityView.post(new Runnable() {
            @Override
            public void run() {
                // The argument is the JSON object literal from getUser_2. The text before the
                // colon parses in JavaScript as a statement label, so the call reaches a
                // page-level APPSendMessage, and its return value is ignored.
                activityView.evaluateJavascript("Touchealth:APPSendMessage(" + getUser_2() + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        }
                );
            }
        });
    }

    // 向js发送分享结果
    private void sendShareSuccess() {
        activityView.post(new Runnable() {
            @Override
            public void run() {
                activityView.evaluateJavascript("Touchealth:APPShareSuccess()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        }
                );
            }
        });
    }

    private void sendShareCancel() {
        activityView.post(new Runnable() {
            @Override
            public void run() {
                activityView.evaluateJavascript("Touchealth:APPShareCancel()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        }
                );
            }
        });

    }

    // 通知js页面关闭
    private void sendPageClose() {
        activityView.post(new Runnable() {
            @Override
            public void run() {
                activityView.evaluateJavascript("Touchealth:APPPageClose()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        }
                );
            }
        });
    }

    // 刷新页面
    private void reloadWebView() {
        // reloadWebView is called from the bridge thread, so the reload is posted to the view's UI
        // thread.
        activityView.post(new Runnable() {
            @Override
            public void run() {
                activityView.reload();
            }
        });
    }

    // 拼接发送给js的用户信息
    private String getUser_2() {
        // A non-empty token gets the Token prefix and an empty one stays empty; a null one becomes
        // the text null through String.valueOf. For example, token abc and plate_id 7 give
        // {"token":"Token abc","plate_id":"7","platform":"androidNative"}.
        String token = SpUtils.getToken(this);
        if (!TextUtils.isEmpty(token)) {
            token = "Token " + token;
        }
        // JSONObject.quote adds the quotes and escapes special characters, so the values stay
        // valid inside the script text they are placed in.
        return "{\"token\":" + JSONObject.quote(String.valueOf(token)) + ",\"plate_id\":" + JSONObject.quote(plate_id) + ",\"platform\":\"androidNative\"}";
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to its defaults on every lookup, so resources read here ignore
        // user settings such as a changed system font scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blackimage:   // 页面回退
                sendPageClose();
                finish();
                break;
            case R.id.iv_share_webview:
                ShareDialog shareDialog = new ShareDialog(this, R.style.ShareDialogStyle);
                Window window = shareDialog.getWindow();
                shareDialog.setCount(this, cover, url, title);
                window.setGravity(Gravity.BOTTOM);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, and only on the page with the fixed title
        // sends the close notice; super then handles the key as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (MyUtils.equals(title, "新春任性送，无门槛红包及神秘大礼等你来拿~")) {
                sendPageClose();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 分享完成发送结果到js
    public void onEventMainThread(String result) {
        // EventBus delivers String events to this method on the main thread because of its name.
        // Only jsShareSuccess and jsShareCancel are passed on to the page, and other strings are
        // ignored.
        if (MyUtils.equals(result, "jsShareSuccess")) {
            sendShareSuccess();
        } else if (MyUtils.equals(result, "jsShareCancel")) {
            sendShareCancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from keeping a reference to this finished activity and
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
