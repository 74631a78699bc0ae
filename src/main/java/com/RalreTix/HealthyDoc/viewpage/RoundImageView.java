/*
 * Adds nothing to CircleImageView: its only constructor passes the context and XML attributes
 * straight to it.
 */
package com.RalreTix.HealthyDoc.viewpage;

import android.content.Context;
import android.util.AttributeSet;

import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;

/**
 * 圆形图片（医院头像），即新版的 CircleImageView。
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
