/*
 * Collects the user's name, ID number, marital status, home region and street address, checks
 * them, and sends them in a PUT to the profile endpoint under the login token. The region and
 * marital status come back from CityActivity and MaritalStatus through onActivityResult. That
 * method stores the region number and sets the view text, which GetValue later reads back from the
 * views. When the server accepts the update, the returned profile and the price received at launch
 * go to FillMessage, and this screen closes; on an error response, field messages from the body
 * are shown in a toast.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.verification.IDcard_Vercation;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.CityActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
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
import org.json.JSONTokener;

//填写信息1
public class PerfectAccountInformation extends Activity implements
		View.OnClickListener {

	public static final String TAG_PERFE = "PerfectAccountInformation";
	/**
	 * Request code for the city picker; onActivityResult compares against the literal 1, so the
	 * two must stay equal.
	 */
	public static final int REQUEST_TAG_PERFE = 1;

	private Button next_bt = null;
	private ImageView return_img = null;
	private TextView sexual_life_tv;

	private EditText name_edit, idcardnum_edit, address_edit;
	private TextView city_tv;

	private String name, idcardnum, sexual_life, maritalstatus, address, city,
			citys;

	private String urls, phonenum, token;
	private SaveUrl saveUrl;

	private String user_current_city;
	/**
	 * Region number sent as "region". It is set from the launch intent or from the city picker,
	 * and GetValue refuses to submit while it is empty.
	 */
	private String number;
	/**
	 * Derived in getParams from the marital text. If that text is neither of the two recognised
	 * values, it keeps its previous value, which starts as false.
	 */
	boolean is_marry;
	private String price;// 记录价格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfectaccountinformation);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		initView();
		OnClick();

		
		
		// Passed through unchanged to FillMessage after a successful update.
		price = getIntent().getStringExtra("price");
		/*
		* 初始化接口
		*/

		saveUrl = new SaveUrl();
		// Base address; SubmitData appends the profile path to it.
		urls = saveUrl.getUrl();

		/*
		 * 获取登陆后的token并传入
		 */
		token = GetToken.getToken(this);
		// Must run after initView, because it writes into city_tv.
		getintents();

	}

	public void getintents() {
		Intent intent = getIntent();
		 String province_name = intent.getStringExtra("province_name");
	        String city_name = intent.getStringExtra("city_name");
	        String area_name = intent.getStringExtra("area_name");
	        number = intent.getStringExtra("number");
	        // The region text is built only when all three names are present, so "A", "B", "C"
	        // becomes "A-B-C". Otherwise the prompt is shown, though number may still have been
	        // set from the intent.
	        if (!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name)
					&& !TextUtils.isEmpty(area_name)) {
	        	 city = province_name + "-" + city_name + "-" + area_name;

					city_tv.setText(city);
				} else {
				
				city_tv.setText("请选择现居地省市");
			}
	}

	/**
	 * Checks fields in a fixed order (name, ID number, address, city) and stops at the first
	 * failure with a toast; SubmitData runs only when all pass. The city check reads city_tv's
	 * text and also needs a region number, so the placeholder prompt does not pass.
	 */
	private void GetValue() {
		name = name_edit.getText().toString().trim();

		idcardnum = idcardnum_edit.getText().toString().trim();

		address = address_edit.getText().toString().trim();
		sexual_life = sexual_life_tv.getText().toString().trim();
		city = city_tv.getText().toString().trim();

		if (name.equals("") || name.equals(null)) {
			Toast.makeText(PerfectAccountInformation.this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else {
			if (idcardnum.equals("") || idcardnum.equals(null)) {
				Toast.makeText(PerfectAccountInformation.this, "请输入身份证号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Format check is delegated to IDcard_Vercation.isMobileNO; a false result stops
				// submission here.
				if (!IDcard_Vercation.isMobileNO(idcardnum)) {

					Toast.makeText(PerfectAccountInformation.this, "请输入正确的身份证号码",
							Toast.LENGTH_SHORT).show();

				} else {
					if (address.equals("") || address.equals(null)) {
						Toast.makeText(PerfectAccountInformation.this, "请输入详细地址",
								Toast.LENGTH_SHORT).show();
					} else {
						if (city.equals("") || city.equals(null) || TextUtils.isEmpty(number)) {
							Toast.makeText(PerfectAccountInformation.this, "请选择省市",
									Toast.LENGTH_SHORT).show();
						} else {

							SubmitData();
						}
					}
				}
			}
		}

	}

	/**
	 * 上传数据
	 */
	private void SubmitData() {
		String url = null;
		// The full endpoint is the base URL followed by this path.
		url = urls + "/api/account/user/profile/";
		
		
		
		// 改
		StringRequest submitrequest = new StringRequest(Request.Method.PUT,
				url, new Response.Listener<String>() {
					private JSONTokener jsonParser;
					private JSONTokener jsonParsers;
					@Override
					public void onResponse(String respion) {
						Log.e("GAT", "数据请求成功" + respion.toString());
						jsonParser=new JSONTokener(respion);
						try {
							// Expects the body to be a JSON object. Any missing key throws
							// JSONException, so nothing is forwarded and the screen stays open.
							JSONObject json = (JSONObject) jsonParser.nextValue();
							// These locals shadow the activity fields of the same names, so the
							// values forwarded are the server's copy, not the form input.
							String address = json.getString("address");
							String age=json.getString("age");
							String balance=json.getString("balance");
							String gender=json.getString("gender");
							String identity = json.getString("identity");
							String is_married = json.getString("is_married");
							String mobile_phone = json.getString("mobile_phone");
							String name = json.getString("name");
							String region=json.getString("region");
							
							
									// getString returns the nested region object as text, and it
									// is parsed a second time here to read its name and number.
									jsonParsers=new JSONTokener(region);
									
									JSONObject json2 = (JSONObject) jsonParsers.nextValue();
									String cityname = json2.getString("name");
									String number = json2.getString("number");
									
									String url=json.getString("url");
									Log.e("修改的内容", url);
									
									Intent intent = new Intent();
									intent.setClass(PerfectAccountInformation.this, FillMessage.class);
									intent.putExtra("address", address);
									intent.putExtra("age", age);
									intent.putExtra("balance", balance);
									intent.putExtra("gender", gender);
									intent.putExtra("identity", identity);
									intent.putExtra("is_married", is_married);
									intent.putExtra("mobile_phone", mobile_phone);
									
									
									
									intent.putExtra("name", name);
									
								
									intent.putExtra("cityname", cityname);
									Log.e("cityname", cityname);
									intent.putExtra("number", number);
									
									intent.putExtra("price", price);
									
									// Finishing after starting FillMessage keeps this form out of
									// the back stack.
									PerfectAccountInformation.this.startActivity(intent);
									PerfectAccountInformation.this.finish();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			
					private JSONObject json;
					private JSONArray jsonArray;
					private String na;
					private String ag;
					private String id;
					private String detail;

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// 无网络或超时时没有响应体
						if (arg0.networkResponse == null) {
							return;
						}
						// No response body exists when networkResponse is null, so only server
						// replies reach this point; the body is decoded with the platform default
						// charset.
						byte[] htmlBodyBytes = arg0.networkResponse.data;
						String name = new String(htmlBodyBytes);
						Log.e("GAT", name.toString(), arg0);
						
						// Each key is read in its own try block. optJSONArray returns null for an
						// absent key, but getString("detail") throws when it is absent, and the
						// separate blocks keep that from skipping the identity lookup.
						try {

							json = new JSONObject(name);
							jsonArray = json.optJSONArray("name");
							if (jsonArray != null) {
								na = jsonArray.optString(0);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						try {

							json = new JSONObject(name);
							jsonArray = json.optJSONArray("age");
							if (jsonArray != null) {
								ag = jsonArray.optString(0);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						try {

							json = new JSONObject(name);
							detail = json.getString("detail");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
						
						try {


							json = new JSONObject(name);
							jsonArray = json.optJSONArray("identity");
							if (jsonArray != null) {
								id = jsonArray.optString(0);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// Only the first message of each array is shown. For example,
						// {"name":["X"],"identity":["Y"]} gives the toast "XY", and a body with
						// none of these keys gives an empty toast.
						Toast.makeText(PerfectAccountInformation.this.getApplicationContext(), (na != null ? na : "")+(ag != null ? ag : "")+(id != null ? id : ""), Toast.LENGTH_SHORT).show();
						
						
								                             
  }
				}
				
				) {
			private String ismarrry;

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				// Volley encodes this map as the form body of the PUT. It is built when the
				// request is sent, so the fields hold what GetValue last read.
				Map<String, String> maps = new HashMap<String, String>();

				

				// The displayed marital text is mapped to a boolean; "未婚" gives false and "已婚"
				// gives true.
				if(sexual_life.equals("未婚")){
					is_marry = false;
				}else if(sexual_life.equals("已婚")){
					is_marry = true;
				}
				


				// String.valueOf sends "true" or "false".
				ismarrry = String.valueOf(is_marry);
				maps.put("identity", idcardnum);
				maps.put("name", name);
				maps.put("is_married", ismarrry);
				maps.put("region", number);
				maps.put("address", address);
				return maps;
			}

		
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The header value is the word Token, a tab character, then the stored token.
				map.put("Authorization", "Token \t" + token);
				return map;
			}
		};

		// The request goes on the shared application queue, and Volley delivers both listeners on
		// the main thread.
		MyApplication.GetHttpQueue().add(submitrequest);

	}

	private void OnClick() {
		next_bt.setOnClickListener(this);
		return_img.setOnClickListener(this);
		sexual_life_tv.setOnClickListener(this);
		city_tv.setOnClickListener(this);

	}

	private void initView() {
		next_bt = (Button) findViewById(R.id.next_bt);
		return_img = (ImageView) findViewById(R.id.return_img);
		name_edit = (EditText) findViewById(R.id.name_edit);
		idcardnum_edit = (EditText) findViewById(R.id.idcardnum_edit);
	
		address_edit = (EditText) findViewById(R.id.address_edit);
		sexual_life_tv = (TextView) findViewById(R.id.sexual_life_tv);
		city_tv = (TextView) findViewById(R.id.city_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			finish();
			break;
		case R.id.next_bt:
			GetValue();
			break;
		case R.id.sexual_life_tv:
			 Intent intent=new Intent();
			 intent.setClass(this, MaritalStatus.class);
				// Request code 123 is the one onActivityResult checks for the marital status
				// result.
				startActivityForResult(intent, 123);
			
			
			break;
		case R.id.city_tv:

			Intent intents = new Intent(this, CityActivity.class);
			startActivityForResult(intents, REQUEST_TAG_PERFE);
			
			
			break;
		default:
			break;
		}

	}

	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		Log.d("chang", "onActivityResult");
		// The city result is accepted only for request code 1 with result code 2. number is
		// overwritten from the result even when the place names are missing.
		if (arg0 == 1 && arg1 == 2) {
			String province_name = arg2.getStringExtra("province_name");
			Log.d("back", "1111111-----province_name="+province_name);
			
			String city_name = arg2.getStringExtra("city_name");
			Log.d("back", "1111111-----city_name="+city_name);
			
			String area_name = arg2.getStringExtra("area_name");
			Log.d("back", "1111111-----area_name="+area_name);
			
			number = arg2.getStringExtra("number");
			Log.d("back", "1111111-----number="+number);
			
			

			if (!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name)
					&& !TextUtils.isEmpty(area_name)) {
				user_current_city = province_name + "-" + city_name + "-"
						+ area_name;
				Log.d("back", "1111111-----user_current_city="+user_current_city);
					city_tv.setText(user_current_city);
			} else {
				// This prompt is non-empty, so GetValue's empty-text check passes and only the
				// number check can block submission.
				city_tv.setText("请填写居住地址");
			}

		}
		else if (arg0 == 123 && arg2 != null) {
			maritalstatus = arg2.getStringExtra("maritalstatus");
			 sexual_life_tv.setText(maritalstatus);
			Log.e("是否获取到了返回的值", maritalstatus);
		}
	}

}
