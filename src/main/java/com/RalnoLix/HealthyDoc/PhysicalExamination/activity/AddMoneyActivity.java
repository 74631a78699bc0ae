/*
 * Redeems a recharge code typed by the user. The confirm button checks that the trimmed code is 8
 * to 15 characters long. It then POSTs the code as form field code, with the token header, to the
 * charge-codes use endpoint built from the inherited url. On success, the amount from the response
 * is passed to Add_money_SuccesActivity; on an error response, the server's first message is shown
 * as a toast. The back button just finishes.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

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

/***
 * 充值页面
 * 
 */
public class AddMoneyActivity extends BaseActivity {
	private EditText et_input_money_number;
	private Button btn_ensure;
	private ImageButton return_img;
	/****
	 * 充值的字符串=充值码字符串
	 */
	private String add_money_numbers;
	private String numbers_url;

	/**
	 * Views must be found before initlistener attaches this activity as their click listener,
	 * hence this call order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmoney_activity);
		initview();
		initdata();
		initlistener();

	}

	@Override
	public void initview() {
		et_input_money_number = (EditText) findViewById(R.id.et_input_add_money_number);
		btn_ensure = (Button) findViewById(R.id.btn_ensure);
		return_img = (ImageButton) findViewById(R.id.return_img);

	}

	@Override
	public void initdata() {

	}

	@Override
	public void initlistener() {
		btn_ensure.setOnClickListener(this);
		return_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_ensure:
			Ensure_Event();
			break;
		case R.id.return_img:
			finish();
			break;

		default:
			break;
		}
	}

	/***
	 * 充值确定按钮的事件
	 */
	private void Ensure_Event() {
		/***
		 * 充值码url
		 */
		numbers_url = url + "/api/charge-codes/use/";
		// After trimming, leading and trailing spaces neither count toward the length nor get
		// sent.
		add_money_numbers = et_input_money_number.getText().toString().trim();

		// Both bounds are inclusive: a 7-character code is rejected with a toast, while a code of
		// 8 or 15 characters is sent.
		if ((add_money_numbers.length() >= 8)
				&& (add_money_numbers.length()) <= 15) {
			StringRequest request = new StringRequest(Method.POST, numbers_url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String respion) {
							Log.d("number", "----充值码数据是---" + respion);
							parsedata(respion);
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// With no network response there is no body to read, so the failure
							// shows nothing to the user.
							if (error.networkResponse == null) {
								return;
							}
							byte[] htmlBodyBytes = error.networkResponse.data;
							String s = new String(htmlBodyBytes);
							Log.e("number", s.toString(), error);

							try {
								JSONObject obj = new JSONObject(s);
								// The server is expected to list its messages under errors, and
								// the first one is shown. If that key is missing, a JSONException
								// is thrown and no message is shown.
								JSONArray array = obj.getJSONArray("errors");
								String error1 = array.optString(0);
								Toast.makeText(AddMoneyActivity.this, error1,
										Toast.LENGTH_SHORT).show();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}) {
				// Volley calls this when it builds the form body, so it reads add_money_numbers at
				// send time.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("code", add_money_numbers);
					return maps;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// The header value is the word Token, a tab, and then the inherited token.
					map.put("Authorization", "Token \t" + token);
					return map;
				}

			};
			mqueue.add(request);
		} else {
			Toast.makeText(AddMoneyActivity.this, "请输入正确的充值码",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Reads amount from the success body and opens the success screen with it. Any failure, such
	 * as a missing amount, is only printed, and the user stays on this page.
	 */
	protected void parsedata(String respion) {
		try {
			JSONObject jsonResult = new JSONObject(respion);
			String addmoney = jsonResult.getString("amount");
			Intent intent = new Intent(AddMoneyActivity.this,
					Add_money_SuccesActivity.class);
			intent.putExtra("addmoney", addmoney);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
