/*
 * Shows a numbered list of the remark entries fetched from a URL passed in the fragment's
 * arguments under setmealurl. On first inflation, mainPart finds the ListView, reads the URL and
 * queues a Volley GET from a new thread. The response listener turns each element of the remark
 * array into one numbered line and sets a new MyAdapter on the list. Later onCreateView calls
 * reuse the view and issue no new request.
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

public class TestFragment extends Fragment {
	private View myview;
	private ListView appointment_lv;
	private String httpurl;
	private List<HashMap<String, String>> data;
	 private HashMap<String, String> hashMap;

	 public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,Bundle savedInstanceState) 
		{
			// Inflation, view lookup and the request happen only when no view exists yet; a reused
			// view is returned as it is after leaving its old parent.
			if(myview==null)
			{
				myview = LayoutInflater.from(getActivity()).inflate(R.layout.testfragment, null);
				mainPart();
			}
			
			ViewGroup parent = (ViewGroup) myview.getParent();
			if (parent != null) 
			{
				parent.removeView(myview);
			}
			
			return myview;
		}

	private void mainPart() {
		appointment_lv= (ListView) myview.findViewById(R.id.appointment_lv);
		appointment_lv.setFocusableInTouchMode(false);
		// GainValue must run before GetHttp, because GetHttp reads httpurl when it builds the
		// request.
		GainValue();
		GetHttp();
	}

	private void GainValue() {
		Bundle bun = getArguments();
		// Arguments must be set, because getArguments returns null otherwise and this line throws;
		// a missing key becomes the string "null" through the concatenation.
		httpurl =bun.get("setmealurl")+"";
		Log.e("第二个页面projecturl", httpurl);
	}
	private void GetHttp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				 StringRequest sr = new StringRequest(Request.Method.GET, httpurl, new Response.Listener<String>() {
			            private MyAdapter my;
			            private JSONArray array;
			            JSONObject jsonObject;
			            @Override
			            public void onResponse(String respone) {
			                try {
			                	jsonObject=new JSONObject(respone);
			                	// getJSONArray throws JSONException when "remark" is absent or not an array,
			                	// which is caught below.
			                	array = jsonObject.getJSONArray("remark");//创建json数组
			                    // Each response builds a fresh list and adapter, so it replaces
			                    // any earlier rows instead of appending to them.
			                    data = new ArrayList<HashMap<String,String>>();
			                    for (int i = 0; i < array.length(); i++)
			                    {
			                    	hashMap= new HashMap<String, String>();
			                    	// For example, a remark of ["A","B"] gives "1.  A" and "2.
			                    	// B", numbered from 1 with two spaces after the dot.
			                    	hashMap.put("content",(i+1) +"."+"  "+  array.opt(i) +"");
									Log.e("content", array.opt(i)+"");

			                    	data.add(hashMap);
			                    }
			                    my = new MyAdapter(data);
			                    appointment_lv.setAdapter(my);

			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			            }
			        }, new Response.ErrorListener() {
			            public void onErrorResponse(VolleyError error) {
			            	// networkResponse is null when no HTTP reply arrived, for example on a
			            	// timeout; otherwise the body is logged after decoding with the
			            	// platform default charset.
			            	if (error.networkResponse != null) {
			            		byte[] htmlBodyBytes = error.networkResponse.data;
			            		Log.e("GAT", new String(htmlBodyBytes).toString(), error);
			            	}
			            	Log.e("GAT","B数据请求失败");
			            }
			        });
				 MyApplication.GetHttpQueue().add(sr);
			}
		}).start();
	}
	class MyAdapter extends BaseAdapter{
		List<HashMap<String, String>> lists;
		
		public MyAdapter(List<HashMap<String, String>> lists) {
			super();
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			// Row views are inflated once and their TextView is cached in a tagged Viewholder,
			// which recycled views reuse.
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.successfulappointment_fragment2listview, null);
				viewholder=new Viewholder();
				viewholder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
				convertView.setTag(viewholder);
			}
			else{
				viewholder=(Viewholder) convertView.getTag();
			}

			// Every row map holds a content entry, since onResponse sets one for each element it
			// adds.
			viewholder.content_tv.setText(lists.get(position).get("content").toString());

			return convertView;

		}
	}
    class Viewholder{
    	TextView content_tv;
    }
}
