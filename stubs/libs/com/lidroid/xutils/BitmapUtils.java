/*
 * Stand-in for xUtils' BitmapUtils (com.lidroid.xutils, not served): shows a picture from a URL in an image view,
 * through Glide, which the app already uses.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }
}
