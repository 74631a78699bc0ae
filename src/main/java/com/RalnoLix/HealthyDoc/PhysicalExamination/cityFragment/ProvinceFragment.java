/*
 * Lists provinces in a ListView through MyAdapter and hands the tapped row's position to an
 * OnMyClick listener set with setOnclick. The list comes from the constructor and is given to the
 * adapter when the view is built.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.cityAdapter.MyAdapter;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;

/**
 * 
 * 类说明：选择省
 */

public class ProvinceFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ListView lv_City;
	private MyAdapter adapter;

	private ArrayList<String> mListProvince;
	public OnMyClick OnMyClick;

	private static final String TAG = "AFA123";
	View pro_view;

	public void setOnclick(OnMyClick OnMyClick) {
		this.OnMyClick = OnMyClick;
	}

	/**
	 * Used when Android recreates the fragment after a state restore.
	 */
	public ProvinceFragment() {
		super();
	}

	/**
	 * The list is handed to the adapter in setdata, so it must be supplied before onCreateView
	 * runs.
	 */
	public ProvinceFragment(ArrayList<String> mListProvince) {
		super();
		this.mListProvince = mListProvince;
	}

	/**
	 * Receives only the tapped row position, so the listener must map it back to a province using
	 * the same list order.
	 */
	public interface OnMyClick {
		void setclick(int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pro_view = View.inflate(getActivity(), R.layout.province_fragment,
				null);
		Log.d(TAG, "-onCreateView--");
		setdata();
		return pro_view;
	}

	public void setdata() {
		Log.d(TAG, "-setdata--");
		lv_City = (ListView) pro_view.findViewById(R.id.lv_city);
		lv_City.setOnItemClickListener(this);
		adapter = new MyAdapter(getActivity());
		lv_City.setAdapter(adapter);
		adapter.setdata(mListProvince);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City_Fragment city = new City_Fragment();
		// 选中的省的位置交给监听者处理
		OnMyClick.setclick(position);
	}

}
