/*
 * Collects a name for a new physical-report archive and submits it to the server. On creation the
 * activity builds the check_name address from the SaveUrl base and reads a value from the private
 * "test" preferences to use as the authorization token. It then shows a dialog asking for the
 * name, which back presses do not dismiss. Confirming with a non-empty name posts it through the
 * shared Volley queue; success opens AddTestRecord with the name as "title" and closes this
 * screen, and failure shows a toast. The header buttons close the screen or go home, and the home
 * target depends on whether a token is stored.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传页面
 *
 */
public class UploadingTest extends Activity{
	private ImageView mainreturn_iv=null;
	private TextView add_tv=null;
	private Dialog myDialog=null;
	private ImageView mainpage_iv=null;
	private EditText healthname_edit;
	private SharedPreferences preference;
	private String name;
	private String title;
	private String url; //网址
	private String urls;
	private SaveUrl saveUrl;
	private View view,view2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadingtest);
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		// Built once here; GetHttp reads this field when it creates its request.
		url=urls+"/api/physical/reports/check_name/"; //增加胜于建一份检验报告申请的网址
		PreferenceManager.getDefaultSharedPreferences(this);
		preference=getSharedPreferences("test", Context.MODE_PRIVATE);
		// A missing key yields the empty string, so name is never null here; an empty value sends
		// the home button to MainActivity and makes the request header just "Token" and a tab.
		name=preference.getString("MyValue", "");
		Log.e("存储的值为", name.length()>0 ? "***" : ""); //不输出令牌内容
		initView();  //初始化控件
		MainReturn_ivClick();  //返回事件
		MainPage_ivClick();    //主页按钮
		// The listener reads myDialog only when clicked, so creating the dialog after this call
		// still works.
		Add_tvClick();         //增加胜于建一份检验报告事件
		
		
		myDialog=new Dialog(this);  //申请对话框宏对象
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除拖动条
		myDialog.getWindow().setContentView(R.layout.healthrecord); //呼出该对话框
		// Shown at once, so the name prompt appears as soon as the screen opens; add_tv shows the
		// same dialog again after it has been dismissed.
		myDialog.show();   //显示对话框
		
		
		myDialog.getWindow().findViewById(R.id.affirm_tv).setOnClickListener(new View.OnClickListener() {  //确定按钮发送数据到后台
			
			@Override
			public void onClick(View v) {
				 // Looked up in the dialog's window because the edit box belongs to the
				 // healthrecord layout, not the activity layout; kept in a field so the request
				 // parameters and the success intent both see it.
				 title=((EditText)myDialog.getWindow().findViewById(R.id.healthname_edit)).getText().toString();
				 if(title.equals("")||title.equals(null))
				 {
					 Toast.makeText(getApplicationContext(), "请输入档案名", Toast.LENGTH_SHORT).show();
				 }else
				 {
					 GetHttp(); //发送数据
				 }
			}
		});
		
		
		
		myDialog.getWindow().findViewById(R.id.calloff_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss(); //取消
			}
		});
		
		
		
		
		// Back presses and outside touches no longer dismiss the dialog, so calloff_tv is the only
		// button that closes it.
		myDialog.setCancelable(false);
	}

	
	
	//增加事件
	private void Add_tvClick() {
		
		add_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.show();   //显示对话框
			}
		});
		
	}

	//发送数据
	private void GetHttp() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Volley delivers these callbacks on the main thread, so starting an activity and
				// showing toasts here is allowed even though the request is queued from a worker
				// thread.
				StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						Log.e("数据提交状况", "数据提交成功");
						Intent i=new Intent();
						i.putExtra("title", title);
						i.setClass(UploadingTest.this, AddTestRecord.class);
						startActivity(i);
						finish(); 
					}

				
				}, new Response.ErrorListener() {  //数据提交失败

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("数据提交状况", "数据提交失败");
						// Every failure, whether from the network or the server, shows the
						// duplicate-name message.
						Toast.makeText(getApplicationContext(), "不能有相同的档案名", Toast.LENGTH_SHORT).show();
					}
				})
				{
					
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String,String> maps=new HashMap<String,String>();
						// Sent as a form field; title is read when Volley builds the body, after
						// the confirm click has set it.
						maps.put("name", title);
						return maps;
					}
					
					@Override
					public Map<String,String> getHeaders() throws AuthFailureError{
						Map<String,String> map=new HashMap<String,String>();
						// The header value is "Token", a tab character, then the stored preference
						// value.
						map.put("Authorization", "Token \t"+name.toString());
						return map;
						
					};

				};
					MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	}

	


	//主页按钮
	private void MainPage_ivClick() {
		
		mainpage_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A stored value counts as signed in: "abc" leads to Homepage and "" leads to
				// MainActivity; in both cases this screen closes.
				if(name.length()>0){
					Intent i=new Intent();
					i.setClass(UploadingTest.this, Homepage.class);
					startActivity(i);
					finish();
				}else
				{
					Intent i=new Intent();
					i.setClass(UploadingTest.this, MainActivity.class);
					startActivity(i);
					finish();
				}
				
			}
		});
	}

	//返回事件
	private void MainReturn_ivClick() {

		mainreturn_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	//初始化
	private void initView() {
		mainreturn_iv=(ImageView)findViewById(R.id.mainreturn_iv);
		mainpage_iv=(ImageView)findViewById(R.id.mainpage_iv);
		add_tv=(TextView)findViewById(R.id.add_tv);
		
	}
}
