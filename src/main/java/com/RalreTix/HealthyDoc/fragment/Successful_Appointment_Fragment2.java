/*
 * Lists the numbered notes for an appointment. onCreateView reads the token from the "test"
 * preferences, takes the URL from the fragment arguments, and queues one authorized GET. The
 * response listener turns each element of the response's "remark" array into a numbered row and
 * sets the adapter. The root view is cached and detached from its old parent, while the row data
 * starts as a new list on each creation.
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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

/**
 * 预约成功页fragment2
 * 
 **/

@SuppressLint("NewApi")
public class Successful_Appointment_Fragment2 extends Fragment {
    /**
     * One map per row, whose only key "content" holds the numbered line.
     */
    private List<HashMap<String, String>> data;
	private HashMap<String, String> hashMap;
	private View myView;// 引用自身
	private SharedPreferences preference;
	private String name;
	private String httpurl;
	private ListView test_lv = null;//检查项目
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(R.layout.successfulappointment_fragment2, null);
		}
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) {
			parent.removeView(myView);
		}
		//读取本地保存的token值
		preference = getActivity().getSharedPreferences("test",getActivity().MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		// A new list on each creation, so re-created views do not repeat rows.
		data = new ArrayList<HashMap<String, String>>();
		GainValue();
		GetHttp();
		
		// The response listener reads this field to attach the adapter.
		test_lv = (ListView) myView.findViewById(R.id.test_lv);
		return myView;
	}
	
    /*取值*/
	private void GainValue() {
		Bundle arguments = getArguments();
		// An absent "url" becomes the text "null" through concatenation.
		httpurl = arguments.get("url")+"";
		Log.e("url", httpurl);
	}
	
	private void GetHttp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.GET, httpurl,new Response.Listener<String>() {
							JSONObject jsonObject;
							private JSONArray resultArray;

							@Override
							public void onResponse(String respone) {
								Log.e("数据请求成功", respone);
							
								try {
									// A response that is not a JSON object throws JSONException,
									// which is caught, and no adapter is set.
									jsonObject = new JSONObject(respone);
									// optJSONArray returns null when "remark" is missing or is not
									// an array; the loop checks for null, so that case gives an
									// empty list.
									resultArray = jsonObject.optJSONArray("remark");//数组解析方法
									for (int i = 0; resultArray != null && i < resultArray.length(); i++) {
										hashMap = new HashMap<String, String>();
										// Numbers start at 1: an element "Fasting" at index 0
										// becomes "1.  Fasting", with two spaces after the dot. A
										// JSON null element shows as "null".
										hashMap.put("content", (i+1)+"."+"  "+resultArray.opt(i));
										data.add(hashMap);
									}

									// Built after the loop, so an empty array still sets an
									// adapter with no rows.
									MyAdapter myAdapter = new MyAdapter(data);
									test_lv.setAdapter(myAdapter);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								if (arg0.networkResponse != null) {
									byte[] htmlBodyBytes = arg0.networkResponse.data;
									Log.e("GAT", new String(htmlBodyBytes).toString(), arg0);
								}
								Log.e("GAT", "B数据请求失败");
							}
						}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						// Same header format as the other fragments: the word Token, a space, a
						// tab and then the token.
						headers.put("Authorization", "Token \t" + name.toString());
						return headers;
					}
				};
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	
	}
	/*自定义适配器*/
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
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.successfulappointment_fragment2listview, null);
				holder = new Viewholder();
				holder.content_tv = ((TextView) convertView.findViewById(R.id.content_tv));
				convertView.setTag(holder);
			} else {
				holder = (Viewholder) convertView.getTag();
			}
		   holder.content_tv.setText(lists.get(position).get("content").toString());
		
			return convertView;
		}

	}
	/**
	 * Cached in each row's tag, so a recycled row skips findViewById.
	 */
	class Viewholder {
		TextView content_tv;
	}
}
