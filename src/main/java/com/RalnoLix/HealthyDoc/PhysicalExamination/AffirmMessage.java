/*
 * Shows an order-confirmation screen for a physical-exam booking and posts the order to the
 * server. onCreate builds the orders endpoint, finds the views and wires the clicks. It then opens
 * the OrderDay preferences and reads the token before GetValue runs, so AddValue can read the
 * stored hospital, meal name and meal id. GetValue copies intent extras into fields, AddValue
 * turns radio-button keys into display text, and GetControlValue reads those texts back into the
 * message fields. Tapping next shows a spinner and sends a Volley POST; success opens
 * PaymentMethod with the payment data, and failure may toast a gender error.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AffirmMessage extends Activity implements OnClickListener {
	//声明返回图像控件
    private ImageView return_img=null;
    //声明Button控件
    private Button next_bt=null;
    /**
     * Raw values from the launching intent; gender, sexual and report hold radio-button keys such
     * as man_radio, not display text, while id is the meal id read from preferences.
     */
    private String price,report,urls,token,
	//拿到的值
	name,number,id,gender,age,phonenum,idcardnum,address,day,city,sexual,balance;
    private TextView mealname_tv,name_tv,age_tv,gender_tv,sexual_life_tv,phonenum_tv,idcardnum_tv,city_tv,address_tv,
              day_tv,hospitalname_tv,getway_tv,meal_money_tv;
    //界面控件中的值
	private String messageName,messageAge,messageGender,messageSexual_Life,messagePhoneNum,
	     messageIdCardNum,messageCity,messageAddress,messageDay,meaagesHospitalName,messageMealName,
	     messageGetWay,messageMealMoney;
	/**
	 * Opened on the OrderDay file in onCreate; it must be set before GetValue, because AddValue
	 * reads hospital_name, name and id from it.
	 */
	private SharedPreferences   preference ;
	private SaveUrl saveUrl;
	/**
	 * Spinner shown when next is tapped and dismissed in both the success and error callbacks;
	 * back can cancel it, touching outside cannot.
	 */
	ProgressDialog m_pDialog;
	/**
	 * Full orders endpoint, built once in onCreate from the base URL plus /api/physical/orders/.
	 */
	private String urlll;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affirmmessage);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//全透明状态栏
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		urlll=urls+"/api/physical/orders/";
		Log.e("urlll", urlll);
		//初始化组件
		initView();
		//控制组件
		OnClick();
		//获取SharedPreferences对象
	    preference = getSharedPreferences("OrderDay", Context.MODE_PRIVATE);
	    // Preferences and token are set before GetValue because AddValue reads preferences, and
	    // getHeaders later sends this token.
	    token=GetToken.getToken(AffirmMessage.this);
		GetValue();
		m_pDialog=new ProgressDialog(AffirmMessage.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中...");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.setCancelable(true);
	}

	/**
	 * Copies the intent extras into fields, then calls AddValue; it must run after initView, since
	 * AddValue writes into the views.
	 */
	private void GetValue(){
		 Intent intent=getIntent();
		 name=intent.getStringExtra("name");
		 number=intent.getStringExtra("number");
		 Log.e("number", number);
		 balance=intent.getStringExtra("balance");
		 age=intent.getStringExtra("age");
		 phonenum=intent.getStringExtra("phonenum");
		 idcardnum=intent.getStringExtra("idcardnum");
		 address=intent.getStringExtra("address");
		 day=intent.getStringExtra("day");
		 city=intent.getStringExtra("city");
		 Log.e("city", city);
		 gender=intent.getStringExtra("gender");
		 sexual=intent.getStringExtra("sexual");
		 report=intent.getStringExtra("report");
		 price=intent.getStringExtra("price");
		 Log.e("gender+sexual", gender+"==="+sexual);
		 AddValue();
		
	}
	/**
	 * Fills the views, turning radio keys into labels, e.g. man_radio shows 男 and ask_for_radio
	 * shows 自取; a key matching neither branch leaves that view's text as the layout set it.
	 */
	private void AddValue(){
		name_tv.setText(name);
		age_tv.setText(age);
		if(gender.equals("man_radio")){
			gender_tv.setText("男");
		}else if(gender.equals("woman_radio")){
			gender_tv.setText("女");
		}
		if(sexual.equals("married_radio")){
			sexual_life_tv.setText("有性生活史");
		}else if(sexual.equals("spinsterhood_radio")){
			sexual_life_tv.setText("无性生活史");
		}
		phonenum_tv.setText(phonenum);
		idcardnum_tv.setText(idcardnum);
		city_tv.setText(city);
		address_tv.setText(address);
		day_tv.setText(day);
		String hospitalname=preference.getString("hospital_name","");
		// This local name shadows the name field: it is the meal name from preferences and goes to
		// mealname_tv, while name_tv already got the person's name.
		String name=preference.getString("name","");
		id=preference.getString("id","");
		Log.e("id", id);
		hospitalname_tv.setText(hospitalname);
		mealname_tv.setText(name);
		if(report.equals("online_radio")){
			getway_tv.setText("在线获取");
		}else if(report.equals("ask_for_radio")){
			getway_tv.setText("自取");
		}
		meal_money_tv.setText(price);
		//读取控件中的值用于提交
		 GetControlValue();
	}
	/**
	 * Called once at load, so the message fields are a snapshot of the views at that moment and
	 * are not re-read before submit.
	 */
	private void GetControlValue(){
		messageName=name_tv.getText().toString().trim();
		messageAge=age_tv.getText().toString().trim();
		messageGender=gender_tv.getText().toString().trim();
		messageSexual_Life=sexual_life_tv.getText().toString().trim();
		messagePhoneNum=phonenum_tv.getText().toString().trim();
		messageIdCardNum=idcardnum_tv.getText().toString().trim();
		messageCity=city_tv.getText().toString().trim();
		messageAddress=address_tv.getText().toString().trim();
		messageDay=day_tv.getText().toString().trim();
		meaagesHospitalName=hospitalname_tv.getText().toString().trim();
		messageMealName=mealname_tv.getText().toString().trim();
		messageGetWay=getway_tv.getText().toString().trim();
		messageMealMoney=meal_money_tv.getText().toString().trim();
	}
	private void OnClick() {
        //点击事件
		return_img.setOnClickListener(this);
		next_bt.setOnClickListener(this);
	}

	private void initView() {
		return_img=(ImageView)findViewById(R.id.return_img);
		name_tv=(TextView)findViewById(R.id.name_tv);
		age_tv=(TextView)findViewById(R.id.age_tv);
		gender_tv=(TextView)findViewById(R.id.gender_tv);
		sexual_life_tv=(TextView)findViewById(R.id.sexual_life_tv);
		phonenum_tv=(TextView)findViewById(R.id.phonenum_tv);
		idcardnum_tv=(TextView)findViewById(R.id.idcardnum_tv);
		city_tv=(TextView)findViewById(R.id.city_tv);
		address_tv=(TextView)findViewById(R.id.address_tv);
		day_tv=(TextView)findViewById(R.id.day_tv);
		hospitalname_tv=(TextView)findViewById(R.id.hospitalname_tv);
		mealname_tv=(TextView)findViewById(R.id.mealname_tv);
		getway_tv=(TextView)findViewById(R.id.getway_tv);
		meal_money_tv=(TextView)findViewById(R.id.meal_money_tv);
		next_bt=(Button)findViewById(R.id.next_bt);
		
	}

	
	@Override
	public void onClick(View v) {
		// The back image closes the screen; next shows the spinner before starting the request so
		// the wait is visible.
		switch(v.getId()){
	        case R.id.return_img:
	        	finish();
	        	break;
	        case R.id.next_bt:
	        	m_pDialog.show();
	        	SubmitHttp();
	        	break;
	       
        }
	}

	/**
	 * 数据提交
	 */
	private void SubmitHttp() {
		// Builds the request on a new thread and adds it to the app's Volley queue; Volley
		// delivers onResponse and onErrorResponse on the main thread, which lets them dismiss the
		// dialog, toast and start activities.
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				Log.e("地址", urlll);
				StringRequest request=new StringRequest(Method.POST,urlll, new Response.Listener<String>() {
					@Override
					public void onResponse(String respion) {
						m_pDialog.dismiss();
						Log.e("GAT", "数据请求成功"+respion.toString());
						JSONTokener jsonParser=new JSONTokener(respion);
						JSONTokener jsonParsers;

							try {
								// The success body must be a JSON object; getString throws
								// JSONException on a missing key, which jumps to the catch, so no
								// navigation happens and this screen stays open.
								JSONObject json = (JSONObject) jsonParser.nextValue();
								json.getString("address");
								String balance=json.getString("balance");
								String price=json.getString("price");
								String region=json.getString("region");
								// region's string form is parsed again as a JSON object before its
								// name and number are read.
								jsonParsers=new JSONTokener(region);
								JSONObject jsons=(JSONObject)jsonParsers.nextValue();
								jsons.getString("name");
								jsons.getString("number");
								String url=json.getString("update_pay_channel_url");String charge=json.getString("url");
								// Passes balance, price and the two payment URLs to PaymentMethod,
								// then finishes so going back does not return to this
								// confirmation.
								Intent intents=new Intent();
								intents.putExtra("balance", balance);
								intents.putExtra("price", price);
								intents.putExtra("update_pay_channel_url", url);
								intents.putExtra("url", charge);
								intents.setClass(AffirmMessage.this, PaymentMethod.class);
								startActivity(intents);
								finish();
							} catch (JSONException e) {
								e.printStackTrace();

							}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// 无响应（如网络不通、超时）时没有响应体
						if(arg0.networkResponse==null){
							m_pDialog.dismiss();
							return;
						}
						// The error body is decoded with the default charset and parsed as a JSON
						// object; only a gender array is read, and its first message is toasted,
						// e.g. {"gender":["msg"]} shows msg.
						byte[] htmlBodyBytes = arg0.networkResponse.data;
						String ss=new String(htmlBodyBytes);
						Log.e("数据请求失败", ss.toString(), arg0);
						m_pDialog.dismiss();
						//错误信息回调
						JSONObject json;
						String errors;
						JSONArray jsonArray;
						try {
							json = new JSONObject(ss);
							jsonArray=json.optJSONArray("gender");
							if(jsonArray!=null){
								errors=jsonArray.optString(0);
								Toast.makeText(getApplicationContext(), errors.toString(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}){
					
					
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// Maps labels back to API values: 男 to male, 女 to female, 有性生活史 to
						// is_married true, 自取 to get_report_way 0, 在线获取 to 1; a label matching
						// neither branch omits that key. region comes from the raw number extra
						// and set_meal_id from preferences, not from the views.
						Map<String, String> maps=new HashMap<String,String>();
						
						maps.put("book_physical_at", messageDay);
						Log.e("messageDay", messageDay);
						maps.put("user_name", messageName);
						Log.e("messageName", messageName);
						maps.put("mobile_phone", messagePhoneNum);
						Log.e("mobile_phone", messagePhoneNum);
						if(messageGender.equals("男")){
							maps.put("gender","male");
						}else if(messageGender.equals("女")){
							maps.put("gender","female");
						}
						if(messageSexual_Life.equals("有性生活史")){
							maps.put("is_married",String.valueOf(true));
							Log.e("is_married", String.valueOf(true));
						}else if(messageSexual_Life.equals("无性生活史")){
							maps.put("is_married",String.valueOf(false));
							Log.e("is_married", String.valueOf(false));
						}
						maps.put("identity", messageIdCardNum);
						Log.e("identity", messageIdCardNum);
						
						if(messageGetWay.equals("自取")){
							maps.put("get_report_way","0");
						}else if(messageGetWay.equals("在线获取")){
							maps.put("get_report_way","1");
						}
						maps.put("region", number);
						Log.e("number", number);
						maps.put("address", messageAddress);
						Log.e("messageAddress", messageAddress);
						maps.put("set_meal_id", id);
						Log.e("id", id);
						return maps;
					}
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						// The header value is the word Token, a tab, then the token read in
						// onCreate.
						Map<String, String> map=new HashMap<String,String>();
						map.put("Authorization", "Token \t"+token);
						return map;
					}
				};
				
				//获取Application实例将该请求添加到请求队列
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	}
}
