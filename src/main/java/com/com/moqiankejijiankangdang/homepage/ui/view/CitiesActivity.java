/*
 * Lets the user pick a city from a CitiesItem passed in through getStartIntent, then returns the
 * choice to the caller. The header shows the current and located city, plus a three-column grid of
 * hot cities. Below it, the remaining groups are flattened into one list with group titles drawn
 * by SuspensionDecoration. Taps in both the hot grid and the list go to onMyItemClick, which
 * finishes either without a result or with the chosen name and code.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.AllCitiesBean;
import com.com.moqiankejijiankangdang.homepage.bean.AllCitiesBean.CitiesBean;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.HeaderAndFooterWrapperAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.HotCityAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.MyActionListener;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.MyHolder;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.RecycleCityAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.SuspensionDecoration;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class CitiesActivity extends BaseActivity implements MyActionListener<CitiesBean> {

	private RecyclerView mRecyclerView;
	private HeaderAndFooterWrapperAdapter mHeaderAdapter;
	private CitiesItem citiesItem;
	private List<CitiesBean> recycleList, headList;
	private TextView txtCurrent, txtLocalize;
	/**
	 * Keys of the result extras that hold the chosen city's name and code.
	 */
	public static final String strCity = "str_city";
	public static final String strCode = "str_code";
	public static Intent getStartIntent(Context mContext,CitiesItem citiesItem){
		Intent intent = new Intent(mContext,CitiesActivity.class) ;
		intent.putExtra("res",citiesItem);
		return intent ;
	}
	
	@Override
	protected void createActivity() {
		View view = initView(R.layout.fragment_homepage_cities);
		setTitleName(getString(R.string.city_localize));
		setShareVisible(View.GONE);
		//添加activity
		MainApplication.getInstance().addActivity(this);
		// This must run before initData, which reads the current city, the located city and the
		// groups from it.
		citiesItem = (CitiesItem) getIntent().getSerializableExtra("res");
		initView(view);
		
		initData();
	}

	private void initData() {

		txtCurrent.setText(String.format("您正在看：%s" , citiesItem.getCurrent()));
		txtLocalize.setText(citiesItem.getLocalize());
		
		// A copy, so removing the hot group below leaves the intent's citiesItem whole for a recreate.
		List<AllCitiesBean> beanList = new ArrayList<>(citiesItem.getList());

		// The first group holds the hot cities for the header and must exist; it is then removed
		// from the copy.
		headList = beanList.get(0).getCities();
		beanList.remove(0);

		recycleList = new ArrayList<>();
		// Each city is tagged with its group's name as its initial. For example, a group named A
		// with two cities adds both to the end of recycleList, each tagged A. The decoration below
		// receives recycleList.
		for (int i = 0; i < beanList.size(); i++) {
			List<CitiesBean> list = beanList.get(i).getCities();
			for (int j = 0; j < list.size(); j++) {
				list.get(j).setInitial(beanList.get(i).getName());
			}
			recycleList.addAll(list);
		}

		RecycleCityAdapter adapter = new RecycleCityAdapter(this,this);
		adapter.addDatas(recycleList);
		mHeaderAdapter = new HeaderAndFooterWrapperAdapter(adapter) {
			@Override
			protected void onBindHeaderHolder(MyHolder holder,int headerPos,int layoutId,Object o) {
				RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
				HotCityAdapter hotCityAdapter = new HotCityAdapter(CitiesActivity.this,CitiesActivity.this);
				hotCityAdapter.addDatas(headList);
				recyclerView.setAdapter(hotCityAdapter);
				recyclerView.setLayoutManager(new GridLayoutManager(CitiesActivity.this,3));
			}
		};
		// headList is passed as the header's data object.
		mHeaderAdapter.setHeaderView(R.layout.fragment_homepage_cities_header,headList);

		int txtSize = getResources().getDimensionPixelSize(R.dimen.sp_15);
		int headHeight = getResources().getDimensionPixelSize(R.dimen.dp_40);
		int headPadding = getResources().getDimensionPixelSize(R.dimen.dp_15);
		// The decoration gets recycleList and the wrapper's header count, because adapter
		// positions include the header rows that come before the first city.
		SuspensionDecoration decoration = new SuspensionDecoration(this,recycleList).setmTitleHeight(headHeight)
			.setColorTitleBg(0xfff3f4f8).setTitleFontSize(txtSize).setColorTitleFont(getResources().getColor(R.color.text_1c1c1c))
			.setTextPaddingLeft(headPadding).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());

		LinearLayoutManager manager = new LinearLayoutManager(this);

		mRecyclerView.addItemDecoration(decoration);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(mHeaderAdapter);
	}

	private void initView(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
		txtCurrent = (TextView) view.findViewById(R.id.txt_current);
		txtLocalize = (TextView) view.findViewById(R.id.txt_localize);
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
	public void onMyItemClick(CitiesBean bean,int position) {
		// Picking the city already being viewed just closes the screen without setting a result.
		// The exception is when location failed: then the choice is still saved and returned.
		if (MyUtils.equals(citiesItem.getCurrent(),bean.getName()) && !MyUtils.equals(citiesItem.getLocalize(),"定位失败")) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra(strCity, bean.getName());
			intent.putExtra(strCode, bean.getCode());
			// The chosen code is stored through SpUtils before the result is set.
			SpUtils.saveCityCode(this,bean.getCode());
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
