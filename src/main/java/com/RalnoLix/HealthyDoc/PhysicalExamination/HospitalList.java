/*
 * Shows a paged list of hospitals fetched with Volley from the server's /api/hospitals/ endpoint,
 * and opens a detail screen for a tapped row. onCreate shows a loading dialog, starts the first
 * GET and attaches the adapter. The response callback turns each hospital into a Medical_bean,
 * appends it to the shared mDatas list and notifies the adapter. Pull-to-refresh and load-more
 * each wait two seconds on a Timer, then post to the Handler, which fetches the page URL kept in
 * next, so later pages are appended. Row distances come from the Baidu LocationClient that the
 * adapter creates, with one listener kept per distance TextView.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Medical_bean;
import com.RalreTix.HealthyDoc.bean.Medicals_bean;
import com.RalreTix.HealthyDoc.bean.Tags_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.BitmapCache;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.MyVolleyQueue;
import com.RalnoLix.HealthyDoc.View.RoundImage;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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

public class HospitalList extends Activity implements XListView.IXListViewListener,android.view.View.OnClickListener, AdapterView.OnItemClickListener{

	private XListView hospitallist_listview = null;
	private HopitalListAdapter adapter;
	private ImageView close_img = null;

	/**
	 * Backing list shared by the adapter and the item click handler; responses only append to it,
	 * so a refresh adds rows rather than replacing them.
	 */
	private List<Medical_bean> mDatas;
	private StringRequest request;//请求数据
	/**
	 * Total hospital count reported by the server; below 9, load-more is turned off.
	 */
	private int count;
	/**
	 * URL of the next page. It starts empty and becomes the string "null" when the server's next
	 * field is JSON null, since getString turns null into that text; the Handler checks for both.
	 */
	private String next = "";

	private String brief_intro;
	private String bussiness_time;
	private String address;
	private String grade;
	private String latitude;
	private String longitude;
	private String name;
	private String set_meals;

	private List<Medicals_bean> piceslist;

	private Medicals_bean picsBean;
	private Tags_bean tags_bean;

	private List<Tags_bean> taglist;
	private String set_meals_of_female;
	private String set_meals_of_male;

	private Medical_bean bean;
	private String hospitalurl;
	private SaveUrl saveUrl;
	private String urls,url;
	private String imgs;//图片
	private String order_count;
	private SharedPreferences preference;
	private String change;
	ProgressDialog m_pDialog;


	private LocationClient locationClient = null;  //经纬度定位

	private static final int UPDATE_TIME = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:      //下拉刷新
				// Only a real URL is fetched; for "" or "null" there is no further page, so the
				// gesture is stopped and load-more is switched off.
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					// The request is asynchronous, so stopRefresh runs at once, before the new
					// rows arrive.
					HttpGet(next);
					hospitallist_listview.stopRefresh();
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
					hospitallist_listview.setRefreshTime(format.format(new Date(System.currentTimeMillis())));
				}else {
					hospitallist_listview.stopRefresh();
					hospitallist_listview.setPullLoadEnable(false);
				}

				break;
			case 2:      //上拉加载
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);
					hospitallist_listview.stopLoadMore();
				}else {
					hospitallist_listview.stopLoadMore();
					hospitallist_listview.setPullLoadEnable(false);
				}

				break;
			default:
				break;
			}
		}
	};


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospitallist);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		initView();   //初始化控件和事件
		OnClick();

		// The stored coordinates are read here only for logging; row distances use a fresh fix
		// from the location client.
		preference = getSharedPreferences("Coordinate",MODE_PRIVATE);
		String positionlatitude=preference.getString("latitude", "");
		String positionlontitude=preference.getString("lontitude", "");
		Log.e("经纬度",positionlatitude+"=="+positionlontitude);

		//创建loading对话框
		m_pDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		// 设置点击其他不能取消
		m_pDialog.setCanceledOnTouchOutside(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(true);
		// 显示对话框
		m_pDialog.show();

		// Every request URL is built from the base address SaveUrl returns, e.g. base +
		// "/api/hospitals/" for the first page.
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		url = urls+"/api/hospitals/";


		mDatas = new ArrayList<Medical_bean>();

		// The request starts before the adapter exists, but Volley delivers the response on the
		// main thread after onCreate returns, so the callback's notifyDataSetChanged finds the
		// adapter already set.
		HttpGet(url);

		// The adapter constructor also creates locationClient, which get_location and onDestroy
		// depend on.
		adapter = new HopitalListAdapter(mDatas);
		hospitallist_listview.setAdapter(adapter);


	}



	//控件事件监听
	private void OnClick() {
		close_img.setOnClickListener(this);

		hospitallist_listview.setXListViewListener(this);
		hospitallist_listview.setOnItemClickListener(this);



	}

	//初始化控件
	private void initView() {
		hospitallist_listview = (XListView)findViewById(R.id.hospitallist_listview);
		close_img = (ImageView)findViewById(R.id.close_img);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_img:       //关闭按钮

			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<String> intent_tags = new ArrayList<String>();
		Intent intent = new Intent();
		intent.setClass(this, HospitalInformation.class);

		// Subtracts one because the list view's row positions run one ahead of the indexes into
		// mDatas.
		Medical_bean medical_bean = mDatas.get(position-1);
		String url = medical_bean.getUrl();

		List<Tags_bean> tags = medical_bean.getTags_bean();
		for (int i = 0; i < tags.size(); i++) {
			Tags_bean tagBean = tags.get(i);
			String tag = tagBean.getTag();
			intent_tags.add(tag);

		}
		String manarr = medical_bean.getManurl();
		String set_meals = medical_bean.getSet_meals();

		TextView tv_distance = (TextView)view.findViewById(R.id.hospital_distance_text);
		String tv_distances = tv_distance.getText().toString();




		// Only the hospital's own API URL is passed; the detail screen loads its data from that
		// URL.
		intent.putExtra("url", url);
		startActivity(intent);


	}

	//Get请求方法
	private void HttpGet(String url) {
		// Shared by the first load, refresh and load-more; each successful response appends its
		// results to mDatas and then dismisses the dialog.
		StringRequest request = new StringRequest(
				com.android.volley.Request.Method.GET,
				url,
				new Response.Listener<String>() {
					private JSONArray jsonArray;
					private JSONTokener jsonParser;
					@Override
					public void onResponse(String response) {

						Log.e("GAT", "数据请求成功" + response.toString());

						jsonParser = new JSONTokener(response);
						try {
							JSONObject json = (JSONObject) jsonParser.nextValue();
							count = json.getInt("count");
							// Example: a count of 5 disables load-more, a count of 20 enables it;
							// pull-to-refresh is disabled either way.
							if (count<9) {
								hospitallist_listview.setPullLoadEnable(false);
								hospitallist_listview.setPullRefreshEnable(false);
							}else {
								hospitallist_listview.setPullLoadEnable(true);
								hospitallist_listview.setPullRefreshEnable(false);
							}
							next = json.getString("next");


							try {
								JSONObject jb = new JSONObject(response);
								String restake = jb.getString("results");
								jsonArray = jb.getJSONArray("results");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							int iSize = jsonArray.length();

							// Each hospital is parsed in its own try block, so one with a missing
							// key is skipped while the others are still added.
							for (int i = 0; i < iSize; i++) {
								try {
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);
									brief_intro = jsonObject.getString(
											"brief_intro").toString();
									bussiness_time = jsonObject.getString(
											"business_time").toString();
									address = jsonObject.getString(
											"full_address").toString();
									grade = jsonObject.getString("grade")
											.toString();
									latitude = jsonObject.getString("latitude")
											.toString();
									longitude = jsonObject
											.getString("longitude").toString();
									name = jsonObject.getString("name")
											.toString();
									imgs = jsonObject.getString("pics");
									Log.e("imgs", imgs);
									piceslist = new ArrayList<Medicals_bean>();
									// A hospital with no pictures gets one fixed placeholder image
									// URL, so its picture list is never empty.
									if (imgs.equals("[]")) {   //就先用一张固定的 然后[]表示没有图片
										picsBean = new Medicals_bean("https://images.example/o_1add1spvcs1f503p3hnf1m6rqgba.jpg?imageMogr2/thumbnail/500x500/strip/gravity/NorthWest/quality/100/crop/!200x125a0a0/format/png");
										piceslist.add(picsBean);
									}else {
										// If pics is not an array, optJSONArray gives null and a
										// single "null" entry is stored; every branch leaves at
										// least one entry, which getView relies on when it reads
										// index 0.
										JSONArray manusarr = jsonObject.optJSONArray("pics");
										if (manusarr != null && manusarr.length() > 0) {
											for (int j = 0; j < manusarr.length() ; j++) {
												picsBean = new Medicals_bean(
														manusarr.optString(j));
												piceslist.add(picsBean);
											}
										}else {
											picsBean = new Medicals_bean("null");
											piceslist.add(picsBean);
										}
									}





									set_meals = jsonObject.getString(
											"set_meals").toString();
									set_meals_of_female = jsonObject.getString(
											"set_meals_of_female").toString();
									set_meals_of_male = jsonObject.getString(
											"set_meals_of_male").toString();
									// Throws when the tags key is absent, which drops this
									// hospital through the catch below.
									jsonObject.getString("tags").toString();
									taglist = new ArrayList<Tags_bean>();
									JSONArray tagsarr = jsonObject.optJSONArray("tags");


									// A tags value that is not an array yields an empty tag list
									// rather than an error.
									for (int j = 0; tagsarr != null && j < tagsarr.length(); j++) {
										tags_bean = new Tags_bean(tagsarr.optString(j));
										taglist.add(tags_bean);
									}
									hospitalurl = jsonObject.getString("url").toString();
									bean = new Medical_bean(brief_intro, bussiness_time, address, grade, latitude, longitude, name, set_meals, piceslist, imgs,
											taglist, hospitalurl, set_meals_of_female, set_meals_of_male);

									mDatas.add(bean);

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after both successful and failed parsing, so the dialog closes once
						// a response arrives.
						m_pDialog.dismiss();
						adapter.notifyDataSetChanged();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						m_pDialog.dismiss();
						// When the server sent an error body, it is logged as text along with the
						// exception.
						if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
							byte[] htmlBodyBytes = volleyError.networkResponse.data;

							Log.e("GAT", new String(htmlBodyBytes).toString(), volleyError);
						}

						Log.e("GAT", "数据请求失败" + volleyError);

						Toast.makeText(getApplicationContext(), "请求出现错误", Toast.LENGTH_SHORT).show();



					}		
				});




		// 加入请求队列
		MyApplication.GetHttpQueue().add(request);

	}



	//计算距离的方法，获取当前的经纬度
	public void get_location(final double dnet_latitude,final double dnet_longitude,final TextView distences) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);  //打开gps
		option.setCoorType("bd09ll"); //设置坐标类型

		option.setPriority(2);
		option.setProdName("LocationDemo");

		option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
		locationClient.setLocOption(option);

		// A recycled row still carries the listener for the hospital it showed before; removing it
		// stops an old fix from writing a wrong distance into this view.
		releaseDistanceListener(distences);
		BDLocationListener listener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				//获取当前的经纬度
				latitude2 =  location.getLatitude();
				longitude2 = location.getLongitude();
				getDistance(dnet_longitude, dnet_latitude, latitude2, longitude2, distences);
			}
		};
		// Keeping the listener on the view's tag lets the next bind of the same view find and
		// unregister it.
		distences.setTag(listener);
		locationClient.registerLocationListener(listener);


	}



	/**
	 * Unregisters the listener stored on this TextView, if any, and clears the tag so it is not
	 * removed twice.
	 */
	private void releaseDistanceListener(TextView distences) {
		Object old = distences.getTag();
		if (old instanceof BDLocationListener) {
			locationClient.unRegisterLocationListener((BDLocationListener) old);
		}
		distences.setTag(null);
	}

	/**
	 * Haversine great-circle distance on a sphere of radius EARTH_RADIUS, shown in kilometres to
	 * two decimals. Example: points 0.01 degrees of latitude apart on the same meridian give a =
	 * 0.0001745 rad, s ≈ 1113.19 m, 1113 m after the rounding step, 1.113 km, and the text shows
	 * 1.11.
	 */
	protected void getDistance(double dnet_longitude,double dnet_latitude,double me_latitude,double me_longitude,TextView distences) {

		double Lat1 = rad(dnet_latitude); // 纬度
		double Lat2 = rad(me_latitude); // 纬度
		double a = Lat1 - Lat2;//两点纬度之差
		double b = rad(dnet_longitude) - rad(me_longitude); //经度之差
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a /2),2) +
				Math.cos(Lat1)*Math.cos(Lat2)*Math.pow(Math.sin(b /2),2)));//计算两点距离的公式

		s = s *EARTH_RADIUS;//弧长乘地球半径，返回单位:米

		// Math.round returns a long and the division by 10000 is integer division, so s ends up as
		// a whole number of metres.
		s =Math.round(s * 10000) / 10000;//精确距离的数值

		double juli = s/1000; //距离的公里

		BigDecimal b1 = new BigDecimal(juli);     //距离保留小数位
		// Rounds half up to two decimals; for example 2.345 km becomes 2.35.
		juli = b1.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

		distences.setVisibility(View.VISIBLE);
		distences.setText("距离您" + juli+"公里");
	}
	private static final double EARTH_RADIUS = 6378137; //地球半径

	private double latitude2;  //纬度
	private double longitude2; //经度

	/*
	 * 转化为弧度(rad)
	 */
	private double rad(double d)
	{
		return d * Math.PI / 180.0;
	}

	class HopitalListAdapter extends BaseAdapter{
		/**
		 * The same list object as mDatas, so rows appended by the response handler appear after
		 * notifyDataSetChanged.
		 */
		List<Medical_bean> lists = null;
		private Double net_latitude;    //医院经纬度
		private Double net_longitude;

		private double dnet_latitude;
		private double dnet_longitude;

		private ImageLoader mImageLoader;
		public HopitalListAdapter(List<Medical_bean> list) {
			this.lists = list;
			// The activity's single location client is created here, so get_location and onDestroy
			// work only after this constructor has run.
			locationClient = new LocationClient(HospitalList.this);
			mImageLoader = new ImageLoader(MyVolleyQueue.getinstence(HospitalList.this), new BitmapCache());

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
			// Started on every row bind; each registered distance listener then receives the next
			// fix.
			locationClient.start();
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.hospitallistitem, null);
				viewHolder = new ViewHolder();
				viewHolder.hospitalname_tv = (TextView)convertView.findViewById(R.id.hospitalname_tv);
				viewHolder.hospitalgrade_tv = (TextView)convertView.findViewById(R.id.hospitalgrade_tv);

				viewHolder.hospital_img = (RoundImage)convertView.findViewById(R.id.hospital_img);
				viewHolder.medicine_text = (TextView)convertView.findViewById(R.id.medicine_text);
				viewHolder.medicine_chinese_text = (TextView)convertView.findViewById(R.id.medicine_chinese_text);
				viewHolder.gynaecology_text = (TextView)convertView.findViewById(R.id.gynaecology_text);

				viewHolder.distences = (TextView)convertView.findViewById(R.id.hospital_distance_text);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Reuses the activity's bean field to hold the current row's hospital.
			bean = mDatas.get(position);
			List<Medicals_bean> pics = bean.getMedicals_bean();
			// Index 0 always exists because parsing stores at least one picture entry for every
			// hospital.
			Medicals_bean medicals_bean = pics.get(0);
			String pic = medicals_bean.getPics();
			if (pic.equals("null") && pic.equals("")) {
				viewHolder.hospital_img.setDefaultImageResId(R.drawable.img_default);
			}else {
				viewHolder.hospital_img.setDefaultImageResId(R.drawable.img_default);
				viewHolder.hospital_img.setErrorImageResId(R.drawable.img_default);
				viewHolder.hospital_img.setImageUrl(pic, mImageLoader);
			}

			viewHolder.hospitalname_tv.setText(lists.get(position).getName());
			// The grade label is shown only when the grade text is non-empty; otherwise it stays
			// INVISIBLE, keeping its space in the layout.
			if (!lists.get(position).getGrade().equals("") && !lists.get(position).getGrade().equals(null)) {
				viewHolder.hospitalgrade_tv.setVisibility(View.VISIBLE);
				viewHolder.hospitalgrade_tv.setText(lists.get(position).getGrade());
			}else {
				viewHolder.hospitalgrade_tv.setVisibility(View.INVISIBLE);
			}

			List<Tags_bean> manarrays = bean.getTags_bean(); //标签
			// Up to three tags are shown in three fixed labels. With one tag only the first label
			// is visible, with two the first two, and with three all three; the else branches hide
			// labels a recycled row may have left visible.
			if (manarrays.size() == 0) {
				viewHolder.medicine_text.setVisibility(View.INVISIBLE);
				viewHolder.medicine_chinese_text.setVisibility(View.INVISIBLE);
				viewHolder.gynaecology_text.setVisibility(View.INVISIBLE);
			}
			if (manarrays.size() == 1) {
				viewHolder.medicine_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_text.setText(manarrays.get(0).getTag());
				viewHolder.medicine_chinese_text.setVisibility(View.INVISIBLE);
			}else {
				viewHolder.medicine_chinese_text.setVisibility(View.INVISIBLE);
				viewHolder.gynaecology_text.setVisibility(View.INVISIBLE);
			}
			if (manarrays.size() == 2) {
				viewHolder.medicine_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_text.setText(manarrays.get(0).getTag());
				viewHolder.medicine_chinese_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_chinese_text.setText(manarrays.get(1).getTag());

			}else {
				viewHolder.gynaecology_text.setVisibility(View.INVISIBLE);
			}
			if (manarrays.size() == 3) {
				viewHolder.medicine_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_chinese_text.setVisibility(View.VISIBLE);
				viewHolder.gynaecology_text.setVisibility(View.VISIBLE);
				viewHolder.medicine_text.setText(manarrays.get(0).toString());
				viewHolder.medicine_chinese_text.setText(manarrays.get(1).getTag());
				viewHolder.gynaecology_text.setText(manarrays.get(2).getTag());
			}
			String latitude = bean.getLatitude();
			String longitude = bean.getLongitude();


			// Distance is worked out only when both coordinates are non-empty and not "null"; a value
			// that is not a number makes parseDouble throw.
			if (!latitude.equals("") && !longitude.equals("") && !latitude.equals("null") && !longitude.equals("null")) {
				//判断当前的经纬度
				net_latitude = Double.parseDouble(latitude);
				net_longitude = Double.parseDouble(longitude);

				dnet_latitude = net_latitude;
				dnet_longitude = net_longitude;

				get_location(dnet_latitude, dnet_longitude, viewHolder.distences);

			}else {
				// Rows without usable coordinates drop any old listener and hide the distance
				// label entirely.
				releaseDistanceListener(viewHolder.distences);
				viewHolder.distences.setVisibility(View.GONE);
			}

			return convertView;
		}

		//控件
		class ViewHolder{
			TextView hospitalname_tv;
			TextView hospitalgrade_tv;

			RoundImage hospital_img;
			TextView medicine_text;
			TextView medicine_chinese_text;
			TextView gynaecology_text;

			TextView distences;

		}


	}

	@Override
	protected void onDestroy() {
		// Stops the client that getView started; it is always created in onCreate through the
		// adapter, so it is not null here.
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// The two-second delay runs on a Timer thread; the work is handed to the Handler so the
		// list view is only touched on the main thread.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 2000);


	}

	@Override
	public void onLoadMore() {
		// Same delay-then-post pattern as onRefresh, with message 2 so the Handler ends the
		// load-more gesture instead.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);

	}

}
