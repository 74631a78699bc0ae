/*
 * Shows one bookable item's details across three fragment pages, with tab labels and a sliding
 * underline, and sends the user onward when they press the order button. onCreate reads the item
 * details from the starting Intent, loads the saved token, and wires up the views. It then hands
 * one Bundle of those details to all three fragments. Tab taps and page swipes both go through
 * chages, which recolours the labels, moves the pager and slides the underline, using index to
 * remember where the bar sits. The order button fetches the user's profile with the saved token
 * and picks the next screen from the reply.
 */
package com.RalreTix.HealthyDoc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.fragment.Appointment_Fragent1;
import com.RalreTix.HealthyDoc.fragment.Appointment_Fragent2;
import com.RalreTix.HealthyDoc.fragment.Appointment_Fragent3;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/* 现在功能 : 预约挂号
 * 功能备注 ：引导用户进行预约挂号
 */
public class Appointment extends FragmentActivity  implements OnClickListener{
	private String urls;private TextView tv1,tv2,tv3,red;
	private String name3;private String age;private String gender; private Appointment_Fragent1 appointment_fragent1; private Appointment_Fragent2 appointment_fragent2; private Appointment_Fragent3 appointment_fragent3;
	/**
	 * mydatas backs the pager adapter, so its insertion order fixes which fragment appears at each
	 * page position.
	 */
	private String is_married;private String mobile_phone;private String identity; private LinkedList<Fragment> mydatas; private FragmentPagerAdapter fragmentPagerAdapter; private int width;
	/**
	 * index records where the underline sits: 0 before any move, then 1, 2 or 3 for the first,
	 * second or third label. chages uses it to pick the animation's start offset, (index - 1) *
	 * newWidth, with 0 treated like 1.
	 */
	private ViewPager viewpage2; private int index = 0; private int newWidth; private ImageView return_iv,main_iv;
	private Button order_bt = null; private SaveUrl saveUrl; private SharedPreferences preference;	private String name;private String description;
	private String fit_gender;private String hospital; private String hospital_name; private String init_price;private String name2;private String order_count; private String price; private String projecturl;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment);
		
		//获取上个页面传过来的值
		GetValue();

		// urls is the base address that the order button later prefixes to the profile path.
		saveUrl = new SaveUrl(); urls=saveUrl.getUrl();
		return_iv=(ImageView)findViewById(R.id.return_iv);
		main_iv=(ImageView)findViewById(R.id.main_iv);
		order_bt=(Button)findViewById(R.id.order_bt);
		order_btClick();
		return_ivClick();
		main_ivClick();
		//声明存储
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = Appointment.this.getSharedPreferences("test", Context.MODE_PRIVATE);
		// name holds the value stored under "MyValue" in the "test" preferences, or an empty
		// string when absent. It is sent as the Authorization token and also decides which screen
		// the home icon opens.
		name=preference.getString("MyValue", "");
		//viewpage切换
		viewpage2 = (ViewPager) this.findViewById(R.id.viewpage2);
		// A limit of 3 with only three pages keeps every page's fragment alive whichever page is
		// showing.
		viewpage2.setOffscreenPageLimit(3);// 设置viewpage缓存页面
		// 头三个事件
		tv1 = (TextView) this.findViewById(R.id.tv1);
		tv2 = (TextView) this.findViewById(R.id.tv2);
		tv3 = (TextView) this.findViewById(R.id.tv3);
		red=(TextView)this.findViewById(R.id.red);
		// 对象
		mydatas = new LinkedList<Fragment>();
		appointment_fragent1 = new Appointment_Fragent1();
		appointment_fragent2= new Appointment_Fragent2();
		appointment_fragent3= new Appointment_Fragent3();
		mydatas.add(appointment_fragent1);// 第一个fragment
		mydatas.add(appointment_fragent2);// 第二个fragement
		mydatas.add(appointment_fragent3);// 第三个放到List中
		// 适配器
		fragmentPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mydatas.size();// 返回页面显示数量
			}

			@Override
			public Fragment getItem(int arg0) {
				// FragmentPagerAdapter calls getItem only when it has no fragment yet for that
				// position, so the prebuilt instance at that list index is returned.
				return mydatas.get(arg0);// 初始化页面
			}
		};
		viewpage2.setAdapter(fragmentPagerAdapter);
		// 对viewPage设置监听事件
		viewpage2.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Swipes are routed through chages so the label colours and underline follow the
				// page, just as they do for taps.
				chages(arg0);
			}// 页面切换后调用
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}// arg0页面滑动是的位置
			@Override
			public void onPageScrollStateChanged(int arg0) {}// 页面滑动状态发生变化
		});
		// 设置点击事件
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);

		// 动态设置下划线
		width = getWindowManager().getDefaultDisplay().getWidth();
		// Each label gets a third of the screen: on a 1080 px display newWidth is 360, so the
		// bar's offsets are 0, 360 and 720 px, and the bar itself is 5 px high.
		newWidth = width / 3; // 下划线长度
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				newWidth, 5);
		red.setLayoutParams(params);
		
		
		//传到fragment
		Bundle bundle=new Bundle();
        // The same Bundle instance is given to all three fragments, so each sees identical item
        // details.
        bundle.putString("description", description);
        bundle.putString("fit_gender", fit_gender);
        bundle.putString("hospital", hospital);
        bundle.putString("hospital_name", hospital_name);
        bundle.putString("name2", name2);
        bundle.putString("order_count", order_count);
        bundle.putString("price", price);
        bundle.putString("projecturl", projecturl);
        
        appointment_fragent1.setArguments(bundle);
        appointment_fragent2.setArguments(bundle);
        appointment_fragent3.setArguments(bundle);
		
		
	}
	
	//获取传递过来值
	private void GetValue() {

        Intent getIntent=getIntent();
        // getStringExtra yields null for any extra the caller left out, and those nulls are passed
        // on unchanged to the fragments and later Intents. The item's "name" goes into name2 so it
        // does not overwrite the token kept in name.
        description=getIntent.getStringExtra("description");
        fit_gender=getIntent.getStringExtra("fit_gender");
        hospital=getIntent.getStringExtra("hospital");
        hospital_name=getIntent.getStringExtra("hospital_name");
        init_price=getIntent.getStringExtra("init_price");
        name2=getIntent.getStringExtra("name");
        order_count=getIntent.getStringExtra("order_count");
        price=getIntent.getStringExtra("price");
        projecturl=getIntent.getStringExtra("projecturl");

		
	}
	
	// 预约挂号点击事件
	private void order_btClick() {
		order_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is built on a new thread and handed to the application-wide Volley
				// queue, and the listeners below react to its result.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String url =urls+ "/api/account/user/profile/";
						StringRequest stringRequest = new StringRequest(
								Method.GET, url,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										JSONTokener jsonParser = new JSONTokener(
												response);
										try {
											JSONObject jsonObject = (JSONObject) jsonParser
													.nextValue();
											// 将Json中的值取出来赋值
											name3 = jsonObject.getString("name");
											age = jsonObject.getString("age");
											gender = jsonObject.getString("gender");
											is_married = jsonObject.getString("is_married");
											mobile_phone = jsonObject.getString("mobile_phone");
											identity = jsonObject.getString("identity");

											//如果没有身份证，就跳到完善信息的页面，如果有身份证就跳转去填写订单的页面
											if (identity.length() > 0) {
												Intent intent = new Intent();
												intent.putExtra("name", name3);
												intent.putExtra("age", age);
												intent.putExtra("gender", gender);
												intent.putExtra("is_married", is_married);
												intent.putExtra("mobile_phone", mobile_phone);
												intent.putExtra("identity", identity);
												intent.putExtra("num", "1");
												
												Log.e("传过去的值为", "FillinInformation");
												intent.setClass(Appointment.this, FillinInformation.class);
												startActivity(intent);
											}
											else {
												Log.e("查看是否跳转到前去填写订单的页面", "是进去了");
												Intent intent = new Intent();
												intent.setClass(Appointment.this,PerfectInformation.class);
												startActivity(intent);
												finish();
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e("请求身份证的号码", "请求失败");
										// Any failed request, for example a network error or a
										// rejected token, opens Register with the item details
										// plus the "appointment" marker. finishAffinity then
										// closes this activity and the ones below it in the task.
										Intent intent = new Intent();
										intent.putExtra("appointment", "appointmentValue");
										intent.putExtra("description",description);
										intent.putExtra("fit_gender",fit_gender);
										intent.putExtra("hospital", hospital);
										intent.putExtra("hospital_name", hospital_name);
										intent.putExtra("name", name2);
										intent.putExtra("order_count",order_count);
										intent.putExtra("price", price);
										intent.putExtra("projecturl", projecturl);
										intent.setClass(Appointment.this,Register.class);
										startActivity(intent);
										finishAffinity();
									}
								}) {
							// 请求头
							@Override
							public Map<String, String> getHeaders()
									throws AuthFailureError {
								Map<String, String> map = new HashMap<String, String>();
								// The header value is "Token", a tab, then the stored value read
								// when the request is sent.
								map.put("Authorization","Token \t"+ name.toString());
								return map;
							}
						};

						// 将请求加入到全局的请求队列
						MyApplication.GetHttpQueue().add(stringRequest);
					}
				}).start();
			}
		});
	}

	//回到首页
	private void main_ivClick() {
		main_iv.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The decision rests only on whether a value was stored under "MyValue": if so the
				// home icon opens Homepage, otherwise MainActivity, and both paths finish this
				// activity.
				if(name.length()>0)
				{
					//跳到首页
					Intent intent=new Intent();
					intent.setClass(Appointment.this, Homepage.class);
					startActivity(intent);
					finish();
				}  
				else
				{
					//没有存储的值时跳到MainActivity
					Intent intent=new Intent();
					intent.setClass(Appointment.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				
				
			}
		});	
	}
	
//回到上个页面
	private void return_ivClick() {
		return_iv.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
	}
	
	@Override
	public void onClick(View v) {
		// Each label maps to page position 0, 1 or 2 for chages, which sets the same colours again
		// along with the page and underline.
		switch (v.getId()) {
		case R.id.tv1:
			tv1.setTextColor(this.getResources().getColor(
					R.color.dd));
			tv2.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv3.setTextColor(this.getResources().getColor(
					R.color.bb));
			chages(0);// 传0进去
			break;

		case R.id.tv2:
			tv1.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv2.setTextColor(this.getResources().getColor(
					R.color.dd));
			tv3.setTextColor(this.getResources().getColor(
					R.color.bb));
			chages(1);// 传1进去
			break;

		case R.id.tv3:
			tv1.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv2.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv3.setTextColor(this.getResources().getColor(
					R.color.dd));
			chages(2);// 传2进去
			break;

		default:
			break;
		}
	}

	/*
	 * 让下划线跟着指定页面移动
	 */
	public void chages(int age) {
		// The parameter is a page position from 0 to 2. Each case highlights one label, then
		// animates the bar from the offset that index records to the target offset over 300 ms.
		switch (age) {
		case 0:

			tv1.setTextColor(this.getResources().getColor(
					R.color.dd));
			tv2.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv3.setTextColor(this.getResources().getColor(
					R.color.bb));

			// If index is already 1, none of these branches runs, so only the colours are set.
			// From index 3 on a 1080 px screen, the bar slides from 720 to 0.
			if (index == 0) {
				viewpage2.setCurrentItem(0);// 页面跳转到第一页
				TranslateAnimation tran = new TranslateAnimation(0, 0, 0, 0);
				tran.setDuration(300);
				// setFillAfter keeps the bar at the animation's end offset, because the view's own
				// position never changes; the next animation therefore has to start from the
				// offset stored in index.
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			}

			else if (index == 2) {
				viewpage2.setCurrentItem(0);// 页面跳转到第一页
				TranslateAnimation tran = new TranslateAnimation(newWidth, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			}

			else if (index == 3) {
				viewpage2.setCurrentItem(0);// 页面跳转到第一页
				TranslateAnimation tran = new TranslateAnimation(newWidth * 2,
						0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			}

			break;

		case 1:
			tv1.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv2.setTextColor(this.getResources().getColor(
					R.color.dd));
			tv3.setTextColor(this.getResources().getColor(
					R.color.bb));

			if (index == 1) {
				// 跳到Fragement2
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(0, newWidth, 0,
						0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			}

			else if (index == 3) {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(newWidth * 2,
						newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			}

			else {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(newWidth,
						newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			}

			break;

		case 2:
			// 切换到Fragement3

			tv1.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv2.setTextColor(this.getResources().getColor(
					R.color.bb));
			tv3.setTextColor(this.getResources().getColor(
					R.color.dd));

			// A move from tv1, tv2 or the initial state animates here. With index 3, the colours
			// change but the bar and page stay where they are.
			if (index == 2) {
				viewpage2.setCurrentItem(3);
				TranslateAnimation tran = new TranslateAnimation(newWidth,
						newWidth * 2, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 3;
			} else if (index == 1 || index == 0) {
				viewpage2.setCurrentItem(3);
				// From index 0 or 1 the bar starts at offset 0, sliding for example from 0 to 720
				// px on a 1080 px screen.
				TranslateAnimation tran = new TranslateAnimation(0,
						newWidth * 2, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 3;
			}

			break;

		default:
			break;
		}
	}
}
