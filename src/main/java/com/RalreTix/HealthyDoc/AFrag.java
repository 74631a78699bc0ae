/*
 * Shows a list of physical-exam orders, fetched with a stored token, that can be paged.
 * onCreateView shows a spinner, reads the token and calls GetHttp on the orders endpoint. The
 * Volley response parses "results" into Allorderbean rows and appends them to mDatas, which
 * AFragAdapter shares and renders with a status label and colour. The response's "next" URL is
 * kept in next; a pull gesture in XListView starts a 2-second timer whose message makes handler
 * call GetHttp on that URL, appending another page. Tapping a row opens SuccessfulAppointment for
 * status "103" and CancelSuccessful otherwise.
 */
package com.RalreTix.HealthyDoc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Allorderbean;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @项目名称: Healthy Doc
 * @功能说明: 全部）
 */
public class AFrag extends Fragment implements XListView.IXListViewListener{
	/**
	 * next holds the page URL from the last parsed response; it starts as "", which handler treats
	 * as "no more pages".
	 */
	private String url,urls,next = "";
	private SaveUrl saveUrl;
	private SharedPreferences preference;
	private String name;
	private List<Allorderbean>  mDatas;
	private AFragAdapter fragAdapter;
	private Allorderbean bean;
	/**
	 * Scratch fields that are overwritten for each JSON row while a response is parsed; a finished
	 * Allorderbean keeps its own copies.
	 */
	private String age,gender,sex,meal_name,set_meal_name,status,orders_at,urlhttp,user_name,num;
	ProgressDialog m_pDialog;
	View view = null;
	private XListView xlistview1 = null;
	public static AFrag mFrag = null;
	/**
	 * A new instance on every call, so each order-list screen gets a tab of its own; mFrag is the
	 * one made last.
	 */
	public static AFrag newInstance() {
        mFrag = new AFrag();
        return mFrag;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The spinner shown here stays up until a response or error callback hides it.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.frg_a, null);
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		url = urls + "/api/physical/orders/";
		preference = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		// The request is started before mDatas and the adapter exist. This works because Volley
		// delivers callbacks on the main thread, which only runs them after this method has
		// returned.
		GetHttp(url);
		Log.e("============url1===========",url);
		//设置下拉刷新
		xlistview1 = (XListView) view.findViewById(R.id.xlistview1);
		xlistview1.setXListViewListener(this);
		mDatas = new ArrayList<Allorderbean>();
		xlistview1Click();
		fragAdapter = new AFragAdapter(mDatas);
		xlistview1.setAdapter(fragAdapter);
		return view;
	}
	
	/**
	 * The list position is taken as one past the mDatas index, so tapping position 1 opens
	 * mDatas.get(0). Only status "103" also finishes the host activity.
	 */
	private void xlistview1Click() {
		xlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mDatas.get(position -1).getStatus().equals("103")) {
					Intent intent = new Intent();
					intent.putExtra("url", mDatas.get(position -1).getUrl());
					intent.setClass(getActivity(), SuccessfulAppointment.class);
					startActivity(intent);
					getActivity().finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", mDatas.get(position -1).getUrl());
					intent.setClass(getActivity(), CancelSuccessful.class);
					startActivity(intent);
				}
			}
		});
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 123 is handled, and the "resultString" extra is read from data.
		if (requestCode == 123) {
			// 获取Intent中的数据
			 String result = data.getStringExtra("resultString");
			 Toast.makeText(getActivity(), "返回值："+ result, Toast.LENGTH_SHORT).show();
			 if (result.equals("1234")) {//如果结果为1234就结束当前Activity
				 getActivity().finish();
			}
		  }
	}
	
	 //获取服务器数据的方法
	 private void GetHttp(final String getUrl) {
	    	  // The thread only builds and enqueues the request. Volley does the network work on
	    	  // its own threads and runs the listeners below on the main thread, so they may touch
	    	  // views.
	    	  new Thread(new Runnable() {
	    	  @Override
    		  public void run() {
	    	  StringRequest request = new StringRequest(Request.Method.GET, getUrl,
	    	    new Response.Listener<String>() {
	    	    private int count;
	    	    private JSONArray jsonArray;
	    	    private JSONTokener jsonParser;

	    	    @Override
	    	     public void onResponse(final String response) {
	    			   jsonParser = new JSONTokener(response);
	    	     try {
						JSONObject json = (JSONObject) jsonParser.nextValue();
						// If "count" or "next" is missing, this block stops at that point and the
						// list still loads from "results" below.
						count = json.getInt("count");
						
						// For example, count 8 turns both pull gestures off, while count 20 turns
						// on only pull-to-load, so more pages can be asked for.
						if (count < 9) {
							xlistview1.setPullLoadEnable(false);
							xlistview1.setPullRefreshEnable(false);
						} else {
							xlistview1.setPullLoadEnable(true);
							xlistview1.setPullRefreshEnable(false);
						}
						// org.json returns the text "null" for a JSON null, which is why handler
						// also checks for that string.
						next = json.getString("next");
						Log.e("翻页",next.toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
		    	     try {
		    	    	 // The body is parsed a second time here; if "results" is missing, the
		    	    	 // response is skipped.
		    	    	 jsonArray = new org.json.JSONObject(response).getJSONArray("results");
		    	     } catch (JSONException e) {
		    				e.printStackTrace();
		    				m_pDialog.hide();
		    				return;
				}
	    	     //获取数据个数
	    	     int iSize = jsonArray.length();
	    	     // A row with a missing field throws before mDatas.add, so only that row is
	    	     // dropped and the rest are still added.
	    	     for (int i = 0; i < iSize; i++) {
	    	    	 try {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Log.e("第" + i + "条数据", jsonArray.getString(i).toString());
						age = jsonObject.getString("age").toString();//年龄
						gender = jsonObject.getString("gender").toString();//性别
						if (gender.equals("male")) {
							sex = "男";
						} else if(gender.equals("female")){
							sex = "女";
						}
						set_meal_name = jsonObject.getString("set_meal_name").toString();//套餐名称
						status = jsonObject.getString("status").toString();//状态
						urlhttp = jsonObject.getString("url").toString();//url
						user_name = jsonObject.getString("user_name").toString();
						bean = new Allorderbean(age, sex, set_meal_name, status, urlhttp,user_name);
						mDatas.add(bean);
	    	    	 } catch (JSONException e) {
							e.printStackTrace();
	    	    	 }
					
				}fragAdapter.notifyDataSetChanged();
				// Only logs the count; nothing else reads it here.
				Log.e("====count=====",new StringBuilder(String.valueOf(count)).toString());//打印数据总数
				m_pDialog.hide();
			}
	    	    	  }, new Response.ErrorListener() {
	    	    		  @Override
	    	    		    public void onErrorResponse(VolleyError error) {
	    	    		    	// On failure the list is left as it was and only the spinner is
	    	    		    	// hidden.
	    	    		    	m_pDialog.hide();
	    	    		    }
	    	    	  }) {
	    	    		@Override
	    	    		public Map<String, String> getHeaders() throws AuthFailureError {
	    	    			    Map<String, String> map = new HashMap<String, String>();
	    	    			    // The token is read from the "test" preferences under "MyValue" in
	    	    			    // onCreateView, before GetHttp is started; the header is built
	    	    			    // later, when Volley sends the request.
	    	    			    map.put("Authorization", "Token \t" + name.toString());
	    	    			    return map;
	    	    				}
	    	    	  };
	    	    	  // The shared queue sends the request; getHeaders runs at send time, so it
	    	    	  // reads whatever name holds then.
	    	    	  MyApplication.GetHttpQueue().add(request);
	        }
	    }).start();
	 }
	 
	 /**
	  * 通过适配器listView进行列表的展示
	  */
	 @SuppressLint("ResourceAsColor") class AFragAdapter extends BaseAdapter {
	    	/**
	    	 * This is the same list object as mDatas, so rows that GetHttp appends show up after
	    	 * notifyDataSetChanged without being passed in again.
	    	 */
	    	List<Allorderbean> lists;
	    	public AFragAdapter(List<Allorderbean> lists) {
	    		this.lists = lists;
	    	}

			/*
			 * @see android.widget.Adapter#getCount() 获取list的条目数
			 */
			@Override
			public int getCount() {
				return lists.size();
			}

			/*
			 * @see android.widget.Adapter#getItem(int) 获取item对象
			 */
			@Override
			public Object getItem(int position) {
				return position;
			}

			/*
			 * @see android.widget.Adapter#getItemId(int) 获取每个条目的id
			 */
			@Override
			public long getItemId(int position) {
				return position;
			}

			/*
			 * @see android.widget.Adapter#getView(int, android.view.View,
			 * android.view.ViewGroup) 获取每个Item的界面
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh holder is made each call but is replaced by the tagged one when a row
				// view is reused, so findViewById runs only for newly inflated rows.
				ViewHolder viewholder = new ViewHolder();
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.frgalistview, null);
					viewholder.setmeal_tv = (TextView) convertView.findViewById(R.id.setmeal_tv);//套餐
					viewholder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);//姓名
					viewholder.sex_tv = (TextView) convertView.findViewById(R.id.sex_tv);//性别
					viewholder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);//年龄
					viewholder.status = (TextView) convertView.findViewById(R.id.status);
					convertView.setTag(viewholder);
				} else {
					viewholder = (ViewHolder) convertView.getTag();
				}
				bean = mDatas.get(position);
				String rowStatus = lists.get(position).getStatus();
				if(!rowStatus.equals("0") ){
					
				}
				viewholder.setmeal_tv.setText(lists.get(position).getSet_meal_name());
				viewholder.name_tv.setText(lists.get(position).getUser_name());
				viewholder.sex_tv.setText(lists.get(position).getGender());
				viewholder.age_tv.setText(lists.get(position).getAge());
				// Each of the ten known status codes sets its own label and colour; for any other
				// code this block sets no status text.
				if (lists.get(position).getStatus().equals("0")){
					viewholder.status.setText("等待付款");
					viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
				} else if (lists.get(position).getStatus().equals("100")) {
					viewholder.status.setText("等待审核");
					viewholder.status.setTextColor(Color.parseColor("#5eceec"));
				} else if (lists.get(position).getStatus().equals("101")) {
					viewholder.status.setText("等待退款");
					viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
				} else if (lists.get(position).getStatus().equals("102")) {
					viewholder.status.setText("退款完成");
					viewholder.status.setTextColor(Color.parseColor("#5ecece"));
				} else if (lists.get(position).getStatus().equals("103")) {
					viewholder.status.setText("预约成功");
					viewholder.status.setTextColor(Color.parseColor("#4fc9f6"));
				} else if (lists.get(position).getStatus().equals("200")) {
					viewholder.status.setText("体检完成");
					viewholder.status.setTextColor(Color.parseColor("#5ecece"));
				} else if (lists.get(position).getStatus().equals("300")) {
					viewholder.status.setText("等待审核");
					viewholder.status.setTextColor(Color.parseColor("#ffaa00"));
				} else if (lists.get(position).getStatus().equals("301")) {
					viewholder.status.setText("等待退款");
					viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
				} else if (lists.get(position).getStatus().equals("302")) {
					viewholder.status.setText("取消成功");
					viewholder.status.setTextColor(Color.parseColor("#5ecece"));
				} else if (lists.get(position).getStatus().equals("303")) {
					viewholder.status.setText("取消失败");
					viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
				} 
				return convertView;
			}

			class ViewHolder {
				TextView  setmeal_tv, name_tv, sex_tv, age_tv, status;
			}
		}

	/**
	  * 上拉加载数据
	  */
	 @Override
	 public void onLoadMore() {
			// 使用Timer（计时器）延迟时间，到时后，就执行TimerTask中的事务
			Timer t = new Timer();
			// The Timer thread cannot touch views, so after 2000 ms it only posts message 2, and
			// handler does the work on its own thread.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(2);
				}
			}, 2000);
		}

	/**
	  * 下拉刷新数据
	  */
	 @Override
	 public void onRefresh() {

			// Works like onLoadMore but posts message 1; it also fetches the next page and appends
			// it rather than reloading the list.
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, 2000);

		}
	 
	 /**
	  * Message 1 comes from onRefresh and message 2 from onLoadMore. Each fetches the page in next
	  * if there is one; otherwise it stops the gesture and turns off pull-to-load.
	  */
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// The stop call runs right after GetHttp is started, so the indicator ends
					// before the new rows arrive.
					if(!"".equals(next) && !"null".equals(next) && null != next) {
						GetHttp(next);
						// 停止刷新
						xlistview1.stopRefresh();
						//刷新成功后显示动态时间
						SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
						xlistview1.setRefreshTime(format.format(new Date(System.currentTimeMillis())));
					} else {
						xlistview1.stopRefresh();
						xlistview1.setPullLoadEnable(false);
					}
					break;
				case 2:
					if(!"".equals(next) && !"null".equals(next) && null != next) {
						GetHttp(next);
						// 停止加载更多
						xlistview1.stopLoadMore();
					} else {
						xlistview1.stopLoadMore();
						xlistview1.setPullLoadEnable(false);
					}
					break;
				default:
					break;
				}
			}
			
		};
	
}
