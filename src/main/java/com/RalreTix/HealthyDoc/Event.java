/*
 * Shows a banner of activities fetched from the server and sends the user on to other screens from
 * it. onCreate shows a spinner, reads the stored login name and queues two requests. GetHttp fills
 * mDatas from the "results" array and then shows one image, an endless ViewPager carousel with dot
 * tips built by UpdateImage, or a fallback background. NewActivityGetHttp builds up record, which
 * the close and personal-centre buttons save to the "tests" preferences before leaving. Tapping a
 * set_meal item stores its target in url2, and NetworkRequests fetches the detail from it and
 * opens Appointment. mHandler advances the carousel every delay ms until onDestroy removes its
 * messages.
 */
package com.RalreTix.HealthyDoc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Event_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnPageChangeListener so that onPageSelected can keep the dot tips in step with the
 * page the pager shows.
 */
public class Event extends Activity implements ViewPager.OnPageChangeListener{
	private ViewPager viewPager;
	/**
	 * Pages of the carousel, built by UpdateImage. onPageSelected also reads its length to turn an
	 * endless page position into an item index.
	 */
	private ImageView[] mImageViews;
	private ViewGroup viewGroup;
	/**
	 * One dot per item in mDatas, added to viewGroup. Only the dot for the selected item gets the
	 * view_groupone background.
	 */
	private ImageView[] tips;
	private ImageView imageView;
	ProgressDialog m_pDialog;
	SaveUrl saveUrl;
	private String url;      //员工活动的url
	String urls;     //存放的url
	/**
	 * Target of the last tapped set_meal item. It is set just before NetworkRequests, which reads
	 * it when its thread runs.
	 */
	private String url2;
	private String cover;         //封面
	private String description;   //图文方案描述
	private String fit_gender;    //适合性别
	private String hospital;     //医院ID
	private String hospital_name; //医院名称
	private String init_price;     //起始原价
	private String name;          //登录用户名
	private String name2;         //项目名称
	private String order_count;   //已有订单书
	private String price;         //起始报价
	private String target_type;   //活动类型与 target_url对应
	private String target_url;    //活动类型为set_meal 时对应的地址
	private String projecturl;    //项目url
	private Event_bean event_bean;
	
	private Intent to;            //跳转页面
	private SharedPreferences preference;
	private SharedPreferences.Editor editor;
	private String newAxtivityUrl;  //最新的活动url
	/**
	 * Starts empty. NewActivityGetHttp appends to it when its response arrives, so leaving before
	 * then saves an empty or partial value.
	 */
	private String record=""; //存放最新活动记录
	private final long delay=5000;//每五秒轮换图片
	/**
	 * Message code handled by mHandler. Each such message moves the carousel one page.
	 */
	private final int  AUTO=0;
	private ImageView image_evevt=null;
	
	/********************************************************
	 * 此两个变量为ACTIVITY页面的关闭按钮 和 个人中心按钮
	 */
	private ImageView close_iv; //页面关闭
	private ImageView personage_iv; //个人中心
	/******************************************************
	 * 此处声明为一个存放集合
	 */
	private List<Event_bean> mDatas = new ArrayList<Event_bean>(); 
	/******************************************************
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)活动页面
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event);
		// The dialog is shown before any request is queued. It is hidden only by GetHttp's
		// response listener, its error listener or the single-image loader.
		m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("加载中。。。");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(true);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
		// Must run before the listeners below, which use close_iv and personage_iv.
		initView();
		saveUrl =new SaveUrl();
		urls=saveUrl.getUrl();
  		/********此链接用于请求广告图片*********/
		url=urls+":80/api/activities/";
		PreferenceManager.getDefaultSharedPreferences(this);
  		preference = getSharedPreferences("test", MODE_PRIVATE);
  		// An empty name, which is also the default when the key is missing, is treated as a guest
  		// everywhere below.
  		name = preference.getString("MyValue","");
  		/******************************* 可以将其存储为 key key2 改值为接上一次页面的参数  *******************************/
  		preference = getSharedPreferences("tests", MODE_PRIVATE);
  		editor = preference.edit();
  		Log.e("name", name);
  		if(!name.equals("")){
  			/*****************************  登陆情形 *******************************************/
  			personage_iv.setBackgroundResource(R.drawable.zhuyess);
  		}else if(name.equals("")){
  			/*****************************  游客情形 *******************************************/
  			personage_iv.setBackgroundResource(R.drawable.denglu);
  		}
  		Personage_ivClick();
  		// Both branches save the same two keys. A logged-in user goes to Homepage and a guest to
  		// MainActivity, and in each case only if commit returns true. This listener does not call
  		// finish.
  		close_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("存储的值为", name.toString());
				if(name.length()>0){
					editor.putString("newActivityMessage", record);
					editor.putString("newactivity","活动");
					if(editor.commit()){
						Log.e("====event==record=====", record);
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.setClass(Event.this, Homepage.class);
						startActivity(intent);
					}
				}else{
					editor.putString("newActivityMessage", record);
					editor.putString("newactivity","活动");
					if(editor.commit()){
						Log.e("===event===record=====", record);
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.setClass(Event.this, MainActivity.class);
						startActivity(intent);
					}
				}
				
			}
		});
		viewPager.setOnPageChangeListener(this);
		/*********************************************
		 * 循环发送信息处理轮播图
		*********************************************/
		GetHttp();
		NewActivityGetHttp();
	}
	
	/**
	 * 初始化组件
	 */
	private void initView() {
		viewPager= (ViewPager) this.findViewById(R.id.viewPager);
		viewGroup= (ViewGroup) this.findViewById(R.id.viewGroup);
		close_iv =(ImageView)this.findViewById(R.id.close_iv);
		personage_iv=(ImageView)this.findViewById(R.id.personage_iv);
		image_evevt=(ImageView)this.findViewById(R.id.image_evevt);
	}
	/**
	 * 个人中心按钮点击
	 */   
	private void Personage_ivClick() {
		// Logged in opens Homepage, guest opens Register. Both first save record and call finish,
		// so Event leaves the back stack only when commit succeeds.
		personage_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(name.length()!=0){
					editor.putString("newActivityMessage", record);
					editor.putString("newactivity","活动");
					if(editor.commit()){
						/*****************************  登陆成功 *******************************************/
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.setClass(Event.this, Homepage.class);
						startActivity(intent);
						finish();
					}
					
				}else{
					/*****************************  未登录 *******************************************/
					editor.putString("newActivityMessage", record);
					editor.putString("newactivity","活动");
					if(editor.commit()){
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.setClass(Event.this, Register.class);
						startActivity(intent);
						finish();
					}
				
				}
			}
		});
	}
	/**
	 * 获得最新的员工活动
	 */
	private void NewActivityGetHttp(){
		newAxtivityUrl=urls+"/api/activities/simple-list/";
		StringRequest  stringRequest=new StringRequest(Request.Method.GET, newAxtivityUrl, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String arg0) {
			Log.e("数据请求状况", "数据请求成功"+arg0);
				try {
					// Expects a top-level JSON array. Each element is appended with no separator,
					// so ["a","b"] gives record "ab". A parse error stops the loop and keeps
					// whatever was already appended.
					JSONArray jsonArray=new JSONArray(arg0);
					for (int i = 0; i < jsonArray.length(); i++) {
					record+=jsonArray.getString(i); 
						Log.e("======eventrecord========", record);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("数据请求状况", "数据请求失败");
				
			}
		});
		MyApplication.GetHttpQueue().add(stringRequest);
	}
	/**
	 * 员工活动轮播部分
	 */                                         
	//获取数据
	private void GetHttp(){
		 // The thread only queues the request. Volley delivers both listeners on the main thread,
		 // so they can touch views directly.
		 new Thread(new Runnable() {

			@Override
			public void run() {
				StringRequest  stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
					private JSONArray jsonArray;
					private JSONTokener jsonParser;
					@Override
					public void onResponse(String arg0) {
						jsonParser = new JSONTokener(arg0);
						Log.e("数据请求成功",arg0);
						try {
							// Expects an object holding a "results" array. If parsing fails the
							// array becomes empty, and the code falls into the no-items branch.
							JSONObject jsonObject = new JSONObject(arg0);
							jsonArray=jsonObject.getJSONArray("results");
						} catch (JSONException e1) {
							e1.printStackTrace();
							jsonArray = new JSONArray();
						}
						int iSize =jsonArray.length();
						for (int i = 0; i <iSize; i++) {
							JSONObject jsonObject2;
							// An element that lacks any of the three fields is skipped by the
							// catch, so mDatas can hold fewer items than the array has elements.
							try {
								jsonObject2 = jsonArray.getJSONObject(i);
								// These fields are overwritten on each pass, so after the loop
								// they hold the last parsed item. The single-item branch relies on
								// that.
								cover=jsonObject2.getString("cover").toString();  //封面
								target_type=jsonObject2.getString("target_type").toString(); //活动类型
								target_url=jsonObject2.getString("target_url").toString();    //活动地址
								event_bean=new Event_bean(cover,target_type,target_url);
								mDatas.add(event_bean);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// With exactly one item the pager is hidden and the cover is loaded into
						// image_evevt, with no carousel or dots.
						if(mDatas.size()==1){
							viewPager.setVisibility(View.GONE);
							image_evevt.setVisibility(View.VISIBLE);
							// Volley's ImageRequest treats 0, 0 as no size limit, so the bitmap is
							// decoded at full size in RGB_565.
							ImageRequest request=new ImageRequest(cover,new Response.Listener<Bitmap>() {

								@SuppressLint("NewApi")
								@Override
								public void onResponse(Bitmap bitmap) {
									Drawable drawable = new BitmapDrawable(bitmap);
									image_evevt.setBackground(drawable);
									m_pDialog.hide();
									image_evevt.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Only set_meal items lead to a detail page. Any other
											// type shows a toast.
											if(target_type.equals("set_meal")){
												url2=target_url;
												NetworkRequests();
											}else{
												Toast.makeText(getApplicationContext(), "没有相关信息", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
								
								@Override
								public void onErrorResponse(VolleyError arg0) {
									
								}
							});
							MyApplication.GetHttpQueue().add(request);
						}else if(mDatas.size()>1){
							viewPager.setVisibility(View.VISIBLE);
							image_evevt.setVisibility(View.GONE);
							viewGroup.setVisibility(View.VISIBLE);
							UpdateImage();
						}else if(mDatas.size()==0){
							viewPager.setVisibility(View.VISIBLE);
							viewPager.setBackgroundResource(R.drawable.action);
						}
						// Runs for every branch, so the dialog is closed once parsing ends.
						m_pDialog.hide();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						m_pDialog.hide();
						Log.e("GAT", "B数据请求失败");
						Toast.makeText(getApplicationContext(), "网络不给力欸！", Toast.LENGTH_SHORT).show();
					}
				});
				MyApplication.GetHttpQueue().add(stringRequest);
			}}).start();
}
/**
 * 更新图片
 */
private void UpdateImage() {
	// One ImageView per item. Its tag is the item index, which the click listener uses to look the
	// item up in mDatas.
	mImageViews=new ImageView[mDatas.size()];
	for (int i = 0; i < mImageViews.length; i++) { 
		imageView = new ImageView(this);  
		ImageLoader.getInstance().displayImage(mDatas.get(i).getCover().toString(), imageView, MyApplication.options); 
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		/**获取屏幕宽度*/
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth();   // 屏幕宽（像素，如：480px）  
		imageView.setMaxWidth(width);
		// Along with setAdjustViewBounds, this caps each image at 150 px high and the screen width
		// while keeping its aspect ratio.
		imageView.setMaxHeight(150);
		imageView.setAdjustViewBounds(true);
		imageView.setTag(i);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int position=(Integer)arg0.getTag();
				Log.e("获取的值", mDatas.get(position).getTarget_url()+"="+mDatas.get(position).getCover());
				if(mDatas.get(position).getTarget_type().equals("set_meal")){  //方案类型 与项目区别开的关键所在
					url2=mDatas.get(position).getTarget_url();           //获取当前链接节点
					NetworkRequests();
				}else{
					Toast.makeText(getApplicationContext(), "没有相关信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mImageViews[i] = imageView;
	}
	// With exactly two items, a second set of views with the same setup is built and replaces the
	// first in mImageViews.
	if(mDatas.size()==2){
		mImageViews=new ImageView[mDatas.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			imageView = new ImageView(this);  
			ImageLoader.getInstance().displayImage(mDatas.get(i).getCover().toString(), imageView, MyApplication.options); 
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			/**获取屏幕宽度*/
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
			int width = wm.getDefaultDisplay().getWidth();   // 屏幕宽（像素，如：480px）  
			imageView.setMaxWidth(width);
			imageView.setMaxHeight(150);
			imageView.setAdjustViewBounds(true);
			imageView.setTag(i);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					int position=(Integer)arg0.getTag();
					Log.e("获取的值", mDatas.get(position).getTarget_url()+"="+mDatas.get(position).getCover());
					if(mDatas.get(position).getTarget_type().equals("set_meal")){  //方案类型 与项目区别开的关键所在
						url2=mDatas.get(position).getTarget_url();           //获取当前链接节点
						NetworkRequests();
					}else{
						Toast.makeText(getApplicationContext(), "没有相关信息", Toast.LENGTH_SHORT).show();
					}
				}
			});
			mImageViews[i] = imageView;
		}
	}
	tips = new ImageView[mDatas.size()];
	for(int i=0;i<tips.length;i++){
		Log.i("TAG", "=======小圆点个数===="+i);
			ImageView imageView = new ImageView(this);  
			int Width = getWindowManager().getDefaultDisplay().getWidth();    
			// Each dot is 3% of the screen width, so a 1080 px screen gives 32 px (32.4
			// truncated), spaced 10 px apart.
			int pointLength = (int) (Width * 0.03) ;
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(pointLength,pointLength);  
			lp.leftMargin=10; 
			imageView.setLayoutParams(lp);  
			tips[i] = imageView;
			// The first dot starts selected, which matches the start page set below.
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.view_groupone);  
			} else {
				tips[i].setBackgroundResource(R.drawable.view_grouptow);  
			}viewGroup.addView(imageView); 
	}
	CommunityImageAdapter mAdapter = new CommunityImageAdapter(mImageViews);
	viewPager.setAdapter(mAdapter);
	viewPager.setOnPageChangeListener(this); 
	// Starts far into the endless range so the user can also swipe backward. With 3 items it
	// starts at 600, and 600 % 3 = 0 shows the first item.
	viewPager.setCurrentItem((mImageViews.length) * 200);
	//开始轮播
	mHandler.sendEmptyMessageDelayed(AUTO, delay);
	}
/**
 * 轮播图适配器
 */
class CommunityImageAdapter extends PagerAdapter{  
  
	private ImageView[] mImageViews;
	public CommunityImageAdapter(ImageView[] imageViews){  
		super();
		this.mImageViews = imageViews;
	}
	
	@Override
	public int getCount() {
		if(mImageViews.length==0){
			return 0;
		}
		// A huge count gives endless paging, and instantiateItem wraps positions back onto the
		// real views. An empty array gives zero pages.
		return Integer.MAX_VALUE;
	}

	@Override  
	public boolean isViewFromObject(View arg0, Object arg1) {  
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return arg0 == arg1;  
	}  
  
	@Override  
	public void destroyItem(View container, int position, Object object)   
	{  
	}  
  
	@Override
	public Object instantiateItem(View container, int position){
		// Maps an endless position onto a real view. With 3 items, position 601 gives view 1.
		try{
		((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);  
		}catch(Exception e){
		
		}
		return mImageViews[position % mImageViews.length];  
	}  
  
}
/**
 * 开启定时
 */
private Handler mHandler =new Handler(){
	// Each AUTO message moves one page forward and schedules the next one. This repeats every
	// delay ms until onDestroy removes the pending message.
	public void dispatchMessage(Message msg) { 
		switch (msg.what) { 
		case AUTO:
			int n=viewPager.getCurrentItem();
			viewPager.setCurrentItem(n+1);//跳转效果
			mHandler.sendEmptyMessageDelayed(AUTO, delay);
			break;  
		} 
	}
};

/**
 * 点击某一项时 跳转该某一项对应的产品详情页 
 */
private void NetworkRequests() {
	// The thread only queues the request. url2 is read when run executes, so it holds the most
	// recently tapped item.
	new Thread(new Runnable() {
		@Override
		public void run() {
			Log.e("url", url2);
			StringRequest  stringRequest=new StringRequest(Request.Method.GET, url2, new Response.Listener<String>() {
				@Override
				public void onResponse(String arg0) {
					Log.e("GAT", "数据请求成功"+arg0.toString());
					JSONTokener jsonParser = new JSONTokener(arg0);
					/************************************************
					 * 描述：解析方案详情数据
					 ************************************************/
					try {
						JSONObject person = (JSONObject) jsonParser.nextValue();
						description=person.getString("description");      //方案描述
						fit_gender=person.getString("fit_gender");       //适合性别
						hospital=person.getString("hospital");           // 医院ID
						hospital_name=person.getString("hospital_name"); //医院名称
						init_price=person.getString("init_price");            // 起始价格
						name2=person.getString("name");
						order_count=person.getString("order_count"); 
						price=person.getString("price"); 
						projecturl=person.getString("url");
						Intent intent = new Intent(); 
						intent.putExtra("description", description); 
						// Only "male" and "female" are turned into 男 and 女. Any other value leaves
						// the fit_gender extra unset.
						if(fit_gender.equals("male")){
							intent.putExtra("fit_gender", "男"); 
						}else if(fit_gender.equals("female")){
							intent.putExtra("fit_gender", "女"); 
						}
						intent.putExtra("hospital", hospital); 
						intent.putExtra("hospital_name", hospital_name); 
						intent.putExtra("init_price", init_price); 
						intent.putExtra("name", name2); 
						intent.putExtra("price", price); 
						intent.putExtra("projecturl", projecturl); 
						// All detail values reach Appointment only as string extras on this
						// intent.
						intent.setClass(Event.this, Appointment.class); //跳转到预约页面
						startActivity(intent);   //启动意图
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					Log.e("GAT", "请求失败");
				}
			});
			MyApplication.GetHttpQueue().add(stringRequest);
		}
		}).start();
}
@Override
protected void onDestroy() {
	// Removing the pending AUTO message stops the handler from reposting itself after the activity
	// is gone.
	mHandler.removeMessages(AUTO);
	super.onDestroy();
}

@Override
public void onPageScrollStateChanged(int arg0) {
}

@Override
public void onPageScrolled(int arg0, float arg1, int arg2) {}

@Override
public void onPageSelected(int arg0) {
	// Turns the endless page position into a dot index. With 3 items, page 601 selects dot 1.
	setImageBackground(arg0 % mImageViews.length);  
}
/** 
 *  
 *  
 * 设置选中的tip的背景 
 *  
 *  
 * @param selectItems 
 *  
 * */  
private void setImageBackground(int selectItems ){  
// Only the selected index gets view_groupone, and every other dot is reset to view_grouptow.
for(int i=0; i<tips.length; i++){  
    if(i == selectItems){  
        tips[i].setBackgroundResource(R.drawable.view_groupone);  
    }else{  
        tips[i].setBackgroundResource(R.drawable.view_grouptow);  
    }  
   }  
}		
}
