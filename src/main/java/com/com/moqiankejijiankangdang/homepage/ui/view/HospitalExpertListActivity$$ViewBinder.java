/*
 * Copies the three views that HospitalExpertListActivity needs from its inflated layout into its
 * fields, and clears them again. ButterKnife.bind calls bind with the activity as the source.
 * findRequiredView fails, naming the quoted field, when an id is missing from the layout, and
 * castView converts the found view to the field's type. unbind sets the same three fields to null.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;

public class HospitalExpertListActivity$$ViewBinder<T extends HospitalExpertListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hospitsal_expret_listview, "field 'mHospitsalExpretListview'");
        target.mHospitsalExpretListview = finder.castView(view, R.id.hospitsal_expret_listview, "field 'mHospitsalExpretListview'");
        view = finder.findRequiredView(source, R.id.swipe_rl_Information, "field 'mSwipeRlInformation'");
        target.mSwipeRlInformation = finder.castView(view, R.id.swipe_rl_Information, "field 'mSwipeRlInformation'");
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");

    }

    /**
     * Setting these to null is what lets the activity's network callbacks detect a torn-down
     * screen by testing mGifView == null.
     */
    @Override public void unbind(T target) {
        target.mHospitsalExpretListview = null;
        target.mSwipeRlInformation = null;
        target.mGifView = null;
    }
}
