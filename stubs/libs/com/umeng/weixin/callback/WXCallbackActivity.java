/*
 * Stand-in for Umeng share's WeChat callback screen (com.umeng.weixin.callback, not served): WeChat opens it to
 * hand back a share's outcome. No WeChat SDK is here to read that outcome, so it closes straight away.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
