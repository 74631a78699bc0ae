/*
 * Loads a list of abnormal indicators from a URL passed in the launching intent and shows them as
 * groups in an expandable list. createActivity inflates the layout, finds the list and the GIF
 * spinner, then starts the request. The GIF plays while the request runs and stops on success or
 * failure. A parsed response becomes the adapter's data, and group clicks are then handled here so
 * that at most one group is open at a time, tracked in sign.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.ExpandableListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.AbNormalBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.AbExpandableAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CustomExpandableListView;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AbnormalActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener {

	private String abnormalURL;
	private CustomExpandableListView expandableListView;
	/**
	 * Position of the one expanded group, or -1 when every group is collapsed.
	 */
	private int sign = -1;
	private GifView mGifView;

	@Override
	protected void createActivity() {
		View view = initView(R.layout.activity_abnormal);
		setTitleName(getString(R.string.anomaly_indicator));
		setShareVisible(View.GONE);
		//添加activity
		MainApplication.getInstance().addActivity(this);
		initView(view);
		initData();
	}

	private void initView(View view) {
		expandableListView = (CustomExpandableListView) view.findViewById(R.id.expandableView);
		mGifView = (GifView) view.findViewById(R.id.gif_view) ;
	}

	private void initData() {
		abnormalURL = getIntent().getStringExtra("abnormalURL") ;
		// Without the extra no request is made, so the list stays empty and no spinner is shown.
		if (abnormalURL != null) {
			showLoading();
			HttpUtils.with(this).get().url(abnormalURL).execute(new HttpCallBack() {
				@Override
				public void httpCallBackSuccess(String result) {
					hideLoading();
					Type type = new TypeToken<ArrayList<AbNormalBean>>() {
					}.getType();
					// The response is read as a JSON array of AbNormalBean; any other shape or an
					// empty body leaves the list without an adapter.
					ArrayList<AbNormalBean> beanList;
					try {
						beanList = new Gson().fromJson(result, type);
					} catch (JsonParseException e) {
						return;
					}
					if (beanList == null) {
						return;
					}
					loadData(beanList);
				}

				@Override
				public void httpCallBackFailure(String error) {
					hideLoading();
				}
			});
		}
	}

	private void loadData(ArrayList<AbNormalBean> beanList) {
		// The same parsed list is passed for both list arguments of the adapter.
		AbExpandableAdapter adapter = new AbExpandableAdapter(this,beanList,beanList);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupClickListener(this);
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

	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id){
		// Example: with nothing open, tapping group 2 expands it and sets sign to 2. Tapping 2
		// again collapses it and sets sign back to -1. Tapping 5 while 2 is open collapses 2,
		// expands 5 and sets sign to 5.
		if (sign == -1) {
			// 展开被选的group
			expandableListView.expandGroup(groupPosition);
			// 设置被选中的group置于顶端
			expandableListView.setSelectedGroup(groupPosition);
			sign = groupPosition;
		} else if (sign == groupPosition) {
			expandableListView.collapseGroup(sign);
			sign = -1;
		} else {
			expandableListView.collapseGroup(sign);
			// 展开被选的group
			expandableListView.expandGroup(groupPosition);
			// 设置被选中的group置于顶端
			expandableListView.setSelectedGroup(groupPosition);
			sign = groupPosition;
		}
		// Returning true consumes the click, so the list does not also toggle the group on its own
		// and undo the change made above.
		return true;
	}

	private void showLoading() {
		if (mGifView != null) {
			mGifView.setVisibility(View.VISIBLE);
			mGifView.play();
		}
	}

	private void hideLoading() {
		// Checking isPlaying makes this do nothing when showLoading never ran, and a second call
		// after the first also does nothing.
		if (mGifView != null && mGifView.isPlaying()) {
			mGifView.pause();
			mGifView.setVisibility(View.GONE);
		}
	}
}
