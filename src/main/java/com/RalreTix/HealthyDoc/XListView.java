/*
 * A list that shows a text header when dragged down at the top and, when loading more is enabled,
 * a text footer at the end. onTouchEvent measures the drag from the last finger-down point. A pull
 * past the threshold at the top calls onRefresh, and a push up past it at the bottom calls
 * onLoadMore. Busy flags block repeat calls until the owner calls stopRefresh or stopLoadMore.
 */
package com.RalreTix.HealthyDoc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。第 0 行是刷新提示的头部（列表数据从第 1 行起），
 * 加载更多时底部显示"查看更多"，点击或在底部上拉都会加载。
 */
public class XListView extends ListView {
    /**
     * Measured in raw pixels, not density units, so the pull is physically shorter on denser
     * screens.
     */
    private static final int PULL_DISTANCE = 120;// 拉动多少像素后松手才触发

    private TextView mHeader, mFooter;
    private IXListViewListener mListener;
    private boolean mPullRefresh = true, mPullLoad, mRefreshing, mLoading;
    private String mRefreshTime = "";
    private float mDownY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = newLabel(context);
        mHeader.setVisibility(GONE);
        addHeaderView(mHeader, null, false);
        mFooter = newLabel(context);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        return label;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        // Removing first keeps repeated calls from stacking footers. Enabling also clears a
        // loading state left set.
        removeFooterView(mFooter);
        if (enable) {
            mLoading = false;
            mFooter.setText("查看更多");
            addFooterView(mFooter);
        }
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void showHeader(String state) {
        // An empty time shows only the state text. Otherwise the last update time goes on a second
        // line.
        mHeader.setText(mRefreshTime.length() == 0 ? state : state + "\n最近更新：" + mRefreshTime);
        mHeader.setVisibility(VISIBLE);
    }

    private void startLoadMore() {
        if (mPullLoad && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is computed before the switch, so on ACTION_DOWN it uses the old start point and is
        // ignored.
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && dy > 0) {
                // For example, a 150 px drag shows the release prompt and an 80 px drag shows the
                // keep-pulling prompt.
                showHeader(dy > PULL_DISTANCE ? "松开刷新数据" : "下拉刷新");
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && dy > PULL_DISTANCE
                    && mListener != null) {
                mRefreshing = true;
                showHeader("正在刷新...");
                mListener.onRefresh();
            } else if (!mRefreshing) {
                mHeader.setVisibility(GONE);
            }
            // Runs on the same release as the refresh check. getCount includes the header and
            // footer, so the footer row must be in view.
            if (-dy > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
