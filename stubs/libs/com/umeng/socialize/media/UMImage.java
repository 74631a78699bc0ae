/* Stand-in for Umeng share's UMImage (com.umeng.socialize.media, not served): a picture given by resource or URL. */
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public final Uri uri;
    /**
     * Ignored here; Umeng's UMImage compresses by it.
     */
    public CompressStyle compressStyle;

    public UMImage(Context context, int resId) {
        uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName()).appendPath(String.valueOf(resId)).build();
    }

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }
}
