/*
 * Shows a paged list of a hospital's experts. It reads a start URL and a hospital name from the
 * launching intent, fetches the first page, and appends later pages when the swipe view asks for
 * more. Both loads parse the JSON into HospitalExpertListBean, add its results to one list held by
 * the adapter, and notify the adapter. nextUrl carries the next page's address from one load to
 * the following one, and null means there are no more pages. The GIF view serves as the loading
 * indicator. Tapping a row opens the expert's details page using that row's URL.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.HospitalExpertListBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.HospitalExpertListAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HospitalExpertListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.hospitsal_expret_listview)
    ListView mHospitsalExpretListview;
    @Bind(R.id.swipe_rl_Information)
    SwipeRefreshView mSwipeRlInformation;
    @Bind(R.id.gif_view)
    GifView mGifView;
    private String listUrl;
    /**
     * Set from the response's next field. It stays null until a page reports a next page, and
     * loadNextData sets it back to null after the last page, which sends later load-more requests
     * into its else branch.
     */
    private String nextUrl;
    private String hospitalName;
    private HospitalExpertListBean hospitalExpertListBean;
    /**
     * Created once in initView. Loads clear or extend this list in place and then notify the
     * adapter.
     */
    private List<HospitalExpertListBean.Results> hospitalExpertListResult;
    private HospitalExpertListAdapter hospitalExpertListAdapter;
    /**
     * Kept so destroyActivity can cancel a pending delayed load. Each onLoadMore overwrites it, so
     * only the most recently posted runnable is removed.
     */
    private Runnable mLoadMoreRunnable;


    /**
     * ButterKnife.bind must run before initView(), because loadData uses mGifView at once. AddView
     * runs last, so the adapter it attaches already exists.
     */
    @Override
    protected void createActivity() {
        initView(R.layout.activity_hospital_expert_list);
        Intent getValue = getIntent();
        listUrl = getValue.getStringExtra("listUrl");
        hospitalName=getValue.getStringExtra("hospitalName");
        setTitleName(hospitalName+"的专家列表");
        setShareVisible(View.GONE);
        //BindView
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        initView();
        setListener();
        AddView();
    }

    private void setListener() {
        mSwipeRlInformation.setColorSchemeColors(Color.BLACK, Color.BLACK);
        mSwipeRlInformation.setSize(SwipeRefreshView.DEFAULT);
        mSwipeRlInformation.setProgressBackgroundColor(R.color.white);
        mSwipeRlInformation.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRlInformation.setDistanceToTriggerSync(100);
        //滑动到底部的改变的距离，进行设置
        mSwipeRlInformation.setProgressViewEndTarget(true,100);
        mSwipeRlInformation.setEnabled(false);
        //加载更多
        mSwipeRlInformation.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load starts 1500 ms later on the UI thread. The runnable is stored so
                // destroyActivity can remove it if the screen closes first.
                mSwipeRlInformation.postDelayed(mLoadMoreRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mGifView.setVisibility(View.VISIBLE);
                        mGifView.play();
                        loadNextData();
                    }
                }, 1500);
            }
        });
    }

    //加载更多数据
    private void loadNextData() {
        // When a next page is known, fetch it and append it. Otherwise end the indicator and the
        // loading state straight away.
        if (nextUrl != null) {
            HttpUtils.with(this).get().url(nextUrl).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    // A null mGifView means unbind has already run in destroyActivity, so the
                    // response is dropped.
                    if (mGifView == null) {
                        return;
                    }
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    Gson gson = new Gson();
                    hospitalExpertListBean = gson.fromJson(result, HospitalExpertListBean.class);
                    // Appends instead of replacing, so earlier pages stay above the new rows.
                    hospitalExpertListResult.addAll(hospitalExpertListBean.results);
                    // Unlike loadData, this branch also resets nextUrl to null when the response
                    // has no next page.
                    if (hospitalExpertListBean.getNext() != null) {
                        nextUrl = hospitalExpertListBean.getNext().toString();
                    } else {
                        nextUrl = null;
                    }
                    hospitalExpertListAdapter.notifyDataSetChanged();
                    mSwipeRlInformation.setLoading(false);
                }

                @Override
                public void httpCallBackFailure(String error) {
                    if (mGifView == null) {
                        return;
                    }
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    // On failure nextUrl keeps its value, so the next load-more asks for the same
                    // page again.
                    mSwipeRlInformation.setLoading(false);
                }
            });
        } else {
            if (mGifView.isPlaying()) {
                mGifView.pause();
                mGifView.setVisibility(View.GONE);
            }
            mSwipeRlInformation.setLoading(false);
            // The "no more data" toast appears only when the end of the list is on screen.
            if (isLastItemVisible(mHospitsalExpretListview)) {
                Toast.makeText(HospitalExpertListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the list and the adapter before loadData sends the first request, so the success
     * callback finds both.
     */
    private void initView() {
        hospitalExpertListResult = new ArrayList<HospitalExpertListBean.Results>();
        hospitalExpertListAdapter = new HospitalExpertListAdapter(HospitalExpertListActivity.this, hospitalExpertListResult);
        loadData();
    }

    private void AddView() {
        mHospitsalExpretListview.setAdapter(hospitalExpertListAdapter);
        mHospitsalExpretListview.setOnItemClickListener(this);
    }

    private void loadData() {
        Log.e("========专家=列表地址--------",listUrl);
        // The indicator is shown before the request, and each callback hides it again.
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(this).get().url(listUrl).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                if (mGifView == null) {
                    return;
                }
                if (mGifView.isPlaying()) {
                    mGifView.pause();
                    mGifView.setVisibility(View.GONE);
                }
                // The first page replaces whatever the list held, so calling loadData again
                // reloads from the start.
                if (hospitalExpertListResult != null) {
                    hospitalExpertListResult.clear();
                }
                Gson gson = new Gson();
                hospitalExpertListBean = gson.fromJson(result, HospitalExpertListBean.class);
                hospitalExpertListResult.addAll(hospitalExpertListBean.results);
                // nextUrl is only set here, never cleared. A first page with no next link leaves
                // it at its initial null.
                if (hospitalExpertListBean.getNext() != null) {
                    nextUrl = hospitalExpertListBean.getNext().toString();
                }
                hospitalExpertListAdapter.notifyDataSetChanged();
            }

            @Override
            public void httpCallBackFailure(String error) {
                // After a failed first load the list stays empty and nextUrl stays null, so a
                // later load-more only ends the loading state.
                if (mGifView != null && mGifView.isPlaying()) {
                    mGifView.pause();
                    mGifView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true when there is no adapter or the adapter is empty. Otherwise it returns true
     * only when the last visible position is the last or second-to-last item and that child's
     * bottom is not below the list's bottom. Example: with 20 items, last visible 18 passes
     * because 18 >= 19 - 1. With first visible 12 the child index is 6, capped at childCount - 1,
     * and the result depends on child 6's bottom.
     */
    protected boolean isLastItemVisible(ListView mListView) {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = adapter.getCount() - 1;
            int lastVisiblePosition = mListView.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                final int childCount = mListView.getChildCount();
                // Caps the index at the last child the list has laid out, in case the position
                // difference points past it.
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = mListView.getChildAt(index);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
        }
        return false;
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
        // Removes the pending delayed load before unbind sets the views to null.
        mSwipeRlInformation.removeCallbacks(mLoadMoreRunnable);
        ButterKnife.unbind(this);
    }

    /**
     * No header is added to this list, so position indexes hospitalExpertListResult directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        intent.setClass(this, ExpertDetailsActivity.class);
        intent.putExtra("url",hospitalExpertListResult.get(position).getUrl());
        startActivity(intent);
    }
}
