/*
 * Lets the user pay for an order from account balance, WeChat, or both. Balance, price, update URL
 * and order URL arrive as Intent extras. The two check boxes exclude each other when the balance
 * covers the price; otherwise WeChat is kept checked. The pay button sends one of three POSTs to
 * the update URL, each naming its channel. A balance-only reply goes straight to
 * Pay_Success_Activity, while replies that involve WeChat feed bill_no, title and amount into
 * BeeCloud's WeChat payment, whose callback routes success, failure or cancel. Cancel opens
 * Pay_fail_Activity.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PaymentMethod extends Activity implements View.OnClickListener {
	private Button payment_bt;
	private Button cancel_bt = null;// 取消按钮
	/**
	 * Shared by the cancel action and the balance-only success path, so extras from one launch
	 * remain on it for the next.
	 */
	Intent intent = new Intent();
	private TextView set_male_price_tv;// 服务价格
	private TextView balance_tv = null;// 账户余额
	private String balance;
	private String prices;
	private String urlhttp;
	private int moneys;
	private double balances;
	private double pricess;
	private CheckBox balance_box;// 账户余额选项框
	private CheckBox wx_pay_box = null;// 微信支付选项框
	private String update_url;// 接口路径
	/**
	 * Filled from the server reply of whichever request ran last, then sent on to BeeCloud or
	 * Pay_Success_Activity.
	 */
	private String bill_no = null;// 账单号
	private String wx_total_fee;// 微信默认支付的费用
	private double comparison_pricess;
	/**
	 * Amount in fen (hundredths of a yuan), derived from the reply's total_fee just before
	 * PaymentProcedure runs.
	 */
	private int money;// 支付金额（分）
	private String token;// 口令
	private String address;
	private String title;
	private String total_fee;
	private String book_physical_at;
	private String name;
	ProgressDialog m_pDialog;
	private BCPayResult bcPayResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Read once here and sent in the Authorization header of all three requests.
		token = GetToken.getToken(this);
		// BeeCloud and WeChat pay are set up before any request, because PaymentProcedure may be
		// reached from any reply that involves WeChat.
		BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID",
				"YOUR_BEECLOUD_APP_SECRET");
		BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
		// Order matters: views must exist before listeners are set. GainValue must run before
		// AddValue and Balance_RadioClick, which read balance and prices. Payment_BtClick runs
		// after OnClick and replaces this activity as payment_bt's listener, while cancel_bt keeps
		// it.
		initView();
		OnClick();
		GainValue();
		AddValue();
		Balance_RadioClick();
		Payment_BtClick();
		m_pDialog = new ProgressDialog(PaymentMethod.this);// 获取对象
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置样式
																	
		m_pDialog.setMessage("请稍等。。。");// 设置内容
		m_pDialog.setIndeterminate(false);// 设置进度条是否明确
		m_pDialog.setCancelable(true);
	}

	/**
	 * Relies on title, money and bill_no having been set from a server reply. The outcome arrives
	 * asynchronously in bcCallback.
	 */
	private void PaymentProcedure() {
		BCPay.getInstance(PaymentMethod.this).reqWXPaymentAsync(title, money,
				bill_no, null, bcCallback);
	}

	private void Payment_BtClick() {
		payment_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If neither box is checked, none of the branches matches and the click does
				// nothing.
				if (balance_box.isChecked() && !wx_pay_box.isChecked()) {
					GreaterPriceHttp();
				} else if (!balance_box.isChecked() && wx_pay_box.isChecked()) {

					WXpay();

				} else if (balance_box.isChecked() && wx_pay_box.isChecked()) {
					TwoTypesPay();
				}

			}
		});
	}

	private void Balance_RadioClick() {
		// Both extras must be decimal text. A null or non-numeric value throws
		// NumberFormatException during onCreate.
		balances = Double.parseDouble(balance);
		pricess = Double.parseDouble(prices);
		// For example, balance 100.00 and price 80.00 give 20.0, so the boxes become mutually
		// exclusive. Balance 50.00 and price 80.00 give -30.0, which switches to the combined mode
		// below.
		comparison_pricess = balances - pricess;
		String str=String.valueOf(comparison_pricess);
		Log.e("str", str);

		if (comparison_pricess >= 0) {
			// Checking either box clears the other, but unchecking leaves both clear, which the
			// pay handler then ignores.
			wx_pay_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						balance_box.setChecked(false);
						Log.e("wx_pay_box是否被选中",
								"wx_pay_box为true,balance_box为false");
					}

				}
			});
			balance_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						wx_pay_box.setChecked(false);
						Log.e("balance_box是否被选中",
								"balance_box为true,wx_pay_box为false");
					}

				}
			});

		} else {
			// Checked before any listener is attached here, so no handler fires. The balance alone
			// cannot cover the price, so WeChat must take part.
			wx_pay_box.setChecked(true);

			Log.e("wx_pay_box", "true");
			wx_pay_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// WeChat cannot be cleared in this mode: clearing it re-checks it, and
					// checking it also checks balance, which runs the balance listener below.
					if (isChecked) {
						wx_pay_box.setChecked(true);
						balance_box.setChecked(true);
						Log.e("wx_pay_box是否选中",
								"balance_box为true,wx_pay_box为true");

					} else {
						wx_pay_box.setChecked(true);
						Log.e("wx_pay_box被选中",
								"balance_box为false,wx_pay_box为true");
					}

				}
			});
			balance_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					// Only the exact text "0.00" counts as an empty balance. In that case the box
					// is forced off with a toast, leaving the WeChat-only path.
					if (balance.equals("0.00")) {
						balance_box.setChecked(false);
						Toast.makeText(getApplicationContext(),
								"您的余额为0，请换一种支付方式", Toast.LENGTH_SHORT).show();

					} else {
						// Either way WeChat stays checked, so the choice is WeChat alone or
						// balance plus WeChat.
						if (isChecked) {
							balance_box.setChecked(true);
							wx_pay_box.setChecked(true);
							Log.e("wx_pay_box被选中",
									"balance_box为true,wx_pay_box为true");

						} else {
							wx_pay_box.setChecked(true);
							Log.e("wx_pay_box被选中",
									"balance_box为false,wx_pay_box为true");

						}
					}
				}
			});

		}

	}

	private void AddValue() {
		set_male_price_tv.setText(prices);
		balance_tv.setText(balance);
	}

	/**
	 * Keys are "balance", "price", "update_pay_channel_url" and "url". Each missing one yields
	 * null.
	 */
	private void GainValue() {
		Intent intent = this.getIntent();
		balance = intent.getStringExtra("balance");
		prices = intent.getStringExtra("price");
		update_url = intent.getStringExtra("update_pay_channel_url");
		urlhttp = intent.getStringExtra("url");
		Log.e("接收传过来的值", balance + "=" + prices + "=" + update_url + "="
				+ urlhttp);
	}

	private void OnClick() {
		payment_bt.setOnClickListener(this);
		cancel_bt.setOnClickListener(this);
	}

	private void initView() {
		payment_bt = (Button) findViewById(R.id.payment_bt);
		cancel_bt = (Button) findViewById(R.id.cancel_bt);
		set_male_price_tv = (TextView) findViewById(R.id.set_male_price_tv);
		balance_tv = (TextView) findViewById(R.id.balance_tv);
		balance_box = (CheckBox) findViewById(R.id.balance_box);
		wx_pay_box = (CheckBox) findViewById(R.id.wx_pay_box);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.payment_bt:
			// Same three-way choice as the listener in Payment_BtClick.
			if (balance_box.isChecked() && !wx_pay_box.isChecked()) {
				GreaterPriceHttp();

			} else if (!balance_box.isChecked() && wx_pay_box.isChecked()) {
				WXpay();

			} else if (balance_box.isChecked() && wx_pay_box.isChecked()) {
				TwoTypesPay();
			}
			break;
		case R.id.cancel_bt:
			// Pay_fail_Activity reads this back under "urlhttp" and passes it to AuditOrder.
			intent.putExtra("urlhttp", urlhttp);
			intent.setClass(this, Pay_fail_Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void GreaterPriceHttp() {
		// The thread only builds and enqueues the request. Volley delivers onResponse on the main
		// thread, so starting activities there is allowed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.POST,
						update_url, new Response.Listener<String>() {
							private JSONTokener jsonParser;
							private JSONObject person;

							@Override
							public void onResponse(String respion) {
								Log.e("GAT", "支付成功后返回的数据"
										+ respion.toString());
								jsonParser = new JSONTokener(respion);
								try {
									person = (JSONObject) jsonParser
											.nextValue();
									// If parsing fails, the exception is only printed, and the
									// previous bill_no (null at first) is still passed on to the
									// success screen.
									bill_no = person.getString("bill_no");

								} catch (JSONException e) {
									e.printStackTrace();
								}
								intent.putExtra("bill_no", bill_no);
								intent.putExtra("urlhttp", urlhttp);
								intent.setClass(PaymentMethod.this,
										Pay_Success_Activity.class);
								startActivity(intent);
								finish();

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 网络不可用或超时时没有响应体
								if (error.networkResponse != null) {
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("数据请求失败",
											new String(htmlBodyBytes).toString(),
											error);
								}

							}
						}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> maps = new HashMap<String, String>();
						// Requests payment wholly from the account balance. No BeeCloud step
						// follows.
						maps.put("advance_pay_channel1", "BALANCE");
						return maps;// param为String类型
					}

					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						// The header value is "Token", a space, a tab, then the token.
						map.put("Authorization", "Token \t" + token);
						return map;
					}
				};
				// The request runs through the app-wide queue held by MyApplication.
				MyApplication.GetHttpQueue().add(request);

			}
		}).start();
	}

	private void WXpay() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.POST,
						update_url, new Response.Listener<String>() {
							private JSONTokener jsonParser;
							private JSONObject person;

							@Override
							public void onResponse(String respion) {
								Log.e("GAT", "支付成功后返回的数据"
										+ respion.toString());
								jsonParser = new JSONTokener(respion);
								try {
									person = (JSONObject) jsonParser
											.nextValue();
									bill_no = person.getString("bill_no");
									title = person.getString("title");
									total_fee = person.getString("total_fee");
									Log.e("total_fee",total_fee);
									// Yuan text becomes whole fen by multiplying by 100 and
									// casting. For example, "12.50" gives 1250.
									money=(int)(Double.parseDouble(total_fee)*100);

								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Called outside the try block, so even after a parse failure
								// BeeCloud is asked to charge using the earlier title, money and
								// bill_no.
								PaymentProcedure();
								Log.e("***","888");

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 网络不可用或超时时没有响应体
								if (error.networkResponse != null) {
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("数据请求失败",
											new String(htmlBodyBytes).toString(),
											error);
								}

							}
						}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> maps = new HashMap<String, String>();
						// WeChat-only channel. The reply supplies the bill and amount charged
						// through BeeCloud.
						maps.put("advance_pay_channel1", "WX");
						return maps;// param为String类型
					}

					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("Authorization", "Token \t" + token);
						return map;
					}
				};
				MyApplication.GetHttpQueue().add(request);

			}
		}).start();

	}

	private void TwoTypesPay() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.POST,
						update_url, new Response.Listener<String>() {
							private JSONTokener jsonParser;
							private JSONObject person;

							@Override
							public void onResponse(String respion) {
								Log.e("GAT", "支付成功后返回的数据"
										+ respion.toString());
								jsonParser = new JSONTokener(respion);
								try {
									person = (JSONObject) jsonParser
											.nextValue();
									bill_no = person.getString("bill_no");
									title = person.getString("title");
									wx_total_fee = person.getString("total_fee");
									money=(int)(Double.parseDouble(wx_total_fee)*100);
									// Inside the try block, unlike in WXpay, so a parse failure
									// stops before any WeChat charge.
									PaymentProcedure();

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 网络不可用或超时时没有响应体
								if (error.networkResponse != null) {
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("数据请求失败",
											new String(htmlBodyBytes).toString(),
											error);
								}

							}
						}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> maps = new HashMap<String, String>();
						maps.put("advance_pay_channel1", "BALANCE");
						// Two channels are sent, and the reply's total_fee becomes the amount
						// charged through WeChat.
						maps.put("advance_pay_channel2", "WX");
						return maps;// param为String类型
					}

					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("Authorization", "Token \t" + token);
						return map;
					}
				};
				MyApplication.GetHttpQueue().add(request);

			}
		}).start();
	}

	/**
	 * Receives BeeCloud's outcome for every WeChat charge started by PaymentProcedure.
	 */
	BCCallback bcCallback = new BCCallback() { // 支付操作完成后的回调函数
		@Override
		public void done(BCResult bcResult) {
			bcPayResult = (BCPayResult) bcResult; // 支付完成后，BCResult即为BCPayResult
			PaymentMethod.this.runOnUiThread(new Runnable() { // 在UI线程执行
				@Override
				public void run() {
					// Only SUCCESS leaves this screen. It opens Pay_Success_Activity with urlhttp
					// alone, without bill_no, and finishes. FAIL and CANCEL only show a toast, so
					// the user stays here and can pay again.
					switch (bcPayResult.getResult()) {
					case "SUCCESS":
						Intent intent = new Intent();
						intent.putExtra("urlhttp", urlhttp);
						intent.setClass(PaymentMethod.this,
								Pay_Success_Activity.class);
						startActivity(intent);
						finish();
						Toast.makeText(PaymentMethod.this, "用户支付成功",
								Toast.LENGTH_LONG).show();// 支付成功
						Log.e("支付成功", bcPayResult.getDetailInfo());
						break;
					case "FAIL":
						Toast.makeText(
								PaymentMethod.this,
								"支付失败, 原因: " + bcPayResult.getErrMsg() + ", "
										+ bcPayResult.getDetailInfo(),
								Toast.LENGTH_LONG).show();// 支付失败
						Log.e("错误原因", bcPayResult.getErrMsg() + ", "
								+ bcPayResult.getDetailInfo());
						break;
					case "CANCEL":
						Toast.makeText(PaymentMethod.this, "用户取消支付",
								Toast.LENGTH_LONG).show();// 用户取消支付
						break;
					default:
						break;
					}

					// The BeeCloud bill id is logged only when one was returned.
					if (bcPayResult.getId() != null)
						Log.w("TAG", "bill id retrieved : " + bcPayResult.getId());
				}
			});
		}
	};
}
