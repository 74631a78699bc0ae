/*
 * Shows a hospital's female set meals as a paged list. onCreateView reads the hospitalurl
 * argument, and GetHttp fetches that address to find where the meal list lives. HttpGet then loads
 * one page at a time, appends its results to a single list that the adapter also reads, and stores
 * the next-page address in next. Pull-to-refresh and load-more wait two seconds on a timer and
 * then post to the handler, which fetches next if there is one or turns loading off. Tapping a row
 * opens OrderDetails with that meal's url.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.HospitalMeal_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.OrderDetails;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/****
 * 查询医院女性套餐部分的碎片类：
 */
public class WomanMealFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/***
	 * 
	 * 
	 * 女性套餐查询部分的碎片页面
	 * 
	 * 
	 * 上下拉刷新
	 * 
	 */

	private View myview;
	private XListView manmeal_listview = null;
	/**
	 * Next-page address from the last response. It starts empty, so a refresh or load-more before
	 * any page arrives just stops and disables loading.
	 */
	private String next = "";
	private String meal_name;
	private String price;
	private String description;
	private HospitalMeal_bean hospitalMeal_bean;
	private String hospitalurl;
	/**
	 * Created once in GetHttp and only appended to afterwards; the adapter and onItemClick both
	 * index into this same list.
	 */
	private List<HospitalMeal_bean> hospitalMeal_beanslist;
	private MealAdapter adapter;
	private String url;
	/**
	 * Total reported by the server, read again on each page response.
	 */
	private int count;
	ProgressDialog m_pDialog;

	/**
	 * Created on the main thread, so the timer threads of onRefresh and onLoadMore reach the list
	 * view only through this handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// getString returns a JSON null as the text "null", so both that and an empty
				// string mean there is no further page. Message 1 comes from a refresh and also
				// stamps the refresh time.
				if (!"".equals(next) && !"null".equals(next)&&next!=null) {
					HttpGet(next);
					manmeal_listview.stopRefresh();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy年MM月dd hh:mm:ss");
					Date currentTime = new Date(System.currentTimeMillis());
					manmeal_listview.setRefreshTime(format.format(currentTime));
				} else {
					manmeal_listview.stopRefresh();
					manmeal_listview.setPullLoadEnable(false);
				}
				break;

			// Message 2 comes from load-more: the same check applies, but it ends the load-more
			// animation and sets no time.
			case 2:
				if (!"".equals(next) && !"null".equals(next)&&next!=null) {
					HttpGet(next);
					manmeal_listview.stopLoadMore();
				} else {
					manmeal_listview.stopLoadMore();
					manmeal_listview.setPullLoadEnable(false);
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls. Detaching it from any previous parent lets the
		// same view be returned again.
		if (myview == null) {
			myview = LayoutInflater.from(getActivity()).inflate(
					R.layout.womanmealfragment, null);
		}
		ViewGroup p = (ViewGroup) myview.getParent();
		if (p != null) {
			p.removeView(myview);
		}
		initView();
		OnClick();
		// Appending "" turns a missing hospitalurl key into the text "null" rather than a null
		// reference.
		hospitalurl = getArguments().get("hospitalurl")+"";
		GetHttp();
		// Only HttpGet's success and error callbacks dismiss this dialog; because it is
		// cancelable, the back key can also close it.
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.setCancelable(true);
		m_pDialog.show();
		return myview;
	}

	private void OnClick() {
		manmeal_listview.setOnItemClickListener(this);
		manmeal_listview.setXListViewListener(this);
	}

	private void GetHttp() {
		StringRequest request = new StringRequest(Method.GET,hospitalurl,
				new Response.Listener<String>() {
					JSONTokener jsonParser;
					@Override
					public void onResponse(String response) {
						jsonParser = new JSONTokener(response);
						try {
							JSONObject person = (JSONObject) jsonParser.nextValue();
							// The meal-list address is read from set_meals_of_female. A missing
							// key throws JSONException, which is only printed, and then no list or
							// adapter is built.
							url = person.getString("set_meals_of_female");
							HttpGet(url);
							// The list and adapter are made in this same callback, before Volley
							// can deliver the queued page response on the main thread, so HttpGet
							// finds a list to append to.
							hospitalMeal_beanslist = new ArrayList<HospitalMeal_bean>();
							adapter = new MealAdapter(
									hospitalMeal_beanslist);
							manmeal_listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error.networkResponse != null) {
							byte[] htmlBodyBytes = error.networkResponse.data;
							Log.e("GAT", new String(htmlBodyBytes).toString(),error);
						}
						Log.e("GAT", "数据请求失败" + error);
					}
				});
		MyApplication.GetHttpQueue().add(request);
	}

	/**
	 * Fetches one page, appends its rows and updates next. It serves the first page from GetHttp
	 * and later pages from the handler.
	 */
	private void HttpGet(String url) {
		StringRequest request = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {
					private JSONTokener jsonParser;
					private JSONArray jsonArray;
					private String categoryurl;
					// This listener field shadows the fragment's hospitalurl, so each row's
					// hospital address never overwrites the fragment's argument.
					private String hospitalurl;
					private String setmealurl;

					@Override
					public void onResponse(String response) {
						Log.e("GAT", "数据请求成功" + response.toString());
						jsonParser = new JSONTokener(response);
						try {
							JSONObject person = (JSONObject) jsonParser.nextValue();
							count = person.getInt("count");
							// Pull-refresh is turned off in both branches, and load-more is on
							// only when count is 9 or more. For example, count 5 disables it and
							// count 20 enables it.
							if (count < 9) {
								manmeal_listview.setPullLoadEnable(false);
								manmeal_listview.setPullRefreshEnable(false);
							}else{
								manmeal_listview.setPullLoadEnable(true);
								manmeal_listview.setPullRefreshEnable(false);
							}
							next = person.getString("next");
							try {
								// The response is parsed a second time to read results. Each
								// element needs description, hospital, name, price and url. A
								// missing one ends the loop and skips the notify below, but rows
								// added before it stay in the list.
								jsonArray = new JSONObject(response).getJSONArray("results");
								int size = jsonArray.length();
								for (int i = 0; i < size; i++) {
									JSONObject person1 = jsonArray.getJSONObject(i);
									description = person1.getString("description").toString();
									hospitalurl = person1.getString("hospital").toString();
									meal_name = person1.getString("name").toString();
									price = person1.getString("price").toString();
									setmealurl = person1.getString("url").toString();
									Log.e("mealurl", setmealurl);
									hospitalMeal_bean = new HospitalMeal_bean(description, hospitalurl, meal_name, price, setmealurl);
									// The adapter holds this same list object and is notified of
									// the new rows after the loop.
									hospitalMeal_beanslist.add(hospitalMeal_bean);
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Also reached after either parse failure, so the dialog closes once any
						// page response arrives.
						m_pDialog.dismiss();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						m_pDialog.dismiss();
						if (error.networkResponse != null) {
							byte[] htmlBodyBytes = error.networkResponse.data;
							Log.e("GAT", new String(htmlBodyBytes).toString(),error);
						}
						Log.e("GAT", "数据请求失败" + error);
					}
				});
		MyApplication.GetHttpQueue().add(request);
	}

	private void initView() {
		manmeal_listview = (XListView) myview.findViewById(R.id.manmeal_listview);
	}

	/**
	 * A refresh does not reload from the start. After two seconds it fetches next, so it appends
	 * the following page just as load-more does.
	 */
	@Override
	public void onRefresh() {
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		Timer mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);
	}

	/**
	 * Holds the fragment's list by reference, so rows added to it appear after
	 * notifyDataSetChanged.
	 */
	class MealAdapter extends BaseAdapter {
		List<HospitalMeal_bean> lists;

		public MealAdapter(List<HospitalMeal_bean> lists) {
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
			ViewHolder viewHolder;
			// Row views are recycled: a new one is inflated only when none is passed in, and its
			// three text views are cached in a ViewHolder tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.testmealitem, null);
				viewHolder = new ViewHolder();

				viewHolder.mealname_tv = (TextView) convertView
						.findViewById(R.id.mealname_tv);
				viewHolder.mealabstract_tv = (TextView) convertView
						.findViewById(R.id.mealabstract_tv);
				viewHolder.mealmoney_tv = (TextView) convertView
						.findViewById(R.id.mealmoney_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.mealname_tv.setText(lists.get(position).getMeal_name());
			viewHolder.mealabstract_tv.setText(lists.get(position)
					.getDescription());
			// The price is shown as the server returned it, prefixed with the yuan sign; for
			// example, 299 becomes ￥299.
			viewHolder.mealmoney_tv.setText("￥" + lists.get(position).getPrice());
			return convertView;
		}

		class ViewHolder {
			TextView mealname_tv, mealabstract_tv, mealmoney_tv;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		intent.setClass(getActivity(), OrderDetails.class);
		intent.putExtra("num", "111");
		// The clicked position is shifted down by one before indexing, so position 1 opens the
		// first meal. The num extra is always the fixed text 111.
		intent.putExtra("url", hospitalMeal_beanslist.get(position-1).getSetmealurl());
		startActivity(intent);
	}
}
