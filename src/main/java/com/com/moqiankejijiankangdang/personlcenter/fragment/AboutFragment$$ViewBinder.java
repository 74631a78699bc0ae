/*
 * Connects AboutFragment to its inflated layout. bind looks up each required view by id, casts it
 * to the field's type and stores it on the target. It also routes clicks on the settings row and
 * the update row to the target's single onClick, which tells them apart by view id. unbind clears
 * only the three field references.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class AboutFragment$$ViewBinder<T extends AboutFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these views stops binding at that point.
        view = (View) finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        //noinspection unchecked
        target.mGifView = (GifView) finder.castView(view, R.id.gif_view, "field 'mGifView'");

        view = (View) finder.findRequiredView(source, R.id.view_touch_about, "field 'morePointView'");
        //noinspection unchecked
        target.morePointView = view;

        view = (View) finder.findRequiredView(source, R.id.tv_version_text, "field 'tvVersion'");
        //noinspection unchecked
        target.tvVersion = (TextView) finder.castView(view, R.id.tv_version_text, "field 'tvVersion'");

        view = (View) finder.findRequiredView(source, R.id.rl3_setting, "method 'onClick'");
        //noinspection unchecked
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.update_lay, "method 'onClick'");
        //noinspection unchecked
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mGifView = null;
        target.morePointView = null;
        target.tvVersion = null;
    }
}
