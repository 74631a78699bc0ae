/*
 * Shows one video from its Intent extras alone, with no network call of its own. createActivity
 * fills the title, play count, description and expert panel, then starts the video at "videourl".
 * The fields keep the extras that onClick needs later: share data, the calling screen's name and
 * the expert page address. Playback is paused in pauseActivity and released in destroyActivity, so
 * mVideoView must be set in createActivity before either of those runs.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.dialog.ShareDialog;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;

/**
 * 视频详情: plays the lecture video (videourl) and shows its title, play count, description and expert.
 */
public class VideoDetailsActivity extends BaseActivity {
    private VideoView mVideoView;
    private String activityName;
    private String url;
    private String web_url;
    private String Cover;
    private String videotitle;

    @Override
    protected void createActivity() {
        View view = initView(R.layout.activity_video_details);
        setTitleName("健康讲座");
        Intent intent = getIntent();
        activityName = intent.getStringExtra("activityName");
        url = intent.getStringExtra("url");
        web_url = intent.getStringExtra("web_url");
        Cover = intent.getStringExtra("Cover");
        videotitle = intent.getStringExtra("videotitle");
        // A missing count reads as 0. Counts above 9999 are capped in the text: 42 shows "42次播放",
        // while 12345 shows "9999+次播放".
        int view_count = intent.getIntExtra("view_count", 0);
        ((TextView) view.findViewById(R.id.video_title_tv)).setText(videotitle);
        ((TextView) view.findViewById(R.id.video_count_tv)).setText((view_count > 9999 ? "9999+" : "" + view_count) + "次播放");
        ((TextView) view.findViewById(R.id.video_desc_tv)).setText(intent.getStringExtra("desc_article"));
        // The expert fields come as separate string extras. This method hides the panel or fills
        // it from them.
        AddExpert(view, intent.getStringExtra("name"), intent.getStringExtra("title"),
                intent.getStringExtra("hospital_name"), intent.getStringExtra("avatar"));

        mVideoView = (VideoView) view.findViewById(R.id.video_view);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        mVideoView.setMediaController(new MediaController(this));
        // The "videourl" extra is parsed as given and must hold a playable address.
        mVideoView.setVideoURI(Uri.parse(intent.getStringExtra("videourl")));
        // Playback is requested at once. VideoView begins playing when the stream is ready.
        mVideoView.start();
    }

    //专家信息, hidden when the video has no expert (name null or "null")
    private void AddExpert(View view, String name, String title, String hospital_name, String avatar) {
        View expertDetailsRay = view.findViewById(R.id.expert_details_ray);
        if (name == null || name.equals("null")) {
            expertDetailsRay.setVisibility(View.GONE);
            return;
        }
        // The click handler is attached only when an expert is shown, so the expert_details_ray
        // case in onClick can only fire for a video that has one.
        expertDetailsRay.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.doctor_name_tv)).setText(name);
        ((TextView) view.findViewById(R.id.gradle_tv)).setText(title == null || title.equals("") ? "/暂无称谓" : "／" + title);
        ((TextView) view.findViewById(R.id.hospital_name_tv)).setText(hospital_name);
        CircleImageView doctorImg = (CircleImageView) view.findViewById(R.id.doctor_img);
        // Same null-or-"null" test as the name. Without an avatar, the default logo is set as the
        // background.
        if (avatar == null || avatar.equals("null")) {
            doctorImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
        } else {
            // A fixed suffix is added to the avatar address before loading. If loading fails, the
            // default logo is shown instead.
            Glide.with(this).load(avatar + "?imageMogr2/auto-orient/thumbnail/!100x100r/gravity/Center/crop/100x100/format/jpg/blur/1x0/quality/75|imageslim").error(R.mipmap.logo_bbh_gy).into(doctorImg);
        }
    }

    /**
     * Handles the share icon and the expert panel here. Every other click goes to BaseActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_webview:
                ShareDialog shareDialog = new ShareDialog(this, R.style.ShareDialogStyle);
                shareDialog.setCount(this, Cover, web_url, videotitle);
                shareDialog.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.expert_details_ray:
                // Opened from the expert's own page: going back shows that expert again.
                if ("ExpertDetailsActivity".equals(activityName)) {
                    finish();
                } else {
                    Intent intentExpertDetails = new Intent(this, ExpertDetailsActivity.class);
                    // The expert page is opened with this screen's "url" extra as the expert's
                    // address.
                    intentExpertDetails.putExtra("url", url);
                    startActivity(intentExpertDetails);
                }
                break;
            default:
                // Other ids, such as the title bar's buttons, keep the base class's handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void stopActivity() {
    }

    @Override
    protected void pauseActivity() {
        // Pausing here keeps the video from playing on while the screen is hidden.
        mVideoView.pause();
    }

    @Override
    protected void resumeActivity() {
    }

    @Override
    protected void destroyActivity() {
        // stopPlayback releases the player when the screen is destroyed.
        mVideoView.stopPlayback();
    }
}
