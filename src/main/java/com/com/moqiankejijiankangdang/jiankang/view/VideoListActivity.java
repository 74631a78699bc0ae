/*
 * Lists an expert's videos, using the same request and list as ArticleListActivity. Only the title
 * suffix and the screen a row opens are changed.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.content.Intent;

import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;

/**
 * 专家的全部视频: as ArticleListActivity over more_video_url; a row plays the video.
 */
public class VideoListActivity extends ArticleListActivity {

    @Override
    protected String titleSuffix() {
        return "的视频";
    }

    @Override
    protected Intent detailsIntent(SelectedDateBean.Resource resource) {
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        // This name is not "ExpertDetailsActivity", so in VideoDetailsActivity the expert panel
        // opens a new expert page instead of closing back.
        intent.putExtra("activityName", "VideoListActivity");
        intent.putExtra("web_url", resource.getWeb_url());
        intent.putExtra("videotitle", resource.getTitle());
        intent.putExtra("view_count", resource.getView_count());
        intent.putExtra("Cover", resource.getCover());
        // Reads the resource's video. Per SelectedDateBean, a plain article has a video with an
        // empty url.
        intent.putExtra("videourl", resource.video.getUrl());
        intent.putExtra("desc_article", resource.getDesc_article());
        return intent;
    }
}
