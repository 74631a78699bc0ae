/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served). Sharing goes to the platform's own
 * client app on this device (see ShareAction), so a platform counts as installed when that app is installed.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The package of the client app that shares to the platform. */
    static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void release() {
        instance = null;
    }

    /** ShareAction reports each share as it hands it on, so no share result comes back through here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
