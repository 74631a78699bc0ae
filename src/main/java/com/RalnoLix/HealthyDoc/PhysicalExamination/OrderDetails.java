/*
 * Shows one checkup package: the meal URL passed in as the "url" extra is fetched, and its name,
 * hospital and up to three tags are shown. A three-page ViewPager sits under three tab labels,
 * with a red bar that slides to the chosen tab. Booking first checks login, saves the package
 * fields to the "OrderDay" preferences, then fetches the user profile to pick the next screen. The
 * detail link fetches the hospital record before opening its page. Package fields, the token and
 * the tab index are fields shared by the callbacks and the click handler.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Tags_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.MealFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.TestFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.LoginActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderDetails extends FragmentActivity implements OnClickListener{
	private OrderFragment orderFragment;
	private MealFragment mealFragment;
	private TestFragment testFragment;
	private FragmentPagerAdapter fragmentPagerAdapter;
	private ViewPager viewpage2;
	private TextView tv1,tv2,tv3,red,mealname_tv,marker_tv,medicine_text,medicine_chinese_text,gynaecology_text,details_tv;
	/**
	 * Tab state for chages: 0 before any tab change, then 1, 2 or 3 for the tab at page 0, 1 or 2.
	 */
	private int index = 0;
	private int width;
	private ImageView return_img = null;
	private TextView next_bt = null;
	
	/**
	 * hospital comes from the meal response and is used as the URL that GetHospitalValue requests.
	 */
	private String hospitalurl,hospital,hospital_name,name,categoryurl,id;
	/**
	 * setmealurl is the incoming "url" extra; urls is the API base that SaveUrl returns, used to
	 * build the profile URL; token goes into the profile request's Authorization header.
	 */
	private String setmealurl,urls,token,allow_book_dates,price,pic;
	private Tags_bean tags_bean;
	/**
	 * Filled by GetHttp and read by AddValue; only sizes 1 to 3 show tags.
	 */
	private List<Tags_bean> taglist;
	private LinkedList<Fragment> mydatas;
	/**
	 * One third of the screen width, so the red bar's three positions are 0, newWidth and 2 *
	 * newWidth.
	 */
	private int newWidth ;
	private View topview;
	
	/**
	 * The "OrderDay" file is where the booking fields are saved before the profile request.
	 */
	private SharedPreferences preferences;
	private Editor editor;
	private SaveUrl saveUrl;
	String reault = "";
	
		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.orderdetails);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			// initView has to run before OnClick, which adds listeners to the views initView looks
			// up.
			initView();
			OnClick();
			//获取外面传进来的值
		    setmealurl = getIntent().getStringExtra("url");
		    EventBus.getDefault().register(this);  
		    
		    // The dialog is created and shown before GetHttp queues its request, because both
		    // callbacks of that request dismiss it.
		    m_pDialog = new ProgressDialog(this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			m_pDialog.setMessage("加载中。。。");
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCanceledOnTouchOutside(false);
			m_pDialog.setCancelable(true);
			m_pDialog.show();
			
			preferences = getSharedPreferences("OrderDay", Context.MODE_PRIVATE);
			editor = preferences.edit();
			saveUrl = new SaveUrl();
		    urls = saveUrl.getUrl();
		    
		    // The request is only queued here, so onResponse runs later, after the rest of
		    // onCreate has set up the views.
		    GetHttp();
		    // Read once here and again in onEventMainThread.
		    token = GetToken.getToken(this);
		    topview=View.inflate(this, R.layout.orderdelitstop, null);
		    viewpage2 = (ViewPager) findViewById(R.id.viewpage2);
			// With a limit of 3 and only three pages, no page is dropped when the user swipes
			// between them.
			viewpage2.setOffscreenPageLimit(3);
			tv1 = (TextView)findViewById(R.id.tv1);
			tv2 = (TextView)findViewById(R.id.tv2);
			tv3 = (TextView)findViewById(R.id.tv3);
			red = (TextView)findViewById(R.id.red);
		    //fragment的Adapter实现类
			mydatas = new LinkedList<Fragment>();
		    mealFragment = new MealFragment();
			testFragment = new TestFragment();
			orderFragment = new OrderFragment();
			
			mydatas.add(mealFragment);
			mydatas.add(testFragment);
			mydatas.add(orderFragment);
			
			// The page count and order come from mydatas: page 0 is meal, 1 is test, 2 is order.
			fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public int getCount() {
					return mydatas.size();
				}
				@Override
				public Fragment getItem(int position) {
					return mydatas.get(position);
				}
			};
			viewpage2.setAdapter(fragmentPagerAdapter);
			// Swipes move the red bar through the same chages path that tab clicks use.
			viewpage2.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					chages(position);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			tv1.setOnClickListener(this);
			tv2.setOnClickListener(this);
			tv3.setOnClickListener(this);
			//实现滚动的条
			width=this.getWindowManager().getDefaultDisplay().getWidth();
			// Example: on a 1080 px wide screen each tab, and the 25 px tall bar, is 360 px wide.
			newWidth=width/ 3;
			red.setLayoutParams(new FrameLayout.LayoutParams(newWidth, 25));
			
			//往Fragment传递参数
			Bundle bundle =new Bundle();
			bundle.putString("setmealurl",setmealurl);
			mealFragment.setArguments(bundle);
			testFragment.setArguments(bundle);
		};
		
		/**
		 * EventBus delivers this on the main thread. A message with msg_what 0 reloads the stored
		 * token, so a profile request made afterwards sends the new one.
		 */
		public void onEventMainThread(MessageEvent event){
		    	int msg_what = event.msg_what;
		    	if(msg_what == 0){
		    		reault = "成功";
		    		token = GetToken.getToken(this);
		    	}
		    }
		
		@Override
		protected void onDestroy() {
			// Unregisters the subscription that onCreate made, so EventBus stops sending events to
			// this activity once it is destroyed.
			EventBus.getDefault().unregister(this);
			super.onDestroy();
		}
		
		/**
		 * Loads the package once from setmealurl and fills the fields used by AddValue, onClick
		 * and GetHospitalValue.
		 */
		private void GetHttp() {
			StringRequest stringRequest = new StringRequest(Method.GET, setmealurl, 
	                new Response.Listener<String>() {
				private JSONArray jsonArray;
				private JSONTokener jsonParser;
				@Override
	                public void onResponse(String response) {
					 jsonParser = new JSONTokener(response);
					 taglist = new ArrayList<Tags_bean>();
					 try {
						 JSONObject json = (JSONObject)jsonParser.nextValue();
						 
						// getString throws on a missing key, so later fields stay unset and
						// taglist can stay empty or partly filled; AddValue still runs after the
						// catch.
						allow_book_dates = json.getString("allow_book_dates");
						id = json.getString("id");
						hospital_name = json.getString("hospital_name");
						hospital = json.getString("hospital");
						price = json.getString("price");
						 name = json.getString("name");
						 Log.e("套餐价格", price);
						 taglist = new ArrayList<Tags_bean>();
						// optJSONArray gives null when "tags" is absent, which leaves the list empty.
						JSONArray picsArray2 = json.optJSONArray("tags");  
						if (picsArray2 != null) {
						for (int j = 0; j < picsArray2.length(); j++) {  
							tags_bean = new Tags_bean(picsArray2.optString(j));
							taglist.add(tags_bean);
						}
						}
					 } catch (JSONException e) {
						e.printStackTrace();
					}
					 // Runs after a parse failure as well, so the screen shows whatever fields
					 // were set before the failing key.
					 AddValue();
					 m_pDialog.dismiss();
	                }
	            }, new Response.ErrorListener() {

	                // On failure the dialog closes and the package fields stay null; the response
	                // body is logged only when the server sent one.
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                	// 无网络或超时时没有networkResponse
	                	if (error.networkResponse != null) {
	                		byte[] htmlBodyBytes = error.networkResponse.data;
	    					Log.e("GAT", new String(htmlBodyBytes).toString(), error);
	                	}

	                	Log.e("GAT", "数据请求失败" +error);
	                	m_pDialog.dismiss();
	                }
	            });

	        MyApplication.GetHttpQueue().add(stringRequest);
		}
		//点击事件
			private void OnClick() {
			// Each of these three views is handled by onClick, which dispatches on the view id.
			return_img.setOnClickListener(this);
			next_bt.setOnClickListener(this);
			details_tv.setOnClickListener(this);
		}
		//各种变量定义
		private void initView() {
			return_img = (ImageView)findViewById(R.id.return_img);
			next_bt = (TextView)findViewById(R.id.next_bt);
			mealname_tv = (TextView)findViewById(R.id.mealname_tv);
			marker_tv = (TextView)findViewById(R.id.marker_tv);
			medicine_text = (TextView)findViewById(R.id.medicine_text);
			medicine_chinese_text = (TextView)findViewById(R.id.medicine_chinese_text);
			gynaecology_text = (TextView)findViewById(R.id.gynaecology_text);
			details_tv = (TextView)findViewById(R.id.details_tv);
			
		}
		/**
		 * Maps the tag count onto three fixed slots. Example: two tags show medicine_text and
		 * medicine_chinese_text and leave gynaecology_text as it was; zero or four or more tags
		 * hide all three.
		 */
		private void AddValue() {
			mealname_tv.setText(name);
			marker_tv.setText("套餐由"+hospital_name+"提供体验支持");
			
			if(taglist.size() == 1){
				 medicine_text.setVisibility(View.VISIBLE);
				 medicine_text.setText(taglist.get(0).getTag());
			}else if(taglist.size() == 2){
				 medicine_text.setVisibility(View.VISIBLE);
				 medicine_text.setText(taglist.get(0).getTag());
				 
				 medicine_chinese_text.setVisibility(View.VISIBLE);
				 medicine_chinese_text.setText(taglist.get(1).getTag());
			}else if(taglist.size() == 3){
				 medicine_text.setVisibility(View.VISIBLE);
				 medicine_chinese_text.setVisibility(View.VISIBLE);
				 gynaecology_text.setVisibility(View.VISIBLE);
				 
				 medicine_text.setText(taglist.get(0).getTag());
				 medicine_chinese_text.setText(taglist.get(1).getTag());
				 gynaecology_text.setText(taglist.get(2).getTag());
			}else{
				// Uses INVISIBLE rather than GONE, so the three slots keep their space in the
				// layout.
				medicine_text.setVisibility(View.INVISIBLE);
				medicine_chinese_text.setVisibility(View.INVISIBLE);;
				gynaecology_text.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.return_img:
				//返回事件
				this.finish();
				break;
			// A logged-in user saves dates, hospital name, name and id, then moves on through the
			// profile request; otherwise the login screen opens and nothing is saved.
			case R.id.next_bt:
				//先判断是否已经登录
				if(GetToken.isOnline(this)){
					//保存数据
					editor.putString("allow_book_dates", allow_book_dates);
					editor.putString("hospital_name", hospital_name);
					editor.putString("name", name);
					editor.putString("id", id);
					// commit writes synchronously and returns false on failure, in which case the
					// profile request is not made.
					if(editor.commit()){
						IdentityGetHttp();
					}
				}else{
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			// Each tab click sets the clicked tab's background to btn_head_h and the others to
			// btn_head_n, then moves the page and bar through chages.
			case R.id.tv1:
					tv1.setTextColor(getResources().getColor(R.color.textcolor));
					tv2.setTextColor(getResources().getColor(R.color.textcolor));
					tv3.setTextColor(getResources().getColor(R.color.textcolor));
					
					tv1.setBackgroundResource(R.drawable.btn_head_h);
					tv2.setBackgroundResource(R.drawable.btn_head_n);
					tv3.setBackgroundResource(R.drawable.btn_head_n);
						chages(0);
					break;
			case R.id.tv2:
					tv1.setTextColor(getResources().getColor(R.color.textcolor));
					tv2.setTextColor(getResources().getColor(R.color.textcolor));
					tv3.setTextColor(getResources().getColor(R.color.textcolor));
					
					tv1.setBackgroundResource(R.drawable.btn_head_n);
					tv2.setBackgroundResource(R.drawable.btn_head_h);
					tv3.setBackgroundResource(R.drawable.btn_head_n);
						chages(1);
					break;
			case R.id.tv3:
					tv1.setTextColor(getResources().getColor(R.color.textcolor));
					tv2.setTextColor(getResources().getColor(R.color.textcolor));
					tv3.setTextColor(getResources().getColor(R.color.textcolor));
					
					tv1.setBackgroundResource(R.drawable.btn_head_n);
					tv2.setBackgroundResource(R.drawable.btn_head_n);
					tv3.setBackgroundResource(R.drawable.btn_head_h);
					chages(2);
					break;
			case R.id.details_tv:
				//跳转到医院详情页面
				GetHospitalValue();
				break;
			default:
				break;
			}
		}
		//判断是否有身份证，如果有把个人信息传递进去
				private void IdentityGetHttp() {
					
					//获取个人的身份证号码
					String url = urls+"/api/account/user/profile/";
					// Authenticated GET of the current user's profile; the header added in
					// getHeaders sends the token.
					StringRequest stringRequest = new StringRequest(Method.GET, url, 
			                new Response.Listener<String>() {
						String  address,age,balance,gender,identity,is_married,mobile_phone,testname,region;
						// Stay empty unless the profile has a region object.
						String site = "";
						String number = "";
						@Override
			                public void onResponse(String response) {
								Log.e("请求身份证的号码", "请求成功");
								JSONTokener jsonParser = new JSONTokener(response);
								try {
									JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
									// getString throws JSONException on a missing key, and the
									// catch below then skips all navigation.
									address = jsonObject.getString("address");
									age = jsonObject.getString("age");
									balance = jsonObject.getString("balance");
									gender = jsonObject.getString("gender");
									identity = jsonObject.getString("identity");
									is_married = jsonObject.getString("is_married");
									mobile_phone = jsonObject.getString("mobile_phone");
									testname = jsonObject.getString("name");
									region = jsonObject.getString("region");
									//region
									if(!region.equals(null)&&!region.equals("null")){
										// A JSON null comes back from getString as the text
										// "null"; otherwise the region's JSON text is parsed again
										// to read its name and number.
										jsonParser = new JSONTokener(region);
										 jsonObject = (JSONObject)jsonParser.nextValue();
										 site = jsonObject.getString("name");
										 number = jsonObject.getString("number");
									}
									
									// A non-empty identity number means the profile is complete,
									// so the order form opens prefilled. Otherwise the user is
									// sent to complete the account and this screen finishes.
									if(identity.length()>0){
										Intent intent = new Intent();
										intent.putExtra("age", age);
										intent.putExtra("balance", balance);
										intent.putExtra("gender", gender);
										intent.putExtra("name", testname);
										intent.putExtra("identity", identity);
										intent.putExtra("is_married", is_married);
										intent.putExtra("mobile_phone", mobile_phone);
										intent.putExtra("price", price);
										// Without a region the form gets a placeholder city, the
										// number "null" and an empty address, so the saved address
										// is only passed along with a region.
										if(region.equals("null")||region.equals(null)){
											intent.putExtra("cityname", "请选择现居地城市");
											intent.putExtra("number", "null");
											intent.putExtra("address", "");
										}else{
											intent.putExtra("cityname", site);
											intent.putExtra("number", number);
											intent.putExtra("address", address);
										}
										Log.e("传过去的值为", "FillMessage");
										intent.setClass(OrderDetails.this, FillMessage.class);
										startActivity(intent);
							         }else{
							        	 Log.e("查看是否跳转到前去填写订单的页面", "是进去了");
							        	 Bundle bundle=new Bundle(); //数据的携带者 
							        	 bundle.putString("TestDayActivityname", "TestDay");
							        	 // price comes from the meal response, so it is null if
							        	 // that request failed.
							        	 Intent  tent = new Intent();
							        	 tent.putExtra("price",price);
											tent.setClass(OrderDetails.this, PerfectAccountInformation.class);
											
											tent.putExtras(bundle);
											startActivity(tent);
											OrderDetails.this.finish();
							         }
									
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
			                }
			            }, new Response.ErrorListener() {
			            	
			                // Any failure, including an auth error, opens login and closes this
			                // screen.
			                @Override
			                public void onErrorResponse(VolleyError error) {
			                	Log.e("请求身份证的号码", "请求失败");
			                	Intent intent = new Intent();
			    				intent.setClass(OrderDetails.this, LoginActivity.class);
			    				startActivity(intent);
			    				finish();
			                }
			            }) {

			          // The header value is "Token", a tab and then the token as currently held in
			          // the field.
			          @Override
			          public Map<String, String> getHeaders() throws AuthFailureError {
			              Map<String, String> map = new HashMap<String, String>();  
			              map.put("Authorization","Token \t" + token);  
			              return map;  
			          }  
			      };
			       
			        MyApplication.GetHttpQueue().add(stringRequest);
				}
			/**
			 * Needs the hospital URL from GetHttp's response; it is null if the user taps before
			 * that response arrives.
			 */
			private void GetHospitalValue() {
				Log.e("pic", "====="+hospital);
				StringRequest stringRequest = new StringRequest(Method.GET, hospital, 
		                new Response.Listener<String>() {
					private JSONArray jsonArray;
					private JSONTokener jsonParser;
					@Override
		                public void onResponse(String response) {
						 jsonParser = new JSONTokener(response);
						 try {
							 JSONObject json = (JSONObject)jsonParser.nextValue();
							 // pics is read as text, so a JSON array arrives as its JSON string.
							 pic = json.getString("pics");
						 } catch (JSONException e) {
							e.printStackTrace();
						}
						 // Runs even after a parse failure, and then pic keeps any value it had
						 // before.
						 Intent to=new Intent();
							to.setClass(OrderDetails.this, HospitalParticulars.class);
							to.putExtra("hospitalurl", hospital);
							to.putExtra("pic", pic);
							startActivity(to);
		            }
		        }, new Response.ErrorListener() {

		                @Override
		                public void onErrorResponse(VolleyError error) {
		                	// 无网络或超时时没有networkResponse
		                	if (error.networkResponse != null) {
		                		byte[] htmlBodyBytes = error.networkResponse.data;
		    					Log.e("GAT", new String(htmlBodyBytes).toString(), error);
		                	}

		                	Log.e("GAT", "数据请求失败" +error);
		                }
		            });

		        MyApplication.GetHttpQueue().add(stringRequest);
			}
			
		/**
		 * Moves the page and slides the red bar from the tab recorded in index to the tab at
		 * position. Example with newWidth 360: going from page 1 (index 2) to page 2 translates
		 * from 360 to 720.
		 */
		public void chages(int position) {
			switch (position) {
			case 0:
				tv1.setTextColor(getResources().getColor(R.color.textcolor));
				tv2.setTextColor(getResources().getColor(R.color.textcolor));
				tv3.setTextColor(getResources().getColor(R.color.textcolor));
				// An index of 1, meaning page 0 is already recorded, matches no branch, so nothing
				// moves.
				if (index == 0) {
					viewpage2.setCurrentItem(0);
					TranslateAnimation tran = new TranslateAnimation(0, 0, 0, 0);
					tran.setDuration(300);
					tran.setFillAfter(true);
	
					red.startAnimation(tran);
					index = 1;
				} else if (index == 2) {
					viewpage2.setCurrentItem(0);
					// fillAfter keeps the bar at the end offset, because the animation does not
					// change the view's layout position.
					TranslateAnimation tran = new TranslateAnimation(newWidth, 0,0,0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 1;
				} else if(index == 3){
					viewpage2.setCurrentItem(0);
					TranslateAnimation tran = new TranslateAnimation(newWidth*2,
							0,0,0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 1;
				}
				break;
	
			case 1:
				tv1.setTextColor(getResources().getColor(R.color.textcolor));
				tv2.setTextColor(getResources().getColor(R.color.textcolor));
				tv3.setTextColor(getResources().getColor(R.color.textcolor));
				if (index == 1) {
					viewpage2.setCurrentItem(1);
					// Example: from page 0 with newWidth 360 the bar slides from 0 to 360.
					TranslateAnimation tran = new TranslateAnimation(0, newWidth,
							0, 0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 2;
				} else if(index == 3){
					viewpage2.setCurrentItem(1);
					TranslateAnimation tran = new TranslateAnimation(newWidth*2,newWidth, 
							0, 0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 2;
				} else {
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
				tv1.setTextColor(getResources().getColor(R.color.textcolor));
				tv2.setTextColor(getResources().getColor(R.color.textcolor));
				tv3.setTextColor(getResources().getColor(R.color.textcolor));
				if (index == 2) {
					// There are only three pages, and ViewPager clamps an item past the end to the
					// last one, so 3 shows page 2.
					viewpage2.setCurrentItem(3);
					TranslateAnimation tran = new TranslateAnimation(newWidth,
							newWidth * 2, 0, 0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 3;
				} else if(index == 1){
					viewpage2.setCurrentItem(3);
					TranslateAnimation tran = new TranslateAnimation(0, newWidth*2, 
							0, 0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 3;
				} else {
					viewpage2.setCurrentItem(3);
					TranslateAnimation tran = new TranslateAnimation(newWidth
							* 2, newWidth * 2, 0, 0);
					tran.setDuration(300);
					tran.setFillAfter(true);
					red.startAnimation(tran);
					index = 3;
				}
				break;
			}
		}
		/**
		 * Shared by onCreate, which shows it, and by GetHttp's callbacks, which dismiss it.
		 */
		ProgressDialog m_pDialog;
	}
