/*
 * Shows the items of one set meal. It loads JSON from the address passed under "setmealurl", turns
 * each element of its "items" array into an ItemInfo_bean and lists them below a header view.
 * Tapping a row toggles its description and remark and swaps the arrow icon. The holder's toggled
 * flag then keeps the adapter from reusing that row. The root view is cached across onCreateView
 * calls, but the arguments are read and the request is sent again on every call.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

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

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.ItemInfo_bean;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MealFragment extends Fragment implements AdapterView.OnItemClickListener {
	private View mealview;
	private ListView meal_listview = null;
	private TextView abstract_tv = null;
	private TextView check_tv;
	private ItemInfo_bean itemInfo_bean;
	private List<ItemInfo_bean> mdatas;
	private String description2, name2, remark, notice;
	
	private TextView setmeal_tv;
	private String hospital, name, price, init_price,hospital_name;

	private ListView mylist = null;
	int num = 0;
	int nums = 1;
	private View myview;
	private String setmealurl, projecturl;
	private TextView hospital_name_tv;	//服务机构
	private TextView now_money_tv;	//现在的价格
	private TextView old_money_tv;		//原价
	private TextView people_num_tv;		//预定人数
	private String img;		//图片的url
	private TextView apply_to_tv;		//适用人群
	private String fit_gender;	//适合的性别
	private String order_count;	//预定人数
	private String days;	//体检时间
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Root view is inflated once and kept, so list and header survive the fragment's view
		// being recreated.
		if (myview == null) {
			
			myview = LinearLayout.inflate(getActivity(), R.layout.mealfragment,
					null);
		}
		ViewGroup p = (ViewGroup) myview.getParent();// 判断子视图是否有父级容器,如果有父级容器,就移除掉ｒｏｏｔＶｉｅｗ
		// A view with an existing parent cannot be added to a new container, so the cached view is
		// detached first.
		if (p != null) {
			p.removeView(myview); 
		}

		// A new header is inflated on each call, but only the first one is added to the cached list.
		mealview = LinearLayout.inflate(getActivity(),
				R.layout.orderdelitstop, null);
		// 初始化
		initView();
		// 接收传递过来的值
		AcceptValue();
		//解析加载数据
		GetHttp();
		return myview;
	}

	

	// 初始化
	private void initView() {
		meal_listview = (ListView) myview.findViewById(R.id.meal_listview);
		// Guard keeps repeated onCreateView calls from stacking several headers on the same cached
		// list.
		if (meal_listview.getHeaderViewsCount() == 0) {
			meal_listview.addHeaderView(mealview);
		}
		meal_listview.setFocusableInTouchMode(false);
		meal_listview.setOnItemClickListener(this);
	}

	// 接收传递过来的值
	private void AcceptValue() {
		// Concatenating with an empty string turns the Object into a String, so a missing key
		// yields the text "null" as the URL; getArguments must not return null here.
		setmealurl = getArguments().get("setmealurl") + "";
		Log.e("接收传过来的地址", setmealurl);

	}

	

	

	// 从网络请求数据
	private void GetHttp() {

		StringRequest request = new StringRequest(Method.GET, setmealurl,

				new Response.Listener<String>() {
					private JSONArray jsonArray;
					private String description;

					@Override
					public void onResponse(String response) {
						// A fresh list per response; the adapter below wraps this exact list.
						mdatas = new ArrayList<ItemInfo_bean>();

						Log.e("请求获取的值", response);
						JSONTokener jsonParser = new JSONTokener(response);
						try {
							JSONObject json = (JSONObject) jsonParser
									.nextValue();
							jsonArray = json.getJSONArray("items");
							// Every element needs description, name, notice and remark; if element
							// 3 lacks one, getString throws, the loop stops, and the adapter shows
							// elements 0 to 2.
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject json2 = jsonArray.getJSONObject(i);
								description = json2.getString("description")														
										.toString();
								name = json2.getString("name").toString();
								notice = json2.getString("notice").toString();
								remark = json2.getString("remark").toString();
				
								// The description is stored with a fixed Chinese "included items:"
								// label in front.
								itemInfo_bean = new ItemInfo_bean(name,"包含项："+description, remark, notice);														
								mdatas.add(itemInfo_bean);
								for (ItemInfo_bean itemInfo_bean : mdatas) {
									Log.e("数据情况", itemInfo_bean.getName());

								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Set even after a parse failure, so the list shows whatever items were
						// parsed before the exception.
						MyAdapter adapter = new MyAdapter(mdatas);
						meal_listview.setAdapter(adapter);

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The response may arrive after the fragment has detached, when
						// getActivity is null.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT)
									.show();
						}
						
					}
				});
		MyApplication.GetHttpQueue().add(request);

	}

	/**
	 * Adapter over the parsed item list.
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

			// Rows whose holder is marked toggled are never reused; a fresh row is inflated and
			// starts with the layout's default visibility. For example, after tapping a row and
			// scrolling it off screen, its view is discarded rather than recycled.
			if (convertView == null || ((Myholder) convertView.getTag()).toggled) {

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item2, null);

				myholder = new Myholder();
				myholder.myline = (LinearLayout) convertView.findViewById(R.id.myline);
				myholder.item2_project= (TextView) convertView.findViewById(R.id.item2_project);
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

		
		

		class Myholder {
			TextView item2_description;
			TextView item2_remark;
			TextView item2_notice;
			LinearLayout myline;
			TextView item2_project;
			boolean toggled;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置0是头部视图，其余条目点击时展开或收起详情
		if(position>0){
		TextView item2_description=(TextView)view.findViewById(R.id.item2_description);
		TextView item2_remark=(TextView)view.findViewById(R.id.item2_remark);
		ImageView hintimg=(ImageView)view.findViewById(R.id.hintimg_iv);
		((MyAdapter.Myholder) view.getTag()).toggled = true;
		// Collapses when either part is visible, otherwise expands both; the arrow icon follows
		// the new state.
		if (item2_description.isShown()||item2_remark.isShown()) {
			item2_description.setVisibility(View.GONE);
			item2_remark.setVisibility(View.GONE);
			hintimg.setBackgroundResource(R.drawable.jiantouxia);
			
		}else {
			item2_description.setVisibility(View.VISIBLE);
			item2_remark.setVisibility(View.VISIBLE);
			hintimg.setBackgroundResource(R.drawable.jiantoushang);
		}
		
		
		}
		
	}

	

	

}
