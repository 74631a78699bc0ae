/*
 * Shows a checkup package screen. Bundle arguments fill a list header with the package name,
 * hospital, gender scope, order count, price and description. A GET to the project URL fills the
 * list below with the package's items and saves booking fields to the "day" preferences. Tapping
 * the header's details text fetches the hospital URL and opens HospitalDetails with the parsed
 * fields as extras, and tapping an item row toggles its description and remark. The root view and
 * header are kept in fields, so a recreated view reuses them instead of inflating again.
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.RalreTix.HealthyDoc.HospitalDetails;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.BookingTowe;
import com.RalreTix.HealthyDoc.bean.ItemInfo_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import android.content.Context;

@SuppressLint("NewApi")
public class Appointment_Fragent1 extends Fragment implements
		AdapterView.OnItemClickListener {
	/*
	 * 第一个fragment
	 */

	private String days;
	/**
	 * Scratch fields overwritten for each element of the project response's items array; after the
	 * loop they hold the last item's values.
	 */
	private String name;
	private String remark;
	private String notice;
	private String id;
	
	/**
	 * Bundle argument values, each built as "" + value, so a missing key becomes the text "null"
	 * rather than a null reference.
	 */
	private String projecturl;
	private String order_count;
	private String fit_gender;
	private String description2;
	private String hospital;
	private String hospital_name;
	private String name2;
	private String price;
	private String init_price;

	/**
	 * Hospital fields parsed from the hospital response and forwarded unchanged as intent extras.
	 */
	private String address; // 医院地址
	private String brief_intro; // 医院简介
	private String bussiness_time; // 营业时间
	private String name3; // 医院名称
	private String order_counts; // 预订数量
	private String set_meals; // 体检项目
	private String img; // 医院图片
	
	private ItemInfo_bean itemInfo_bean;
	private List<ItemInfo_bean> mdatas;

	private View myView;
	private View LvHead_View;
	private TextView setmeal_tv;// 体检项目
	private TextView hospital_name_tv;// 医院名称
	private TextView check_tv;// 查看详情
	private TextView apply_to_tv;// 适用范围
	private TextView people_num_tv;// 预定人数
	private TextView now_money_tv;// 现价
	private TextView old_money_tv;
	private TextView abstract_tv = null;// 摘要
	private ListView mylist = null;
	private SharedPreferences preference;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	int num = 0;
	int nums = 1;
	private BookingTowe bookingTowe;
	private List<BookingTowe> bookingTowes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(
					R.layout.appointment_fragent1, null);

		}
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) { // 此myView对象已经被用了，要把它释放出来
			parent.removeView(myView);
		}

		// The header is inflated once, and GetFindViewbyId adds it to the reused list only once.
		if (LvHead_View == null) {
			LvHead_View = View.inflate(getActivity(), R.layout.lv_topview, null);
		}

		// Order matters: AcceptValue sets projecturl and the header values before GetHttp and
		// Assignment read them, and GetFindViewbyId binds the header views before Assignment and
		// check_tvClick use them.
		AcceptValue();// 接收Bundle数据
		GetHttp();
		GetFindViewbyId();
		Assignment();
		check_tvClick();
		// With Volley's default delivery on the main thread, the project response handler that
		// writes through this editor runs after onCreateView returns, so the editor is set by
		// then.
		preferences = getActivity().getSharedPreferences("day", Context.MODE_PRIVATE);
		editor = preferences.edit();
		return myView;
	}

	/**
	 * Copies the argument values into the header views; the preference write in GetHttp later
	 * reads price, hospital name and package name back from these views.
	 */
	private void Assignment() {
		// ==============头部TextView内容=================
		setmeal_tv.setText(name2);
		hospital_name_tv.setText(hospital_name);
		apply_to_tv.setText(fit_gender);
		if (order_count.equals(null)) {
			people_num_tv.setText("0");
		} else {
			people_num_tv.setText(order_count);
		}

		now_money_tv.setText(price);
		abstract_tv.setText(description2);

	}

	/**
	 * Must run before GetHttp: projecturl is the list request URL, and hospital is the URL fetched
	 * when the details text is tapped.
	 */
	private void AcceptValue() {
		projecturl = "" + getArguments().get("projecturl");
		description2 = "" + getArguments().get("description");
		fit_gender = "" + getArguments().get("fit_gender");
		hospital = "" + getArguments().get("hospital");
		hospital_name = "" + getArguments().get("hospital_name");
		name2 = "" + getArguments().get("name2");
		order_count = "" + getArguments().get("order_count");
		price = "" + getArguments().get("price");

		Log.e("======接收传过来的值========",
				projecturl + "======" + description2 + "===" + fit_gender
						+ "===" + hospital + "=====" + hospital_name + "==="
						+ name2 + "=====" + order_count + "=====" + price + "");
	}

	/**
	 * Header views are looked up in LvHead_View, not myView, because the header sits inside the
	 * list rather than in the root layout.
	 */
	private void GetFindViewbyId() {
		setmeal_tv = (TextView) LvHead_View.findViewById(R.id.setmeal_tv);
		hospital_name_tv = (TextView) LvHead_View
				.findViewById(R.id.hospital_name_tv);
		check_tv = (TextView) LvHead_View.findViewById(R.id.check_tv);
		apply_to_tv = (TextView) LvHead_View.findViewById(R.id.apply_to_tv);
		people_num_tv = (TextView) LvHead_View.findViewById(R.id.people_num_tv);
		now_money_tv = (TextView) LvHead_View.findViewById(R.id.now_money_tv);
		abstract_tv = (TextView) LvHead_View.findViewById(R.id.abstract_tv);
		mylist = (ListView) myView.findViewById(R.id.mylist);
		// Because the header occupies list position 0, item rows start at position 1, which
		// onItemClick relies on.
		if (mylist.getHeaderViewsCount() == 0) {
			mylist.addHeaderView(LvHead_View);// 将布局和listView绑定
		}
		mylist.setFocusableInTouchMode(false);
		mylist.setOnItemClickListener(this);
	}

	/**
	 * The new thread only adds the request to the shared queue; parsing and startActivity happen
	 * in the listener callbacks.
	 */
	private void check_tvClick() {
		check_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						StringRequest stringRequest = new StringRequest(
								Request.Method.GET, hospital,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										// The response may arrive after the fragment has left its
										// activity; without this check setClass would get a null
										// context.
										if (getActivity() == null) {
											return;
										}
										JSONTokener jsonParser = new JSONTokener(
												response);
										try {
											// Any missing key makes getString throw, and then no
											// details screen opens; the exception is only printed.
											JSONObject person = (JSONObject) jsonParser.nextValue();
											address = person.getString("address");
											brief_intro = person.getString("brief_intro");
											bussiness_time = person.getString("bussiness_time");

											name3 = person.getString("name");
											order_counts = person.getString("order_count");
											set_meals = person.getString("set_meals");
											img = person.getString("pics").toString();
											// 将医院信息传递给医院详情页

											Intent intent = new Intent();
											// The address goes under the key "addss", so the
											// details screen has to read that exact key.
											intent.putExtra("addss", address);
											intent.putExtra("brief_intro",brief_intro);
											intent.putExtra("bussiness_time",bussiness_time);
											intent.putExtra("name", name3);
											intent.putExtra("order_count",order_counts);
											intent.putExtra("set_meals",set_meals);
											intent.putExtra("pics", img);
											intent.setClass(getActivity(),
													HospitalDetails.class);
											startActivity(intent);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								},
								new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError arg0) {

										// networkResponse is null for failures with no HTTP reply,
										// such as timeouts, so only a real server reply's body is
										// logged.
										if (arg0.networkResponse != null) {
											byte[] htmlBodyBytes = arg0
													.networkResponse.data;
											Log.e("GAT", new String(htmlBodyBytes)
													.toString(), arg0);
										}
									}
								});
						MyApplication.GetHttpQueue().add(stringRequest);
					}
				}).start();
			}
		});
	}

	// 联网
	private void GetHttp() {
		// =============第二部分Listview的联网数据===============
		Log.e("========url========", projecturl);
		// Queued directly on the calling thread; the listener parses the package, saves the
		// booking fields and builds the adapter.
		StringRequest request = new StringRequest(Request.Method.GET,
				projecturl, new Response.Listener<String>() {
					private JSONArray jsonArray;
					private String description;

					@Override
					public void onResponse(String arg0) {
						// A fresh list for each response; if parsing throws partway, the adapter
						// still gets the items added before the failure, or none.
						mdatas = new ArrayList<ItemInfo_bean>();
						JSONTokener jsonParser = new JSONTokener(arg0);
						JSONObject person;
						try {
							person = (JSONObject) jsonParser.nextValue();
							
							days = person.getString("allow_book_dates");
							id = person.getString("id");


							jsonArray = person.getJSONArray("items");
							// Each element of "items" must have description, name, notice and
							// remark, or getString throws and the loop stops at that element.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								description = jsonObject
										.getString("description").toString();
								name = jsonObject.getString("name").toString();
								notice = jsonObject.getString("notice")
										.toString();
								remark = jsonObject.getString("remark")
										.toString();
								itemInfo_bean = new ItemInfo_bean(name,
										"包含项：" + description, remark, notice);
								mdatas.add(itemInfo_bean);
								// Logs every name collected so far on each pass, so three items
								// give 1+2+3 = 6 log lines.
								for (Iterator<ItemInfo_bean> iterator = mdatas
										.iterator(); iterator.hasNext();) {
									ItemInfo_bean itemInfo_bean = (ItemInfo_bean) iterator
											.next();
									Log.e("数据情况", itemInfo_bean.getName());
								}
							}
							
								// 转存到SharedPreferences
								editor.putString("days", days.toString());
								// The header views still hold the argument values set by
								// Assignment, so these are the bundle's price, hospital name and
								// package name.
								editor.putString("price", now_money_tv.getText().toString());
								editor.putString("hospital_name", hospital_name_tv.getText().toString());
								editor.putString("setmeal", setmeal_tv.getText().toString());
								editor.putString("id", id);
								// commit writes synchronously on the calling thread and returns
								// only when the write is done.
								editor.commit();

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a JSONException, so the list shows whatever items were
						// parsed before it.
						MyAdapter myAdapter = new MyAdapter(mdatas);
						mylist.setAdapter(myAdapter);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.GetHttpQueue().add(request);
	}

	/**
	 * Binds ItemInfo_bean rows to the item2 layout; a holder kept in each row's tag avoids
	 * repeated findViewById calls on recycled rows.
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
			// Returns the position index, not the bean; getView reads the list directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Myholder myholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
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
			}

			itemInfo_bean = mdatas.get(position);

			myholder.item2_project.setText(lists.get(position).getName());
			myholder.item2_description.setText(lists.get(position)
					.getDescription());
			myholder.item2_remark.setText(lists.get(position).getRemark());
			myholder.item2_notice.setText(lists.get(position).getNotice());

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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, which has none of these views.
		if (position >0) {
			TextView tv_two = (TextView) view.findViewById(R.id.item2_description);
			TextView tv_three = (TextView) view.findViewById(R.id.item2_remark);
			ImageView hintimg_iv = (ImageView) view.findViewById(R.id.hintimg_iv);
			// Either text being shown counts as expanded, so the tap hides both and shows the down
			// arrow; otherwise both are shown with the up arrow.
			if (tv_two.isShown() || tv_three.isShown()) {
				tv_two.setVisibility(View.GONE);
				tv_three.setVisibility(View.GONE);
				hintimg_iv.setBackgroundResource(R.drawable.jiantouxia);
			} else {
				tv_two.setVisibility(View.VISIBLE);
				tv_three.setVisibility(View.VISIBLE);
				hintimg_iv.setBackgroundResource(R.drawable.jiantoushang);
			}
		}
	}
}
