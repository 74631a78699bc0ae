/*
 * Lets the user pick an examination date from a list fetched over the network and hands the choice
 * back to the calling screen. The list's URL comes from the "OrderDay" preferences file. A spinner
 * dialog stays up until the request either succeeds in parsing or fails. Each string in the
 * returned JSON array becomes a Time_bean in mDatas, which the adapter shares directly. Tapping a
 * row returns the date under "day" with result code 123, or falls back to the time passed in.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.RalreTix.HealthyDoc.bean.Time_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//检查日期
public class TestDay extends Activity implements AdapterView.OnItemClickListener {

	private ListView time_listview;
	/**
	 * Used as the full request URL. It defaults to the empty string when the preference has never
	 * been saved.
	 */
	private String allow_book_dates;

	private MyAdapter adapter;
	private SaveUrl saveUrl = new SaveUrl();
	private String url;

	ProgressDialog m_pDialog; // 进度对话框

	private String city;// 城市名称

	private List<Time_bean> mDatas = new ArrayList<Time_bean>();
	private Time_bean bean;

	private SharedPreferences preferences;
	/**
	 * Returned instead when the tapped row has an empty date.
	 */
	private String ole_time;//传入上一页的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testday);

		initView();
		OnClicik();

		preferences = getSharedPreferences("OrderDay", MODE_PRIVATE);

		allow_book_dates = preferences.getString("allow_book_dates", "");

		// The request is queued before m_pDialog is created, but Volley delivers responses on the
		// main thread only after onCreate returns, so the listeners always see the dialog.
		GetTime();
		//接收城市名称
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		ole_time = intent.getStringExtra("time");
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载...");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCanceledOnTouchOutside(false);
		// With parsing failures leaving the dialog up, Back is the only way to close it in that
		// case.
		m_pDialog.setCancelable(true);
		m_pDialog.show();

	}

	private void OnClicik() {
		time_listview.setOnItemClickListener(this);

	}

	private void initView() {

		time_listview = (ListView) findViewById(R.id.time_listview);
	}

	/**
	 * 
	 * 获取检查日期
	 */
	private void GetTime() {
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				allow_book_dates, new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						try {
							// The body must be a JSON array of strings; ["a","b"] yields two rows,
							// "a" then "b".
							JSONArray arry = new JSONArray(arg0);
							int json = arry.length();

							for (int i = 0; i < json; i++) {
								String times = arry.getString(i);

								Log.e("time", times.toString());
								bean = new Time_bean(times);
								mDatas.add(bean);

								// The adapter is rebuilt and reattached on every element, and the
								// last pass leaves one adapter over the complete mDatas list.
								adapter = new MyAdapter(mDatas);
								time_listview.setAdapter(adapter);
							}

							// Reached only when the whole array parses; a JSONException skips this
							// dismiss.
							m_pDialog.dismiss(); // 关闭对话框

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

						m_pDialog.dismiss(); // 关闭对话框
					}
				});
	

		
		MyApplication.GetHttpQueue().add(stringRequest);
	}

	class MyAdapter extends BaseAdapter {

		/**
		 * This is the same list object as mDatas, so rows added to mDatas count here.
		 */
		List<Time_bean> lists;

		public MyAdapter(List<Time_bean> lists) {
			super();
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a Time_bean; callers read items through
			// mDatas instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 构建lisview;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder hold = null;

			if (convertView == null) {

				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.time_listview, null);

				hold = new Viewholder();
				hold.time_item_tv = (TextView) convertView
						.findViewById(R.id.time_item_tv);

				convertView.setTag(hold);
			} else {
				hold = (Viewholder) convertView.getTag();

			}

			bean = (Time_bean) mDatas.get(position);
			hold.time_item_tv.setText(lists.get(position).getTime());

			return convertView;
		}

		class Viewholder {
			TextView time_item_tv;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Positions in the list map one to one to mDatas entries, because the adapter displays
		// that same list.
		String time = mDatas.get(position).getTime();
		if(!TextUtils.isEmpty(time)){
			Log.d("time", "----time="+time);
			intent.putExtra("day", time);
		}else{
			Log.d("time", "----time="+time);
			intent.putExtra("day", ole_time);
		}
	
		
		// The caller must check for result code 123 to receive "day".
		setResult(123, intent);
		finish();
		
	}

}
