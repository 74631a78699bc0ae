package com.com.moqiankejijiankangdang.homepage.ui.base;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Helpers shared by the v3 fragments.
 */
public class BaseFragment extends Fragment {

    public void toast(String msg) {
        // getActivity() is null once the fragment is detached, for example when a late callback
        // arrives; the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * True when the list's last item is fully on screen, so that the next page can be loaded.
     */
    public boolean isLastItemVisible(ListView listView) {
        // A missing or empty adapter counts as "at the end", so callers may ask for a page on an
        // empty list.
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            return true;
        }
        int lastIndex = listView.getAdapter().getCount() - 1;
        int lastVisible = listView.getLastVisiblePosition();
        if (lastVisible >= lastIndex) {
            // getChildAt counts from the first visible row, because only visible rows have child
            // views.
            android.view.View lastView = listView.getChildAt(lastVisible - listView.getFirstVisiblePosition());
            return lastView != null && lastView.getBottom() <= listView.getBottom();
        }
        return false;
    }
}
