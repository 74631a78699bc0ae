/*
 * Lists the user's orders under four tabs. Each tab index picks an adapter class and an optional
 * comma-separated status filter from the parallel TITLES and STATUSES arrays. showTab clears the
 * shared list, attaches a new adapter over it and requests the first page. Scrolling to the end
 * requests the URL held in nextUrl, and OrderCallBack appends the rows, or replaces them for a
 * first page, only while its tab is still selected. A "deleteSuccess" broadcast reloads the
 * current tab; its receiver lives from createActivity to destroyActivity.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.adapter.AllOrderAdapter;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;
import com.com.moqiankejijiankangdang.personlcenter.adapter.RefundAdapter;
import com.com.moqiankejijiankangdang.personlcenter.adapter.WaitCommentAdapter;
import com.com.moqiankejijiankangdang.personlcenter.adapter.WaitPhysicalAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.AllOrderBean;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 我的订单: the orders by tab (all, to examine, to rate, refunds), each tab asking the order list
 * for its statuses and showing them with its adapter; later pages load at the list's end. Any
 * change to an order ("deleteSuccess") reloads the tab.
 */
public class PhysicalOrderPageActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * A static handle to the live screen, set on create and cleared on destroy only while it still
     * points here.
     */
    public static PhysicalOrderPageActivity instance;

    private static final String[] TITLES = {"全部", "待体检", "待评价", "退款"};
    /**
     * Indexed like TITLES. A null entry, for the first tab, adds no status parameter. For example,
     * tab 2 sends status=200,201,202,203.
     */
    private static final String[] STATUSES = {null, "100,103,303", "200,201,202,203",
            "101,102,300,301,302,308,309,401"};

    private ListView mListView;
    /**
     * One list instance is handed to each new adapter and filled by OrderCallBack; an adapter
     * shows the changes after notifyDataSetChanged.
     */
    private ArrayList<AllOrderBean.ResultsBean> mData = new ArrayList<>();
    private MyBaseAdapter mAdapter;
    /**
     * The selected tab index; each callback compares its own tab with it to drop pages for a tab
     * the user has left.
     */
    private int tab;
    /**
     * The next page's link from the last reply; when it is null or empty, loadNextData stops.
     */
    private String nextUrl;
    /**
     * Stops a second request from being sent while one for the current tab is pending.
     */
    private boolean isLoading;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the first page of whichever tab is shown.
            loadData();
        }
    };

    @Override
    protected void createActivity() {
        setTitleName("我的订单");
        setShareVisible(View.GONE);
        initView(R.layout.activity_physical_order_page);
        instance = this;
        MainApplication.getInstance().addActivity(this);
        mListView = (ListView) findViewById(R.id.lv_order_page);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback while the last row is in view, so
                // loadNextData filters the repeats. Example: 20 items, the first visible at 17 and
                // 3 visible gives 17+3=20, which is at least 20, so it fires.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextData();
                }
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout_order_page);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(this);
        registerReceiver(broadcastReceiver, new IntentFilter("deleteSuccess"));
        // The listener was attached after the tabs were added, so the initial selection is not
        // reported; the first tab is loaded here directly.
        showTab(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab selected) {
        showTab(selected.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab unselected) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab reselected) {
    }

    private void showTab(int position) {
        // The index is set before loading, so the new request and its callback are tagged with
        // this tab.
        tab = position;
        // The list is cleared before the new adapter is attached, so the previous tab's rows never
        // show in the new adapter's layout.
        mData.clear();
        if (position == 0) {
            mAdapter = new AllOrderAdapter(this, mData);
        } else if (position == 1) {
            mAdapter = new WaitPhysicalAdapter(this, mData);
        } else if (position == 2) {
            mAdapter = new WaitCommentAdapter(this, mData);
        } else {
            mAdapter = new RefundAdapter(this, mData);
        }
        mListView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        HttpUtils http = HttpUtils.with(this).get().url(HeadURL.getUrlHead() + NetWorkURL.orderURL);
        // The status filter applies only to the first page; later pages follow the server's next
        // link.
        if (STATUSES[tab] != null) {
            http.addParam("status", STATUSES[tab]);
        }
        isLoading = true;
        // firstPage=true makes the callback replace the rows instead of appending to them.
        http.execute(new OrderCallBack(tab, true));
    }

    private void loadNextData() {
        // Returns early while a request is pending or when there is no next page.
        if (isLoading || TextUtils.isEmpty(nextUrl)) {
            return;
        }
        isLoading = true;
        // nextUrl is a complete URL from the reply, so no base URL or status is added to it.
        HttpUtils.with(this).get().url(nextUrl).execute(new OrderCallBack(tab, false));
    }

    /**
     * Puts a page of orders into the list, if the user is still on the tab that asked for it.
     */
    private class OrderCallBack extends HttpCallBack {
        private final int forTab;
        private final boolean firstPage;

        OrderCallBack(int forTab, boolean firstPage) {
            this.forTab = forTab;
            this.firstPage = firstPage;
        }

        @Override
        public void httpCallBackSuccess(String result) {
            // A reply for a tab the user has left is dropped, and isLoading stays as the current
            // tab's request set it.
            if (forTab != tab) {
                return;
            }
            isLoading = false;
            AllOrderBean data = new Gson().fromJson(result, AllOrderBean.class);
            // A reload or tab change replaces the rows; a later page is appended to them.
            if (firstPage) {
                mData.clear();
            }
            mData.addAll(data.getResults());
            nextUrl = data.getNext();
            mAdapter.notifyDataSetChanged();
            // The empty-state text shows only when the list holds no rows after this reply.
            findViewById(R.id.tv_no_order_page).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void httpCallBackFailure(String error) {
            // Only the current tab's failure clears the flag, so a later scroll can try again.
            if (forTab == tab) {
                isLoading = false;
            }
        }
    }

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void destroyActivity() {
        // This pairs with the registerReceiver call in createActivity.
        unregisterReceiver(broadcastReceiver);
        if (instance == this) {
            instance = null;
        }
    }
}
