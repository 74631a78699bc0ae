/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served): share() hands the text and web link
 * (the card's picture as preview) to the platform's client app with an ordinary ACTION_SEND intent and tells
 * the listener: onStart, then onResult once the app took it, or onError when no app on this device takes it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text).append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(UMShareAPI.clientPackage(platform));
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            if (web.getDescription() != null) {
                body.append(web.getDescription()).append('\n');
            }
            body.append(web.toUrl());
            if (web.getThumb() != null) {
                // the share sheet's preview picture
                intent.setClipData(ClipData.newRawUri(null, web.getThumb().uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString().trim());
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult fires once the client app opens, not when the share finishes; onCancel never
        // fires here, unlike Umeng's share.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
