/*
 * Lists city entries in a ListView through MyAdapter and reports each tap to a listener instead of
 * acting on it. The list comes from the constructor, and a listener must be set through
 * setcityOnclick before any tap. getprovince_position only records a value that is logged on each
 * tap.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment;

import android.content.Context;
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

public class City_Fragment extends Fragment implements AdapterView.OnItemClickListener {
	private View city_view;
	private ListView lv_City;
	private MyAdapter adapter;
	private ArrayList<String> arrayList;
	private Context context;
	public OnCityMyClick OnMyClick;
	public void setcityOnclick(OnCityMyClick OnMyClick) {
		this.OnMyClick = OnMyClick;
	}
	private String province_c;
	private static final String TAG = "AFA123";
	public City_Fragment(){
		Log.d(TAG, "City_Fragment()");
	}
	/**
	 * The list is handed to the adapter in setdata, so it must be supplied before onCreateView
	 * runs.
	 */
	public City_Fragment(ArrayList<String> arrayList) {
		super();
		this.arrayList = arrayList;
	}

	
	/**
	 * Only stores and logs the value; the tap handler logs it again but passes it nowhere.
	 */
	public void getprovince_position(String province_position){
		this.province_c = province_position;
		Log.d(TAG, "getprovince_position传的值是province_c="+province_c);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		city_view = View.inflate(getActivity(), R.layout.province_fragment,
				null);
		setdata();
		return city_view;
	}

	public void setdata() {
		lv_City = (ListView) city_view.findViewById(R.id.lv_city);
		lv_City.setOnItemClickListener(this);
		adapter = new MyAdapter(getActivity());
		lv_City.setAdapter(adapter);
		adapter.setdata(arrayList);

	}

	/**
	 * Callback for a city tap; this fragment always passes 0 as the first argument and the tapped
	 * row's position as the second.
	 */
	public interface OnCityMyClick {
		void setcityclick(int t, int position);
	}

	// 选择市名字

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(TAG, "传过来的的省的名称是province_position="+province_c);
		// Passes the raw row position, so the listener must index a list with the same order as
		// the one given to this fragment.
		OnMyClick.setcityclick(0, position);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "City_Fragment----onDestroyView:");
	}

}
