/*
 * Shows a numbered list of notes for the project. It reads projecturl from the arguments, requests
 * it, and shows each element of the reply's "remark" array as a numbered line. The root view is
 * inflated once and reused when the view is recreated.
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Appointment_Fragent2 extends Fragment {

	private View myView;
	private String httpurl;// 请求地址
	private ListView appointment_lv;
	private List<HashMap<String, String>> data;
	private HashMap<String, String> hashMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field so recreating the view reuses the same tree instead of inflating it
		// again.
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(
					R.layout.appointment_fragent2, null);

		}
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) { // 此myView对象已经被用了，要把它释放出来
			parent.removeView(myView);
		}

		appointment_lv = (ListView) myView.findViewById(R.id.appointment_lv);
		appointment_lv.setFocusableInTouchMode(false);
		GainValue();
		GetHttp();
		return myView;
	}

	private void GainValue() {
		// "" + value turns a missing argument into the text "null", which is then used as the
		// request URL.
		httpurl = "" + getArguments().get("projecturl");
		Log.e("第二个页面projecturl", httpurl);
	}

	private void GetHttp() {
		// The thread only adds the request to the shared queue; the response and error listeners
		// are called through that queue, not on this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {

				StringRequest stringRequest = new StringRequest(
						Request.Method.GET, httpurl,
						new Response.Listener<String>() {
							private MyAdapter myAdapter;
							JSONObject jsonObject;
							private JSONArray resultArray;

							@Override
							public void onResponse(String respone) {

								try {
									jsonObject = new JSONObject(respone);
									// getJSONArray throws a JSONException, handled by this catch,
									// when "remark" is missing or not an array.
									resultArray = jsonObject
											.getJSONArray("remark");
									// A new list for each response, so a repeated request replaces
									// the rows instead of appending to them.
									data = new ArrayList<HashMap<String, String>>();
									for (int i = 0; i < resultArray.length(); i++) {
										hashMap = new HashMap<String, String>();
										// Numbering starts at 1 with two spaces after the dot: the
										// element "A" at index 2 becomes "3.  A", and a JSON null
										// element prints as null.
										hashMap.put("content", (i+1)+"."+"  "+resultArray
												.opt(i) + "");

										Log.e("content", resultArray.opt(i)
												+ "");
										data.add(hashMap);

									}
									myAdapter = new MyAdapter(data);
									// Only reached when the whole array was read; a JSONException
									// leaves the list as it was.
									appointment_lv.setAdapter(myAdapter);

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								// Logs the server's reply body when there is one, then always logs
								// a fixed failure line.
								if (arg0.networkResponse != null) {
									byte[] htmlBodyBytes = arg0.networkResponse.data;
									Log.e("GAT", new String(htmlBodyBytes)
											.toString(), arg0);
								}
								Log.e("GAT", "B数据请求失败");
							}
						});
				MyApplication.GetHttpQueue().add(stringRequest);
			}
		}).start();
	}

	/**
	 * Shows each map's "content" value in one TextView, reusing the holder stored in a recycled
	 * row's tag.
	 */
	class MyAdapter extends BaseAdapter {
		List<HashMap<String, String>> lists;

		public MyAdapter(List<HashMap<String, String>> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.successfulappointment_fragment2listview, null);
				viewholder = new Viewholder();
				viewholder.content_tv = (TextView) convertView
						.findViewById(R.id.content_tv);
				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}
			viewholder.content_tv.setText(lists.get(position).get("content")
					.toString());
			return convertView;
		}

	}

	class Viewholder {
		TextView content_tv;
	}
}
