/*
 * Shows the details of one booked health-check order as a list whose header holds the order fields
 * and whose rows are the exam items. onCreateView reads the auth token from the "test"
 * preferences, binds the header views in initView, reads the request URL in GainValue, then queues
 * one authorized GET in GetHttp. The response listener parses the order JSON into fields and the
 * item list, copies the fields into the header through AddValue, saves the hospital coordinates to
 * the "positons" preferences, and sets the adapter. initView must run before the response arrives,
 * because AddValue writes into the views it finds. Tapping an item row shows or hides that row's
 * description and remark.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.ItemInfo_bean;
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
import org.json.JSONTokener;

/**
 * 预约成功页fragment1
 * 
 **/

@SuppressLint("NewApi")
public class Successful_Appointment_Fragment1 extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Editor for the "positons" preferences; it is written only when a response is parsed, to
	 * store the hospital coordinates.
	 */
	private SharedPreferences.Editor editor;
	
	private ListView mylist = null;
	/**
	 * Kept across onCreateView calls, so a re-created fragment reuses this layout instead of
	 * inflating it again.
	 */
	private View myView;// 引用自身
	private TextView navigation_tv = null;//去哪儿导航
	private LinearLayout bottomtow_line = null;
	private ItemInfo_bean itemInfo_bean;
	
    /**
     * Exam items from the response's "items" array; each response replaces it with a new list,
     * which the adapter reads.
     */
    private List<ItemInfo_bean> mdatas;
	private String user_name2;// 用户姓名
	private String age2;// 年龄
	private String gender2;// 性别
	private String identity;// 身份证
	private String mobile_phone;// 手机号
	private String payment;
	private String url2;
	private String update_pay_channel_url;
	private String fee_of_channel1; 
	private String pay_channel_type;
	private String price;// 总价
	private String name;
	private String description;
	private String remark;
	private String notice;
	private String user_balance;// 账户余额
	private String set_meal_name2;// 套餐名称
	private String set_meal_description;// 套餐描述
	private String set_meal;// 套餐ID
	private String hospitallatitude;// 医院纬度
	private String hospitallongitude;// 医院经度
	private String hospitalname;// 医院名称
	private String get_report_way;// 获取报告方式
	private String fit_gender;// 适用性别

	private String cancel_latest_time_interval;// 取消时间
	private String book_physical_at;//预约体检时间
	private String is_married;
	private String init_price;
	private String status_reason;
	private String hospital; //(json数据)
	private String orders_at;// 预约时间
	private String cancel_url;
	private String get_way;
	private String order_id;//订单号
	private String report_url;
	private String condition;
	private String httpurl;
	/**
	 * The header inflated once and shared by every re-creation; it holds all of the order-detail
	 * text views.
	 */
	View headview;

	private TextView titlename_tv;
	private TextView hospital_name_tv;
	private TextView yad_tv;// 预约体检时间1
	private TextView order_number_tv;// 订单号
	private TextView order_status_tv;// 订单状态
	private TextView appointment_time_tv;// 预约时间
	private TextView type_of_payment_tv;// 支付方式
	private TextView test_cost_tv;// 体检费用
	private TextView name_tv;// 姓名
	private TextView gender_tv;// 性别
	private TextView age_tv;// 年龄
	private TextView idnumber_tv;// 身份证号
	private TextView ytd_tv;// 预约体检时间2
	private TextView hospital_tv;// 医院名称
	private TextView phonenumber_tv;// 手机号
	private TextView test_meal_name_tv;// 体检套餐
	private TextView obtain_tv;
	private TextView abolish_tv;// 取消预约
	private TextView time_day_tv;
	
	/**
	 * Holds the saved token; preferences below holds the hospital coordinates.
	 */
	private SharedPreferences preference;
    private String sex;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(R.layout.successfulappointment_fragment1, null);
		}
		// A reused view may still be attached to the container of an earlier creation, and a View
		// can have only one parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) {
			parent.removeView(myView);
		}
		preference = getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);// 读取本地保存的token值
		// Token for the Authorization header, or an empty string if none was saved.
		name3 = preference.getString("MyValue", "");

		// 将数据存到本地
		preferences = getActivity().getSharedPreferences("positons", getActivity().MODE_PRIVATE);
		editor = preferences.edit();
		// Order matters: the views must be bound before the response writes into them, and httpurl
		// must be set before the request is built.
		initView();
		GainValue();
		GetHttp();

		return myView;
	}

	/*取出值*/
	private void GainValue() {
		Bundle arguments = getArguments();
		// String concatenation turns any argument value into text, so an absent "url" becomes the
		// text "null".
		httpurl = arguments.get("url")+"";
		Log.e("=========接收传过来的url=======", httpurl);
	}

	/*获取数据*/
	private void GetHttp() {
		// The thread only builds and enqueues the request; the network call and both listeners run
		// through the queue that MyApplication returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.GET, httpurl,new Response.Listener<String>() {

							private JSONArray jsonArray;

							@Override
							public void onResponse(String respone) {
								// A fresh list on each response, so repeated loads do not pile up
								// rows.
								mdatas = new ArrayList<ItemInfo_bean>();
								JSONTokener jsonParser = new JSONTokener(respone);
								try {
									JSONObject person = (JSONObject) jsonParser.nextValue();
									// getString throws JSONException for any missing key, which
									// jumps to the catch and skips every later field, the items,
									// AddValue and the coordinate save.
									age2 = person.getString("age");//年龄
									apply_invoice_info = person.getString("apply_invoice_info");
									book_physical_at = person.getString("book_physical_at");
									cancel_latest_time_interval = person.getString("cancel_latest_time_interval");
									cancel_url = person.getString("cancel_url");
									fee_of_channel1 = person.getString("fee_of_channel1");
									fit_gender = person.getString("fit_gender");//适用性别
									gender2 = person.getString("gender");
									get_report_way = person.getString("get_report_way");//报告获取方式
									hospital = person.getString("hospital");//医院(json数据)
									identity = person.getString("identity");//身份证号
									init_price = person.getString("init_price");
									is_married = person.getString("is_married");
									mobile_phone = person.getString("mobile_phone");//手机号
									order_id = person.getString("order_id");//订单号
									orders_at = person.getString("orders_at");//预约时间
									pay_channel_type = person.getString("pay_way_text");//支付方式
									price = person.getString("price");
									report_url = person.getString("report_url");
									set_meal = person.getString("set_meal");
									set_meal_description = person.getString("set_meal_description");//套餐描述
									set_meal_name2 = person.getString("set_meal_name");//套餐名称
									status = person.getString("status");//状态
									status_reason = person.getString("status_reason");
									update_pay_channel_url = person.getString("update_pay_channel_url");
									url2 = person.getString("url");
									user_balance = person.getString("user_balance");
									user_name2 = person.getString("user_name");//姓名
									
									// "hospital" holds a nested JSON object. It is re-parsed here
									// for its coordinates and name; a null hospital leaves those
									// fields unset and the rest of the order still shows.
									String hospital = person.getString("hospital");
									// org.json's getString renders a JSON null as the text "null",
									// which is why a string comparison is used here.
									if (!hospital.equals("null")) {
										JSONTokener jsonParser2 = new JSONTokener(hospital);
										JSONObject person2 = (JSONObject) jsonParser2.nextValue();
										hospitallatitude = person2.getString("latitude");
										hospitallongitude = person2.getString("longitude");
										hospitalname = person2.getString("name");
									}
									//继续解析
									jsonArray = person.getJSONArray("items");
									// Each item needs name, description, notice and remark; one
									// missing key ends the loop, keeping the items already added.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										name = jsonObject.getString("name").toString();
										description = jsonObject.getString("description").toString();
										notice = jsonObject.getString("notice").toString();
										remark = jsonObject.getString("remark").toString();
										Log.e("name", remark);

										itemInfo_bean = new ItemInfo_bean(name,description,remark,notice);
										mdatas.add(itemInfo_bean);
									
									}

									Log.e("status", status+"="+advance_pay_channel1+"="+advance_pay_channel2+"="+gender2);
									// Runs only after every field and item has parsed; getString
									// never returns null, so the status, gender and report-way
									// checks in AddValue have values.
									AddValue();
								
									//将医院的纬度和经度保存本地
									editor.putString("hospitalposition1", hospitallatitude);
									editor.putString("hospitalposition2", hospitallongitude);
									// commit writes synchronously on the calling thread.
									editor.commit();// 提交
									
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// Outside the try, so after a parse failure the list still shows
								// any items added before the exception.
								MyAdapter adapter = new MyAdapter(mdatas);
								mylist.setAdapter(adapter);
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
						// The token is sent after the word Token, a space and a tab.
						headers.put("Authorization", "Token \t" + name3.toString());
						return headers;
					}
				};
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	}

	private String status;// 预约状况
	private String advance_pay_channel1; 
	private String advance_pay_channel2; 
	private String name3;
	private String apply_invoice_info;
	/*赋值*/
	private void AddValue() {
		order_number_tv.setText(order_id);
		//预约情况
		if (status.equals("103")) {
			condition = "预约成功";
		}
		order_status_tv.setText(condition);
		
		appointment_time_tv.setText(orders_at);
		type_of_payment_tv.setText(pay_channel_type);
		test_cost_tv.setText(price);
		name_tv.setText(user_name2);
		
		//性别
		if (gender2.equals("female")) {
			sex = "女";
		} else if (gender2.equals("male")) {
			sex = "男";
		}
		gender_tv.setText(sex);
		
		age_tv.setText(age2);
		idnumber_tv.setText(identity);
		ytd_tv.setText(book_physical_at);
		hospital_tv.setText(hospitalname);
		phonenumber_tv.setText(mobile_phone);
		test_meal_name_tv.setText(set_meal_name2);

		// "0" means self-pickup and "1" means online; any other value keeps the previous get_way.
		if (get_report_way.equals("0")) {
			get_way = "自取";
		} else if (get_report_way.equals("1")) {
			get_way = "在线获取";
		}
		obtain_tv.setText(get_way);

		titlename_tv.setText(user_name2);
		yad_tv.setText(book_physical_at);
		hospital_name_tv.setText(hospitalname);
	}
	
	/*初始化任务*/
	private void initView() {
		// The header is inflated once and added to the reused list only once.
		if (headview == null) {
			headview = View.inflate(getActivity(), R.layout.success_ful_topview, null);
		}
		titlename_tv = ((TextView) headview.findViewById(R.id.titlename_tv));
		yad_tv = ((TextView) headview.findViewById(R.id.yad_tv));
		hospital_name_tv = ((TextView) headview.findViewById(R.id.hospital_name_tv));
		order_number_tv = ((TextView) headview.findViewById(R.id.order_number_tv));
		order_status_tv = ((TextView) headview.findViewById(R.id.order_status_tv));
		appointment_time_tv = ((TextView) headview.findViewById(R.id.appointment_time_tv));
		type_of_payment_tv = ((TextView) headview.findViewById(R.id.type_of_payment_tv));
		test_cost_tv = ((TextView) headview.findViewById(R.id.test_cost_tv));
		name_tv = ((TextView) headview.findViewById(R.id.name_tv));
		gender_tv = ((TextView) headview.findViewById(R.id.gender_tv));       
		age_tv = ((TextView) headview.findViewById(R.id.age_tv));
		idnumber_tv = ((TextView) headview.findViewById(R.id.idnumber_tv));
		ytd_tv = ((TextView) headview.findViewById(R.id.ytd_tv));
		hospital_tv = ((TextView) headview.findViewById(R.id.hospital_tv));
		phonenumber_tv = ((TextView) headview.findViewById(R.id.phonenumber_tv));
		test_meal_name_tv = ((TextView) headview.findViewById(R.id.test_meal_name_tv));
		obtain_tv = ((TextView) headview.findViewById(R.id.obtain_tv));
		
		abolish_tv = ((TextView) headview.findViewById(R.id.abolish_tv));
		
		navigation_tv = ((TextView) headview.findViewById(R.id.navigation_tv));
		
		bottomtow_line = ((LinearLayout) headview.findViewById(R.id.bottomtow_line));

		mylist = ((ListView) myView.findViewById(R.id.mylist));
		if (mylist.getHeaderViewsCount() == 0) {
			mylist.addHeaderView(headview);//添加头部
		}
		// Keeps the list from taking focus in touch mode.
		mylist.setFocusableInTouchMode(false);//触摸模式下不获取焦点
		mylist.setOnItemClickListener(this);
	}

	/**
	 * Serves the exam items. The ListView counts the header as a row, but the adapter's positions
	 * start at 0 for the first item.
	 */
	class MyAdapter extends BaseAdapter {
		List<ItemInfo_bean> lists;

		public MyAdapter(List<ItemInfo_bean> lists) {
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
			Myholder holder;
			// Rows are recycled; the holder saved in the tag avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item2, null);
				holder = new Myholder();
				holder.myline = ((LinearLayout) convertView.findViewById(R.id.myline));
				holder.item2_project = ((TextView) convertView.findViewById(R.id.item2_project));
				holder.item2_description = ((TextView) convertView.findViewById(R.id.item2_description));
				holder.item2_remark = ((TextView) convertView.findViewById(R.id.item2_remark));
				holder.item2_notice = ((TextView) convertView.findViewById(R.id.item2_notice));
				convertView.setTag(holder);
			} else {
				holder = (Myholder) convertView.getTag();
			}
			itemInfo_bean = mdatas.get(position);
            holder.item2_project.setText(lists.get(position).getName());
            holder.item2_description.setText(lists.get(position).getDescription());
            holder.item2_remark.setText(lists.get(position).getRemark());
            holder.item2_notice.setText(lists.get(position).getNotice());
            return convertView;
		}

		class Myholder {
			LinearLayout myline;
			TextView item2_project;
			TextView item2_description;
			TextView item2_remark;
			TextView item2_notice;
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header is position 0, so tapping the first item gives 1; header taps do nothing.
		if (position > 0) {
			TextView item2_description = (TextView) view.findViewById(R.id.item2_description);
			TextView item2_remark = (TextView) view.findViewById(R.id.item2_remark);
			// Both are shown only when both are hidden; if either one is visible, both are hidden.
			if (!item2_description.isShown() && !item2_remark.isShown()) {
				// View为隐藏的View，则显示
				item2_description.setVisibility(View.VISIBLE);
				item2_remark.setVisibility(View.VISIBLE);
			} else {
				// View为显示的View，则隐藏
				item2_description.setVisibility(View.GONE);
				item2_remark.setVisibility(View.GONE);
			}
		}
	}


}
