/*
 * Receives WeChat callbacks by inheriting the Umeng callback activity; onCreate only defers to its
 * parent.
 */
package com.com.moqiankejijiankangdang.wxapi;

import android.os.Bundle;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
