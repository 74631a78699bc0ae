package com.com.moqiankejijiankangdang.jiankang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;

import testsupport.Looper;

/** Steps the health tab's tests share: open a screen, follow it to the next, read a list row. */
public final class Health {
    private Health() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so views and their first
        // loads exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen starts another one and returns that intent. */
    public static Intent next(Activity activity) {
        // Peeks while waiting so the intent stays queued; the next line removes it, so a later
        // call waits for a new start.
        Looper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list's own adapter (without the headers), once it has rows. */
    public static Adapter rows(ListView list) {
        // A list holding only its headers counts as not loaded yet.
        Looper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        Adapter adapter = list.getAdapter();
        // Unwrapped so position 0 is the first data row, not a header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row i as the list would show it. */
    public static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row instead of reusing one.
        return rows(list).getView(i, null, list);
    }
}
