/*
 * Shows one hospital's details, fetched as JSON from the URL in the launching intent. A Volley GET
 * parses the response into string fields and two lists, then AddHttpValue fills in the name,
 * grade, up to three feature tags and the first picture. It then starts Baidu location, and once a
 * fix arrives getDistance shows the great-circle distance to the hospital. Two meal fragments sit
 * in a ViewPager and both receive the same URL. Tab clicks and page swipes both go through chages,
 * which slides a red bar half the screen wide and records the selected side in index.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.Medicals_bean;
import com.RalreTix.HealthyDoc.bean.Tags_bean;
import com.RalreTix.HealthyDoc.viewpage.RoundImageView;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.ManMealFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.WomanMealFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.com.moqiankejijiankangdang.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 医院基本信息
 *
 */
public class HospitalInformation extends FragmentActivity implements View.OnClickListener {

	//地球半径
	private  static  final  double EARTH_RADIUS=6378137.0;
	//返回
	private ImageView return_img = null;
	//医院图片
	private RoundImageView head_img = null;
	// 医院名字
	private TextView hospitalname_tv;
	// 医院等级
	private TextView grade_tv;
	// 距离
	private TextView distance_tv;
	// 医院特色(中医)
	private TextView medicine_text;
	// 医院特色(中西医结合)
	private TextView medicine_chinese_text;
	// 医院特色(妇科)
	private TextView gynaecology_text;
	// 基本信息
	private LinearLayout center = null;
	private Medicals_bean medicals_bean;
	private Tags_bean tags_bean;
	private List<Medicals_bean> piceslist;// 医院图片的集合
	private List<Tags_bean> taglist;//医院特色的集合
	private Medicals_bean picsBean;
	/**
	 * Read from the intent extra "url" in onCreate. It is used for the page request and handed on
	 * to both meal fragments and to HospitalParticulars.
	 */
	private String hospitalurl;//请求某个医院的url
	private String grade;//医院的等级
	private String hospitalname;//医院名称
	/**
	 * Holds the raw JSON text of "pics", not a single address; onClick forwards it unchanged as
	 * the "pic" extra.
	 */
	private String pic;//医院图片的地址
	private String latitude;//医院纬度
	private String longitude;//医院经度
	private String set_meals;//医院套餐名
	private String set_meals_of_male;//男性套餐
	private String set_meals_of_female;
	/**
	 * Same text as pic. AddHttpValue compares it with "[]", "" and "null" to decide whether a
	 * picture can be loaded.
	 */
	private String pics;
	// 医院经纬度
	private Double net_latitude;
	private Double net_longitude;

	// 我的手机经纬度
	private double latitude2;
	/**
	 * Device position from the latest Baidu fix, in the "bd09ll" coordinate type requested in
	 * get_location.
	 */
	private double longitude2;

	// 返回的网络文件经纬度
	private double dnet_latitude;
	private double dnet_longitude;
	// 碎片集合
	private LinkedList<Fragment> mydata;
	// 碎片的适配器
	private FragmentPagerAdapter fragmentPagerAdapter;

	private ViewPager viewpage2;
	private TextView tv1, tv2;
	// 红色线条的布局
	private TextView red;
	// 屏幕的宽度
	private int width, newWidth;
	// 男性套餐fragment
	private ManMealFragment manMealFragment;
	// 女性套餐fragment
	private WomanMealFragment womanMealFragment;
	/**
	 * Selected-tab marker for chages. It starts at 0 and becomes 1 after the first page is shown
	 * and 2 after the second. chages uses the old value to pick where the red bar's animation
	 * starts.
	 */
	private int index = 0;

	// 百度定位SDK
	private LocationClient locationClient = null;

	private static final int UPDATE_TIME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospitalinformation);
		//沉浸式状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//初始化布局
		initView();
		//初始化点击事件
		OnClick();
		Intent intent = getIntent();
		//获取地址
		hospitalurl=intent.getStringExtra("url");
		//获取网络信息
		GetHttp();
		// These views are looked up after GetHttp is queued. Volley delivers the response later on
		// the main thread, after onCreate has finished.
		viewpage2 = (ViewPager) findViewById(R.id.viewpage2);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		red = (TextView) findViewById(R.id.red);

		// 碎片集合
		mydata = new LinkedList<Fragment>();
		manMealFragment = new ManMealFragment();
		womanMealFragment = new WomanMealFragment();
		mydata.add(manMealFragment);
		mydata.add(womanMealFragment);

		// 实例化ViewPager的适配器
		fragmentPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			// The page count follows mydata, which always holds the male fragment at position 0
			// and the female one at position 1.
			@Override
			public int getCount() {
				return mydata.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mydata.get(position);
			}
		};
		viewpage2.setAdapter(fragmentPagerAdapter);
		// 当ViewPage的页面发生改变时触发
		viewpage2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 页面滚动时触发
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Swipes reuse the same path as tab clicks, so the red bar and index stay in step
			// either way.
			@Override
			public void onPageSelected(int position) {
				// 当前选择的碎片的位置
				chages(position);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		//两个按钮的监听器
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		//屏幕的宽度
		width = getWindowManager().getDefaultDisplay().getWidth();
		//布局的宽度
		newWidth = width / 2;
		//设置红线宽度
		red.setLayoutParams(new FrameLayout.LayoutParams(newWidth, 25));
		// One Bundle is shared by both fragments and carries the request URL under the key
		// "hospitalurl".
		Bundle mBundle = new Bundle();
		mBundle.putString("hospitalurl", hospitalurl);
		manMealFragment.setArguments(mBundle);
		womanMealFragment.setArguments(mBundle);
	}

	/**
	 * Queues an asynchronous GET on the application-wide Volley queue. Only a fully parsed
	 * response reaches AddHttpValue.
	 */
	private void GetHttp() {
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				hospitalurl, new Response.Listener<String>() {
					private JSONTokener jsonParser;

					@Override
					public void onResponse(String response) {

						jsonParser = new JSONTokener(response);
						try {
							// nextValue is cast to JSONObject, so a body that is a top-level array
							// or a bare string throws ClassCastException rather than
							// JSONException.
							JSONObject json = (JSONObject) jsonParser
									.nextValue();
							// 获取医院等级
							grade = json.getString("grade");
							// 获取医院名字
							hospitalname = json.getString("name");
							// 获取医院图片（集合）
							pic = json.getString("pics");
							// 经纬度
							latitude = json.getString("latitude");
							longitude = json.getString("longitude");
							Log.e("获取经纬度", latitude + "=====" + longitude);
							// 套餐文字介绍
							set_meals_of_male = json
									.getString("set_meals_of_male");
							set_meals_of_female = json
									.getString("set_meals_of_female");
							// 获取医院图片的值
							pics=json.getString("pics");
							// 获取医院图片的接口
							JSONArray picsArray = json.optJSONArray("pics");
							// The list is rebuilt from scratch on each response. optJSONArray
							// returns null when "pics" is missing or not an array, and the loop
							// guard then leaves the list empty.
							piceslist = new ArrayList<Medicals_bean>();
							for (int i = 0; picsArray != null && i < picsArray.length(); i++) {
								String picurl = picsArray.optString(i);
								medicals_bean = new Medicals_bean(picurl);
								piceslist.add(medicals_bean);
							}
							//获取医院的特色
							taglist = new ArrayList<Tags_bean>();
							// Tags are read the same way: a missing or non-array "tags" leaves
							// taglist empty, and each entry is coerced to a string by optString.
							JSONArray picsArray2 = json.optJSONArray("tags");
							for (int i = 0; picsArray2 != null && i < picsArray2.length(); i++) {
								tags_bean=new Tags_bean(picsArray2.optString(i));
								taglist.add(tags_bean);
							}
							// This is read last, so a missing "set_meals" key still throws and
							// aborts the whole update, even though every other field has been
							// assigned by then.
							set_meals = json.getString("set_meals");
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						// This runs only when parsing completed, so every field and list has
						// been read from this response.
						AddHttpValue();

					}
				}, new Response.ErrorListener() {
					// Only logs; the views keep whatever the layout declared.
					@Override
					public void onErrorResponse(VolleyError error) {
						// 无网络或超时时没有响应体
						if (error.networkResponse != null) {
							// The body bytes are decoded with the platform default charset for
							// logging only.
							byte[] htmlBodyBytes = error.networkResponse.data;
							Log.e("GAT", new String(htmlBodyBytes).toString(),
									error);
						}
						Log.e("GAT", "数据请求失败" + error);
					}
				});
		MyApplication.GetHttpQueue().add(stringRequest);
	}

	/**
	 * Runs only from a successful parse, so taglist, piceslist and the string fields are non-null
	 * here. A JSON null value comes through getString as the text "null", which is why the checks
	 * below test for it.
	 */
	private void AddHttpValue() {
		// 修改医院的值
		hospitalname_tv.setText(hospitalname);
		grade_tv.setText(grade);
		//医院特色的值
		if(taglist.size()==1){
			// Tags fill the three chips in order. With zero tags, or more than three, the else
			// branch hides all three, so four tags show none.
			medicine_text.setVisibility(View.VISIBLE);
			medicine_text.setText(taglist.get(0).getTag());
		}else if(taglist.size()==2){
			medicine_text.setVisibility(View.VISIBLE);
			medicine_text.setText(taglist.get(0).getTag());
			medicine_chinese_text.setVisibility(View.VISIBLE);
			medicine_chinese_text.setText(taglist.get(1).getTag());
		}else if(taglist.size()==3){
			medicine_text.setVisibility(View.VISIBLE);
			medicine_chinese_text.setVisibility(View.VISIBLE);
			gynaecology_text.setVisibility(View.VISIBLE);
			medicine_text.setText(taglist.get(0).getTag());
			medicine_chinese_text.setText(taglist.get(1).getTag());
			gynaecology_text.setText(taglist.get(2).getTag());
		}else{
			//不显示
			medicine_text.setVisibility(View.INVISIBLE);
			medicine_chinese_text.setVisibility(View.INVISIBLE);
			gynaecology_text.setVisibility(View.INVISIBLE);
		}

		// Created here rather than in onCreate, so location starts only after hospital data is
		// known.
		locationClient = new LocationClient(this);
		//开启定位
		locationClient.start();
		// The hospital coordinates arrive as strings. An empty or null value on either one hides the
		// distance instead of parsing it, and a non-numeric value makes parseDouble throw.
		if(!latitude.equals("")&&!longitude.equals("")&&!latitude.equals("null")&&!longitude.equals("null")){
			//赋值医院经纬度
			net_latitude = Double.parseDouble(latitude);
			net_longitude = Double.parseDouble(longitude);

			// Auto-unboxing copies the parsed values into the primitive fields passed to
			// get_location.
			dnet_latitude = net_latitude;
			dnet_longitude = net_longitude;
			//获取自身位置并计算距离
			get_location(dnet_latitude, dnet_longitude, distance_tv);
		}else{
			distance_tv.setVisibility(View.GONE);
		}
		// All four checks must pass; the isEmpty test also covers a "pics" value that was a plain
		// string rather than an array.
		if(!pics.equals("[]")&&!pics.equals("")&&!pics.equals("null")&&!piceslist.isEmpty()){
			// Only the first picture is fetched. Max width and height of 0 mean Volley does not
			// scale it down, and RGB_565 decodes at 2 bytes per pixel.
			ImageRequest imgreq = new ImageRequest(piceslist.get(0).getPics(),
					new Response.Listener<Bitmap>() {
						@SuppressLint("NewApi")
						@Override
						public void onResponse(Bitmap response) {
							Drawable drawable = new BitmapDrawable(response);
							head_img.setImageDrawable(drawable);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("GAT", "请求失败");
						}
					});
			MyApplication.GetHttpQueue().add(imgreq);
		}

	}

	/**
	 * Must run after initView, since both views are looked up there.
	 */
	private void OnClick() {
		return_img.setOnClickListener(this);
		center.setOnClickListener(this);
	}

	/**
	 * Binds the header views. The pager and tab views are bound separately in onCreate.
	 */
	private void initView() {
		//返回
		return_img = (ImageView) findViewById(R.id.return_img);
		//医院图片
		head_img = (RoundImageView) findViewById(R.id.head_img);
		//医院名字
		hospitalname_tv = (TextView) findViewById(R.id.hospitalname_tv);
		//医院等级
		grade_tv = (TextView) findViewById(R.id.grade_tv);
		//医院距离自己位置的距离
		distance_tv = (TextView) findViewById(R.id.distance_tv);
		//中医
		medicine_text = (TextView) findViewById(R.id.medicine_text);
		//中西医结合
		medicine_chinese_text = (TextView) findViewById(R.id.medicine_chinese_text);
		//妇科
		gynaecology_text = (TextView) findViewById(R.id.gynaecology_text);

		// Tapping this block opens the full hospital details.
		center = (LinearLayout) findViewById(R.id.center);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			finish();
			break;
		case R.id.center:
			//跳转医院详细的基本信息
			Intent intent = new Intent();
			// Passes the request URL and raw pics text. finish() then removes this screen, so
			// going back from HospitalParticulars does not return here.
			intent.setClass(this, HospitalParticulars.class);
			intent.putExtra("hospitalurl", hospitalurl);
			intent.putExtra("pic", pic);
			startActivity(intent);
			finish();
			break;
		case R.id.tv1:
			// Both labels keep the same colour; only the background drawables swap to show which
			// tab is highlighted.
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			tv1.setBackgroundResource(R.drawable.btn_head_h);
			tv2.setBackgroundResource(R.drawable.btn_head_n);
			chages(0);
			break;
		case R.id.tv2:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			tv1.setBackgroundResource(R.drawable.btn_head_n);
			tv2.setBackgroundResource(R.drawable.btn_head_h);
			chages(1);
			break;
		}

	}

	/**
	 * age 0 selects the male page and age 1 the female page. With index 1 and age 0, no branch
	 * matches and nothing changes, since the first page is already shown. Example for a
	 * 1080-pixel-wide screen: newWidth is 540, and going from the first to the second tab animates
	 * the bar from x 0 to 540.
	 */
	public void chages(int age) {
		switch (age) {
		case 0:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			// The first selection has no previous bar position, so the animation runs 0 to 0 and
			// only fixes the bar in place via setFillAfter.
			if (index == 0) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(0, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				red.setBackgroundResource(R.drawable.img_nvxing_head);
				index = 1;
			} else if (index == 2) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(newWidth, 0,
						0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				red.setBackgroundResource(R.drawable.img_nvxing_head);
				index = 1;
			} else if (index == 3) {
				// Starts from twice newWidth, i.e. the full screen width.
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(newWidth * 2,
						0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				red.setBackgroundResource(R.drawable.img_nvxing_head);
				index = 1;
			}
			break;

		case 1:
			tv1.setTextColor(getResources().getColor(R.color.textcolor));
			tv2.setTextColor(getResources().getColor(R.color.textcolor));
			// Only this branch moves the bar from the left half to the right half.
			if (index == 1) {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(0, newWidth,
						0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				red.setBackgroundResource(R.drawable.img_nanxing_head);
				index = 2;
			} else if (index == 3) {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(newWidth * 2,
						newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
				red.setBackgroundResource(R.drawable.img_nvxing_head);
			} else {
				// Covers index 0 and 2: the bar is drawn straight at newWidth with no visible
				// slide.
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(newWidth,
						newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
				red.setBackgroundResource(R.drawable.img_nanxing_head);
			}
			break;

		}

	}

	/**
	 * 角度转弧度
	 */
	private double rad(double latitude) {

		// Degrees to radians, e.g. 180 gives π.
		return latitude * Math.PI / 180.0;
	}

	/**
	 * 获取自身经纬度
	 */

	public void get_location(double dnet_latitude, double dnet_longitude,
			TextView distance_tv) {
		// GPS is enabled and results use Baidu's "bd09ll" latitude/longitude type. The hospital
		// coordinates are compared against these values as given.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("LocationDemo");
		option.setScanSpan(0);
		locationClient.setLocOption(option);
		// Each fix delivered by the SDK recomputes the distance; the hospital coordinates are
		// captured from the parameters.
		locationClient.registerLocationListener(new BDLocationListener() {

			// 每当定位SDK定位后执行此方法
			@Override
			public void onReceiveLocation(BDLocation location) {
				Log.e("是否进入该监听方法", "进入了");
				// The device coordinates are stored in fields and also passed straight to
				// getDistance.
				latitude2 = location.getLatitude();
				longitude2 = location.getLongitude();
				getDistance(dnet_longitude, dnet_latitude, latitude2,
						longitude2, distance_tv);
			}
		});

	}

	/**
	 * 获取两点之间的距离
	 * 
	 * @param dnet_longitude
	 * @param dnet_latitude
	 * @param me_latitude
	 * @param me_longitude
	 * @param distance_tv
	 */
	protected void getDistance(double dnet_longitude, double dnet_latitude,
			double me_latitude, double me_longitude, TextView distance_tv) {
		Log.e("是否进入计算方法", "进入了");
		// Haversine formula: a is the latitude difference and b the longitude difference, both in
		// radians.
		double Lat1 = rad(dnet_latitude);
		double Lat2 = rad(me_latitude);
		double a = Lat1 - Lat2;
		double b = rad(dnet_longitude) - rad(me_longitude);
		// s is the central angle in radians; multiplying by EARTH_RADIUS, the equatorial radius in
		// metres, gives metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Lat1) * Math.cos(Lat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round returns a long, and dividing by the int 10000 is integer division, so s ends
		// as whole metres. Example: 1234.5678 becomes 12345678 / 10000 = 1234.
		s = Math.round(s * 10000) / 10000;
		// 化为公里
		double dd = s / 1000;

		// Rounding is done in BigDecimal to get two decimal places half-up. Example: 1234 m gives
		// 1.234, which becomes 1.23, shown as "距离您1.23公里".
		BigDecimal bbbb = new BigDecimal(dd);

		double f1 =  bbbb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		distance_tv.setVisibility(View.VISIBLE);
		distance_tv.setText("距离您" + f1 + "公里");

	}



}
