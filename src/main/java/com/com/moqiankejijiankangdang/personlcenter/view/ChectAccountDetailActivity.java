/*
 * Shows the account entries from a paged HTTP endpoint as a vertical list with a month header
 * above each group. createActivity binds the views, builds the list and adapter, and starts the
 * first request. It then attaches the header decoration and adapter, and adds the scroll listener.
 * Each response is parsed with Gson and its entries are tagged with a month label by resetData
 * before they are added to mData. mData is read by both the adapter and the header decoration.
 * When the list reaches the bottom, the page at nextUrl is requested and appended, and
 * isLoadingNext stops overlapping requests.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.NormalDecoration;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.adapter.AccountDetailAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.AccountDetailBean;
import com.com.moqiankejijiankangdang.personlcenter.utils.RecyclerViewDivider;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 查看账户
 */
public class ChectAccountDetailActivity extends BaseActivity {

    private String TAG = ChectAccountDetailActivity.class.getSimpleName();

    private AccountDetailAdapter mAdapter;

    /**
     * Most recently parsed response, from either the first page or a later page.
     */
    private AccountDetailBean data;
    private List<AccountDetailBean.ResultsBean> resultsBeen;

    private String rewardDetailUrl; /*账户明细url*/
    /**
     * Address of the next page, taken from the response's next field. A null or empty value means
     * no more pages, and loadNextData returns at once.
     */
    private String nextUrl;
    /**
     * Total from the first response; a value of zero shows the empty-state text.
     */
    private int count;
    private ArrayList<AccountDetailBean.ResultsBean> beanList;
    private NormalDecoration decoration;
    /**
     * The same list object is passed to the adapter and read by the header decoration. It is only
     * ever filled in place, so both always see the current entries.
     */
    private ArrayList<AccountDetailBean.ResultsBean> mData; /*用来显示的结果*/
    private int currentPage = 1;
    /**
     * Set to true before a next-page request and cleared in both callbacks, so scroll events in
     * between do nothing.
     */
    private boolean isLoadingNext; /*下一页请求进行中*/
    @Bind(R.id.lv_account_detail)
    RecyclerView mListView; /*结果显示*/
    @Bind(R.id.tv_no_account_detail)
    TextView tvNoDetail; /*暂无明细*/
    @Bind(R.id.gif_view)
    GifView mGifView;


    /**
     * initView must run before ButterKnife.bind so the views exist. Binding must come before
     * initData, because loadData uses mGifView straight away. initData must come before setData,
     * because setData needs mData and mAdapter to be non-null.
     */
    @Override
    protected void createActivity() {
        setTitleName("账户明细");
        setShareVisible(View.GONE);
        initView(R.layout.activity_chect_account_detail);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        initData();
        setData();
        setListener();
    }

    /**
     * Returns a new list holding the page's entries, each given a month header. A null bean gives
     * an empty list. operate_at must have a four-digit year at positions 0-3 and a two-digit month
     * at 5-6. Otherwise substring or parseInt throws. For example, if the year matches the current
     * year, the month is 05 and the current month is 7, the header is "05月". The leading zero is
     * kept. A matching month gives "本月", and another year gives the year, "年", the month and "月".
     */
    private List<AccountDetailBean.ResultsBean> resetData(AccountDetailBean dataBean) {
        List<AccountDetailBean.ResultsBean> allList = new ArrayList<>();

        if (dataBean != null) {
            List<AccountDetailBean.ResultsBean> beenList = dataBean.getResults();
            for (int i = 0; i < beenList.size(); i++) {
                AccountDetailBean.ResultsBean result = beenList.get(i);
                String operateAt = result.getOperate_at();
                String year = operateAt.substring(0, 4);
                String month = operateAt.substring(5, 7);
                // The current month and year are read again for each entry. Calendar.MONTH counts
                // from 0, which is why 1 is added.
                int currentMonth = (Calendar.getInstance().get(Calendar.MONTH)) + 1;
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                Log.d("TAG", "getView: " + year + "---month:" + month);
                if (Integer.parseInt(year) == currentYear) {
                    //同一年相等了,判断月份
                    if (Integer.parseInt(month) == currentMonth) {
                        result.setMonth_head("本月");
                    } else {
                        result.setMonth_head(month + "月");
                    }
                } else {
                    //不同年份,显示年和月
                    result.setMonth_head(year + "年" + month + "月");
                }
            }
            // The same entry objects are added, so the headers set above are carried into mData.
            allList.addAll(beenList);
        }
        return allList;
    }

    private void setListener() {
        // 监听滑动到了底部
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the bottom is reached. This check runs on
                // every scroll event at the bottom; loadNextData ignores calls while a page request
                // is still in flight.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextData();
                }
            }
        });
        //设置分割线
        mListView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
    }


    /**
     * Requests the page at nextUrl and appends its entries to mData. It does nothing while a
     * request is pending or when there is no next page.
     */
    private void loadNextData() {
        if (isLoadingNext || nextUrl == null || nextUrl.equals("")) {
            return;
        }
        isLoadingNext = true;
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(ChectAccountDetailActivity.this).get().
                url(nextUrl).
                execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // The loading animation is hidden only if it is visible and playing.
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE) {
                            if (mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                        isLoadingNext = false;
                        data = new Gson().fromJson(result, AccountDetailBean.class);
                        resultsBeen = resetData(data);
                        // Entries are appended, so earlier pages stay in the list.
                        mData.addAll(resultsBeen);

                        if (data.getNext() == null || data.getNext().equals("")) {
                            nextUrl = "";
                        }
                        // nextUrl ends up equal to the response's next value, null included.
                        // loadNextData treats null and empty the same way, so a last page stops
                        // paging.
                        nextUrl = data.getNext();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE) {
                            if (mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                        // nextUrl is left unchanged, so the next time the list reaches the bottom
                        // the same page is requested again.
                        isLoadingNext = false;
                    }
                });
    }

    /**
     * Adds the month header decoration and sets the layout manager and adapter. The dimensions are
     * converted to pixels here. getHeaderName looks up mData at the given position, so header
     * positions must match list positions in mData.
     */
    private void setData() {
        int txtSize = getResources().getDimensionPixelSize(R.dimen.sp_16);
        int headHeight = getResources().getDimensionPixelSize(R.dimen.dp_40);
        int headPadding = getResources().getDimensionPixelSize(R.dimen.dp_15);
        // mData is always set by initData before this runs. If it were null, no adapter or layout
        // manager would be attached.
        if (mData != null) {
            decoration = new NormalDecoration() {
                @Override
                public String getHeaderName(int pos) {
                    return mData.get(pos).getMonth_head();
                }
            };
            if (decoration != null) {
                decoration.setHeaderHeight(headHeight);
                decoration.setTextSize(txtSize);
                decoration.setTextPaddingLeft(headPadding);
                mListView.addItemDecoration(decoration);
                mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mListView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * mData must exist before the adapter is built, because the adapter is given this list.
     * loadData fills it later, and the adapter is then told the data changed.
     */
    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new AccountDetailAdapter(mData, ChectAccountDetailActivity.this);
        loadData();
    }

    /**
     * Fetches the first page from the "rewardDetailUrl" intent extra. The result replaces mData's
     * contents, sets the empty-state text and stores the next page address.
     */
    private void loadData() {
        rewardDetailUrl = getIntent().getStringExtra("rewardDetailUrl");
        Log.d(TAG, "initData: " + rewardDetailUrl);
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(this).
                get().
                url(rewardDetailUrl).
                execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // destroyActivity unbinds the views and sets them to null, so a response
                        // that arrives afterwards stops here. It does not touch any view.
                        if (mGifView == null) {
                            return;
                        }
                        if (mGifView.getVisibility() == View.VISIBLE) {
                            if (mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                        if (mData != null) {
                            // The first page replaces any entries already in the list instead of
                            // adding to them.
                            mData.clear();
                        }
                        data = new Gson().fromJson(result, AccountDetailBean.class);
                        count = data.getCount();

                        if (count == 0) {
                            tvNoDetail.setVisibility(View.VISIBLE);
                        } else {
                            tvNoDetail.setVisibility(View.GONE);
                        }

                        resultsBeen = resetData(data);
                        mData.addAll(resultsBeen);
                        // nextUrl is only updated when next is non-null. Otherwise it stays null,
                        // and no further pages are loaded.
                        if (data.getNext() != null) {
                            nextUrl = data.getNext();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        // On failure the list stays as it was, and nothing retries the first
                        // request.
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE) {
                            if (mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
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
        // Sets the three bound fields back to null, which the success callback in loadData checks
        // through mGifView.
        ButterKnife.unbind(this);
    }
}
