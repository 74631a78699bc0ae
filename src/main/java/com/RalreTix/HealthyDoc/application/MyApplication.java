/*
 * Holds app-wide network and image settings: display options that show a placeholder while loading
 * and another image on failure, cache in memory and on disk, and a request queue built on demand.
 */
package com.RalreTix.HealthyDoc.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 旧版的 Application：共用的 Volley 请求队列和图片加载设置。程序运行的 Application 是
 * MainApplication，所以队列和 ImageLoader 在第一次用到时按它来建。
 */
public class MyApplication extends Application {
    private static RequestQueue queue;
    private static Context context;
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default)
            .showImageOnFail(R.drawable.wuimg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Builds the queue and initialises the image loader on first use, and again whenever the
     * MainApplication instance differs from the cached one. Any old queue is stopped first.
     * Synchronized, so concurrent first calls build only one queue.
     */
    public static synchronized RequestQueue GetHttpQueue() {
        Context app = MainApplication.getInstance();
        if (context != app) {
            if (queue != null) {
                queue.stop();
            }
            context = app;
            queue = Volley.newRequestQueue(app);
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        return queue;
    }
}
