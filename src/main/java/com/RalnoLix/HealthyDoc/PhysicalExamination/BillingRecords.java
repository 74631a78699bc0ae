/*
 * Collects invoice mailing details (title, content, delivery type, recipient name, phone, region
 * and street address), checks them, and posts them as JSON to an endpoint URL that the launching
 * intent supplies. onCreate binds the views and click handlers, then reads the amount, the
 * endpoint and an optional preselected region from that intent. Content, type and region come back
 * from three picker screens through onActivityResult, keyed by request codes 123, 1234 and 1. The
 * region picker also returns a region code, kept in number. When the server accepts the request,
 * the entered values are passed on to InvoiceMessage and this screen closes.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.CityActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.InvoiceContent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.InvoiceMessage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.InvoiceType;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票邮寄信息页面
 * 
 */
public class BillingRecords extends Activity implements OnClickListener {

	public static final int REQUEST_TAG_PERFE = 1;
	public static final String TAG_PERFE = "PerfectAccountInformation";

	// 返回图标
	private ImageView return_img = null;
	// 发票金额
	private TextView invoicemoney_tv = null;
	// 确定
	private TextView affirm_tv;
	// 取消
	private TextView abolish_tv;
	// 详细地址
	private EditText address_edit = null;
	private ListView type_list = null;
	private ListView content_list;
	private EditText title_edit;
	private EditText name_edit;
	// 省份城市
	private TextView city_tv;
	// 发票内容
	private TextView content_tv;
	// 发送方式
	private TextView invoiceType_tv;
	private String invoiceType;
	// 发票抬头
	private String title;
	/**
	 * Along with title, invoiceType, test_name, phonenum, city and address, this is filled from
	 * the views in Comit_btClick and read again later by the response callback, so the values stay
	 * as they were when confirm was tapped.
	 */
	private String content;
	private EditText phonenum_edit;
	private String phonenum;
	private String name;
	private String city;
	private String address;
	private PopupWindow popupWindow2;
	private String test_name;
	private PopupWindow popupWindow;
	/**
	 * Region code sent as "region" and forwarded as "number"; set by getintents and replaced by
	 * each region-picker result, and null if neither supplied it.
	 */
	private String number;
	/**
	 * Read once in onCreate; getHeaders puts it in the Authorization header of the submit request.
	 */
	private String token;
	private SharedPreferences preference;
	private JSONArray jsonArray;

	private JSONObject filesObj;

	/**
	 * POST target for the submission, taken from the "apply_invoice_info" intent extra; null when
	 * the extra is absent.
	 */
	private String apply_invoice_info;
	private String invoice_amount;
	private String url;
	SaveUrl saveUrl;
	String urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billingrecords);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// The token is fetched before any request can be built, because getHeaders reads this
		// field.
		token = GetToken.getToken(BillingRecords.this);
		saveUrl = new SaveUrl();// 网站地址
		urls = saveUrl.getUrl();
		url = urls + "api/invoiceinfos/type_and_content_choices/";// 发送方式以及发票内容的接口
		// 初始化控件
		initView();
		// Must run after initView, since it dereferences the view fields; calling it earlier would
		// throw NullPointerException.
		Onclick();

		// 获取到跳转页面传递的值 1.获取开票金额的值
		GetValue();
		// 控制值
		GetControlValue();
		// Runs last, so the region read from the intent, or the placeholder, is what city_tv
		// finally shows.
		getintents();

	}

	// 获取页面跳转意图里面的值
	private void GetValue() {
		Intent intent = getIntent();
		invoice_amount = intent.getStringExtra("invoice_amount");
		apply_invoice_info = intent.getStringExtra("apply_invoice_info");
		// The displayed price is a separate extra from invoice_amount; invoice_amount is not shown
		// here and is only forwarded after a successful submit.
		String price = intent.getStringExtra("price");
		this.invoicemoney_tv.setText(price);
	}

	private void GetControlValue() {

	}

	/**
	 * 点击事件
	 */
	private void Onclick() {
		// 返回按钮
		return_img.setOnClickListener(this);
		// 取消按钮
		abolish_tv.setOnClickListener(this);
		// 提交申请
		affirm_tv.setOnClickListener(this);
		// 发送方式
		invoiceType_tv.setOnClickListener(this);
		// 发票内容
		content_tv.setOnClickListener(this);
		// 现居地省市区
		city_tv.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 * 
	 * 
	 */
	private void initView() {
		// 返回按钮
		return_img = (ImageView) findViewById(R.id.return_img);
		// 取消按钮
		abolish_tv = (TextView) findViewById(R.id.abolish_tv);
		// 确定按钮
		affirm_tv = (TextView) findViewById(R.id.affirm_tv);
		// 发票内容
		content_tv = (TextView) findViewById(R.id.content_tv);
		// 发票类型
		invoiceType_tv = (TextView) findViewById(R.id.invoiceType_tv);
		// 现居地址
		city_tv = (TextView) findViewById(R.id.city_tv);
		// 发票抬头
		title_edit = (EditText) findViewById(R.id.title_edit);
		// 收件人姓名
		name_edit = (EditText) findViewById(R.id.name_edit);
		// 收件人手机号
		phonenum_edit = (EditText) findViewById(R.id.phonenum_edit);
		// 详细地址
		address_edit = (EditText) findViewById(R.id.address_edit);
		// 发票金额
		invoicemoney_tv = (TextView) findViewById(R.id.invoicemoney_tv);

	}

	@Override
	public void onClick(View v) {

		// The request codes used below (1, 123, 1234) must match the branches in onActivityResult,
		// or picker results are dropped.
		switch (v.getId()) {

		// 返回按钮
		case R.id.return_img:
			finish();
			break;

		// 所在城市省市区
		case R.id.city_tv:
			Intent ConfiguredType = new Intent(this, CityActivity.class);
			// Request code 1 is only accepted back when the picker replies with result code 2.
			startActivityForResult(ConfiguredType, 1);
			break;

		// 取消按钮
		case R.id.abolish_tv:
			finish();
			break;

		// 跳转到Invoice_Content页面（发票内容）
		case R.id.content_tv:
			Intent intents = new Intent();
			intents.setClass(this, InvoiceContent.class);
			startActivityForResult(intents, 123);
			break;

		// 跳转到InvoiceType（发票类型）
		case R.id.invoiceType_tv:
			Intent intent = new Intent();
			intent.setClass(this, InvoiceType.class);
			startActivityForResult(intent, 1234);
			break;

		// 提交申请
		case R.id.affirm_tv:

			// 点击确定提交事件
			Comit_btClick();

			break;

		default:
			break;
		}
	}

	/**
	 * 点击事件提交事件
	 */
	private void Comit_btClick() {
		// 获取内容
		content = content_tv.getText().toString().trim();
		// 联系人发送方式
		invoiceType = invoiceType_tv.getText().toString().trim();
		// 省市区
		city = city_tv.getText().toString().trim();
		// 发票抬头
		title = title_edit.getText().toString().trim();
		// 收件人姓名
		test_name = name_edit.getText().toString().trim();
		// 手机号
		phonenum = phonenum_edit.getText().toString().trim();
		// 详细地址
		address = address_edit.getText().toString().trim();

		// 1.判断发票抬头是否为空
		if (title.equals("")) {
			// Checks run in a fixed order and only the first failing field is reported; nothing is
			// sent until every check passes.
			Toast.makeText(getApplicationContext(), "请填写发票抬头", Toast.LENGTH_SHORT).show();

			// 2.判断发票内容是否为空
		} else if (content.equals("")
				&& !content.equals("请选择发票内容")) {
			Toast.makeText(getApplicationContext(), "请选择发票内容", Toast.LENGTH_SHORT)
					.show();

			// 3.判断发票类型是否为空
		} else if (invoiceType.equals("")
				&& !invoiceType.equals("请选择发票类型")) {
			Toast.makeText(getApplicationContext(), "请选择发票类型", Toast.LENGTH_SHORT)
					.show();

			// 4.判断用户的姓名是否为空
		} else if (test_name.equals("")) {
			Toast.makeText(getApplicationContext(), "请填写收件人姓名",
					Toast.LENGTH_SHORT).show();

			// 5.判断手机号码
		} else if (!PhoneNum_Verification.isMobileNO(phonenum)) {
			// The phone number is accepted only when PhoneNum_Verification.isMobileNO returns true
			// for the trimmed text.
			Toast.makeText(getApplicationContext(), "请填写正确的手机号",
					Toast.LENGTH_SHORT).show();

			// 6.判断现居地省市区不能为空
		} else if (city.equals("") || city.equals("请选择现居地省市")
				|| city.equals("请填写居住地址") || city.equals("请填写收件人所在的省市")) {
			// The region is read from city_tv's text, so besides empty text this rejects the
			// placeholder strings that getintents and onActivityResult write there when a region
			// part is missing.
			Toast.makeText(getApplicationContext(), "请填写收件人所在的省市",
					Toast.LENGTH_SHORT).show();

			// 7.判断详细地址是否为空。
		} else if (address.equals("")) {
			Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_SHORT)
					.show();

		} else {

			// 进行数据的提交
			SubmitDataHttp();
		}

	}

	// 提交数据到服务器
	private void SubmitDataHttp() {
		// Builds {title, content, type, express_record:{address, region, mobile_phone, receiver}};
		// with org.json, putting a null value removes the key, so region is left out when number
		// is null.
		JSONObject müparams = new JSONObject();
		try {
			müparams.put("title", title);
			müparams.put("content", content);
			müparams.put("type", invoiceType);
			JSONObject params = new JSONObject();
			params.put("address", address);
			params.put("region", number);
			params.put("mobile_phone", phonenum);
			params.put("receiver", test_name);
			müparams.put("express_record", params);
		} catch (JSONException e1) {
			// put only throws for a null name or a non-finite number, so with these string values
			// this branch is not expected to run.
			e1.printStackTrace();
		}
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				apply_invoice_info, müparams,
				new Response.Listener<JSONObject>() {// 接收服务端返回的数据
					@Override
					public void onResponse(JSONObject json) {

						// Volley delivers this callback on the main thread, so starting the next
						// activity here is allowed.
						Log.e("数据提交状况", "数据提交成功" + json);
						Intent intent = new Intent();
						intent.putExtra("title", title);
						intent.putExtra("content", content);
						intent.putExtra("type", invoiceType);
						intent.putExtra("receiver", test_name);
						intent.putExtra("mobile_phone", phonenum);
						// The region text and street address are joined with no separator, e.g.
						// "A-B-C" + "5 Road" gives "A-B-C5 Road".
						intent.putExtra("address", city + address);
						intent.putExtra("invoice_amount", invoice_amount);
						intent.putExtra("num", "1");
						intent.putExtra("number", number);
						intent.setClass(BillingRecords.this,
								InvoiceMessage.class);
						startActivity(intent);
						finish();

					}

				}, new Response.ErrorListener() { // 处理服务端返回的错误
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Failures are only logged; the user stays on this screen with the form
						// intact and can tap confirm again, which sends a new POST.
						Log.e("数据请求失败", "" + arg0);
					}
				}) {

			// 设置请求头的信息
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", "Token \t" + token);
				headers.put("Charset", "UTF-8");
				headers.put("Accept-Encoding", "gzip,deflate");

				return headers;
			}
		};

		// The request goes on the application-wide queue and runs asynchronously, so
		// SubmitDataHttp returns before any response arrives.
		RequestQueue requestqueue = MyApplication.GetHttpQueue();
		requestqueue.add(jsonObjReq);

	}

	// 获取上一个页面传递过来的值
	public void getintents() {
		// Reads the same launching intent as GetValue; number is taken from it even when the
		// region names are missing.
		Intent it = getIntent();
		String province_name = it.getStringExtra("province_name");
		String city_name = it.getStringExtra("city_name");
		String area_name = it.getStringExtra("area_name");
		number = it.getStringExtra("number");
		// All three parts are required; e.g. "P", "C", "A" gives "P-C-A", while any empty or
		// missing part leaves the placeholder shown.
		if (TextUtils.isEmpty(province_name) || TextUtils.isEmpty(city_name)
				|| TextUtils.isEmpty(area_name)) {
			city_tv.setText("请选择现居地省市");
		} else {
			city = province_name + "-" + city_name + "-" + area_name;
			this.city_tv.setText(city);
		}

	}

	/**
	 * 地区选择的回调
	 * 
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		Log.d("chang", "onActivityResult");
		// For the region picker only result code 2 counts; any other result leaves city_tv and
		// number unchanged.
		if (arg0 == 1 && arg1 == 2) {

			String province_name = arg2.getStringExtra("province_name");
			Log.d("back", "1111111-----province_name=" + province_name);
			String city_name = arg2.getStringExtra("city_name");
			Log.d("back", "1111111-----city_name=" + city_name);
			String area_name = arg2.getStringExtra("area_name");
			Log.d("back", "1111111-----area_name=" + area_name);

			// number is replaced whenever a region result arrives, even if the names below turn
			// out empty.
			number = arg2.getStringExtra("number");
			Log.d("back", "1111111-----number=" + number);

			if (TextUtils.isEmpty(province_name) || TextUtils.isEmpty(city_name)
					|| TextUtils.isEmpty(area_name)) {
				city_tv.setText("请填写居住地址");
			} else {
				String user_current_city = (province_name + "-" + city_name
						+ "-" + area_name);

				Log.d("back", "1111111-----user_current_city="
						+ user_current_city);

				// Only the view is updated, not the city field; Comit_btClick reads city back from
				// city_tv, so the submitted value still matches what is shown.
				this.city_tv.setText(user_current_city);
			}
		}
		// 发票类型选择返回
		else if (arg0 == 1234 && arg2 != null) {
			String type = arg2.getStringExtra("type");
			Log.e("接收返回来的type", type);
			invoiceType_tv.setText(type);
		}

		// 发票内容选择返回
		else if (arg0 == 123 && arg2 != null) {
			String content = arg2.getStringExtra("content");
			Log.e("接收返回来的type", content);
			content_tv.setText(content);
		}

	}

}
