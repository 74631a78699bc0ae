/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served): a vertical layout around
 * a scrolling view. Pulled down while that view is at its top (and the mode allows it), it shows a label that
 * follows the finger; let go far enough, it turns refreshing and tells its OnRefreshListener, until the caller
 * ends it with onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes exist in this stub, while the library also offers PULL_FROM_END, BOTH and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Shows the pull and refresh state; the subclass puts it above the content. */
    protected final TextView label;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The stub fixes the pull needed to refresh at 60 dp; the library uses its header's
        // measured height.
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        // The stub reads no ptr attributes such as ptrMode from the layout, unlike the library, so
        // the mode is changed only through setMode.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its top, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The stub hides the label at once, where the library scrolls its header back smoothly.
     */
    public void onRefreshComplete() {
        refreshing = false;
        label.setVisibility(GONE);
    }

    private boolean canPull() {
        return mode == Mode.PULL_FROM_START && !refreshing && isReadyForPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            pulling = ev.getY() - downY > touchSlop && canPull();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int distance = (int) Math.max(ev.getY() - downY, 0) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                pulling = pulling || canPull();
                if (pulling) {
                    label.setText(distance >= refreshDistance ? R.string.stubs_release_to_refresh
                            : R.string.stubs_pull_to_refresh);
                    label.setPadding(0, distance, 0, touchSlop);
                    label.setVisibility(VISIBLE);
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return false;
                }
                pulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= refreshDistance) {
                    refreshing = true;
                    label.setText(R.string.stubs_refreshing);
                    label.setPadding(0, touchSlop, 0, touchSlop);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    label.setVisibility(GONE);
                }
                return true;
            default:
                return pulling;
        }
    }
}
