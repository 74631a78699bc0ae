/*
 * Connects the three views that HealthLectureFragment marks with @Bind to its fields. bind looks
 * up each id in the source, fails with the quoted field description if the view is missing, and
 * casts it into the field. unbind sets the same three fields back to null.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;

public class HealthLectureFragment$$ViewBinder<T extends HealthLectureFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The same local view is reused for each id, so each lookup is cast and stored before the next
     * one runs.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.healthylecture_list, "field 'mHealthylectureList'");
        target.mHealthylectureList = finder.castView(view, R.id.healthylecture_list, "field 'mHealthylectureList'");
        view = finder.findRequiredView(source, R.id.swipe_rl_video, "field 'mSwipeRlVideo'");
        target.mSwipeRlVideo = finder.castView(view, R.id.swipe_rl_video, "field 'mSwipeRlVideo'");
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    }

    /**
     * Clears exactly the fields that bind set, so the fragment keeps no view references once its
     * view is gone.
     */
    @Override public void unbind(T target) {
        target.mHealthylectureList = null;
        target.mSwipeRlVideo = null;
        target.mGifView = null;
    }
}
