/*
 * Shows one invoice's details in one of two modes, chosen by the "num" intent extra. With "1", the
 * fields come straight from intent extras and the express section is hidden. With "2", a URL from
 * the extras is fetched with the saved token and the express section is shown. The response is
 * read in three layers: the top object, its "invoice_info" string parsed as an object, and that
 * object's "express_record" string parsed again. AddValue then copies the collected fields into
 * the views. initView runs before JudgeValue, which touches the views, and JudgeValue runs before
 * DataRequest, which needs url.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InvoiceMessage extends Activity implements View.OnClickListener{

	//控件
	private TextView expressage_tv,ordernum_tv,invoice_staut_tv,invoice_title_tv,invoice_type_tv,
	conten_tv,money_tv,name_tv,phonenum_tv,address_tv;
	private ImageView return_img;
	private LinearLayout expressage_line = null;
	
	//数据
	private String url,invoice_info,express_record,created_at,express_num,
	express_company,name,price,invoice_amount,num,title,content,type,use_name,mobile_phone,address;
	
	//SharedPreferences
	private SharedPreferences preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoicemessage);
		// The translucent status flag lets the layout draw beneath the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		initView();
		OnClick();
		JudgeValue();
		DataRequest();
	}
	
	private void OnClick(){
		return_img.setOnClickListener(this);
	}
	
	private void initView(){
		return_img = (ImageView)findViewById(R.id.return_img);
		expressage_tv = (TextView)findViewById(R.id.expressage_tv);
		ordernum_tv = (TextView)findViewById(R.id.ordernum_tv);
		invoice_staut_tv = (TextView)findViewById(R.id.invoice_staut_tv);
		invoice_title_tv = (TextView)findViewById(R.id.invoice_title_tv);
		invoice_type_tv = (TextView)findViewById(R.id.invoice_type_tv);
		conten_tv = (TextView)findViewById(R.id.conten_tv);
		money_tv = (TextView)findViewById(R.id.money_tv);
		name_tv = (TextView)findViewById(R.id.name_tv);
		phonenum_tv = (TextView)findViewById(R.id.phonenum_tv);
		address_tv = (TextView)findViewById(R.id.address_tv);
		expressage_line = (LinearLayout)findViewById(R.id.expressage_line);
	}
	
	
	private void JudgeValue(){
		Intent i = getIntent();
		num = i.getStringExtra("num");
		Log.e("num",num);
		// Any value other than "1" or "2" assigns no fields and leaves url unset.
		if(num.equals("1")){
			title = i.getStringExtra("title");
			content = i.getStringExtra("content");
			type = i.getStringExtra("type");
			use_name = i.getStringExtra("receiver");
			mobile_phone = i.getStringExtra("mobile_phone");
			address = i.getStringExtra("address");
			invoice_amount = i.getStringExtra("invoice_amount");
			expressage_line.setVisibility(View.GONE);
			
			invoice_title_tv.setText(title);
			conten_tv.setText(content);
			invoice_type_tv.setText(type);
			name_tv.setText(use_name);
			phonenum_tv.setText(mobile_phone);
			address_tv.setText(address);
			money_tv.setText(invoice_amount);
		}else if(num.equals("2")){
			url = i.getStringExtra("url");
			// In this mode the detail views stay empty until AddValue fills them from the
			// response.
			expressage_line.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 请求数据
	 */
	private void DataRequest(){
		// The token is final so the anonymous classes below can capture it.
		final String token = GetToken.getToken(this);  
		// The new thread only builds and queues the request. The callbacks run wherever the shared
		// queue delivers them, not on this thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				StringRequest request = new StringRequest(url, new Response.Listener<String>() {
					
					@Override
					public void onResponse(String result) {
						Log.e("数据请求情况", "数据请求成功");
						JSONTokener jsonParser = new JSONTokener(result);
						try {
							// invoice_info and express_record are read as strings and then parsed
							// again, so each must hold the text of a JSON object. A missing key
							// throws JSONException and skips AddValue, so the views keep their
							// earlier text.
							JSONObject person = (JSONObject) jsonParser.nextValue();
							invoice_info = person.getString("invoice_info");
							use_name = person.getString("user_name");
							invoice_amount = person.getString("invoice_amount");
							
							JSONTokener jsonParser1 = new JSONTokener(invoice_info);
							JSONObject person1 = (JSONObject) jsonParser1.nextValue();
							content = person1.getString("content");
							express_record = person1.getString("express_record");
							title = person1.getString("title");
							type = person1.getString("type");
							
							JSONTokener jsonParser2 = new JSONTokener(express_record);
							JSONObject person2 = (JSONObject) jsonParser2.nextValue();
							address = person2.getString("address");
							created_at = person2.getString("created_at");
							express_company = person2.getString("express_company");
							express_num = person2.getString("express_num");
							mobile_phone = person2.getString("mobile_phone");
							// This is reached only after every key above has been read.
							AddValue();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},new Response.ErrorListener() {
					
					// Failures are ignored: nothing is logged and the views keep what they had.
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				}){
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();  
						//添加验证头
				        map.put("Authorization", "Token \t"+token);  
				        return map;  
					}
				};
				
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	}
	
	/**
	 * 设置数据
	 */
	private void AddValue(){
		// Writes the values parsed in onResponse into the detail views.
		expressage_tv.setText(express_company);
		ordernum_tv.setText(express_num);
		invoice_title_tv.setText(title);
		conten_tv.setText(content);
		money_tv.setText(invoice_amount);
		name_tv.setText(use_name);
		phonenum_tv.setText(mobile_phone);
		address_tv.setText(address);
		invoice_type_tv.setText(type);
	}

	
	@Override
	public void onClick(View v) {
		// Only the back image is registered, so any other id falls to the empty default.
		switch (v.getId()) {
		case R.id.return_img:
			InvoiceMessage.this.finish();
			break;

		default:
			break;
		}
		
	}

}
