/*
 * Shows one booked checkup order. The order number and its detail URL come from the launching
 * Intent, and the stored login token comes from SharedPreferences. The detail JSON is fetched
 * through the shared Volley queue. It is parsed into fields that fill a header view, and its
 * "items" array fills the list below that header. The pay button forwards the parsed balance,
 * price and URLs to Clearing, and the home button opens Homepage. Call order matters: initView
 * must find the views before the click setters use them, and AcceptValue must set urlhttp before
 * GetHttp builds its request.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.ItemInfo_bean;
import com.android.volley.AuthFailureError;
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

public class SubscribeCheckPending extends Activity implements AdapterView.OnItemClickListener {

	private ImageView homepage_iv = null;

	private ImageView returns_iv;
	private TextView paymentway_tv, testname_tv, gettest_tv, testmeal_tv, testtime_tv, hostpital_tv, orderstatus_tv,
			pay_money_tv, gender_tv, idcard_tv, phonenum_tv, idnum_tv, statue_tv, time_tv, paymoney_tv, describe_tv,
			particular_tv, age_tv;
	private LinearLayout bottom_line;
	private ListView mylist = null;
	private View pay_headview;
	private String cancel_latest_time_interval;
	private String apply_invoice_info;
	private String status, cancel_url;
	private String user_balance;
	private String user_name;
	private String price;
	private String set_meal;
	private String fit_gender;
	private String get_report_way, book_physical_at;
	private String mobile_phone;
	private String identity;
	private String hospital;
	private JSONTokener jsonParser2;
	private JSONObject person2;
	private String hospitalname;
	private String orders_at;
	private String invoice_amount;
	private String init_price, set_meal_name;
	private String fee_of_channel1, status_reason,
			urlhttp;
	private ItemInfo_bean itemInfo_bean;
	private String url2, gender, get_way,sex;
	private String age;
	private SharedPreferences preferences;
	private String name;
	private String pay_channel_type, update_pay_channel_url;
	/**
	 * Rebuilt as a new list on every response and handed to MyAdapter; getView also reads it
	 * directly.
	 */
	private List<ItemInfo_bean> mdatas;
	private String description, names, notice, remark;
	private String bill_no;

	private JSONArray jsonArray;

	int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribecheckpending);

		initView();

		// The token must be loaded before GetHttp, because getHeaders reads name when Volley sends
		// the request.
		preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		name = preferences.getString("MyValue", "");

		// GetHttp requests urlhttp, so the Intent extras must be read first.
		AcceptValue();
		GetHttp();
		Returns_ivClick();
		PayMoneyClick();

		// Opens the home screen and finishes this screen, so pressing back from Homepage does not
		// return to this order.
		homepage_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.e("主页点击事件", "被点击了");
				Intent intent = new Intent();
				intent.setClass(SubscribeCheckPending.this, Homepage.class);
				startActivity(intent);
				SubscribeCheckPending.this.finish();
			}
		});

	}

	/**
	 * The extras are read from fields that are filled only in the response callback. A tap before
	 * the response arrives forwards nulls to Clearing.
	 */
	private void PayMoneyClick() {
		pay_money_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("balance", user_balance);
				intent.putExtra("prices", price);
				intent.putExtra("update_pay_channel_url", update_pay_channel_url);
				intent.putExtra("urlhttp", url2);
				intent.setClass(SubscribeCheckPending.this, Clearing.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Back button: closes this screen with no further action.
	 */
	private void Returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SubscribeCheckPending.this.finish();
			}
		});
	}

	/**
	 * Binds views from two places. The order-detail TextViews live in pay_headview, which is
	 * inflated on its own and is not part of the content layout, so they are looked up on
	 * pay_headview. The status texts and pay button are looked up on the activity layout.
	 */
	private void initView() {
		pay_headview = View.inflate(SubscribeCheckPending.this, R.layout.pay_headview, null);
		returns_iv = (ImageView) findViewById(R.id.returns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		idnum_tv = (TextView) pay_headview.findViewById(R.id.idnum_tv);
		statue_tv = (TextView) pay_headview.findViewById(R.id.statue_tv);
		time_tv = (TextView) pay_headview.findViewById(R.id.time_tv);
		paymentway_tv = (TextView) pay_headview.findViewById(R.id.paymentway_tv);
		paymoney_tv = (TextView) pay_headview.findViewById(R.id.paymoney_tv);
		testname_tv = (TextView) pay_headview.findViewById(R.id.testname_tv);
		gender_tv = (TextView) pay_headview.findViewById(R.id.gender_tv);
		age_tv = (TextView) pay_headview.findViewById(R.id.age_tv);
		idcard_tv = (TextView) pay_headview.findViewById(R.id.idcard_tv);
		testtime_tv = (TextView) pay_headview.findViewById(R.id.testtime_tv);
		hostpital_tv = (TextView) pay_headview.findViewById(R.id.hostpital_tv);
		phonenum_tv = (TextView) pay_headview.findViewById(R.id.phonenum_tv);
		testmeal_tv = (TextView) pay_headview.findViewById(R.id.testmeal_tv);
		gettest_tv = (TextView) pay_headview.findViewById(R.id.gettest_tv);
		mylist = (ListView) findViewById(R.id.mylist);
		mylist.setFocusableInTouchMode(false);
		// The header takes list position 0, so item rows start at position 1. onItemClick relies
		// on this.
		mylist.addHeaderView(pay_headview);
		mylist.setOnItemClickListener(this);
		orderstatus_tv = (TextView) findViewById(R.id.orderstatus_tv);
		describe_tv = (TextView) findViewById(R.id.describe_tv);
		particular_tv = (TextView) findViewById(R.id.particular_tv);
		pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
		bottom_line = (LinearLayout) findViewById(R.id.bottom_line);
	}

	/**
	 * Sends the detail request asynchronously and returns at once. Volley delivers onResponse on
	 * the main thread, so the callback updates views directly.
	 */
	private void GetHttp() {
		StringRequest request = new StringRequest(urlhttp, new Response.Listener<String>() {

			public void onResponse(String result) {
				mdatas = new ArrayList<ItemInfo_bean>();
				Log.e("获取请求的数据", result);
				Log.d("fafa1234", "----" + urlhttp);
				JSONTokener jsonParser = new JSONTokener(result);
				JSONObject person;
				try {
					// Each getString throws JSONException when its key is missing. Control then
					// jumps to the catch, and every later field keeps its previous value.
					person = (JSONObject) jsonParser.nextValue();
					age = person.getString("age");
					apply_invoice_info = person.getString("apply_invoice_info");
					book_physical_at = person.getString("book_physical_at");
					cancel_latest_time_interval = person.getString("cancel_latest_time_interval");
					cancel_url = person.getString("cancel_url");
					fee_of_channel1 = person.getString("fee_of_channel1");
					fit_gender = person.getString("fit_gender");
					gender = person.getString("gender");
					get_report_way = person.getString("get_report_way");
					hospital = person.getString("hospital");
					// "hospital" is a nested object. It is read as a string and parsed again to
					// get its "name"; a null hospital leaves the name unset.
					if (!hospital.equals("null")) {
						jsonParser2 = new JSONTokener(hospital);
						person2 = (JSONObject) jsonParser2.nextValue();
						hospitalname = person2.getString("name");
					}
					identity = person.getString("identity");
					init_price = person.getString("init_price");
					invoice_amount = person.getString("invoice_amount");
					mobile_phone = person.getString("mobile_phone");
					orders_at = person.getString("orders_at");
					pay_channel_type = person.getString("pay_way_text");
					Log.e("=========pay_channel_type======", pay_channel_type + "====" + orders_at);
					price = person.getString("price");
					set_meal = person.getString("set_meal");
					set_meal_name = person.getString("set_meal_name");
					status = person.getString("status");
					Log.e("============订单状态===========", status);
					status_reason = person.getString("status_reason");
					update_pay_channel_url = person.getString("update_pay_channel_url");
					url2 = person.getString("url");
					user_balance = person.getString("user_balance");
					user_name = person.getString("user_name");
					// Each item becomes one ItemInfo_bean, with its description prefixed by the
					// label "包含项：". For example, a description "血常规" becomes "包含项：血常规".
					jsonArray = person.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						description = jsonObject.getString("description").toString();
						names = jsonObject.getString("name").toString();
						notice = jsonObject.getString("notice").toString();
						remark = jsonObject.getString("remark").toString();
						itemInfo_bean = new ItemInfo_bean(names, "包含项：" + description, remark, notice);
						mdatas.add(itemInfo_bean);
						// Logs every name collected so far, so the third item produces three log
						// lines.
						for (ItemInfo_bean info_bean : mdatas) {
							Log.e("数据情况getName()", info_bean.getName());
						}
					
					}
					 

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Runs even after a parse error. The adapter then shows only the items added
				// before the exception.
				MyAdapter adapter = new MyAdapter(mdatas);
				mylist.setAdapter(adapter);
				// status is read after gender and get_report_way, so a set status means both are set.
				if (status != null) {
					AddValue();
				}
				}

		}, new Response.ErrorListener() {

			public void onErrorResponse(VolleyError arg0) {
				Log.e("数据请求情况", "数据请求失败");
			}
		}) {

			// Sends an Authorization header of "Token", a tab, then the stored value.
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Token " + "\t" + name.toString());
				return map;
			}

		};
		// The shared queue sends the request; nothing in this method waits for it.
		MyApplication.GetHttpQueue().add(request);

	}

	/**
	 * Writes the parsed order into the views. bill_no comes from the Intent, not from the
	 * response. Status "0" means awaiting payment and is the only case that makes bottom_line
	 * visible. Status "100" means under review. Status "101" means booking failed and shows
	 * status_reason. Any other status leaves those four texts and bottom_line as the layout
	 * defines them.
	 */
	private void AddValue() {
		idnum_tv.setText(bill_no);
		
		if (status.equals("0")) {
			statue_tv.setText("等待付款");
			orderstatus_tv.setText("您还没有付款");
			describe_tv.setText("请尽快付款");
			particular_tv.setText("以免耽误体检日程");
			bottom_line.setVisibility(LinearLayout.VISIBLE);
		} else if (status.equals("100")) {
			statue_tv.setText("等待审核");
			orderstatus_tv.setText("订单已提交审核");
			describe_tv.setText("请耐心等待");
			particular_tv.setText("订单会在1-2个工作日内完成审核");
		} else if (status.equals("101")) {
			statue_tv.setText("预约失败");
			orderstatus_tv.setText("预约失败");
			describe_tv.setText("等待退款");
			particular_tv.setText(status_reason);
		}
		time_tv.setText(orders_at);
		paymentway_tv.setText(pay_channel_type);
		// Appends the yuan unit, so "300" is shown as "300元".
		paymoney_tv.setText(price + "元");
		testname_tv.setText(user_name);
		// Maps "female" to 女 and "male" to 男; any other value is shown unchanged.
		if(gender.equals("female")){
			sex = "女";
		}else if(gender.equals("male")){
			sex = "男";
		}else{
			sex=gender;
		}
		gender_tv.setText(sex);
		age_tv.setText(age);
		idcard_tv.setText(identity);
		testtime_tv.setText(book_physical_at);
		hostpital_tv.setText(hospitalname);
		phonenum_tv.setText(mobile_phone);
		testmeal_tv.setText(set_meal_name);
		// Maps "0" to self pickup and "1" to online. Any other value leaves get_way unchanged,
		// which is null on the first call.
		if (get_report_way.equals("0")) {
			get_way = "自取";
		} else if (get_report_way.equals("1")) {
			get_way = "在线获取";
		}
		gettest_tv.setText(get_way);
		}

	/**
	 * Reads the order number and the detail URL that the launching screen put in the Intent.
	 */
	private void AcceptValue() {
		Intent intent =getIntent();
		bill_no = intent.getStringExtra("bill_no");
		urlhttp = intent.getStringExtra("urlhttp");
		Log.e("========bill_no=========", bill_no + urlhttp);
	}

	/**
	 * Caches one row's views in the row's tag, so recycled rows skip findViewById.
	 */
	class Myholder {
		TextView item2_project, item2_description, item2_remark, item2_notice;
		LinearLayout myline;
	}

	/**
	 * Adapter over the list passed in; getView fills each row from that list.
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
			Myholder myholder = null;
			// A null convertView means a new row must be inflated and its holder attached.
			// Otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item2, null);
				myholder = new Myholder();
				myholder.myline = (LinearLayout) convertView.findViewById(R.id.myline);
				myholder.item2_project = (TextView) convertView.findViewById(R.id.item2_project);
				myholder.item2_description = (TextView) convertView.findViewById(R.id.item2_description);
				myholder.item2_remark = (TextView) convertView.findViewById(R.id.item2_remark);
				myholder.item2_notice = (TextView) convertView.findViewById(R.id.item2_notice);
				convertView.setTag(myholder);
			} else {
				myholder = (Myholder) convertView.getTag();
			}
			itemInfo_bean = mdatas.get(position);
			myholder.item2_project.setText(lists.get(position).getName());
			myholder.item2_description.setText(lists.get(position).getDescription());
			myholder.item2_remark.setText(lists.get(position).getRemark());
			myholder.item2_notice.setText(lists.get(position).getNotice());

			return convertView;
		}

	}

	/**
	 * Toggles a row open or closed. If the description or the remark is showing, both are hidden
	 * and the down arrow is set; otherwise both are shown and the up arrow is set.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position 0 is the header view
		if (position > 0) {
			TextView tv_two = (TextView) view.findViewById(R.id.item2_description);
			TextView tv_three = (TextView) view.findViewById(R.id.item2_remark);
			ImageView hintimg_iv = (ImageView) view.findViewById(R.id.hintimg_iv);
			if (tv_two.isShown() || tv_three.isShown()) {
				tv_two.setVisibility(TextView.GONE);
				tv_three.setVisibility(TextView.GONE);
				hintimg_iv.setBackgroundResource(R.drawable.jiantouxia);

			} else {
				tv_two.setVisibility(TextView.VISIBLE);
				tv_three.setVisibility(TextView.VISIBLE);
				hintimg_iv.setBackgroundResource(R.drawable.jiantoushang);

			}
		}

	}
}
