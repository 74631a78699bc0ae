/*
 * Connects the expert-details layout to the fields of an ExpertDetailsActivity, then disconnects
 * it later. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. Clickable views also get a debouncing listener that sends the
 * click to the target's single onClick(View), which branches on the view id. unbind sets the same
 * fields back to null. After that, any activity code that runs late, such as a network callback,
 * has to check a view field for null before using it.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

/**
 * T is bounded by ExpertDetailsActivity because bind and unbind only write fields declared on that
 * class, reached through the target reference.
 */
public class ExpertDetailsActivity$$ViewBinder<T extends ExpertDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where lookups happen, and source is the object searched; for an activity bind
   * this is the activity itself. The one local view is reused for every lookup, so each listener
   * has to be attached right after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the quoted text names
    // the field so the error points at it. Every lookup here is required, so a layout missing any
    // one of these ids fails the whole bind.
    view = finder.findRequiredView(source, R.id.backgroud_img, "field 'mBackgroudImg'");
    // castView casts to the field's declared type, an ImageView here. A layout that uses an
    // incompatible widget class for this id fails at this step.
    target.mBackgroudImg = finder.castView(view, R.id.backgroud_img, "field 'mBackgroudImg'");
    // The description names both the field and onClick because this view is stored in a field and
    // is also a click source.
    view = finder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
    // DebouncingOnClickListener filters out a click that repeats too quickly after the previous
    // one before calling doClick. Each clickable view gets its own anonymous instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the clicked view. onClick tells views apart only by getId(), so this forwarding
        // code is the same for every clickable view.
        target.onClick(p0);
      }
    });
    // Name, title and profile text views. Addate later measures the profile view's line count to
    // decide whether the expand and collapse icons appear.
    view = finder.findRequiredView(source, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.gradle_tv, "field 'mGradleTv'");
    target.mGradleTv = finder.castView(view, R.id.gradle_tv, "field 'mGradleTv'");
    view = finder.findRequiredView(source, R.id.doctor_profile_tv, "field 'mDoctorProfileTv'");
    target.mDoctorProfileTv = finder.castView(view, R.id.doctor_profile_tv, "field 'mDoctorProfileTv'");
    // First article slot: title, view count, date, cover and the clickable row. The second and
    // third slots below follow the same five-view pattern with their own ids.
    view = finder.findRequiredView(source, R.id.artice_title_one_tv, "field 'mArticeTitleOneTv'");
    target.mArticeTitleOneTv = finder.castView(view, R.id.artice_title_one_tv, "field 'mArticeTitleOneTv'");
    view = finder.findRequiredView(source, R.id.artice_count_one_tv, "field 'mArticeCountOneTv'");
    target.mArticeCountOneTv = finder.castView(view, R.id.artice_count_one_tv, "field 'mArticeCountOneTv'");
    view = finder.findRequiredView(source, R.id.artice_day_one_tv, "field 'mArticeDayOneTv'");
    target.mArticeDayOneTv = finder.castView(view, R.id.artice_day_one_tv, "field 'mArticeDayOneTv'");
    view = finder.findRequiredView(source, R.id.artice_one_img, "field 'mArticeOneImg'");
    target.mArticeOneImg = finder.castView(view, R.id.artice_one_img, "field 'mArticeOneImg'");
    // The row layout, not its child views, gets the listener, so a tap anywhere in the row opens
    // the first article.
    view = finder.findRequiredView(source, R.id.artice_one_lay, "field 'mArticeOneLay' and method 'onClick'");
    target.mArticeOneLay = finder.castView(view, R.id.artice_one_lay, "field 'mArticeOneLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Second article slot, matching index 1 of the article list in the activity.
    view = finder.findRequiredView(source, R.id.artice_title_tow_tv, "field 'mArticeTitleTowTv'");
    target.mArticeTitleTowTv = finder.castView(view, R.id.artice_title_tow_tv, "field 'mArticeTitleTowTv'");
    view = finder.findRequiredView(source, R.id.artice_count_tow_tv, "field 'mArticeCountTowTv'");
    target.mArticeCountTowTv = finder.castView(view, R.id.artice_count_tow_tv, "field 'mArticeCountTowTv'");
    view = finder.findRequiredView(source, R.id.artice_day_tow_tv, "field 'mArticeDayTowTv'");
    target.mArticeDayTowTv = finder.castView(view, R.id.artice_day_tow_tv, "field 'mArticeDayTowTv'");
    view = finder.findRequiredView(source, R.id.artice_tow_img, "field 'mArticeTowImg'");
    target.mArticeTowImg = finder.castView(view, R.id.artice_tow_img, "field 'mArticeTowImg'");
    view = finder.findRequiredView(source, R.id.artice_tow_lay, "field 'mArticeTowLay' and method 'onClick'");
    target.mArticeTowLay = finder.castView(view, R.id.artice_tow_lay, "field 'mArticeTowLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Third article slot, matching index 2; the activity only shows it when at least three
    // articles came back.
    view = finder.findRequiredView(source, R.id.artice_title_three_tv, "field 'mArticeTitleThreeTv'");
    target.mArticeTitleThreeTv = finder.castView(view, R.id.artice_title_three_tv, "field 'mArticeTitleThreeTv'");
    view = finder.findRequiredView(source, R.id.artice_count_three_tv, "field 'mArticeCountThreeTv'");
    target.mArticeCountThreeTv = finder.castView(view, R.id.artice_count_three_tv, "field 'mArticeCountThreeTv'");
    view = finder.findRequiredView(source, R.id.artice_day_three_tv, "field 'mArticeDayThreeTv'");
    target.mArticeDayThreeTv = finder.castView(view, R.id.artice_day_three_tv, "field 'mArticeDayThreeTv'");
    view = finder.findRequiredView(source, R.id.artice_three_img, "field 'mArticeThreeImg'");
    target.mArticeThreeImg = finder.castView(view, R.id.artice_three_img, "field 'mArticeThreeImg'");
    view = finder.findRequiredView(source, R.id.artice_three_lay, "field 'mArticeThreeLay' and method 'onClick'");
    target.mArticeThreeLay = finder.castView(view, R.id.artice_three_lay, "field 'mArticeThreeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The 'more articles' row is clickable. The activity makes it visible only when the article
    // total is above three.
    view = finder.findRequiredView(source, R.id.more_article_lay, "field 'mMoreArticleLay' and method 'onClick'");
    target.mMoreArticleLay = finder.castView(view, R.id.more_article_lay, "field 'mMoreArticleLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Three video slots follow, each with image, view count, duration, title and date views. Their
    // clickable row layouts are bound further down, not beside these views.
    view = finder.findRequiredView(source, R.id.video_one_img, "field 'mVideoOneImg'");
    target.mVideoOneImg = finder.castView(view, R.id.video_one_img, "field 'mVideoOneImg'");
    view = finder.findRequiredView(source, R.id.video_count_one_tv, "field 'mVideoCountOneTv'");
    target.mVideoCountOneTv = finder.castView(view, R.id.video_count_one_tv, "field 'mVideoCountOneTv'");
    view = finder.findRequiredView(source, R.id.video_time_one_tv, "field 'mVideoTimeOneTv'");
    target.mVideoTimeOneTv = finder.castView(view, R.id.video_time_one_tv, "field 'mVideoTimeOneTv'");
    view = finder.findRequiredView(source, R.id.video_title_one_tv, "field 'mVideoTitleOneTv'");
    target.mVideoTitleOneTv = finder.castView(view, R.id.video_title_one_tv, "field 'mVideoTitleOneTv'");
    view = finder.findRequiredView(source, R.id.video_day_one_tv, "field 'mVideoDayOneTv'");
    target.mVideoDayOneTv = finder.castView(view, R.id.video_day_one_tv, "field 'mVideoDayOneTv'");
    // Second video slot's views, filled from index 1 of the video list.
    view = finder.findRequiredView(source, R.id.video_tow_img, "field 'mVideoTowImg'");
    target.mVideoTowImg = finder.castView(view, R.id.video_tow_img, "field 'mVideoTowImg'");
    view = finder.findRequiredView(source, R.id.video_count_tow_tv, "field 'mVideoCountTowTv'");
    target.mVideoCountTowTv = finder.castView(view, R.id.video_count_tow_tv, "field 'mVideoCountTowTv'");
    view = finder.findRequiredView(source, R.id.video_time_tow_tv, "field 'mVideoTimeTowTv'");
    target.mVideoTimeTowTv = finder.castView(view, R.id.video_time_tow_tv, "field 'mVideoTimeTowTv'");
    view = finder.findRequiredView(source, R.id.video_title_tow_tv, "field 'mVideoTitleTowTv'");
    target.mVideoTitleTowTv = finder.castView(view, R.id.video_title_tow_tv, "field 'mVideoTitleTowTv'");
    view = finder.findRequiredView(source, R.id.video_day_tow_tv, "field 'mVideoDayTowTv'");
    target.mVideoDayTowTv = finder.castView(view, R.id.video_day_tow_tv, "field 'mVideoDayTowTv'");
    // Third video slot's views, filled from index 2.
    view = finder.findRequiredView(source, R.id.video_three_img, "field 'mVideoThreeImg'");
    target.mVideoThreeImg = finder.castView(view, R.id.video_three_img, "field 'mVideoThreeImg'");
    view = finder.findRequiredView(source, R.id.video_count_three_tv, "field 'mVideoCountThreeTv'");
    target.mVideoCountThreeTv = finder.castView(view, R.id.video_count_three_tv, "field 'mVideoCountThreeTv'");
    view = finder.findRequiredView(source, R.id.video_time_three_tv, "field 'mVideoTimeThreeTv'");
    target.mVideoTimeThreeTv = finder.castView(view, R.id.video_time_three_tv, "field 'mVideoTimeThreeTv'");
    view = finder.findRequiredView(source, R.id.video_title_three_tv, "field 'mVideoTitleThreeTv'");
    target.mVideoTitleThreeTv = finder.castView(view, R.id.video_title_three_tv, "field 'mVideoTitleThreeTv'");
    view = finder.findRequiredView(source, R.id.video_day_three_tv, "field 'mVideoDayThreeTv'");
    target.mVideoDayThreeTv = finder.castView(view, R.id.video_day_three_tv, "field 'mVideoDayThreeTv'");
    // The 'more videos' row, shown only when the video total is above three.
    view = finder.findRequiredView(source, R.id.more_video_lay, "field 'mMoreVideoLay' and method 'onClick'");
    target.mMoreVideoLay = finder.castView(view, R.id.more_video_lay, "field 'mMoreVideoLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The field is declared as CircleImageView, so the cast needs that widget type in the layout
    // for this id.
    view = finder.findRequiredView(source, R.id.doctor_head_img, "field 'mDoctorHeadImg'");
    target.mDoctorHeadImg = finder.castView(view, R.id.doctor_head_img, "field 'mDoctorHeadImg'");
    view = finder.findRequiredView(source, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    target.mHospitalNameTv = finder.castView(view, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    // Two icons switch the profile between collapsed and expanded. Both go to onClick, which
    // changes which of the two is visible.
    view = finder.findRequiredView(source, R.id.morecontentOne_img, "field 'mMorecontentOneImg' and method 'onClick'");
    target.mMorecontentOneImg = finder.castView(view, R.id.morecontentOne_img, "field 'mMorecontentOneImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The collapse icon; onClick hides it and shows the expand icon again.
    view = finder.findRequiredView(source, R.id.morecontentTow_img, "field 'mMorecontentTowImg' and method 'onClick'");
    target.mMorecontentTowImg = finder.castView(view, R.id.morecontentTow_img, "field 'mMorecontentTowImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Containers for the whole article section and the whole video section. Each is hidden when
    // the expert has no items of that kind.
    view = finder.findRequiredView(source, R.id.artice_lay, "field 'mArticeLay'");
    target.mArticeLay = finder.castView(view, R.id.artice_lay, "field 'mArticeLay'");
    view = finder.findRequiredView(source, R.id.video_lay, "field 'mVideoLay'");
    target.mVideoLay = finder.castView(view, R.id.video_lay, "field 'mVideoLay'");
    // Clickable rows for the three video slots. onClick reads index 0, 1 or 2 of the video list
    // depending on which row was tapped.
    view = finder.findRequiredView(source, R.id.video_one_lay, "field 'mVideoOneLay' and method 'onClick'");
    target.mVideoOneLay = finder.castView(view, R.id.video_one_lay, "field 'mVideoOneLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_tow_lay, "field 'mVideoTowLay' and method 'onClick'");
    target.mVideoTowLay = finder.castView(view, R.id.video_tow_lay, "field 'mVideoTowLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Third video row; it is clickable only while visible, which requires at least three videos.
    view = finder.findRequiredView(source, R.id.video_three_lay, "field 'mVideoThreeLay' and method 'onClick'");
    target.mVideoThreeLay = finder.castView(view, R.id.video_three_lay, "field 'mVideoThreeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Labels for the totals shown in the two 'view all' rows.
    view = finder.findRequiredView(source, R.id.artice_countNum_tv, "field 'mArticeCountNumTv'");
    target.mArticeCountNumTv = finder.castView(view, R.id.artice_countNum_tv, "field 'mArticeCountNumTv'");
    view = finder.findRequiredView(source, R.id.video_countNum_tv, "field 'mVideoCountNumTv'");
    target.mVideoCountNumTv = finder.castView(view, R.id.video_countNum_tv, "field 'mVideoCountNumTv'");
    // The GIF loading indicator and the main scroll view. The activity's network callback treats a
    // null scroll view as proof that unbind has already run.
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.main_scrollview, "field 'mMainScrollview'");
    target.mMainScrollview = finder.castView(view, R.id.main_scrollview, "field 'mMainScrollview'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy. It nulls every field that
   * bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mBackgroudImg = null;
    target.mBackImg = null;
    target.mDoctorNameTv = null;
    target.mGradleTv = null;
    target.mDoctorProfileTv = null;
    target.mArticeTitleOneTv = null;
    target.mArticeCountOneTv = null;
    target.mArticeDayOneTv = null;
    target.mArticeOneImg = null;
    target.mArticeOneLay = null;
    target.mArticeTitleTowTv = null;
    target.mArticeCountTowTv = null;
    target.mArticeDayTowTv = null;
    target.mArticeTowImg = null;
    target.mArticeTowLay = null;
    target.mArticeTitleThreeTv = null;
    target.mArticeCountThreeTv = null;
    target.mArticeDayThreeTv = null;
    target.mArticeThreeImg = null;
    target.mArticeThreeLay = null;
    target.mMoreArticleLay = null;
    target.mVideoOneImg = null;
    target.mVideoCountOneTv = null;
    target.mVideoTimeOneTv = null;
    target.mVideoTitleOneTv = null;
    target.mVideoDayOneTv = null;
    target.mVideoTowImg = null;
    target.mVideoCountTowTv = null;
    target.mVideoTimeTowTv = null;
    target.mVideoTitleTowTv = null;
    target.mVideoDayTowTv = null;
    target.mVideoThreeImg = null;
    target.mVideoCountThreeTv = null;
    target.mVideoTimeThreeTv = null;
    target.mVideoTitleThreeTv = null;
    target.mVideoDayThreeTv = null;
    target.mMoreVideoLay = null;
    target.mDoctorHeadImg = null;
    target.mHospitalNameTv = null;
    target.mMorecontentOneImg = null;
    target.mMorecontentTowImg = null;
    target.mArticeLay = null;
    target.mVideoLay = null;
    target.mVideoOneLay = null;
    target.mVideoTowLay = null;
    target.mVideoThreeLay = null;
    target.mArticeCountNumTv = null;
    target.mVideoCountNumTv = null;
    // mGifView and mMainScrollview also become null here. The null checks in showLoading,
    // hideLoading and the network success callback depend on this.
    target.mGifView = null;
    target.mMainScrollview = null;
  }
}
