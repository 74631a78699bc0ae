/*
 * Collects a recipient's name, mobile number, region and street address, and POSTs them as a
 * print-report request to a URL passed in by the launching intent. The region can arrive with that
 * intent or come back from CityActivity in onActivityResult. Either path shows the region text in
 * city_tv and stores the region code in number, and number is what the request actually sends.
 * Pressing confirm validates the fields in order, then enqueues the request on the shared Volley
 * queue and shows a spinner that both response callbacks dismiss.
 */
package com.RalnoLix.HealthyDoc.HealthyFiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.CityActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//申请打印报告
public class ReportMessage extends Activity implements OnClickListener {
	private ImageView return_img;//返回
	private EditText name_edit;//收件人姓名
	private EditText phonenum_edit;//收件人号码
	private EditText address_edit;//详细地址
	private TextView city_tv;//现居城市
	private TextView abolish_tv;//取消
	private TextView affirm_tv;//确认
	private String apply_print_report_url;
	private String token;
	private String city;
	/**
	 * Region code sent as the "region" parameter. It is set from the launching intent and
	 * overwritten by each accepted result from CityActivity, so it stays null if neither supplied
	 * one.
	 */
	private String number;
	
	/** 请求选择省市区 */
	public static final int REQUEST_TAG_PERFE = 1;
	/**
	 * Spinner shown after the request is enqueued. It is built in onCreate, before any click can
	 * call show().
	 */
	ProgressDialog m_pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportmessage);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//半透明状态栏
		initView();
		OnClick();
	
		// The POST target. The caller must supply it, because the log call below and PutData both
		// use it directly.
		apply_print_report_url = getIntent().getStringExtra("apply_print_report_url");
		Log.e("apply_print_report_url", apply_print_report_url);
	
		// Called after initView because it writes into city_tv.
		getintent();
		// The token is read once here, and getHeaders builds the Authorization header from it on
		// each request.
		token = GetToken.getToken(this);//获取token
		
		
		//弹出框
		//步骤一：创建ProgressDialog的实例   
		m_pDialog = new ProgressDialog(this);  
		// 步骤2：设置ProgressDialog 风格（圆形）  
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		m_pDialog.setMessage("加载中。。。");  
		m_pDialog.setIndeterminate(false);  
		// Outside touches cannot close the spinner, but the back key can (setCancelable below).
		// That hides the spinner without cancelling the queued request.
		m_pDialog.setCanceledOnTouchOutside(false);
		//对话框弹出后点击后退键时，设置是否可以取消此对话框
		m_pDialog.setCancelable(true);  

	}
	private void OnClick() {
		return_img.setOnClickListener(this);
		city_tv.setOnClickListener(this);
		abolish_tv.setOnClickListener(this);
		affirm_tv.setOnClickListener(this);
	}
	private void initView() {
		return_img = (ImageView) findViewById(R.id.return_img);
		name_edit = (EditText) findViewById(R.id.name_edit);
		phonenum_edit = (EditText) findViewById(R.id.phonenum_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);
		
		city_tv = (TextView) findViewById(R.id.city_tv);
		abolish_tv = (TextView) findViewById(R.id.abolish_tv);
		affirm_tv = (TextView) findViewById(R.id.affirm_tv);
	}
	/**
	 * Shows "province-city-area" only when all three extras are non-empty; for example "A", "B",
	 * "C" gives "A-B-C". Otherwise it shows a prompt string that the confirm check later rejects.
	 * number is taken from the intent in either case.
	 */
	public void getintent(){
		Intent intent = getIntent();
		String province_name = intent.getStringExtra("province_name");
		String city_name = intent.getStringExtra("city_name");
		String area_name = intent.getStringExtra("area_name");
		number = intent.getStringExtra("number");
		if(TextUtils.isEmpty(province_name)||TextUtils.isEmpty(city_name)||TextUtils.isEmpty(area_name)){
			city_tv.setText("请选择现居地省市");
		}else{
			city = province_name+"-"+city_name+"-"+area_name;
			city_tv.setText(city);
		}
	}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回按钮
			case R.id.return_img:
				finish();
				break;
			//选择现居地址
			case R.id.city_tv:
				// The chosen region comes back in onActivityResult under REQUEST_TAG_PERFE.
				Intent intents = new Intent(ReportMessage.this,CityActivity.class);
				startActivityForResult(intents, REQUEST_TAG_PERFE);
				break;
			//确定按钮
			case R.id.affirm_tv:
				Log.e("apply_print_report_url", apply_print_report_url);
				String name = name_edit.getText().toString().trim();
				String phonenum = phonenum_edit.getText().toString().trim();
				String city = city_tv.getText().toString().trim();
				String address = address_edit.getText().toString().trim();
				// The checks run in order and stop at the first failure, each shown as a short
				// toast. The phone number is checked for emptiness first and then for format by
				// PhoneNum_Verification.
				if (name.equals("") || name.equals(null)) {
					Toast.makeText(getApplicationContext(), "请输入正确的收件人姓名", Toast.LENGTH_SHORT).show();
				} else if (phonenum.equals("") || phonenum.equals(null)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else if (!PhoneNum_Verification.isMobileNO(phonenum)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else if (city.equals("请选择现居地城市") || city.equals("请选择现居地省市") || city.equals("请填写居住地址")) {//省 市 区
					Toast.makeText(getApplicationContext(), "请输入正确的城市", Toast.LENGTH_SHORT).show();
				} else if (address.equals("") || address.equals(null)) {
					Toast.makeText(getApplicationContext(), "请输入正确的详细地址", Toast.LENGTH_SHORT).show();
				} else {
					// Showing the dialog after enqueuing works because Volley delivers responses
					// on the main thread, which can only happen after this handler returns.
					PutData();
					m_pDialog.show();  
				}
				break;
				
			default:
				break;
			}
		}
		
		/**
		 * Builds a form-encoded POST. Its body comes from getParams when Volley builds the
		 * request, so the fields are read from the views again at that point rather than taken
		 * from onClick.
		 */
		private void PutData() {
			StringRequest stringRequest = new StringRequest(Method.POST,apply_print_report_url , 
					new Listener<String>() {

						private JSONTokener jsonParser; 
						private JSONTokener jsonParsers;

						@Override
						public void onResponse(String respion) {
							Log.e("GAT", "数据请求成功"+ respion.toString());
							// On success the response is only logged and the spinner hidden. The
							// screen stays open.
							m_pDialog.dismiss();
						}
					}, new Response.ErrorListener() {
						private JSONObject json;
						private JSONArray jsonArray;
						private String errors;

						@Override
						public void onErrorResponse(VolleyError error) {
							// 没有服务器响应（如网络不可用）时没有响应体
							if (error.networkResponse == null) {
								m_pDialog.dismiss();
								return;
							}
							byte[] htmlBodyBytes = error.networkResponse.data;
							// The error body is decoded with the platform default charset before
							// being logged and parsed as JSON.
							String name = new String(htmlBodyBytes);
							Log.e("数据请求失败", name.toString(), error);
							m_pDialog.dismiss();
							try {
	                             json = new JSONObject(name);  
	                             // Only the first message under "gender" is shown; if that key is
	                             // absent nothing is shown.
	                             jsonArray = json.optJSONArray("gender");
	                             if (jsonArray != null) {
	                             errors = jsonArray.optString(0);
								Toast.makeText(getApplicationContext(), errors.toString(), Toast.LENGTH_SHORT).show();
	                             }
	                             
	                            }  
	                            catch (JSONException e) {  
	                                // A body that is not JSON only prints a stack trace. No toast
	                                // appears, and the spinner is already dismissed.
	                                e.printStackTrace();  
	                            } 
						}
					}){
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					String name = name_edit.getText().toString().trim();
					String phonenum = phonenum_edit.getText().toString().trim();
					String city = city_tv.getText().toString().trim();
					String address = address_edit.getText().toString().trim();
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("receiver", name);
					maps.put("mobile_phone", phonenum);
					// Sends the region code, not the hyphenated text in city_tv; that text is used
					// only for validation.
					maps.put("region", number);
					maps.put("address", address);
					return maps;
				}
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
	
					Map<String, String> headers = new HashMap<String, String>();
					// The header value is "Token", then a space, a tab and the token.
					headers.put("Authorization", "Token \t" + token);
					return headers;
				}
			};
			MyApplication.GetHttpQueue().add(stringRequest);
		}
		//省市区返回数据处理
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			Log.d("chang", "onActivityResult");
			switch(requestCode){
			case REQUEST_TAG_PERFE://请求选择省市区
				// Only result code 2 from CityActivity is handled. Any other result leaves the
				// shown region and number unchanged.
				if(resultCode == 2){
					String province_name = data.getStringExtra("province_name");
					Log.d("back", "1111111-----province_name="+province_name);
					String city_name = data.getStringExtra("city_name");
					Log.d("back", "1111111-----city_name="+city_name);
					String area_name = data.getStringExtra("area_name");
					Log.d("back", "1111111-----area_name="+area_name);
					number = data.getStringExtra("number");
					Log.d("back", "1111111-----number="+number);
					
					// If any part is missing, the prompt shown here is rejected by the confirm
					// check, even though number was already overwritten above.
					if(   (TextUtils.isEmpty(province_name) || TextUtils.isEmpty(city_name) || TextUtils.isEmpty(area_name )))
					{
						city_tv.setText("请填写居住地址");
					}
					else{
						String user_current_city = province_name + "-"+ city_name + "-" + area_name;
						Log.d("back", "1111111-----user_current_city="+user_current_city);
						city_tv.setText(user_current_city);
					}
				}
				break;
			}
		}
}
