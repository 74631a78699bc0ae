/*
 * Shows a home screen of hospital listings: a header of category labels that each open a set-meal
 * list, above a pageable list of hot hospitals fetched as JSON with Volley. onCreate starts Baidu
 * location updates and stores the city and coordinates in the "apppagevalue" preferences;
 * getloction reads them back into the fields that getDistance uses for each row. onCreateView
 * inflates the layout once, wires the listeners and, when online, calls mainPart, whose HttpGet
 * appends parsed Medical_bean rows to mDatas, the same list HopitalListAdapter shows. Refresh and
 * load-more both wait two seconds on a Timer, then post to a Handler that fetches the page URL
 * saved in next.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Medical_bean;
import com.RalreTix.HealthyDoc.bean.Medicals_bean;
import com.RalreTix.HealthyDoc.bean.Tags_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.HospitalInformation;
import com.RalnoLix.HealthyDoc.PhysicalExamination.HospitalList;
import com.RalnoLix.HealthyDoc.PhysicalExamination.HospitalMeal;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.bean.Hot_Hospital;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.BitmapCache;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.MyVolleyQueue;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.NetStateUtils;
import com.RalnoLix.HealthyDoc.View.RoundImage;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.com.moqiankejijiankangdang.R;

import java.math.BigDecimal;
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

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private String imgs;
	private TextView parent_tv = null;
	private TextView elite_meat_tv = null;
	private TextView entry_tv = null;
	private TextView beauty_tv = null;
	private TextView cancer_tv = null;
	private TextView business_tv = null;
	private LinearLayout more_line = null;
	private String type = null;
	private List<Hot_Hospital> list_hot_hospital;
	private LocationClient locationClient = null;
	private MainPage activity;
	private Medical_bean bean;
	private List<Medical_bean> mDatas;
	/**
	 * Earth radius in metres; getDistance multiplies the central angle by it to get metres.
	 */
	private static final double EARTH_RADIUS = 6378137;
	/**
	 * The user's last stored coordinates, parsed by getloction; they stay 0.0 until preferences
	 * hold both values.
	 */
	private double pre_me_Double_latitude;
	private double pre_me_Double_lontitude;
	private String pre_me_latitude;
	private String pre_me_lontitude;
	private String grade;
	private String latitude;
	private String longitude;
	private double latitude2;
	private double longitude2;
	private double me_latitude;
	private double me_longitude;
	/**
	 * URL of the next result page from the last response; it starts empty, so paging fetches
	 * nothing until a first response has arrived.
	 */
	private String next = "";
	/**
	 * Total result count from the last response; a value below 9 keeps pull-to-load switched off.
	 */
	private int count;
	private HopitalListAdapter adapter;
	private String brief_intro;
	private String bussiness_time;
	private String address;
	private String name;
	private String set_meals;
	/**
	 * Root view, inflated only once so that repeated onCreateView calls reuse the same list and
	 * data.
	 */
	private View myview;
	private int visibleLastIndex = 0;
	private XListView hospitallist_listview = null;
	private List<Tags_bean> taglist;
	private Tags_bean tags_bean;
	private List<Medicals_bean> piceslist;
	private Medicals_bean picsBean ;
	private boolean istoken = false;
	private String token;
	public String url;
	public SaveUrl saveUrl;
	public RequestQueue mqueue;
	private String hot_hospital_url;
	private String set_meals_of_female;
	private String set_meals_of_male;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 定位部分
		locationClient = new LocationClient(getActivity());
		// The listener saves the fix to preferences first, so the getloction call it ends with
		// reads the new coordinates; rows drawn after that measure distance from the new position.
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// commit writes synchronously; the keys here are the ones getloction reads back.
				getActivity().getSharedPreferences("apppagevalue", Context.MODE_PRIVATE).edit().putString("cityname", location.getCity())
						.putString("latitude", String.valueOf(location.getLatitude())).putString("lontitude", String.valueOf(location.getLongitude())).commit();
				((TextView) getActivity().findViewById(R.id.city_tv)).setText(location.getCity());
				getloction();
			}
		});
		locationClient.start();
		// Reads whatever coordinates an earlier run stored, since the first fix from start usually
		// arrives later.
		getloction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mqueue = MyVolleyQueue.getinstence(getActivity());
		saveUrl = new SaveUrl();
		url = saveUrl.getUrl();
		token = GetToken.getToken(getActivity());
		// Inflating, wiring and loading happen only when no cached view exists; a later call skips
		// the network request and keeps the rows already loaded.
		if (myview == null) {
			myview = LayoutInflater.from(getActivity()).inflate(R.layout.home_frag_home, null);
			activity = (MainPage) getActivity();
			initView();
			OnClick();
			// Without a connection only a toast is shown, and mainPart is not called, so mDatas
			// and the adapter stay null.
			if(NetStateUtils.isNetworkConnected(getActivity())){
				mainPart();
			}else{
				Toast.makeText(getActivity(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
			}

		}
		// 移除已有的parent
		ViewGroup parent = (ViewGroup) myview.getParent();
		// An Android view can have only one parent, so the cached view is detached from its old
		// container before it is returned.
		if (parent != null) {
			parent.removeView(myview);
		}
		return myview;
	}

	private void getloction() {
		// Both values are stored as strings; parsing happens only when both are non-empty, so one
		// missing key leaves the earlier doubles in place.
		SharedPreferences preferences = getActivity().getSharedPreferences("apppagevalue", Context.MODE_PRIVATE);
		pre_me_latitude = preferences.getString("latitude", "");
		pre_me_lontitude = preferences.getString("lontitude", "");
		if (!TextUtils.isEmpty(pre_me_latitude) && !TextUtils.isEmpty(pre_me_lontitude)) {
			pre_me_Double_latitude = Double.parseDouble(pre_me_latitude);
			pre_me_Double_lontitude = Double.parseDouble(pre_me_lontitude);
		}
	}

	private void OnClick() {
		elite_meat_tv.setOnClickListener(this);
		entry_tv.setOnClickListener(this);
		cancer_tv.setOnClickListener(this);
		business_tv.setOnClickListener(this);
		beauty_tv.setOnClickListener(this);
		parent_tv.setOnClickListener(this);
		more_line.setOnClickListener(this);
		// The fragment serves as the item-click and the pull/load listener, and these calls need
		// the views set up by initView.
		hospitallist_listview.setOnItemClickListener(this);
		hospitallist_listview.setXListViewListener(this);
	}

	private void initView() {
		hospitallist_listview = (XListView) myview.findViewById(R.id.hospital_listview);
		View list_head = LayoutInflater.from(getActivity()).inflate(R.layout.listview_head,null);
		// The header is added as non-selectable, and the pull gestures start off; HttpGet turns
		// load-more on once the result count is known.
		hospitallist_listview.addHeaderView(list_head, null, false);
		hospitallist_listview.setPullLoadEnable(false);
		hospitallist_listview.setPullRefreshEnable(false);
		elite_meat_tv = (TextView) list_head.findViewById(R.id.elite_meat_tv);
		entry_tv = (TextView) list_head.findViewById(R.id.entry_tv);
		cancer_tv = (TextView) list_head.findViewById(R.id.cancer_tv);
		business_tv = (TextView) list_head.findViewById(R.id.business_tv);
		beauty_tv = (TextView) list_head.findViewById(R.id.beauty_tv);
		parent_tv = (TextView) list_head.findViewById(R.id.parent_tv);
		more_line = (LinearLayout) list_head.findViewById(R.id.more_line);
	}

	/**
	 * The adapter wraps mDatas before the response arrives; rows added later in onResponse are
	 * announced with notifyDataSetChanged.
	 */
	private void mainPart() {
	    // is_hot=1 asks the server for hot hospitals only; later pages follow the "next" URL in
	    // each response.
	    String get_urls = url + "/api/hospitals/?is_hot=1";
		mDatas = new ArrayList<Medical_bean>();
		HttpGet(get_urls);
		adapter = new HopitalListAdapter(mDatas);
		hospitallist_listview.setAdapter(adapter);
	}

	/**
	 * Enqueues a GET; Volley calls the listener back on the main thread, which is why the list
	 * view and adapter can be touched there.
	 */
	private void HttpGet(String url2) {
		Log.d("url", "url-----------" + url);
		StringRequest request = new StringRequest(Request.Method.GET, url2, new Response.Listener<String>() {
			private JSONTokener jsonParser;
			private JSONArray jsonArray;
			@Override
			public void onResponse(String response) {
				Log.e("数据", response.toString());
				jsonParser = new JSONTokener(response);
				try {
					JSONObject json = (JSONObject) jsonParser.nextValue();
					// The count decides paging: with 8 results pull-to-load stays off, with 9 or
					// more it is turned on; pull-to-refresh stays off either way.
					count = json.getInt("count");
					if(count<9){
						hospitallist_listview.setPullLoadEnable(false);
						hospitallist_listview.setPullRefreshEnable(false);
					}else{
						hospitallist_listview.setPullLoadEnable(true);
						hospitallist_listview.setPullRefreshEnable(false);
					}
					// A JSON null comes back here as the string "null", which the Handler checks
					// for before fetching.
					next = json.getString("next");
					try {
						// Parses the response a second time just to read "results". If this fails,
						// nothing is added.
						JSONObject json1 = new JSONObject(response.toString());
						 jsonArray = json1.getJSONArray("results");
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					int iSize = jsonArray.length();
					// Each hospital is parsed in its own try, so a missing key skips only that
					// hospital and the rest are still added.
					for (int i = 0; i < iSize; i++) {
						try {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							brief_intro = jsonObject.getString("brief_intro").toString();
							bussiness_time = jsonObject.getString("business_time").toString();
							address = jsonObject.getString("full_address").toString();
							grade = jsonObject.getString("grade").toString();
							latitude = jsonObject.getString("latitude").toString();
							longitude = jsonObject.getString("longitude").toString();
							name = jsonObject.getString("name").toString();
							// The raw "pics" text is kept as well as the parsed list; both go into
							// the bean.
							imgs = jsonObject.getString("pics");
							piceslist = new ArrayList<Medicals_bean>();
							// optJSONArray returns null when "pics" or "tags" is missing or not an
							// array, in which case the loops below add nothing.
							JSONArray picsArray = jsonObject.optJSONArray("pics");
							for (int j = 0; picsArray != null && j < picsArray.length(); j++) {
								picsBean = new Medicals_bean(picsArray.optString(j));
								piceslist.add(picsBean);
							}
							set_meals = jsonObject.getString("set_meals").toString();
							set_meals_of_female = jsonObject.getString("set_meals_of_female").toString();
							set_meals_of_male = jsonObject.getString("set_meals_of_male").toString();
							Log.e("set_meals_of_male", set_meals_of_male);
							taglist = new ArrayList<Tags_bean>();
							JSONArray picsArray2 = jsonObject.optJSONArray("tags");
							for (int k = 0; picsArray2 != null && k < picsArray2.length(); k++) {
								tags_bean = new Tags_bean(picsArray2.optString(k));
								taglist.add(tags_bean);
							}
							// The detail URL of the hospital, later read back through getUrl by
							// onItemClick.
							hospitalurl = jsonObject.getString("url").toString();
							Log.e("hospitalurl", hospitalurl);
							// The bean is appended to mDatas, the same list object the adapter
							// holds, so new pages extend the list rather than replacing it.
							bean = new Medical_bean(brief_intro, bussiness_time, address, grade,latitude,longitude, name, set_meals, piceslist,imgs, taglist,hospitalurl,set_meals_of_female,set_meals_of_male);
							mDatas.add(bean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Runs once per page after all rows are added, including when the results
					// array was empty.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// no response body when the connection itself failed
				if (arg0.networkResponse != null) {
					byte[] htmlBodyBytes = arg0.networkResponse.data;
					Log.e("GAT", new String(htmlBodyBytes).toString(), arg0);
				}
				Log.e("GAT", "数据请求失败" + arg0);
			}
		});
		// The request goes to the application-wide queue, not to mqueue.
		MyApplication.GetHttpQueue().add(request);
	}

	private String hospitalurl;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each category label opens HospitalMeal with its displayed text as the title and a
		// set-meals URL filtered by category_name and is_recommend=1.
		switch (v.getId()) {
		case R.id.elite_meat_tv:// 精英人群
			String man_hero_url = url +"/api/set-meals/?category_name=精英人群&is_recommend=1";
			type = elite_meat_tv.getText().toString();
			intent_event(type, man_hero_url);
			break;
		case R.id.entry_tv: // 忙族系列
			type = entry_tv.getText().toString();
			String find_job_url = url + "/api/set-meals/?category_name=应酬一族&is_recommend=1";
			intent_event(type, find_job_url);
			break;
		case R.id.cancer_tv: // 早期癌症
			type = cancer_tv.getText().toString();
			String zao_qi_zhiai = url +"/api/set-meals/?category_name=亚健康&is_recommend=1";
			intent_event(type, zao_qi_zhiai);
			break;
		case R.id.business_tv: // 高档商务
			type = business_tv.getText().toString();
			String high_bussiness_url = url + "/api/set-meals/?category_name=肿瘤&is_recommend=1";
			intent_event(type, high_bussiness_url);
			break;
		case R.id.beauty_tv: // 城市美女
			type = beauty_tv.getText().toString();
			String city_beau_girl =  url + "/api/set-meals/?category_name=女性专科&is_recommend=1";
			intent_event(type, city_beau_girl);
			break;
		case R.id.parent_tv: // 爱心父母
			type = parent_tv.getText().toString();
			String love_parent_url = url + "/api/set-meals/?category_name=心血管&is_recommend=1";
			intent_event(type, love_parent_url);
			break;
		case R.id.more_line:// 更多事件处理
			more_event();
			break;	
		default:
			break;
		}
	}
	/**
	 * The URL passed here is the full query URL built in onClick, not the base url field.
	 */
	private void intent_event(String type2, String url) {
		Intent intent = new Intent(getActivity(), HospitalMeal.class);
		intent.putExtra("type", type2);
		intent.putExtra("url", url);
		Log.e("传过去的值type2=====url", type + "===="+ url);
		startActivity(intent);

	}

	/**
	 * Opens the full hospital list with no extras.
	 */
	private void more_event() {
		Intent intent = new Intent(getActivity(), HospitalList.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unused")
		List<Hot_Hospital> list_hot_hospital = new ArrayList<Hot_Hospital>();
		Intent intent = new Intent();
		intent.setClass(getActivity(), HospitalInformation.class);
		// The list position is shifted by two to reach the mDatas index; one of those leading rows
		// is the header added in initView.
		Medical_bean bean = mDatas.get(position-2);
		String url = bean.getUrl();
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Computes the great-circle distance with the haversine formula on radians and shows it in
	 * kilometres to two decimals; a distance of 1234 metres becomes 1.234 and then 1.23.
	 */
	protected void getDistance(double dnet_longitude, double dnet_latitude, double me_latitude, double me_longitude, TextView distences, int position) {

		// 根据经纬度查询距离
		double radLat1 = rad(dnet_latitude);
		double radLat2 = rad(me_latitude);
		double a = radLat1 - radLat2;
		double b = rad(dnet_longitude) - rad(me_longitude);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000;
		double dd = s/1000.0;
		BigDecimal bbbb = new BigDecimal(dd);
		double f1 = bbbb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		// The tag check writes only if the view still carries this row's tag, e.g. "31" for
		// position 3, so a text view reused for another row keeps its own text.
		if (distences.getTag() != null && distences.getTag().equals(position + "1")) {
			distences.setVisibility(View.VISIBLE);
			distences.setText("距离您" + f1 + "公里");
		}
	}

	/**
	 * Converts degrees to radians, e.g. 180 becomes π.
	 */
	private double rad(double latitude2) {
		return latitude2 * Math.PI / 180.0;
	}

	/**
	 * Shows one Medical_bean per row; lists is the same list as mDatas, so rows added by HttpGet
	 * appear after notifyDataSetChanged without a new adapter.
	 */
	class HopitalListAdapter extends BaseAdapter {
		private double dnet_latitude;
		private double dnet_longitude;
		private Double net_latitude;
		private Double net_longitude;
		List<Medical_bean> lists;
		private ImageLoader mImageLoader;

		public HopitalListAdapter(List<Medical_bean> mDatas) {
			lists = mDatas;
			// Images load through the queue from MyVolleyQueue with BitmapCache as the in-memory
			// cache.
			mImageLoader = new ImageLoader(MyVolleyQueue.getinstence(getActivity()), new BitmapCache());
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
			ViewHolder viewHolder = null;
			// Row views are recycled: the holder is made once per new view and read back from the
			// tag, so each field must be reset for every row.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hospitallistitem, null);
				viewHolder = new ViewHolder();
				viewHolder.hospitalname_tv = (TextView) convertView.findViewById(R.id.hospitalname_tv);
				viewHolder.hospitalgrade_tv = (TextView) convertView.findViewById(R.id.hospitalgrade_tv);
				viewHolder.hospital_img = (RoundImage) convertView.findViewById(R.id.hospital_img);
				viewHolder.medicine_text = (TextView) convertView.findViewById(R.id.medicine_text);
				viewHolder.medicine_chinese_text = (TextView) convertView.findViewById(R.id.medicine_chinese_text);
				viewHolder.gynaecology_text = (TextView) convertView.findViewById(R.id.gynaecology_text);
				viewHolder.distences = (TextView) convertView.findViewById(R.id.hospital_distance_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Writes the outer bean field, the same field the response parser fills while building
			// rows.
			bean = mDatas.get(position);
			// Takes the first picture only; a hospital whose "pics" array is empty gets the default
			// image.
			Medicals_bean medicals_bean2 = bean.getMedicals_bean().isEmpty() ? null : bean.getMedicals_bean().get(0);
			String pics = medicals_bean2 == null ? "" : medicals_bean2.getPics();// 获取图像
			// Tags the distance view with this row's position so getDistance can tell whether the
			// view still belongs to this row.
			viewHolder.distences.setTag(position + "1");
			if (!pics.equals("")) {
				viewHolder.hospital_img.setDefaultImageResId(R.drawable.img_default);
				viewHolder.hospital_img.setErrorImageResId(R.drawable.img_default);
				viewHolder.hospital_img.setImageUrl(pics, mImageLoader);
			} else {
				viewHolder.hospital_img.setDefaultImageResId(R.drawable.img_default);
			}
			viewHolder.hospitalname_tv.setText(lists.get(position).getName());
			// An empty grade hides the label with INVISIBLE, which keeps its space in the row
			// layout.
			if (lists.get(position).getGrade().equals("") || lists.get(position).getGrade().equals(null)) {
				viewHolder.hospitalgrade_tv.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.hospitalgrade_tv.setVisibility(View.VISIBLE);
				viewHolder.hospitalgrade_tv.setText(lists.get(position).getGrade());
			}
			List<Tags_bean> tags_bean = bean.getTags_bean();
			// The four checks below run in order and override each other: 0 tags hide all three
			// labels, 1 shows only the first, 2 show the first two, and 3 show all three.
			if (tags_bean.size() == 0) {
				viewHolder.medicine_text.setVisibility(View.INVISIBLE);
				viewHolder.medicine_chinese_text.setVisibility(View.INVISIBLE);
				viewHolder.gynaecology_text.setVisibility(View.INVISIBLE);
			}
			if (tags_bean.size() == 1) {
				viewHolder.medicine_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_text.setText(tags_bean.get(0).getTag());
				viewHolder.medicine_chinese_text.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.medicine_chinese_text.setVisibility(View.INVISIBLE);
				viewHolder.gynaecology_text.setVisibility(View.INVISIBLE);
			}
			if (tags_bean.size() == 2) {
				viewHolder.medicine_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_text.setText(tags_bean.get(0).getTag());
				viewHolder.medicine_chinese_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_chinese_text.setText(tags_bean.get(1).getTag());
			} else {
				viewHolder.gynaecology_text.setVisibility(View.INVISIBLE);
			}
			if (tags_bean.size() == 3) {
				viewHolder.medicine_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_chinese_text.setVisibility(View.VISIBLE);
				viewHolder.gynaecology_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_text.setText(tags_bean.get(0).toString());
				viewHolder.medicine_chinese_text.setText(tags_bean.get(1).getTag());
				viewHolder.gynaecology_text.setText(tags_bean.get(2).getTag());
			}
			String latitude = bean.getLatitude();
			String longitude = bean.getLongitude();
			// Coordinates are parsed only when both are present and neither is the string "null",
			// which getString gives back for a JSON null; otherwise the distance line is removed
			// with GONE.
			if (!latitude.equals("") && !longitude.equals("") && !"null".equals(latitude) && !"null".equals(longitude)) {
				net_latitude = Double.parseDouble(latitude);
				net_longitude = Double.parseDouble(longitude);
				dnet_latitude = net_latitude;
				dnet_longitude = net_longitude;
				// Uses the user position from getloction; if none was stored it is 0.0, 0.0.
				getDistance(net_longitude, net_latitude, pre_me_Double_latitude, pre_me_Double_lontitude, viewHolder.distences, position);
			} else {
				viewHolder.distences.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the row's child views so getView need not search for them again on recycled rows.
		 */
		class ViewHolder {
			TextView hospitalname_tv;;
			TextView hospitalgrade_tv;
			TextView distences;
			RoundImage hospital_img;
			TextView medicine_text;
			TextView medicine_chinese_text;
			TextView gynaecology_text;
		}

	}

	/** xlistview加载逻辑开始*/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Both cases fetch the next page when one exists and append it to the list; when none
			// is left, load-more is turned off.
			case 1: // 下拉刷新
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);
					// stopRefresh runs right after the request is queued, not when the response
					// arrives.
					hospitallist_listview.stopRefresh();
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");// 设置日期格式
					hospitallist_listview.setRefreshTime(format.format(new Date(System.currentTimeMillis())));
				} else {
					hospitallist_listview.stopRefresh();
					hospitallist_listview.setPullLoadEnable(false);
				}
				break;
			case 2: // 加载更多
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);
					hospitallist_listview.stopLoadMore();
				} else {
					hospitallist_listview.stopLoadMore();
					hospitallist_listview.setPullLoadEnable(false);
				}
				break;
			default:
				break;
			}
		}
	};
	private static final int UPDATE_TIME = 0;
	// 刷新
	@Override
	public void onRefresh() {
		// The two-second delay runs on the Timer's own thread, so the work is handed to the
		// Handler rather than done in run.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 2000);
	}

	// 加载
	@Override
	public void onLoadMore() {
		// Each call makes a new Timer, which schedules a single message 2 to the Handler after two
		// seconds.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);	
	}
}
