/*
 * Shows the details of one physical-exam order and its list of checkup items. onCreateView reads
 * the order URL from the fragment arguments and fetches it with Volley, sending an Authorization
 * token header. The response listener parses the JSON into string fields, fills the header views
 * through AddValue, saves the hospital coordinates to SharedPreferences and installs a MyAdapter
 * over the parsed items. Those fields are shared state: onClick later reads invoice_info,
 * invoice_amount and apply_invoice_info to choose which invoice screen to open. Tapping an item
 * row shows or hides its description and remark.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.ItemInfo_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.BillingRecords;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.InvoiceMessage;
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
import org.json.JSONTokener;

/**
 * The fragment is its own listener, both for taps on item rows and for clicks on the invoice row
 * in the list header.
 */
public class AuditOrderDetailsFragment extends Fragment implements
		AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Holds the URL from the arguments. It is used as the GET target and is also passed on to
	 * InvoiceMessage.
	 */
	private String httpurl;
	/**
	 * Replaced by a new list on each response. MyAdapter holds the same list and also indexes it
	 * directly.
	 */
	private List<ItemInfo_bean> mdatas;
	private ItemInfo_bean itemInfo_bean;
	private View head_View;
	private ListView testmessage_listview = null;
	private TextView ordernum_tv, state_tv, ordertimes_tv, money_tv,
			test_name_tv, genter_tv, marriage_tv, age_tv, idcardnum_tv,
			phonenum_tv, city_tv, address_tv, testtime_tv, test_hospital_tv,
			test_meal_tv, get_report_tv;
	private TextView invoice_tv=null;
	/**
	 * Raw string values copied from the order JSON. A JSON null arrives as the text "null",
	 * because org.json's getString converts it.
	 */
	private String order_id, orders_at, status, init_price, price, user_name2,
			mobile_phone, set_meal, hospital, gender2, fit_gender, is_married,
			age2, identity, address, status_reason, get_report_way,
			set_meal_name2, set_meal_description, book_physical_at,
			advance_pay_channel1, update_pay_channel_url, cancel_url,
			pay_channel_type, fee_of_channel1;
	private String name,  description, remark,
			notice, user_balance, invoice_info, apply_invoice_info,
			invoice_amount;
	/**
	 * sex and get_way are derived in AddValue. ctiyname and the hospital fields are taken from
	 * nested JSON objects.
	 */
	private String sex,get_way,token,ctiyname,report_url,url2,cancel_latest_time_interval;
	private RelativeLayout invoice_relalayout=null;
	/**
	 * These are set only when the order's hospital is not null. Otherwise they keep their earlier
	 * values.
	 */
	private String hospitallatitude,hospitallongitude,hospitalname;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private String payment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and kept, so a recreated view reuses the same tree. It is
		// detached from its old parent first, because a view that still has a parent cannot be
		// attached to another one.
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(
					R.layout.auditorderdetails_fragment, null);
		}
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) {
			parent.removeView(myView);
		}
		// The header is inflated once, and initView adds it to the reused list only once.
		if (head_View == null) {
			head_View = View.inflate(getActivity(), R.layout.testordermessages,
					null);
		}
		// The order matters: initView needs myView and head_View, and GetHttp needs the httpurl
		// set by GainValue and the token read just before it.
		initView();
		GainValue();
		token = GetToken.getToken(getActivity());
		GetHttp();
		OnClick();
		// editor is assigned after the request is queued. The listener can still use it, because
		// Volley delivers responses on the main thread after onCreateView has returned.
		preferences=this.getActivity().getSharedPreferences("positons", getActivity().MODE_PRIVATE);
		editor=preferences.edit();
		return myView;
	}
	private void OnClick() {
		invoice_relalayout.setOnClickListener(this);
		
	}


	View myView;

	/**
	 * Looks up every header TextView in head_View rather than myView, since they live in the list
	 * header.
	 */
	private void initView() {
		testmessage_listview = (ListView) myView
				.findViewById(R.id.testmessage_listview);
		if (testmessage_listview.getHeaderViewsCount() == 0) {
			testmessage_listview.addHeaderView(head_View);
		}
		testmessage_listview.setFocusableInTouchMode(false);
		testmessage_listview.setOnItemClickListener(this);

		ordernum_tv = (TextView) head_View.findViewById(R.id.ordernum_tv);
		state_tv = (TextView) head_View.findViewById(R.id.state_tv);
		ordertimes_tv = (TextView) head_View.findViewById(R.id.ordertimes_tv);
		money_tv = (TextView) head_View.findViewById(R.id.money_tv);
		test_name_tv = (TextView) head_View.findViewById(R.id.test_name_tv);
		genter_tv = (TextView) head_View.findViewById(R.id.genter_tv);
		marriage_tv = (TextView) head_View.findViewById(R.id.marriage_tv);
		age_tv = (TextView) head_View.findViewById(R.id.age_tv);
		idcardnum_tv = (TextView) head_View.findViewById(R.id.idcardnum_tv);
		phonenum_tv = (TextView) head_View.findViewById(R.id.phonenum_tv);
		city_tv = (TextView) head_View.findViewById(R.id.city_tv);
		address_tv = (TextView) head_View.findViewById(R.id.address_tv);
		testtime_tv = (TextView) head_View.findViewById(R.id.testtime_tv);
		test_hospital_tv = (TextView) head_View
				.findViewById(R.id.test_hospital_tv);
		test_meal_tv = (TextView) head_View.findViewById(R.id.test_meal_tv);
		get_report_tv = (TextView) head_View.findViewById(R.id.get_report_tv);
		invoice_tv=(TextView) head_View.findViewById(R.id.invoice_tv);
		invoice_relalayout=(RelativeLayout) head_View.findViewById(R.id.invoice_relalayout);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so item i of mdatas sits at position i+1. If either text is
		// showing, both are hidden; otherwise both are shown.
		if (position>0) {
			TextView tv_two=(TextView) view.findViewById(R.id.item2_description);
			TextView tv_three=(TextView) view.findViewById(R.id.item2_remark);
			if (tv_two.isShown()||tv_three.isShown()) {
				tv_two.setVisibility(View.GONE);
				tv_three.setVisibility(View.GONE);
			}else{
				tv_two.setVisibility(View.VISIBLE);
				tv_three.setVisibility(View.VISIBLE);
			}
		}

		
	}
// 接收传过来的URL
	private void GainValue() {
		// getArguments() must not be null here. A missing "url" key becomes the string "null"
		// through the concatenation.
		Object url = getArguments().get("url");
		httpurl = url + "";
		Log.e("=========接收传过来的url=======", httpurl);

	}

	
	//得到网络数据
	private void GetHttp() {
		StringRequest request = new StringRequest(Request.Method.GET, httpurl,
				new Response.Listener<String>() {
					private JSONArray jsonArray;
					private JSONObject person;
					private JSONTokener jsonParser;
					private JSONTokener jsonParsers;
					private JSONObject persons;

					@Override
					public void onResponse(String respone) {
						// A failure partway through leaves the items parsed so far in this list.
						// For example, if the third item has no "remark", the first two are still
						// shown, but AddValue and the preference writes are skipped.
						mdatas = new ArrayList<ItemInfo_bean>();
						Log.e("GAT",
								"B数据请求成功" + respone.toString());

						jsonParser = new JSONTokener(respone);
						try {
							// Expects the response body to be a JSON object at the top level.
							person = (JSONObject) jsonParser.nextValue();
							address = person.getString("address");
							if (address.equals(null)
									|| address.equals("null")) {
								address = "没有地址";
							}
							age2 = person.getString("age");
							apply_invoice_info = person
									.getString("apply_invoice_info");
							book_physical_at = person
									.getString("book_physical_at");
							cancel_latest_time_interval = person
									.getString("cancel_latest_time_interval");
							cancel_url = person.getString("cancel_url");
							fee_of_channel1 = person
									.getString("fee_of_channel1");
							fit_gender = person.getString("fit_gender");
							gender2 = person.getString("gender");
							get_report_way = person
									.getString("get_report_way");
							hospital = person.getString("hospital");
							identity = person.getString("identity");
							init_price = person.getString("init_price");
							is_married = person.getString("is_married");
							mobile_phone = person.getString("mobile_phone");
							order_id = person.getString("order_id");
							orders_at = person.getString("orders_at");
							// pay_channel_type is read from the "pay_way_text" key, not a key of
							// its own name.
							pay_channel_type = person
									.getString("pay_way_text");
							price = person.getString("price");
							// region is a nested object read back as text and parsed again. Only
							// its "name" is kept, or a placeholder is used when it is null.
							String region=person.getString("region");
							if (region.equals("null")||region.equals(null)) {
								ctiyname="没有相关城市";
							}else {
								jsonParsers=new JSONTokener(region);
								persons=(JSONObject) jsonParsers.nextValue();
								ctiyname = persons.getString("name");
							}
							report_url=person.getString("report_url");
							set_meal = person.getString("set_meal");
							set_meal_description = person
									.getString("set_meal_description");
							set_meal_name2 = person
									.getString("set_meal_name");
							status = person.getString("status");
							status_reason = person.getString("status_reason");
							update_pay_channel_url = person
									.getString("update_pay_channel_url");
							url2=person.getString("url");
							user_balance = person.getString("user_balance");
							user_name2 = person.getString("user_name");
							
							// hospital is parsed as a nested object for its coordinates and
							// display name. A null hospital leaves them unset, and the rest of
							// the order is still parsed.
							String hospital2 = person.getString("hospital");
							if (!hospital2.equals("null")) {
								JSONTokener jsonParser2 = new JSONTokener(hospital2);
								JSONObject person2 = (JSONObject) jsonParser2.nextValue();
								hospitallatitude = person2.getString("latitude");
								hospitallongitude = person2.getString("longitude");
								hospitalname = person2.getString("name");
							}
							invoice_amount=person.getString("invoice_amount");
							invoice_info=person.getString("invoice_info");
							jsonArray = person.getJSONArray("items");
							// name, description, notice and remark are fields, overwritten on each
							// pass. Every item must have all four keys, or getString throws and
							// the loop stops.
							for (int i = 0; i < jsonArray.length(); ++i) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								name = jsonObject.getString("name").toString();
								description = jsonObject.getString("description").toString();
								notice = jsonObject.getString("notice").toString();
								remark = jsonObject.getString("remark").toString();
								Log.e("name", remark);
								itemInfo_bean = new ItemInfo_bean(name, description,remark, notice);
								mdatas.add(itemInfo_bean);
							}
							Log.e("is_married====age2=====gender2====status",is_married+"====="+age2+"===="+gender2+"==="+status);
							// AddValue runs only if every field above was present. The coordinates
							// are written afterwards with commit, which saves synchronously.
							AddValue();
							editor.putString("hospitalposition1", hospitallatitude);
							editor.putString("hospitalposition2", hospitallongitude);
							editor.commit();
							
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						
						
						// The adapter is set even after a JSONException, so the list shows
						// whatever items were parsed.
						MyAdapter adapter = new MyAdapter(mdatas);
						testmessage_listview.setAdapter(adapter);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// networkResponse is null when no response arrived (e.g. timeout)
						if (arg0.networkResponse != null) {
							byte[] htmlBodyBytes = arg0.networkResponse.data;
							Log.e("GAT", new String(htmlBodyBytes).toString(), arg0);
						}
						Log.e("GAT", "B数据请求失败");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The header value is the word "Token", a tab character, then the token from
				// GetToken.
				map.put("Authorization", "Token \t" + token);
				return map;
			}
		};
		// Queued on the application-wide request queue, which sends it asynchronously.
		MyApplication.GetHttpQueue().add(request);
		
	}

//赋值
	private void AddValue() {
		ordernum_tv.setText(order_id);
		// Each known status code sets its own label and colour. For example, "200" gives colour
		// #5ecece and also reveals the invoice row. An unknown code leaves state_tv as it was.
		if (status.equals("103")) {
			state_tv.setText("预约成功");
			state_tv.setTextColor(Color.parseColor("#4fc9f6"));
		} else if ((status.equals("0"))) {
			state_tv.setText("等待付款");
			state_tv.setTextColor(Color.parseColor("#fc4c16"));
		} else if ((status.equals("1"))) {
			state_tv.setText("过期订单");
			state_tv.setTextColor(Color.parseColor("#999999"));
		} else if (status.equals("100")) {
			state_tv.setText("等待审核");
			state_tv.setTextColor(Color.parseColor("#5eceec"));
		}else if (status.equals("101")) {
			state_tv.setText("等待退款");
			state_tv.setTextColor(Color.parseColor("#fc4c16"));
		}else if (status.equals("102")) {
			state_tv.setText("退款完成");
			state_tv.setTextColor(Color.parseColor("#5ecece"));
		}else if (status.equals("200")) {
			state_tv.setText("体检完成");
			state_tv.setTextColor(Color.parseColor("#5ecece"));
			invoice_relalayout.setVisibility(View.VISIBLE);
		}else if (status.equals("300")) {
			state_tv.setText("等待审核");
			state_tv.setTextColor(Color.parseColor("#ffaa00"));
		}else if (status.equals("301")) {
			state_tv.setText("等待退款");
			state_tv.setTextColor(Color.parseColor("#fc4c16"));
		}else if (status.equals("302")) {
			state_tv.setText("取消成功");
			state_tv.setTextColor(Color.parseColor("#5ecece"));
		}else if (status.equals("303")) {
			state_tv.setText("取消失败");
			state_tv.setTextColor(Color.parseColor("#fc4c16"));
		}
		ordertimes_tv.setText(orders_at);
		money_tv.setText(price + "元");
		test_name_tv.setText(user_name2);
		// Any value other than "male" or "female" leaves sex unchanged, which is null on the first
		// load.
		if (gender2.equals("male")) {
			sex = "男";
		} else if (gender2.equals("female")) {
			sex = "女";
		}
		genter_tv.setText(sex);
		if (is_married.equals("true")) {
			marriage_tv.setText("已婚");
		} else if (is_married.equals("false")) {
			marriage_tv.setText("未婚");
		}
		age_tv.setText(age2);
		idcardnum_tv.setText(identity);
		phonenum_tv.setText(mobile_phone);
		city_tv.setText(ctiyname);
		address_tv.setText(address);
		testtime_tv.setText(book_physical_at);
		test_hospital_tv.setText(hospitalname);
		test_meal_tv.setText(set_meal_name2);
		// Only "0" and "1" are mapped. Any other value leaves get_way unchanged.
		if (get_report_way.equals("0")) {
			get_way = "自取";
		} else if (get_report_way.equals("1")) {
			get_way = "平台代领";
		}
		get_report_tv.setText(get_way);
	}

// Listview的适配器
	class MyAdapter extends BaseAdapter {
		List<ItemInfo_bean> lists;

		public MyAdapter(List<ItemInfo_bean> lists) {
			this.lists = lists;
		}

		class Myholder {
			LinearLayout myline;
			TextView item2_project, item2_description, item2_remark,
					item2_notice;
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
			// New rows cache their views in a Myholder stored as the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						AuditOrderDetailsFragment.this.getActivity()).inflate(
						R.layout.item2, null);
				myholder = new Myholder();
				myholder.myline = (LinearLayout) convertView
						.findViewById(R.id.myline);
				myholder.item2_project = (TextView) convertView
						.findViewById(R.id.item2_project);
				myholder.item2_description = (TextView) convertView
						.findViewById(R.id.item2_description);
				myholder.item2_remark = (TextView) convertView
						.findViewById(R.id.item2_remark);
				myholder.item2_notice = (TextView) convertView
						.findViewById(R.id.item2_notice);
				convertView.setTag(myholder);
			} else {
				myholder = (Myholder) convertView.getTag();
				// A recycled row may have been expanded for a different item, so its description
				// and remark are hidden again before rebinding. New rows use the layout's own
				// visibility.
				myholder.item2_description.setVisibility(View.GONE);
				myholder.item2_remark.setVisibility(View.GONE);
			}
			itemInfo_bean = mdatas.get(position);
			myholder.item2_project.setText(lists.get(position).getName());
			myholder.item2_description.setText(lists.get(position)
					.getDescription());
			myholder.item2_remark.setText(lists.get(position).getRemark());
			myholder.item2_notice.setText(lists.get(position).getNotice());
			return convertView;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击去开发票
		case R.id.invoice_relalayout:
			// Takes the displayed amount, which includes the currency suffix. For example, price
			// "300" is sent as "300元".
			String price2 = money_tv.getText().toString().trim();
			// invoice_info equals "null" when the server sent JSON null. That case opens
			// BillingRecords with the amount details. Otherwise InvoiceMessage is opened with the
			// order URL and a "num" of "2".
			if (invoice_info.equals("null")) {
				Intent intent = new Intent();
				intent.putExtra("invoice_amount", invoice_amount);
				intent.putExtra("apply_invoice_info", apply_invoice_info);
				intent.putExtra("price", price2);
				intent.setClass(getActivity(), BillingRecords.class);
				startActivity(intent);
			} else {
				Intent intent=new Intent();
				intent.putExtra("url", httpurl);
				intent.putExtra("num", "2");
				intent.setClass(getActivity(), InvoiceMessage.class);
				startActivity(intent);
			}

			break;
		}
	}
}
