/*
 * Shows the areas of an already chosen province and city, and returns the picked one to
 * CityActivity. Each list item is a JSON string. onCreateView restores the list from saved state
 * when needed, fills a ListView through an AreaAdapter, then reads the province, city and other
 * values from the fragment arguments. A tap parses the tapped item's name and number and packs
 * them with the province and city names into an Intent. It then sets that Intent as CityActivity's
 * result with code 2 and finishes the activity.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.CityActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.cityAdapter.AreaAdapter;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 地区选择
 */
public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener {

	View area_view;
	private ListView lv_area;
	private AreaAdapter adapter;
	private ArrayList<String> options3Items_01_01;
	String city_name, province_name, area_name;
	private String activity_tag;
	private static final String TAG = "AFA123";
	private String day;
	private String sexuallife;

	/**
	 * Android recreates fragments with the no-argument constructor; the list is then restored
	 * from the saved instance state.
	 */
	public AreaFragment() {
		super();
	}

	/**
	 * Items must be JSON object strings holding name and number keys, because onItemClick reads
	 * those two keys.
	 */
	public AreaFragment(ArrayList<String> options3Items_01_01) {
		super();
		this.options3Items_01_01 = options3Items_01_01;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A list given to the constructor takes priority; the saved copy is used only when the
		// no-argument constructor created this instance during a restore.
		if (options3Items_01_01 == null && savedInstanceState != null) {
			options3Items_01_01 = savedInstanceState.getStringArrayList("options3Items_01_01");
		}
		area_view = View.inflate(getActivity(), R.layout.area, null);
		setdata();
		initdata();
		return area_view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreateView reads back, so the two keys must change
		// together.
		outState.putStringArrayList("options3Items_01_01", options3Items_01_01);
	}

	private void initdata() {
		// Arguments must be set before the view is created; the province and city names read here
		// are passed on unchanged in the result Intent.
		Bundle bundle = getArguments();
		province_name = bundle.getString("province_name");
		city_name = bundle.getString("city_name");
		sexuallife = bundle.getString("sexuallife");
		day = bundle.getString("day");
		Log.d(TAG, "省名：" + province_name + "市名：" + city_name );
	}

	private void setdata() {
		lv_area = (ListView) area_view.findViewById(R.id.lv_city);
		adapter = new AreaAdapter(getActivity());
		lv_area.setOnItemClickListener(this);
		lv_area.setAdapter(adapter);
		adapter.setdata(options3Items_01_01);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same list handed to the adapter, so both must hold the same items
		// in the same order.
		String items = options3Items_01_01.get(position);
		// A malformed item or a missing key throws inside this block, so the tap only prints a
		// stack trace and the activity stays open.
		try {
			JSONObject JS = new JSONObject(items);
			String area_name = JS.get("name").toString();
			String city_id = JS.get("number").toString();
			Log.d(TAG, "city_id-----" + city_id);
			Intent intent = new Intent();
			Log.d(TAG, "aaaaaaaa打的上个activity的标记是："+"-----" + activity_tag);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
			intent.putExtra("area_name", area_name);
			intent.putExtra("number", city_id);
			((CityActivity) getActivity()).setResult(2, intent);
			Log.d(TAG, "aaaaaaaa打的上个activity的标记是："+"-----" + activity_tag);
			// The result is set before finishing so that the calling activity receives it when
			// this one closes.
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
