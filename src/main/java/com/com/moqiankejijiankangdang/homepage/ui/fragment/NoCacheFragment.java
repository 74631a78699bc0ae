package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that loads its data only while the user can see it: a page of a ViewPager is told by
 * setUserVisibleHint, a fragment shown on its own counts as visible.
 */
public abstract class NoCacheFragment extends Fragment {

    /**
     * Starts true, so a fragment never given a hint, such as one shown on its own, counts as
     * visible.
     */
    protected boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Runs every time the page becomes visible again, so data is reloaded instead of kept.
        if (isVisible) {
            Loading();
        }
    }

    abstract View initView();

    protected abstract void Loading();
}
