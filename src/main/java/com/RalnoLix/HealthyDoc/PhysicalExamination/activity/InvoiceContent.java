/*
 * Lets the user pick an invoice content option. On creation it fetches the choices endpoint with
 * the saved token, turns each string in the response's "content" array into a Content_bean, and
 * lists them. Tapping a row sends that row's text back to the calling activity under the extra
 * "content" with result code 123, then closes the screen. The list view and its listener are set
 * up before DataDemand runs, because the response callback fills mData and attaches the adapter.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Content_bean;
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

public class InvoiceContent extends Activity implements AdapterView.OnItemClickListener {

	//控件
	private ListView content_listview;
	
	//数据
	private List<Content_bean>mData;
	private Content_bean bean;
	private String url;
	private String token;
	SaveUrl saveUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoicecontent);

		initView();
		OnClick(); 
		// Read once here; getHeaders sends this value with the request.
		token = GetToken.getToken(this);
		
		saveUrl = new SaveUrl();
		// InvoiceType calls the same choices endpoint; this screen reads only its "content" array.
		url = saveUrl.getUrl() + "/api/invoiceinfos/type_and_content_choices/";
		mData = new ArrayList<Content_bean>();
		DataDemand();
	}
	
	private void OnClick(){
		content_listview.setOnItemClickListener(this);
	}
	
	private void initView(){
		content_listview = (ListView)findViewById(R.id.content_listview);
	}
	
	
	/**
	 * 向服务器请求内容数据
	 */
	private void DataDemand(){
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			private JSONArray jsonArray;
			JSONObject json;

			@Override
			public void onResponse(String response) {
				Log.e("内容数据请求状况", "数据请求成功");
				Log.e("内容数据请求状况", response);
				
				// If parsing fails partway, the beans added before the failing entry stay in mData
				// and the adapter below is still set. The list can then show a partial set or none
				// at all.
				try {
					json = new JSONObject(response);
					jsonArray = json.getJSONArray("content");
					int iSize = jsonArray.length();
					for(int j = 0;j < iSize;j ++){
						String array = jsonArray.getString(j);
						bean = new Content_bean(array);
						mData.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				MyAdapters adapters = new MyAdapters(mData);
				content_listview.setAdapter(adapters);
			}
		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("数据请求状况", "数据请求失败");
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				
				HashMap<String, String> map = new HashMap<String, String>();
				// The header value is "Token" followed by a space, a tab and then the token.
				map.put("Authorization", "Token \t"+token);
				return map;
			}
		};
		// The request goes on the shared application queue. The list stays empty until the
		// listener above runs with the response.
		MyApplication.GetHttpQueue().add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
    	// The position equals the index in mData, because the adapter wraps that same list.
    	i.putExtra("content", mData.get(position).getDetails());
    	// The caller receives result code 123 together with the "content" extra.
    	setResult(123, i);
    	InvoiceContent.this.finish();
	}
	
	/**
	 * 内容适配器
	 *
	 */
	class MyAdapters extends BaseAdapter{
		List<Content_bean> lists;
		
		public MyAdapters(List<Content_bean> lists) {
			this.lists = lists;
		}
		
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Viewholders viewholders;
			// Rows are recycled. A view is inflated and its holder stored in the tag only when
			// none is passed in; otherwise the stored holder is reused and only the text changes.
			if(convertView == null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.type_listview,null);
				viewholders = new Viewholders();
				
				viewholders.type_item_tv = (TextView)convertView.findViewById(R.id.type_item_tv);
				
				convertView.setTag(viewholders);
			}else{
				viewholders = (Viewholders)convertView.getTag();
			}
			
			viewholders.type_item_tv.setText(lists.get(position).getDetails());
			
			return convertView;
		}
		
		/**
		 * 缓存类
		 *
		 */
		class Viewholders{
			TextView type_item_tv;
		}
	}
	
}
