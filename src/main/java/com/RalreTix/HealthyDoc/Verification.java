/*
 * Resets an account password by phone number in two server calls. Tapping click_gain checks the
 * number with PhoneNum_Verification and posts it to the SMS code endpoint with purpose
 * reset_password. Success starts a 60-second countdown shown in that same text view, and failure
 * toasts the server's error text. The reset button then checks the phone, a six-character code,
 * and two matching passwords of at least six characters, and posts all four values to the reset
 * endpoint. Success opens Register and closes this screen, and each input hides its hint while it
 * has focus.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码界面
 *
 */
public class Verification extends Activity{
	private Button changepwd_bt=null;
	private TextView click_gain;
	private TextView myreturns_text;
	private EditText phonenums_edt;
	private EditText testing_edt;   //验证码
	private EditText pwd_edt1;
	private EditText pwd_edt2=null;  
	private TextView terms_tv=null;
	private String pwd1;
	private String pwd2=null;
	private SaveUrl saveUrl;
	private String urls;
	
	/**
	 * Created with the activity but started only from PostHttp's success callback, by which time
	 * onCreate has bound click_gain; it ticks once per second for 60 seconds.
	 */
	CountDownTimer countDownTimer=new CountDownTimer(60000, 1000) {  //60秒倒计时
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder: 45300 ms left shows "45s后重新发送".
			click_gain.setText(millisUntilFinished/1000+"s后重新发送");
		}
		
		@Override
		public void onFinish() {
			// Replaces the underlined label set in clickClick with plain text.
			click_gain.setText("点击获取");
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification);
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();

		phonenums_edt=(EditText)findViewById(R.id.phonenums_edt);  //手机号
		testing_edt=(EditText)findViewById(R.id.testing_edt);   //验证码
		pwd_edt1=(EditText)findViewById(R.id.pwd_edt1);         //密码
		pwd_edt2=(EditText)findViewById(R.id.pwd_edt2);           //二次输入密码
		pwd1=pwd_edt1.getText().toString();
		pwd2=pwd_edt2.getText().toString();
		myreturns_text=(TextView)findViewById(R.id.myreturns_text);  //返回按钮
		changepwd_bt=(Button)findViewById(R.id.changepwd_bt);        //重置密码按钮
		click_gain=(TextView)findViewById(R.id.click_gain);       //点击事件
		terms_tv=(TextView)findViewById(R.id.terms_tv);           //使用条款
		// Html.fromHtml turns the <u> tag into underline styling, so the terms text is shown
		// underlined.
		terms_tv.setText(Html.fromHtml("<u>"+"《使用条款及隐私政策》"+"</u>"));
		
		myreturnsClick();            //点击返回事件
		changepwdClick();            //重置密码
		clickClick();                //现在获取事件
		phonenums_edtClick();        //手机号点击事件
		testing_edtClick();          //验证码点击事件
		pwd_edt1Click();
		pwd_edt2Click();
		terms_tvClick();

	}

	

	
	//使用条款及隐私政策事件
	private void terms_tvClick() {
		terms_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("获取点击事件情况", "被点击了");
                Intent i=new Intent();
                // WebView maps "1" to the registration terms page.
                i.putExtra("num", "1");
                i.setClass(Verification.this, WebView.class);
                startActivity(i);
			}
		});
	}

	//第二次输入密码点击事件
	private void pwd_edt2Click() {
		// Stores the hint in the view's tag when the field gains focus and clears it, then
		// restores it from the tag on blur; restoring depends on the field having gained focus
		// first.
		pwd_edt2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText)v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
	}

	//第一次输入密码点击事件
	private void pwd_edt1Click() {
		// Same hint swap as the second password field, so hint text is hidden while the user
		// types.
		pwd_edt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText)v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
	}

	//验证码事件
	private void testing_edtClick() {
		// Same hint swap for the code field.
		testing_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText)v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
	}

	//手机号点击事件
	private void phonenums_edtClick() {
		// Same hint swap for the phone field.
		phonenums_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText)v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
	}

	//现在获取事件
	private void clickClick() {
		click_gain.setText(Html.fromHtml("<u>"+"点击获取"+"</u>")); 
		click_gain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
              // Only a number that passes the format check sends the SMS request.
              if(PhoneNum_Verification.isMobileNO(phonenums_edt.getText().toString())){
                   //判断是不是手机号
            	  PostHttp();
            	  
			    
				}else{
					Toast.makeText(getApplicationContext(), "请输入正确的手机号", 10).show();
				}
			}
		});
	}

	
	
	//重置密码事件
	private void changepwdClick() {
		changepwd_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// The checks run in order and only the first failure is reported: a valid
					// phone with code "12345" shows the code message, and the passwords are not
					// examined.
					if(!PhoneNum_Verification.isMobileNO(phonenums_edt.getText().toString())){
						
						Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					}
					else if(testing_edt.getText().toString().length()!=6){
						Toast.makeText(getApplicationContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
					}
					else if(pwd_edt1.getText().length()<6){
						Toast.makeText(getApplicationContext(), "第一次密码输入的格式不正确", Toast.LENGTH_SHORT).show();
					}else if(pwd_edt2.getText().length()<6){
						Toast.makeText(getApplicationContext(), "第二次密码输入的格式不正确", Toast.LENGTH_SHORT).show();
					}else
					if(!pwd_edt1.getText().toString().equals(pwd_edt2.getText().toString())){
						Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
					}
					else{
							String url=urls+"/api/account/rest-password/";
							StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									Log.e("GAT", "1111111111");
									Intent i=new Intent();
									// After a successful reset the user is sent to Register and
									// this screen closes.
									i.setClass(Verification.this, Register.class);
									startActivity(i);
									finish();
								}
							},

							new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(Verification.this, "修改失败", Toast.LENGTH_SHORT).show();
								
									Log.e("GAT", "22222222");

								}
								

							})
							{
								@Override
								protected Map<String, String> getParams() throws AuthFailureError {
									Map<String,String> map=new HashMap<String,String>();
									map.put("mobile_phone", ""+phonenums_edt.getText().toString());
									map.put("code", ""+testing_edt.getText().toString());
									map.put("password", ""+pwd_edt1.getText().toString());
									map.put("re_password", ""+pwd_edt2.getText().toString());
									return map;
								}
							};

							MyApplication.GetHttpQueue().add(stringRequest);

					}
					}
		});
	}

	/**
	 * 返回事件
	 */

	private void myreturnsClick() {
		
		myreturns_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 请求验证码
	 */
	private void PostHttp() {
		
		String Messageurl=urls+"/api/sms/get-code/"; 
		// Posts the phone number with purpose reset_password; the countdown starts only after the
		// server accepts the request.
		final StringRequest request=new StringRequest(Request.Method.POST, Messageurl, new Response.Listener<String>() {

			@Override
			public void onResponse(String respion) {
				Toast.makeText(Verification.this, "验证码请求成功", Toast.LENGTH_SHORT).show();
				Log.e("GAT", "8888888");
				// Starting here rather than on tap means a failed request leaves the label
				// unchanged.
				countDownTimer.start();
				
			}

		
		}, new Response.ErrorListener() {    
            private JSONArray jsonArray;
			@Override
			public void onErrorResponse(VolleyError error) {
				  // networkResponse is null when no HTTP reply arrived, for example with no
				  // connection, so there is no body to parse.
				  NetworkResponse response=error.networkResponse;
				  if(response==null){
					  //没有响应内容（如网络不通）时不处理
					  return;
				  }
		            byte[] htmlBodyBytes=response.data;
		           // Decoded with the platform default charset, which is UTF-8 on Android.
		           String name = new String(htmlBodyBytes);

		            Log.e("GAT", name.toString(),error);
		                Log.d("errors", "----errors" + error);



		            try {
		                JSONObject jsonObject = null;
		                // Expects a body like {"errors": [...]}; a non-JSON body or a missing key
		                // throws, and the exception is only printed.
		                jsonObject = new JSONObject(name);
		                jsonArray = jsonObject.getJSONArray("errors");
		                Log.e("GGG",jsonArray.toString());
		            } catch (JSONException e1) {
		                e1.printStackTrace();
		            }
		            // Each PostHttp call creates a fresh listener and only a successful parse sets
		            // jsonArray, so null here means the body had no usable errors array.
		            if(jsonArray==null){
		                return;
		            }

		            //取出
		            int iSize = jsonArray.length();
		            for (int i=0;i<iSize;i++){
		                try {
		                    jsonArray.get(0);
		                   Toast.makeText(Verification.this, jsonArray.get(0).toString(), Toast.LENGTH_SHORT).show();
		                } catch (JSONException e) {
		                    e.printStackTrace();
		                }
		            }

	}
		})
		{
			// Overrides Request.getParams even without @Override, because the signature matches.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> maps=new HashMap<String,String>();
				maps.put("mobile_phone", ""+phonenums_edt.getText().toString());
				maps.put("purpose", "reset_password");
				return maps;
			};

		
		};
		MyApplication.GetHttpQueue().add(request);
		
	}
}
