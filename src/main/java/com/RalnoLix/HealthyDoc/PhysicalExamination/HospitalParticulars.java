/*
 * Shows one hospital's details: a picture carousel, name, grade, address, hours, tags and its
 * distance from the device. onCreate binds the views, reads the "hospitalurl" and "pic" extras,
 * sends a Volley GET, and fills the carousel from the pic JSON array or a placeholder drawable.
 * The response listener stores the fields it parses in instance fields, then calls AddHttpValue,
 * which writes them to the views and starts a Baidu LocationClient. When the hospital has
 * coordinates, get_location registers a listener, and every location fix calls getDistance, which
 * computes a great-circle distance and shows it in kilometres.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.ImageCycleView;
import com.RalreTix.HealthyDoc.ImageCycleView.ImageInfo;
import com.RalreTix.HealthyDoc.ImageCycleView.LoadImageCallBack;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.Tags_bean;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.com.moqiankejijiankangdang.R;
import com.lidroid.xutils.BitmapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HospitalParticulars extends Activity implements OnClickListener{
	private ImageView return_img=null;
	private ImageCycleView mImageCycleView;
	private List<ImageInfo> list;
	private TextView name_tv;
	private TextView distance_tv;
	private TextView medicine_text;
	private TextView medicine_chinese_text;
	private TextView gynaecology_text;
	private TextView brief_intro_tv;
	private TextView adds_tv;
	private TextView hospitalgrade_text;
	private LocationClient locationClient = null;
	private double latitude2;
	private double longitude2;
	private String grade;
	private double dnet_latitude;
	private double dnet_longitude;
	private String hospitalname;
	private String full_address;
	private TextView times_tv;
	private String brief_intro;
	private String business_time;
	private List<Tags_bean> taglist;
	private Tags_bean tags_bean;
	private String hospitalurl;
	private String longitude;
	private String latitude;
	private String pic;
	private Double net_latitude;
	private Double net_longitude;
	private static final int UPDATE_TIME = 0;
	/**
	 * The radius is in metres, so the arc length in getDistance comes out in metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	private String distance;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospitalparticulars);
		// 状态栏半透明
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The views must be bound before OnClick and before any response can reach AddHttpValue.
		initView();
		OnClick();
		Intent intent=getIntent();
		hospitalurl = intent.getStringExtra("hospitalurl");
		pic = intent.getStringExtra("pic");
		
		// The request runs asynchronously, so the carousel setup below finishes before the
		// response fields are filled.
		GetHttp();
		
		mImageCycleView.setAutoCycle(true);
		// Slides advance every 5000 ms.
		mImageCycleView.setCycleDelayed(5000);
		// 设置指示器的颜色值
		mImageCycleView.setIndicationStyle(
				ImageCycleView.IndicationStyle.COLOR, Color.WHITE,
				getResources().getColor(R.color.textcolor), 1.0f);

		list = new ArrayList<ImageInfo>();
		String fa = pic
				+ "a";
		// Appending "a" means a pic of fewer than three characters, the empty string included,
		// falls back to the placeholder drawable.
		if (fa.length()<4) {
			list.add(new ImageInfo(R.drawable.img_content_yyxqx));
		} else {
			try {
				// pic must be a JSON array of image URL strings; if it does not parse, the
				// exception is printed and the carousel gets an empty list.
				JSONArray picsArray = new JSONArray(pic);
				for (int i = 0; i < picsArray.length(); i++) {
					String imgurls = picsArray.getString(i);
					list.add(new ImageInfo(imgurls));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		mImageCycleView.loadData(list, new LoadImageCallBack() {
			@Override
			public ImageView loadAndDisplay(ImageInfo imageInfo) {
				ImageView imageView;

				// Network URLs are told apart from drawable ids by the substring "http"; anything
				// else is parsed as an integer resource id, as stored by the placeholder branch.
				if (imageInfo.image.toString().contains("http")) {
					BitmapUtils net = new BitmapUtils(HospitalParticulars.this);
					imageView = new ImageView(HospitalParticulars.this);
					net.display(imageView, imageInfo.image.toString());
				} else {
					imageView = new ImageView(HospitalParticulars.this);
					imageView.setImageResource(Integer
							.parseInt(imageInfo.image.toString()));
				}

				return imageView;
			}
		});
	}
	private void GetHttp() {
	
				StringRequest listrequest = new StringRequest(Method.GET, hospitalurl,
						new Listener<String>() {
				private JSONTokener jsonParser;
				
	

							@Override
							public void onResponse(String listresonse) {
								// 在这里可以处理得到的数据。
								jsonParser=new JSONTokener(listresonse) ;
								try {
									JSONObject jsonObject = (JSONObject) jsonParser.nextValue();  
                                    // Each getString throws if its key is missing, and the catch
                                    // then returns before AddHttpValue runs; a JSON null arrives
                                    // as the string "null", which AddHttpValue checks for.
                                    brief_intro = jsonObject.getString("brief_intro");
                                    business_time = jsonObject.getString("business_time");
                                    full_address = jsonObject.getString("full_address");
                                    grade = jsonObject.getString("grade");
                                    hospitalname = jsonObject.getString("name");
                                    latitude = jsonObject.getString("latitude");
                                    longitude = jsonObject.getString("longitude");
									taglist = new ArrayList<Tags_bean>();
									// optJSONArray returns null when "tags" is absent, and the
									// loop guard then leaves taglist empty.
									JSONArray picsArray = jsonObject.optJSONArray("tags");
									for (int i = 0; picsArray != null && i < picsArray.length(); i++) {
										tags_bean = new Tags_bean(picsArray.optString(i));
										taglist.add(tags_bean);
									}

								} catch (JSONException e) {
									e.printStackTrace();
									return;
								}
								
								AddHttpValue();
	
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								// networkResponse is null when no HTTP response arrived, for
								// example on a timeout; otherwise the body bytes are logged.
								if (error.networkResponse != null) {
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("GAT", new String(htmlBodyBytes).toString(), error);
								}
								Log.e("GAT", "数据请求失败"+error);
								
								
							}
						});
				// The request goes on the app-wide queue held by MyApplication.
				MyApplication.GetHttpQueue().add(listrequest);
			
		}
	private void AddHttpValue() {
		name_tv.setText(hospitalname);
		// The grade label is hidden when grade is empty or the literal "null".
		if(grade.equals("")||grade.equals("null")||grade.equals(null)){
			hospitalgrade_text.setVisibility(View.INVISIBLE);
		}else{
			hospitalgrade_text.setText(grade);
		}
		
		adds_tv.setText(full_address);
		times_tv.setText(business_time);
		brief_intro_tv.setText(brief_intro);
		// One, two or three tags fill that many labels in order; zero tags or more than three hide
		// all three labels.
		if(taglist.size()== 1){
			medicine_text.setVisibility(View.VISIBLE);
			medicine_text.setText(taglist.get(0).getTag());
		}else if(taglist.size()== 2){
			medicine_text.setVisibility(View.VISIBLE);
			medicine_text.setText(taglist.get(0).getTag());
			medicine_chinese_text.setVisibility(View.VISIBLE);
			medicine_chinese_text.setText(taglist.get(1).getTag());
		}else if(taglist.size()== 3){
			medicine_text.setVisibility(View.VISIBLE);
			medicine_chinese_text.setVisibility(View.VISIBLE);
			gynaecology_text.setVisibility(View.VISIBLE);
			medicine_text.setText(taglist.get(0).getTag());
			medicine_chinese_text.setText(taglist.get(1).getTag());
			gynaecology_text.setText(taglist.get(2).getTag());
		}else{
			medicine_text.setVisibility(View.GONE);
			medicine_chinese_text.setVisibility(View.GONE);
			gynaecology_text.setVisibility(View.GONE);
		}


		// A new client is started on every call. Its options and listener are attached afterwards
		// in get_location, and only when coordinates exist.
		locationClient = new LocationClient(this);
		locationClient.start();


		// Missing or "null" coordinates hide the distance label, and no location listener is
		// registered.
		if(latitude.equals("")||longitude.equals("")||latitude.equals("null")||longitude.equals("null")){
			distance_tv.setVisibility(View.GONE);
		}else{
			// The coordinate strings must be numeric, since parseDouble throws
			// NumberFormatException otherwise and nothing here catches it.
			net_latitude = Double.parseDouble(latitude);
			net_longitude = Double.parseDouble(longitude);

			dnet_latitude = net_latitude;
			dnet_longitude = net_longitude;
			get_location(dnet_latitude, dnet_longitude, distance_tv);
		}



	}
	private void OnClick() {
		return_img.setOnClickListener(this);
	}
	private void initView() {
		mImageCycleView = (ImageCycleView) findViewById(R.id.myimgs);
		return_img = (ImageView) findViewById(R.id.return_img);
		times_tv = (TextView) findViewById(R.id.times_tv);
		name_tv =(TextView) findViewById(R.id.name_tv);
		hospitalgrade_text=(TextView) findViewById(R.id.hospitalgrade_text);
		distance_tv=(TextView) findViewById(R.id.distance_tv);
		adds_tv =(TextView) findViewById(R.id.adds_tv);
		medicine_text =(TextView) findViewById(R.id.medicine_text);
		medicine_chinese_text =(TextView) findViewById(R.id.medicine_chinese_text);
		gynaecology_text =(TextView) findViewById(R.id.gynaecology_text);
		brief_intro_tv =(TextView) findViewById(R.id.brief_intro_tv);

	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			// 回退
			finish();
			break;
		default:
			break;
		}

	}

	/* 角度转弧度 */
	private double rad(double d) {
		return d * Math.PI / 180.0;
	}
	public void get_location(final double dnet_latitude,
			final double dnet_longitude, final TextView distance_tv) {

		// Fixes are requested as bd09ll latitude and longitude, preferring the network source.
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(LocationClientOption.NetWorkFirst);
		// 设置定位优先级
		option.setProdName("LocationDemo");
		// 设置产品线名称
		option.setScanSpan(0);
		// 设置定时定位的时间间隔。单位毫秒
		locationClient.setLocOption(option);
		locationClient
				.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {

						Log.e("是否进入该监听方法", "进入了");
						// Each fix overwrites latitude2 and longitude2 and rewrites distance_tv
						// through getDistance.
						latitude2 = location.getLatitude();
						longitude2 = location.getLongitude();
						// The arguments follow getDistance's order: hospital longitude and
						// latitude first, then device latitude and longitude.
						getDistance(dnet_longitude, dnet_latitude, latitude2,
								longitude2, distance_tv);

					}
				});

	}

	// 根据经度1，纬度1，纬度2，经度2 算出距离
	protected void getDistance(double longitude1, double latitude1,
			double latitude2, double longitude2, TextView distance_tv) {
		Log.e("是否进入计算方法", "进入了");
		double Lat1 = rad(latitude1); // 纬度
		double Lat2 = rad(latitude2);
		// This is the haversine formula, with a as the latitude difference and b as the longitude
		// difference, both in radians; s is the central angle.
		double a = Lat1 - Lat2;// 两点纬度之差
		double b = rad(longitude1) - rad(longitude2); // 经度之差
		// 计算两点距离的公式
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Lat1) * Math.cos(Lat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS; // 弧长乘地球半径
		// Math.round returns a long, and dividing it by the int 10000 keeps it integral, so s
		// becomes whole metres; for points 0.01° of latitude apart, s ≈ 1113.19 m becomes 1113.
		s = Math.round(s * 10000) / 10000; // 精确距离的数值
		double kilometres = s / 1000;
		BigDecimal kilometresDecimal = new BigDecimal(kilometres);
		// Continuing that example, 1113 / 1000 = 1.113, and rounding half-up to two places gives
		// 1.11, displayed as "距离您1.11公里".
		double roundedKilometres = kilometresDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();

		distance_tv.setVisibility(View.VISIBLE);
		distance_tv.setText("距离您" + roundedKilometres + "公里");
		
		
	}
}
