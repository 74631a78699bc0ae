/*
 * Lets the user pick an invoice type. It fetches the same choices endpoint as InvoiceContent with
 * the saved token, wraps each string in the response's "type" array in a Type_bean, and lists them
 * by getMold. Tapping a row sends that text back under the extra "type" with result code 1234,
 * then closes the screen. onCreate builds the list view and listener before DataDemand queues the
 * request, whose callback fills typedata and attaches the adapter.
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
import com.RalreTix.HealthyDoc.bean.Type_bean;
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

public class InvoiceType extends Activity implements AdapterView.OnItemClickListener {

	//控件
	private ListView maritalstatus_listview;
	
	//数据
	private List<Type_bean>typedata; 
	/**
	 * Holds only the most recent bean built in the parse loop.
	 */
	private Type_bean beans;
	private String url;
	private String token;
	SaveUrl saveUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.invoicetype);
		initView();
		OnClick();
		
		// Read once here; sent in the Authorization header.
		token = GetToken.getToken(this);
		
		saveUrl = new SaveUrl();
		url = saveUrl.getUrl() + "/api/invoiceinfos/type_and_content_choices/";
		typedata = new ArrayList<Type_bean>();
		DataDemand();
	}
	
	private void OnClick(){
		maritalstatus_listview.setOnItemClickListener(this);
	}
	
	private void initView(){
		maritalstatus_listview = (ListView)findViewById(R.id.maritalstatus_listview);
	}
	
	
	/**
	 * 向服务器请求类型数据
	 */
	private void DataDemand(){
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			private JSONArray jsonArray;
			JSONObject json;

			@Override
			public void onResponse(String response) {
				Log.e("数据请求状况", "数据请求成功");
				Log.e("数据请求状况", response);

				// If one entry fails to parse, the entries before it stay in typedata and the
				// adapter is still set.
				try {
					json = new JSONObject(response);
					jsonArray = json.getJSONArray("type");
					int iSize2 = jsonArray.length();
					for(int j = 0;j < iSize2;j ++){
						String array = jsonArray.getString(j);
						beans = new Type_bean(array);
						typedata.add(beans);
						// After each bean is added, the whole list so far is logged. For n entries
						// this gives 1+2+…+n log lines; for example, 3 types produce 6 lines.
						for (Type_bean bean : typedata) {
							Log.e("数据", bean.getMold());
						}
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				
				MyAdapters adapters = new MyAdapters(typedata);
				maritalstatus_listview.setAdapter(adapters);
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
				// The header value is "Token", a space, a tab, then the token.
				map.put("Authorization", "Token \t"+token);
				return map;
			}
		};
		MyApplication.GetHttpQueue().add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
    	// The position indexes typedata directly, because the adapter wraps that same list.
    	i.putExtra("type", typedata.get(position).getMold());
    	
    	// The caller receives result code 1234 together with the "type" extra.
    	setResult(1234, i);
    	InvoiceType.this.finish();
	}
	
	/**
	 * 类型适配器
	 *
	 */
	class MyAdapters extends BaseAdapter{
		List<Type_bean> lists;
		
		public MyAdapters(List<Type_bean> lists) {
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
			// The item id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Viewholders viewholders;
			// A view is inflated and given a tagged holder only for a fresh row. A recycled row
			// reuses its holder, and only the text is replaced.
			if(convertView == null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.type_listview,null);
				viewholders = new Viewholders();
				
				viewholders.type_item_tv = (TextView)convertView.findViewById(R.id.type_item_tv);
				
				convertView.setTag(viewholders);
			}else{
				viewholders = (Viewholders)convertView.getTag();
			}
			
			viewholders.type_item_tv.setText(lists.get(position).getMold());
			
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
