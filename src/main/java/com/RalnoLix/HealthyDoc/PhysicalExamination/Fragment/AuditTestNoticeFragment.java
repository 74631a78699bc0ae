/*
 * Shows a numbered list of notice lines downloaded from a URL passed in the fragment arguments.
 * onCreateView keeps one inflated view across calls, reads the auth token and the URL, then starts
 * a GET request. The response's "remark" array becomes a list of one-key maps. The inner adapter
 * shows each map's "content" string in a row. The token is sent in an Authorization header.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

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
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditTestNoticeFragment extends Fragment {

	
	/**
	 * Inflated once and reused each time onCreateView runs, so it has to be detached from any
	 * earlier parent before it is returned again.
	 */
	View myView;//该类实例化的View
	private ListView test_lv = null;//listview的控件实例化
	
	private String httpurl;//从参数中传入的URL
	private HashMap<String, String> hashMap;//用于listview数据填充
	private List<HashMap<String, String>> data;//用于listview数据填充的集合
	
	private String token;//认证token
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(
					R.layout.audittestnotice_fragment, null);
		}
		// A view can have only one parent, so returning a view that is still attached to the old
		// container would fail when the new one adds it.
		ViewGroup viewGroup = (ViewGroup) myView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(myView);
		}

		// A new list is made on every onCreateView, and each call also queues a new request, so
		// rows from earlier loads do not carry over.
		data = new ArrayList<HashMap<String, String>>();
		
		token = GetToken.getToken(getActivity());
		GainValue();
		GetHttp();
		test_lv = (ListView) myView.findViewById(R.id.test_lv);

		return myView;
	}

	private void GainValue() {
		// Joining with "" turns a missing "url" argument into the text "null" instead of a null
		// reference; getArguments() itself must not be null.
		httpurl = "" + getArguments().get("url");
		Log.e("url", httpurl);
	}

	private void GetHttp() {
		// The thread only builds the request and adds it to the shared Volley queue; Volley
		// delivers onResponse on the main thread, which is why the list can be touched there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.GET,
						httpurl, new Response.Listener<String>() {

					JSONObject jsonObject;
					private JSONArray resultArray;
							@Override
							public void onResponse(String respone) {
								Log.e("\u6570\u636e\u8bf7\u6c42\u6210\u529f", respone);
								try {

									jsonObject = new JSONObject(respone);
									resultArray = jsonObject
											.getJSONArray("remark");
									// If "remark" is missing or not an array, getJSONArray
									// throws a JSONException, which the catch below handles.
									for (int i = 0; i < resultArray.length(); i++) {
										hashMap = new HashMap<String, String>();
										// Rows are numbered from 1. For example, ["a","b"] gives
										// "1.  a" and "2.  b", with two spaces after the dot;
										// opt(i) is concatenated, so a non-string element shows
										// its toString form.
										hashMap.put("content", (i + 1) + "." + "  " +
												resultArray.opt(i));
										
										data.add(hashMap);
									}
									// The adapter is only set after the whole array has been
									// parsed, so nothing shows if parsing fails partway.
									MyAdapter myAdapter = new MyAdapter(data);
									test_lv.setAdapter(myAdapter);
									
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// 无网络或超时时没有响应体
								if (error.networkResponse != null) {
									// The body bytes are turned into text with the platform
									// default charset, only for logging.
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("GAT", new String(htmlBodyBytes)
											.toString(), error);
								}

								Log.e("GAT", "B\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						// The header value is "Token", then a space, a tab and the token.
						map.put("Authorization", "Token \t" + token);
						return map;
					}
				};
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
		
	}
	
	/*内部类，用于数据显示*/
	class MyAdapter extends BaseAdapter{
		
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
			// Returns the position, not the map; the rows read the list directly in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder ;
			// A recycled row keeps its holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView==null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.successfulappointment_fragment2listview, null);
				viewholder = new Viewholder();
				viewholder.content_tv = (TextView)convertView.findViewById(R.id.content_tv);
				convertView.setTag(viewholder);
			}else {
				viewholder = (Viewholder)convertView.getTag();
			}
			viewholder.content_tv.setText(lists.get(position).get("content").toString());
			return convertView;
		}
		
	}

	class Viewholder{
		TextView content_tv;
	}
}
