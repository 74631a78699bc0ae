/*
 * Shows one physical-exam order and lets the user act on it according to its status. onCreate
 * reads the order URL from the launching Intent and shows a spinner. Gethttp then fetches the
 * order JSON with a token header and stores its fields. JudgeState and JudgeStateTopontent use the
 * status string to pick the bottom buttons and the heading texts, and onClick branches on the same
 * status to delete, pay, cancel, navigate, or view or upload a report. Three fragments sit in a
 * ViewPager, and chages keeps the tab indicator in step with them through index. EventBus links
 * this screen to others: a MessageEvent with code 0 triggers a refetch, and DeleteHttp posts one.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.Plat;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalnoLix.HealthyDoc.HealthyFiles.AddTestImg;
import com.RalnoLix.HealthyDoc.HealthyFiles.SeeReport;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.AuditOrderDetailsFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.AuditTestNoticeFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 订单审核界面
 *
 * 订单可能是已购但未支付的。 也可能是已经购买并支付但是处在审核中的。 但是都使用这个界面。然后所以需要判断
 *
 *
 */
public class AuditOrder extends FragmentActivity implements View.OnClickListener {

	/**取消按钮*/
	private TextView  abolish_tv;
	/**支付/导航按钮*/
	private TextView navigation_tv;
	/**
	 * Row made visible by JudgeState only for status "0" and "103". Those are also the only
	 * branches that set the texts of abolish_tv and navigation_tv.
	 */
	private LinearLayout navigation_line;
	/**查看体检报告按钮*/
	private LinearLayout report_line;
	private TextView report_tv = null;
	/**
	 * Hidden by JudgeState for any status its branches do not match, for example "100".
	 */
	private LinearLayout bottomtow_line = null;
	/**Token*/
	private String token;
	/**
	 * Spinner shown in onCreate before the first fetch. Gethttp dismisses it on success, on an
	 * unparsable status and on a network error.
	 */
	ProgressDialog m_pDialog  ;
	private TextView testtime_tv;
	private TextView testhospital_tv;
	private TextView   testaddress_tv;

	/**
	 * 使用三个Fragment
	 */
	private ViewPager viewpage2;
	private AuditOrderDetailsFragment auditOrderDetailsFragment;
	private AuditTestNoticeFragment testNoticeFragment;
	private OrderFragment orderNoticeFragment;
	private LinkedList<Fragment> mydatas;
	private FragmentPagerAdapter fragmentPagerAdapter;
	/**
	 * One third of the screen width. It is the indicator's width and the distance it moves per
	 * tab; for example, a 1080 px screen gives 360.
	 */
	private int newWidth;
	private int width;

	private ImageView return_img = null;
	private TextView tv1,tv2,tv3;
	private TextView red;
	/**
	 * Indicator position used by chages as the start of its animation: 0 before any move, then 1,
	 * 2 or 3 for the first, second or third tab. These are one higher than the page numbers.
	 */
	private int index = 0;
	/**
	 * Shared Intent used by the navigation and report-viewing branches of onClick. The pay and
	 * upload branches build their own local Intent instead.
	 */
	Intent intent = new Intent();
	/**
	 * Order URL taken from the "url" extra. It is used for the GET and the DELETE and is handed to
	 * two of the fragments.
	 */
	private String url;
	/**
	 * Order status code that drives both JudgeState methods and onClick. It stays null until a
	 * response has been parsed as far as the "status" key.
	 */
	private String status;
	/**
	 * Read with optString, so a missing key gives "" instead of throwing. onClick treats "" as
	 * meaning the appointment cannot be cancelled.
	 */
	private String  cancel_url;
	/**
	 * When report_url is "", a value of "0" offers an upload and "1" shows a please-wait message.
	 */
	private String get_report_way;
	/**报告的url*/
	private String report_url;
	/**
	 * Passed to PaymentMethod under the extra name "url".
	 */
	private String url2;
	/**订单的id*/
	private String order_id;
	/**支付的URL*/
	private String update_pay_channel_url;
	/**
	 * Passed to PaymentMethod under the extra name "balance".
	 */
	private String user_balance;
	/**价格*/
	private String price;

	/**
	 * With user_name and book_physical_at, builds the status "103" sentence in
	 * JudgeStateTopontent.
	 */
	private String hospital_name;
	private String user_name;

	private String book_physical_at;

	/**
	 * Raw "hospital" value, or the text "null". The coordinates below are parsed from it.
	 */
	private String hospital;

	private String hospitallongitude;

	private String hospitallatitude;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auditorder);

		// Draws content under a translucent status bar.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// initView must run before OnClick, because OnClick attaches listeners to the views that
		// initView looks up.
		initView();
		OnClick();
		// Registers before the first request, so refresh events posted by other screens reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
		url = getIntent().getStringExtra("url");
		Log.e("URL", url);
		m_pDialog  = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);    //ProgressDialog小图标，设置为圆圈形状
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.setCancelable(true);

		// Shown before Gethttp so the spinner covers the whole first fetch.
		m_pDialog.show();
		// Must be read before Gethttp, because getHeaders builds the Authorization header from
		// this field.
		token = GetToken.getToken(this);//得到Token
		// The response arrives later on the main thread, after onCreate has finished. By then the
		// pager and tab views below are set up.
		Gethttp();
		viewpage2 = (ViewPager) findViewById(R.id.viewpage2);
		// A limit of 3 keeps all three pages alive while the user switches between them.
		viewpage2.setOffscreenPageLimit(3);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		red = (TextView) findViewById(R.id.red);
		// Page order is fixed: details at 0, test notice at 1 and OrderFragment at 2. The tabs and
		// chages rely on these positions.
		mydatas = new LinkedList<>();
		auditOrderDetailsFragment = new AuditOrderDetailsFragment();
		testNoticeFragment = new AuditTestNoticeFragment();
		orderNoticeFragment = new OrderFragment();
		mydatas.add(auditOrderDetailsFragment);
		mydatas.add(testNoticeFragment);
		mydatas.add(orderNoticeFragment);

		// getItem returns the instances built above rather than creating new fragments.
		fragmentPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mydatas.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return mydatas.get(arg0);
			}

		};

		viewpage2.setAdapter(fragmentPagerAdapter);
		// Swiping routes through chages as well, so the indicator follows swipes the same way it
		// follows tab taps.
		viewpage2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				chages(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);

		width = getWindowManager().getDefaultDisplay().getWidth();
		newWidth = width / 3;
		// The indicator is one tab wide and 25 px high.
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(newWidth, 25);
		red.setLayoutParams(layoutParams);

		//bundle传值审核界面的url值
		Bundle arguments = new Bundle();
		// The same Bundle goes to the details and test-notice fragments. OrderFragment receives no
		// arguments.
		arguments.putString("url",url);

		//传值到订单信息界面
		auditOrderDetailsFragment.setArguments(arguments);

		//传值到体检须知界面
		testNoticeFragment.setArguments(arguments);
	}

	/**
	 * 收到刷新事件时重新请求
	 */
	public void onEventMainThread(MessageEvent m){
		// EventBus calls this on the main thread, matched by method name. Only code 0 triggers a
		// refetch; other codes are ignored.
		if(m.msg_what==0){
			Gethttp();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

/**
 * 解析订单明细
 */
	private void Gethttp() {
		// GET of the order URL. Both callbacks run on the main thread, where the views are
		// updated.
		StringRequest finalRequest = new StringRequest(Method.GET, url,
				new Listener<String>() {

					@Override
					public void onResponse(String respone) {
						JSONTokener jsonParser = new JSONTokener(respone);
						try {
							// Keys are read in the order written. The first missing key throws,
							// and every later field keeps its previous value (null on the first
							// load). If status has been read, JudgeState and JudgeStateTopontent
							// still run after the catch, so they see whatever was assigned up to
							// that point.
							JSONObject person = (JSONObject) jsonParser
									.nextValue();

							/**
							 * 表示取消预约-的URL
							 * 有些是没用该值的
							 */
							cancel_url = person.optString("cancel_url");
							/**
							 * 表示获取报告的方式
							 */
							get_report_way = person.getString("get_report_way");


							order_id = person.getString("order_id");
							/**
							 * 报告的URL
							 */
							report_url = person.getString("report_url");
							/**
							 * 订单的状态
							 */
							status = person.getString("status");
							/**账户的余额*/
							user_balance = person.getString("user_balance");
							/**价格*/
							price = person.getString("price");


							/**
							 * 当是未购买时候,支付选择的URL
							 */
							update_pay_channel_url = person.getString("update_pay_channel_url");
							url2 = person.getString("url");
							/**预约的时间*/
							book_physical_at = person.getString("book_physical_at");

							hospital_name = person.getString("hospital_name");
							user_name = person.getString("user_name");
							hospital = person.getString("hospital");
							// The "hospital" value arrives as a JSON text inside a string, so it
							// is parsed a second time to reach latitude and longitude; a null
							// hospital leaves them unset.
							if (!hospital.equals("null")) {
								JSONTokener jsonParser2 = new JSONTokener(hospital);
								JSONObject person2 = (JSONObject) jsonParser2
										.nextValue();
								hospitallatitude = person2.getString("latitude");
								hospitallongitude = person2.getString("longitude");
							}
							Log.e("report_url", report_url);
						} catch (JSONException e) {
							e.printStackTrace();
							// A null status means the parse stopped before reaching it. Returning
							// here keeps JudgeState from calling equals on null.
							if (status == null) {
								m_pDialog.dismiss();
								return;
							}
						}
						// Runs after a complete parse, or after a partial one that got past
						// "status". The buttons are set first, then the heading, then the spinner
						// closes.
						JudgeState();
						JudgeStateTopontent();
						m_pDialog.dismiss();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network failure every field keeps its earlier value, so a failed
						// refresh leaves the screen as it was.
						m_pDialog.dismiss();
						Toast.makeText(getApplicationContext(), "服务器崩溃了。。", Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				// The header value is "Token", a space, a tab, then the token. All three requests
				// in this class send it this way.
				headers.put("Authorization", "Token \t" + token);
				return headers;
			}
		};

		// Requests go onto the one queue held by MyApplication.
		MyApplication.GetHttpQueue().add(finalRequest);

	}

	/**
	 * 订单的状态不同，底部的按钮不同
	 */
	private void JudgeState() {
		// Requires status, report_url and get_report_way to be non-null. Gethttp makes sure of
		// this on the first load, because those keys are read before status.
		Log.e("查看体检报告的URL", report_url+"===="+status+"===="+get_report_way);
		// Status "0" (unpaid) shows the delete-order and pay buttons.
		if(status.equals("0")){
			report_line.setVisibility(View.GONE);
			navigation_line.setVisibility(View.VISIBLE);
			abolish_tv.setText("删除订单");
			navigation_tv.setText("支  付");
		}else if(status.equals("200")&&!report_url.equals("")){
			report_line.setVisibility(View.VISIBLE);
			navigation_line.setVisibility(View.GONE);
			report_tv.setText("查看体检报告");
		}else if(status.equals("200")&&report_url.equals("")&&get_report_way.equals("0")){
			report_line.setVisibility(View.VISIBLE);
			navigation_line.setVisibility(View.GONE);
			report_tv.setText("上传体检报告");
		}else if(status.equals("200")&&report_url.equals("")&&get_report_way.equals("1")){
			report_line.setVisibility(View.VISIBLE);
			navigation_line.setVisibility(View.GONE);
			report_tv.setText("查看体检报告");
		}else if(status.equals("103")){
			report_line.setVisibility(View.GONE);
			navigation_line.setVisibility(View.VISIBLE);
			abolish_tv.setText("取消预约");
			navigation_tv.setText("导  航");
		}
		else{
			bottomtow_line.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据状态来判断页面展示
	 */
	private void JudgeStateTopontent() {
		// Sets the heading and sub-line. A status not listed here leaves whatever text the views
		// already hold.
		if(status.equals("0")){
			testtime_tv.setText("订单未付款");
			testhospital_tv.setText("请点击页面下方支付按钮继续完成支付");
		}else if(status.equals("1")){
			testtime_tv.setText("该订单已过期");
			testhospital_tv.setText("该订单已过期，请重新下单");
		}else if(status.equals("100")){
			testtime_tv.setText("订单已提交审核");
			testhospital_tv.setText("订单会在1-2个工作日内完成审核，请耐心等待");
		}else if(status.equals("101")){
			testtime_tv.setText("订单退款中");
			testhospital_tv.setText("退款将在3-5个工作日内返回账户");
		}else if(status.equals("102")){
			testtime_tv.setText("退款已完成");
			testhospital_tv.setText("感谢您的使用");
		}else if(status.equals("103")){
			// The formatted year-month is only logged; the displayed text does not use it.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			String format = sdf.format(new Date());
			Log.e("date",format);
			testaddress_tv.setVisibility(View.VISIBLE);
			testtime_tv.setText("预约成功");
			// Unset fields print as "null", because string concatenation turns a null into that
			// text.
			testhospital_tv.setText("请"+user_name+"于"+book_physical_at+"前往"+hospital_name);
			testaddress_tv.setText("完成体检");
		}
		else if(status.equals("200")){
			testtime_tv.setText("您已完成体检");
			testhospital_tv.setText("感谢您的使用，祝您身体健康");
		}
		else if(status.equals("300")){
			testtime_tv.setText("订单已提交审核");
			testhospital_tv.setText("订单会在1-2个工作日内完成审核，请耐心等待");
		}else if(status.equals("301")){
			testtime_tv.setText("订单退款中");
			testhospital_tv.setText("退款将在3-5个工作日内返回账户");
		}else if(status.equals("302")){
			testtime_tv.setText("订单已取消");
			testhospital_tv.setText("体检费用将在10个工作日内返回账户");
		}else if(status.equals("303")){
			testtime_tv.setText("取消审核未通过");
			testhospital_tv.setText("由于某些原因订单未能取消，如有疑问请致电400-0000-0000");
		}
	}

	/**
	 * Attaches listeners to the back button and the three bottom buttons. The tab listeners are
	 * attached in onCreate.
	 */
	private void OnClick() {
		return_img.setOnClickListener(this);
		abolish_tv.setOnClickListener(this);
		navigation_tv.setOnClickListener(this);
		report_tv.setOnClickListener(this);
	}

	private void initView() {

		return_img = (ImageView) findViewById(R.id.return_img);
		abolish_tv = (TextView) findViewById(R.id.abolish_tv);
		navigation_tv = (TextView) findViewById(R.id.navigation_tv);
		navigation_line = (LinearLayout) findViewById(R.id.navigation_line);
		report_line = (LinearLayout) findViewById(R.id.report_line);
		report_tv = (TextView) findViewById(R.id.report_tv);
		bottomtow_line = (LinearLayout) findViewById(R.id.bottomtow_line);
		testtime_tv = (TextView) findViewById(R.id.testtime_tv);
		testhospital_tv = (TextView) findViewById(R.id.testhospital_tv);
		testaddress_tv = (TextView) findViewById(R.id.testaddress_tv);
	}

	@Override
	public void onClick(View v) {
		// Each tab case gives the chosen tab the highlighted background and the others the plain
		// one, then calls chages with that tab's page number.
		switch (v.getId()) {
		case R.id.return_img:
			this.finish();
			break;
		case R.id.tv1:
			tv1.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv2.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv3.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv1.setBackgroundResource(R.drawable.btn_head_h);
			tv2.setBackgroundResource(R.drawable.btn_head_n);
			tv3.setBackgroundResource(R.drawable.btn_head_n);
			chages(0);
			break;
		case R.id.tv2:
			tv1.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv2.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv3.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv1.setBackgroundResource(R.drawable.btn_head_n);
			tv2.setBackgroundResource(R.drawable.btn_head_h);
			tv3.setBackgroundResource(R.drawable.btn_head_n);
			chages(1);
			break;
		case R.id.tv3:
			tv1.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv2.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv3.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv1.setBackgroundResource(R.drawable.btn_head_n);
			tv2.setBackgroundResource(R.drawable.btn_head_n);
			tv3.setBackgroundResource(R.drawable.btn_head_h);
			chages(2);
			break;
		// Status "0" deletes the order. Status "103" sends a cancellation only when cancel_url is
		// non-empty, otherwise it shows a contact-support message. Any other status does nothing.
		case R.id.abolish_tv:
			if(status.equals("0")){
				DeleteHttp();
			}else if(status.equals("103")){
				if(cancel_url.equals("")){
					Toast.makeText(getApplicationContext(), "取消订单失败,请联系客服", Toast.LENGTH_SHORT).show();
				}else{
					CancelClick();
				}
			}
			break;
		case R.id.navigation_tv:
			// Opens PaymentMethod with the balance, price and payment URLs, then finishes, which
			// removes this screen from the back stack.
			if(status.equals("0")){
				
				Intent intent = new Intent();
				intent.putExtra("balance", user_balance);
				intent.putExtra("price", price);
				intent.putExtra("update_pay_channel_url", update_pay_channel_url);
				intent.putExtra("url", url2);
				intent.setClass(AuditOrder.this, PaymentMethod.class);
				startActivity(intent);
				finish();
			}else if(status.equals("103")){

				intent.putExtra("longitude", hospitallatitude);
				intent.putExtra("latitude", hospitallongitude);
				intent.setClass(AuditOrder.this, Plat.class);
				startActivity(intent);

			}
		
			break;
			case R.id.report_tv://查看体检报告
				Log.e("查看体检报告的URL", report_url+"===="+status+"===="+get_report_way);
				// Follows JudgeState's report cases: a non-empty report opens SeeReport, and an
				// empty one either shows a wait message (way "1") or opens AddTestImg with
				// order_id.
				if(status.equals("200")&&!report_url.equals("")){
					Log.e("查看体检报告的URL", report_url);
					intent.putExtra("report_url", report_url);
					intent.setClass(AuditOrder.this, SeeReport.class);
					startActivity(intent);
				}else if(status.equals("200")&&report_url.equals("")){
					if(get_report_way.equals("1")){
						Toast.makeText(getApplicationContext(), "还未上传报告，请等待。。。", Toast.LENGTH_SHORT).show();
					}else{
						//上传体检报告
						Intent intent = new Intent();
						intent.putExtra("order_id", order_id);
						intent.setClass(AuditOrder.this, AddTestImg.class);
						startActivity(intent);

					}
					

				}else if(status.equals("303")){
					intent.putExtra("longitude", hospitallatitude);
					intent.putExtra("latitude", hospitallongitude);
					intent.setClass(AuditOrder.this, Plat.class);
					startActivity(intent);

				}

			break;
		}
	}

	/**
	 * 删除订单的网络请求
	 */
	private void DeleteHttp() {
		
		Log.e("URL", url);
		// DELETE sent to the same order URL as the GET. On success it shows a message, posts
		// MessageEvent(0) to every registered subscriber, then closes this screen. On failure it
		// only dismisses the spinner and shows nothing.
		StringRequest  finalRequest = new StringRequest(Method.DELETE,
				url, new Listener<String>() {

					@Override
					public void onResponse(String respone) {
						Log.e("删除成功", respone);
						Toast.makeText(getApplicationContext(), "订单删除成功", Toast.LENGTH_SHORT).show();
						EventBus.getDefault().post(new MessageEvent(0));
						AuditOrder.this.finish();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						m_pDialog.dismiss();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", "Token \t" + token);
				return headers;
			}
		};

		MyApplication.GetHttpQueue().add(finalRequest);

	}

	/**
	 * Moves the pager to the chosen page and slides the red indicator from its current tab, read
	 * from index, to the target. With fillAfter, the indicator stays where the animation ends. For
	 * example, with newWidth 360, going from the first tab (index 1) to the third animates x from
	 * 0 to 720 and sets index to 3.
	 */
	public void chages(int age) {
		switch (age) {
		case 0:
			tv1.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv2.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv3.setTextColor(this.getResources().getColor(R.color.textcolor));
			// index 0 means no move has happened yet. A zero-length animation pins the indicator
			// at the first tab and sets index to 1. If index is already 1, nothing happens.
			if (index == 0) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(0, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			} else if (index == 2) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(newWidth, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			}else if (index == 3) {
				viewpage2.setCurrentItem(0);
				TranslateAnimation tran = new TranslateAnimation(newWidth*2, 0, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 1;
			}
			break;
		// A move from the first tab slides from 0 to newWidth and a move from the third slides
		// back from twice newWidth. Any other index animates in place at newWidth.
		case 1:
			tv1.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv2.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv3.setTextColor(this.getResources().getColor(R.color.textcolor));
			if (index == 1) {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(0, newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			} else if (index == 3) {
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(newWidth*2, newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			}else{
				viewpage2.setCurrentItem(1);
				TranslateAnimation tran = new TranslateAnimation(newWidth, newWidth, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 2;
			}

			break;
		// A move from the second tab slides from newWidth and a move from the first from 0. Both
		// end at twice newWidth, which is also where the remaining case animates to, starting from
		// 0.
		case 2:
			tv1.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv2.setTextColor(this.getResources().getColor(R.color.textcolor));
			tv3.setTextColor(this.getResources().getColor(R.color.textcolor));
			if (index == 2) {
				viewpage2.setCurrentItem(3);
				TranslateAnimation tran = new TranslateAnimation(newWidth, newWidth*2, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 3;
			} else if(index == 1) {
				viewpage2.setCurrentItem(3);
				TranslateAnimation tran = new TranslateAnimation(0, newWidth*2, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 3;
			}else{
				viewpage2.setCurrentItem(3);
				TranslateAnimation tran = new TranslateAnimation(0, newWidth*2, 0, 0);
				tran.setDuration(300);
				tran.setFillAfter(true);
				red.startAnimation(tran);
				index = 3;
			}
			
			break;
		}

	}

	/**取消预约*/
	private void CancelClick() {
		// POST to cancel_url with no body. On success it shows a message and closes the screen. On
		// failure it only logs, so the screen stays as it was.
		StringRequest finalRequest = new StringRequest(Method.POST, cancel_url,
				new Listener<String>() {

					@Override
					public void onResponse(String resulString) {
						Toast.makeText(getApplicationContext(), "取消订单已提交审核！", Toast.LENGTH_SHORT)
								.show();
						finish();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.e("数据请求状况", "数据请求失败");
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Authorization", "Token \t" + token);
				return headers;
			}
		};
		MyApplication.GetHttpQueue().add(finalRequest);

	}

}
