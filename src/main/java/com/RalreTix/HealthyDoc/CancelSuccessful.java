/*
 * Shows one physical-exam order's details and lets the user act on the order according to its
 * status code. onCreate does the following in turn: it binds the views, reads the saved token and
 * the order URL passed in the launching Intent, and sends one authorized GET request. The success
 * listener parses the JSON into the string fields and fills the exam-item list through MyAdapter.
 * It then calls AddValue and ChangeValue to set the texts, the banner image and the bottom bar.
 * The click handlers read those same fields, so they work from data that only exists once the
 * response has been parsed.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.GroupName_bean;
import com.RalreTix.HealthyDoc.bean.ItemInfo_bean;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/* 取消申请界面
 * 
 * 1.获取  --1.onCreate中读取Token
 *         --2.活动跳转传入的url
 * 
 * 2.各个点击事件的实现
 *          -- 1.返回的点击事件  finish()
 *          -- 2.主页的点击事件  startactivity(Homepage)
 *          -- 3.底部按钮的点击事件
 *           --  1.等待付款状态     startactivity(Clearing)
 *           --  2.体检完成状态     startactivity(AddTestRecord) 或提示还未上传报告
 *           --  3.取消失败状态     startactivity(Plat)
 *          -- 4.发票条的点击事件  startactivity(InviceMassage / InviceFill)
 * 
 * 
 * 3.网络请求  - 1.联网获取数据
 *             - 2.解析数据
 *             - 3.对组件赋值
 *                     1.数值的显示
 *                     2.背景图片的显示
 *                     3.下边条的显示与隐藏
 */

public class CancelSuccessful extends Activity implements AdapterView.OnItemClickListener{
	private ImageView returns_iv = null;
	private ImageView homepage_iv = null;
	private TextView title_tv = null;
	private TextView order_number_tv = null;
	private TextView order_status_tv = null;
	private TextView appointment_time_tv = null;	//预约时间
	private TextView type_of_payment_tv = null;		//支付方式
	private TextView test_cost_tv = null;    //体检费用
	private TextView name_tv = null;    //姓名
	private TextView gender_tv = null;  //性别
	private TextView age_tv = null;    //年龄
	private TextView idnumber_tv = null;  //身份证号
	private TextView ytd_tv = null;  //预约体检时间
	private TextView hospital_tv = null;
	private TextView phonenumber_tv = null;    //手机号
	private TextView test_meal_name_tv = null;   //体检套餐
	private TextView pay_money_tv = null;
	private TextView titles_tv = null;   //标题
	private TextView narrate_tv = null;  //描述
	private TextView obtain_tv = null ;  //获取报告方式
	/**
	 * Banner image whose background drawable AddValue picks per status code; the matching headline
	 * texts live in the list header.
	 */
	private ImageView top_iv = null;     //背景图片
	/**
	 * Bar holding pay_money_tv. AddValue shows it for statuses "0" and "303" and hides it for the
	 * other statuses it lists except "200", whose visibility ChangeValue sets.
	 */
	private LinearLayout bottom_line = null;     //底部条
	/**
	 * Found inside the list header view; its visibility is set only in the status "200" branch of
	 * AddValue.
	 */
	private LinearLayout invoice_line = null;    //发票条
	private TextView invice_tv = null;
	
	/**
	 * Scratch reference reassigned for every parsed item and again in getView, so it carries no
	 * lasting state between calls.
	 */
	private ItemInfo_bean itemInfo_bean;
	/**
	 * Exam items parsed from the response's "items" array. The same list instance backs MyAdapter,
	 * so ListView row i+1 shows entry i because the header takes row 0.
	 */
	private List<ItemInfo_bean> mdatas;
    private List<GroupName_bean> mData;
	private String url = null;    //活动跳转传值的url
	/**
	 * From the response's "report_url"; an empty string means no report yet, which both
	 * ChangeValue and the bottom-button click test.
	 */
	private String report_url = null;
	/**
	 * The order's own "url" field from the response, forwarded to Clearing under the key
	 * "urlhttp".
	 */
	private String url2 = null;
	/**
	 * Display text derived from gender2; it keeps its previous value, null at first, when gender2
	 * is neither "male" nor "female".
	 */
	private String sex = null;
	int  num = 0;

	/**
	 * Order status code kept as text. AddValue, ChangeValue and the bottom-button click all
	 * compare it with literals such as "0", "200" and "303", and it is null until a response is
	 * parsed.
	 */
	private String status = null;
	private String statuss = null;
	private String price = null;
	private String payment = null;
	private String orders_at = null;
	private String identity = null;
	private String gender = null;
	private String user_name = null;
	private String age = null;
	private String hospital_name = null;
	private String book_physical_at = null;
	private String mobile_phone = null;
	private String set_meal_name = null;
	private String receiver = null;
	private String address = null;
	private String express_company = null;
	private String express_num = null;
	private String express_record = null;
	private String order_id = null;
	private String notice = null;
	private String get_way = null;    //获取报告的方式
	/**
	 * Report delivery code: "0" means self-pickup (自取) and "1" means online, both in AddValue and
	 * in the click handler.
	 */
	private String get_report_way = null;
	private String pay_channel_type = null;
	private String is_married = null;
	private String fit_gender = null;
	private String notices = null;
	private String condition = null;
	private String cancel_url = null;
	private String hospital = null;
	private String set_meal = null;
	private String set_meal_description = null;
	private String description = null;
	private String name = null;    //项目
	private String title = null;
	private String content = null;
	private String type = null;
	private String init_price = null;
	private String created_at = null;
	private String remark = null;   //备注
	private String names = null;
	private String status_reason = null;
	private String update_pay_channel_url = null ;
	private String user_balance = null;
	private String user_name2 = null;
	private String age2 = null;
	private String gender2 = null;
	private String advance_pay_channel1 = null ;
	private String advance_pay_channel2 = null;
	private String fee_of_channel1 = null;
	private String apply_invoice_info = null;
	private String cancel_latest_time_interval = null ;
	private String mobile_phone2 = null ;
	private String set_meal_name2 = null ;
	
	/**
	 * Read from the nested "hospital" object; they stay at their earlier value, null at first,
	 * when "hospital" is JSON null.
	 */
	private String hospitallatitude = null;
	private String hospitallongitude = null ;
	private String hospitalname = null;
	private String invoice_amount = null ;
	/**
	 * Holds the text "null" when the response field is JSON null; the invoice bar uses that to
	 * choose between requesting an invoice and showing existing records.
	 */
	private String invoice_info = null ;
	
	
	/**
	 * Shows the order details as its header view plus one row per exam item.
	 */
	private ListView mylist=null;

	
	/**
	 * Private preferences file "test"; its "MyValue" entry is the token sent in the Authorization
	 * header.
	 */
	private SharedPreferences preference;
	/**		Activity 中的 onCreate(Bundle savedInstanceState) 方法        **/
	protected void onCreate(Bundle savedInstanceState) {  //创建
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancelsuccessful);
		mdatas=new ArrayList<ItemInfo_bean>();
		preference = getSharedPreferences("test", MODE_PRIVATE);    
		// Falls back to an empty string when nothing is stored, which leaves the header as "Token"
		// plus a tab and no token.
		names = preference.getString("MyValue","");
		
		// Order matters here: the views must exist before listeners attach to them, and GainValue
		// must read url before GetHttp builds the request with it.
		initView();
		GainValue();
		GetHttp();
		
		Returns_ivClick();    //返回的点击事件
		Homepage_ivClick();   //主页的点击事件
		Pay_Money_btClick();    //支付的点击事件
		Invoice_LineClick() ;

	}
	private void Invoice_LineClick() {  //发票条的点击事件
		invoice_line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e ("invoice_info",invoice_info);
				
				// A JSON-null invoice_info opens InviceMassage with the amount and the applicant
				// info; any other value opens InviceFill with this order's URL and num "2".
				if(invoice_info.equals("null")){
					Intent intent = new Intent();    //设置跳转及传值
					intent.putExtra("invoice_amount", invoice_amount) ;
					intent.putExtra("apply_invoice_info", apply_invoice_info) ;
					intent.setClass(CancelSuccessful.this, InviceMassage.class);  
					startActivity(intent);  //普通传值  
				}else{
					Intent intent = new Intent();    //设置跳转及传值
					intent.putExtra("url", url) ;
					intent.putExtra("num", "2") ;
					intent.setClass(CancelSuccessful.this, InviceFill.class);  
					startActivity(intent);  //普通传值  
					
				}
	
				
			}
		});
		
	
	}
	private void Pay_Money_btClick() {
		pay_money_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Status "0" means awaiting payment: balance, price and both URLs go to Clearing,
				// and this screen is finished.
				if (status.equals("0")) {
					Intent intent = new Intent();    //设置跳转及传值
					intent.putExtra("balance", user_balance) ;  //余额
					intent.putExtra("prices", price) ;   //价格
		            intent.putExtra("update_pay_channel_url", update_pay_channel_url) ;    //更新支付方式的url
					intent.putExtra("urlhttp", url2) ;    //支付的url
					intent.setClass(CancelSuccessful.this, Clearing.class);  
					startActivity(intent);  //普通传值  
					finish();
				}else if (status.equals("200")) {    //两种情况   -- 上传体检报告  -- 提示还未上传报告
					
					// With no report uploaded, self-pickup ("0") opens AddTestRecord keyed by the
					// order id, while online delivery ("1") only shows a toast; a non-empty
					// report_url matches neither branch.
					if (report_url.toString().equals("")&&get_report_way.equals("0")) {
						Intent intent = new Intent();    //设置跳转及传值
						intent.putExtra("title", order_id) ;
						intent.setClass(CancelSuccessful.this, AddTestRecord.class);  
						startActivity(intent);  //普通传值  
					}else if(report_url.toString().equals("")&&get_report_way.equals("1")){
						
						Toast.makeText(getApplicationContext(), "还未上传报告", Toast.LENGTH_SHORT).show();
					}
					
				}else if (status.equals("303")) { //状态为303的点击事件
					// Status "303" means the cancellation failed; Plat receives the coordinates
					// read from the nested hospital object.
					Intent intent = new Intent();    //设置跳转及传值
					intent.putExtra("longitude", hospitallatitude) ;
					intent.putExtra("latitude", hospitallongitude) ;
					intent.setClass(CancelSuccessful.this, Plat.class);  
					startActivity(intent);  //普通传值  
				}
				
			}
		});
		
	}
	private void AddValue() {   //13个数值赋值
		// Called only from the response listener, after every field has been assigned. Each status
		// branch sets the status label, banner drawable, headline texts and bottom bar; a status
		// missing from the chain leaves those views as the layout defined them.
		order_number_tv.setText(order_id);             //1.订单号
		
		if (status.equals("100")) {   //1
			order_status_tv.setText("等待审核");
			top_iv.setBackgroundResource(R.drawable.yuyuedaishenghex);
			title_tv.setText("订单已提交审核");
			titles_tv.setText("请耐心等待");
			narrate_tv.setText("订单会在1-2个工作日内完成审核");
			
			bottom_line.setVisibility(View.GONE);//设置底部条为不显示
		}else if (status.equals("0")) {   //2  ==> 待付款
			order_status_tv.setText("等待付款");
			top_iv.setBackgroundResource(R.drawable.daifukuandingdanx);
			title_tv.setText("您还没有付款");
			titles_tv.setText("请尽快付款");
			narrate_tv.setText("以免耽误体检日程");
			bottom_line.setVisibility(View.VISIBLE);//设置底部条为显示
			pay_money_tv.setText("支    付");
		}else if (status.equals("101")) {   //3
			order_status_tv.setText("预约失败");
			top_iv.setBackgroundResource(R.drawable.yuyueshibaix);
			title_tv.setText("预约失败，等待退款");
			titles_tv.setText(status_reason);
			bottom_line.setVisibility(View.GONE);//设置底部条为不显示
		}else if (status.equals("102")) {   //4
			order_status_tv.setText("预约失败");
			top_iv.setBackgroundResource(R.drawable.yuyueshibaix);
			title_tv.setText("预约失败，退款完成");
			titles_tv.setText(status_reason);;
			bottom_line.setVisibility(View.GONE);//设置底部条为不显示
			
		}else if (status.equals("200")) {   //5===>体检完成
			order_status_tv.setText("体检完成");
			top_iv.setBackgroundResource(R.drawable.yiwanchengdingdanx);
			title_tv.setText("您已完成此次体检");
			invoice_line.setVisibility(View.VISIBLE);
			
		}else if (status.equals("300")) {   //6
			order_status_tv.setText("等待审核");
			top_iv.setBackgroundResource(R.drawable.quxiaodaishenhex);
			title_tv.setText("取消申请已经提交审核");
			titles_tv.setText("请耐心等待");
			narrate_tv.setText("订单会在1-2个工作日内完成审核");
			bottom_line.setVisibility(View.GONE);//设置底部条为不显示
		}else if (status.equals("301")) {   //7
			order_status_tv.setText("等待退款");
			top_iv.setBackgroundResource(R.drawable.quxiaochenggongx);
			title_tv.setText("订单已取消，等待退款");
			narrate_tv.setText("退款将在10个工作日完成");
			bottom_line.setVisibility(View.GONE);//设置底部条为不显示
		}else if (status.equals("302")) {   //8
			order_status_tv.setText("订单已取消");
			top_iv.setBackgroundResource(R.drawable.quxiaochenggongx);
			title_tv.setText("订单已取消，退款完成");
			narrate_tv.setText("期待您再次使用");
			bottom_line.setVisibility(View.GONE);//设置底部条为不显示
		}else if (status.equals("303")) {   //9   =====>  取消失败
			order_status_tv.setText("取消失败");
			top_iv.setBackgroundResource(R.drawable.quxiaoshibaix);
			title_tv.setText("取消订单失败");
			titles_tv.setText(status_reason);
			narrate_tv.setText("如有什么疑问可咨询000-00000000");
			bottom_line.setVisibility(View.VISIBLE);//设置底部条为显示
			// The same bottom button now reads as navigation; the click handler routes status
			// "303" to Plat.
			pay_money_tv.setText("导    航");
		}
		
		appointment_time_tv.setText(orders_at);    //2.预约时间
		type_of_payment_tv.setText(pay_channel_type); //3.支付方式
		test_cost_tv.setText(price);   //4.体检费用
		name_tv.setText(user_name2);   //5.姓名
		if (gender2.equals("male")) {
			sex = "男";
		}else if (gender2.equals("female")) {
			sex = "女";
		}
		gender_tv.setText(sex);  //6.性别
		age_tv.setText(age2);     //7.年龄
		idnumber_tv.setText(identity); //8.身份证
		ytd_tv.setText(book_physical_at); //9.预约体检时间
		hospital_tv.setText(hospitalname); //10.体检医院
		phonenumber_tv.setText(mobile_phone2); //11.手机
		test_meal_name_tv.setText(set_meal_name2); //12.体检套餐（套餐名称） 
		// As with gender, an unknown delivery code keeps get_way at its previous value, null at
		// first.
		if (get_report_way.equals("0")) {   
			get_way = "自取";
		}else if (get_report_way.equals("1")) {
			get_way = "在线获取";
		}
		obtain_tv.setText(get_way ); //13.获取报告的方式
	}
	private void GetHttp() {            //  解析数据   对组件的赋值
		new Thread(new Runnable() {
			@Override
			public void run() {
					// The thread only builds and enqueues the request; Volley performs the network
					// call and then invokes listener or errorListener with the result.
					StringRequest request =new StringRequest(Method.GET, url, listener, errorListener){
						public Map<String,String> getHeaders() throws AuthFailureError {
							Map<String,String> map = new HashMap<String,String>();
							// The header value is "Token", a tab, then the token that onCreate
							// read from preferences.
							map.put("Authorization", "Token "+"\t"+names.toString());
							return map;
						}
					};
					MyApplication.GetHttpQueue().add(request);
				}
		}).start();
	}
	
	private Response.Listener<String> listener=new Response.Listener<String>() {  
        private JSONArray jsonArray;   //网络请求成功返回 解析数据
        @Override  
        public void onResponse(String respone) {  
        	Log.e("GAT","B数据请求成功"+respone.toString());
			// nextValue parses the whole body, and the result is cast to JSONObject. Each
			// getString below throws JSONException for a missing key, which jumps to the catch, so
			// AddValue and ChangeValue never run and the screen stays unfilled.
			JSONTokener jsonParser = new JSONTokener(respone) ;
			try {
				JSONObject person = (JSONObject)jsonParser.nextValue();
				
				// All values are kept as strings; a JSON null comes through getString as the text
				// "null", and later checks compare against that text.
				advance_pay_channel1 = person.getString("advance_pay_channel1") ;
				advance_pay_channel2 = person.getString("advance_pay_channel2") ;
				age2 = person.getString("age") ;
				apply_invoice_info  =  person.getString("apply_invoice_info") ;
				book_physical_at = person.getString("book_physical_at") ;
				cancel_latest_time_interval = person.getString("cancel_latest_time_interval") ;
				cancel_url = person.getString("cancel_url") ;
				fee_of_channel1 = person.getString("fee_of_channel1") ;
				fit_gender = person.getString("fit_gender") ;
				gender2 = person.getString("gender") ;
				get_report_way = person.getString("get_report_way") ;
				hospital = person.getString("hospital") ;
				
				// "hospital" is a nested object. getString returns its JSON text, which is parsed
				// again here to read latitude, longitude and name; a null hospital leaves them unset.
				if (!hospital.equals("null")) {
					JSONTokener jsonParser2 = new JSONTokener(hospital) ;
					JSONObject person2 = (JSONObject)jsonParser2.nextValue();

					hospitallatitude = person2.getString("latitude") ;
					hospitallongitude  = person2.getString("longitude") ;
					hospitalname = person2.getString("name");
				}
				
				Log.e("=======hospitallatitude====",hospitallatitude+"==="+hospitallongitude) ;
				
				identity = person.getString("identity") ;
				init_price = person.getString("init_price") ;
				invoice_amount = person.getString("invoice_amount") ;
				invoice_info = person.getString("invoice_info") ;
				Log.e ("invoice_info",invoice_info.toString());
				
				is_married = person.getString("is_married") ;
				mobile_phone2 = person.getString("mobile_phone") ;
				order_id = person.getString("order_id") ;
				orders_at = person.getString("orders_at") ;
				pay_channel_type = person.getString("pay_way_text") ;
				price = person.getString("price") ;
				
				report_url = person.getString("report_url") ;
				set_meal = person.getString("set_meal") ;
				set_meal_description = person.getString("set_meal_description") ;
				set_meal_name2 = person.getString("set_meal_name") ;
				status = person.getString("status") ;
				status_reason = person.getString("status_reason") ;
				update_pay_channel_url = person.getString("update_pay_channel_url") ;
				url2 = person.getString("url") ;
				user_balance = person.getString("user_balance") ;
				user_name2 = person.getString("user_name") ;
				
				// Every entry of "items" needs the keys description, name, notice and remark; an
				// entry missing one stops the loop and the rest of the parsing.
				jsonArray=person.getJSONArray("items");//解析出项目列表
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject=jsonArray.getJSONObject(i);//得到索引位置的大JSONObject
					description = jsonObject.getString("description").toString();//得到description
					name=jsonObject.getString("name").toString();//得到name
					notice=jsonObject.getString("notice").toString();//得到notice
					remark=jsonObject.getString("remark").toString();//得到remark
					
					itemInfo_bean=new ItemInfo_bean(name,description,remark,notice);
					mdatas.add(itemInfo_bean);
				}
				// The adapter is attached only after the items are collected. Since the header was
				// already added in initView, this is also when the header view appears.
				MyAdapter adapter=new MyAdapter(mdatas);
				mylist.setAdapter(adapter);
				
				
			
				
			Log.e("status",status+"="+advance_pay_channel1+"="+advance_pay_channel2+"="+gender2+"="+age2+"="+apply_invoice_info+"="
			+book_physical_at+"="+cancel_latest_time_interval+"="+cancel_url+"="+fee_of_channel1+"="+fit_gender+"="
					+get_report_way+"="+hospital+"="+hospital_name+"="+identity+"="+init_price+"="+is_married+"="+mobile_phone2
					+"="+notices+"="+order_id+"="+orders_at+"="+pay_channel_type+"="+"="+price);
			
			// Labels the invoice bar: 开具发票 (request an invoice) when the field was JSON null, 开票记录
			// (invoice records) otherwise.
			if (invoice_info.equals("null")) {
				invice_tv.setText("开具发票");
				
			}else {
				invice_tv.setText("开票记录");
			}
			
				// AddValue must come first, because ChangeValue then sets the bottom bar for
				// status "200", which AddValue leaves unset.
				AddValue();   //对组件赋值
				ChangeValue();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }  
        
	
    };  
    private Response.ErrorListener errorListener =new Response.ErrorListener() {  
        @Override  
        public void onErrorResponse(VolleyError error) {
        	// networkResponse is null when nothing came back, so the body is logged only when it
        	// exists.
        	if (error.networkResponse != null) {   //无网络时没有响应体
        		byte[] htmlBodyBytes = error.networkResponse.data;
        		Log.e("GAT", new String(htmlBodyBytes).toString(), error); 
        	}
        	Log.e("GAT", "B数据请求失败") ;
        }   
    } ;

    /**       信息更改    **/
    private void ChangeValue() {
    	// Acts only on status "200". An empty report_url with self-pickup shows an upload button,
    	// an empty one with online delivery shows a not-yet-uploaded notice, and a non-empty
    	// report_url shows a view-report label. Other statuses keep what AddValue set.
    	Log.e("GAT",status+"="+report_url+"="+get_report_way);
    	 	if (status.equals("200")&&report_url.equals("")&&get_report_way.equals("0")) {   //体检完成且未上传报告  获取方式为自取
				bottom_line.setVisibility(View.VISIBLE);//设置底部条为显示
				pay_money_tv.setText("上传体检报告");
			}else if(status.equals("200")&&report_url.equals("")&&get_report_way.equals("1")){ //获取方式为在线获取
				bottom_line.setVisibility(View.VISIBLE);//设置底部条为显示
				pay_money_tv.setText("还未上传体检报告");
			} else if(status.equals("200")&&!report_url.equals("")){
				bottom_line.setVisibility(View.VISIBLE);//设置底部条为显示
				pay_money_tv.setText("查看体检报告");
			}
	}
    /** -----------获取传值的值   -------------**/
    private void GainValue() {   //活动跳转的传值  - 链接
		Intent intent = getIntent() ;   
		// Null when the launching Intent carries no "url" extra.
		url = intent.getStringExtra("url") ;    //值的url  
		
	}
    /** --------获得的组件的实例  ----------   **/
	private void initView() {
		 // The header layout is inflated on its own, so its views are found through
		 // cancel_headview; top_iv, the title icons, pay_money_tv, bottom_line and mylist come
		 // from the activity layout.
		 View cancel_headview = View.inflate(this, R.layout.cancel_top_headview, null);
		
		top_iv = (ImageView)findViewById(R.id.top_iv);
		returns_iv = (ImageView)findViewById(R.id.returns_iv);  //返回的id
		homepage_iv = (ImageView)findViewById(R.id.homepage_iv);
		
		title_tv = (TextView)cancel_headview.findViewById(R.id.title_tv);
		titles_tv = (TextView)cancel_headview.findViewById(R.id.titles_tv);
		narrate_tv = (TextView)cancel_headview.findViewById(R.id.narrate_tv);
		
		order_number_tv = (TextView)cancel_headview.findViewById(R.id.order_number_tv);  //1.订单号
		order_status_tv = (TextView)cancel_headview.findViewById(R.id.order_status_tv);
		appointment_time_tv = (TextView)cancel_headview.findViewById(R.id.appointment_time_tv);
		type_of_payment_tv = (TextView)cancel_headview.findViewById(R.id.type_of_payment_tv);
		test_cost_tv = (TextView)cancel_headview.findViewById(R.id.test_cost_tv);
		name_tv = (TextView)cancel_headview.findViewById(R.id.name_tv);
		gender_tv = (TextView)cancel_headview.findViewById(R.id.gender_tv);
		age_tv = (TextView)cancel_headview.findViewById(R.id.age_tv);
		idnumber_tv = (TextView)cancel_headview.findViewById(R.id.idnumber_tv);
		ytd_tv = (TextView)cancel_headview.findViewById(R.id.ytd_tv);
		hospital_tv = (TextView)cancel_headview.findViewById(R.id.hospital_tv);
		phonenumber_tv = (TextView)cancel_headview.findViewById(R.id.phonenumber_tv);
		test_meal_name_tv = (TextView)cancel_headview.findViewById(R.id.test_meal_name_tv);
		obtain_tv = (TextView)cancel_headview.findViewById(R.id.obtain_tv);
		pay_money_tv = (TextView)findViewById(R.id.pay_money_tv);
		
		bottom_line = (LinearLayout)findViewById(R.id.bottom_line);
		invoice_line = (LinearLayout)cancel_headview.findViewById(R.id.invoice_line);
		invice_tv = (TextView)cancel_headview.findViewById(R.id.invice_tv);
		
		mylist=(ListView) findViewById(R.id.mylist);
		mylist.setFocusableInTouchMode(false);
		// As the header, cancel_headview takes list position 0 and shifts every item row down by
		// one.
		mylist.addHeaderView(cancel_headview);
		// Item taps are handled by this activity's onItemClick.
		mylist.setOnItemClickListener(this);
		
		mData = new ArrayList<GroupName_bean>();
		
	}
	/** 返回的点击事件   -**/
	private void Returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();   //调用Activity的finish方法  结束当前活动
			}
		});
	}
	/** 首页的点击事件   -**/
	private void Homepage_ivClick() {
		
		homepage_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Opens Homepage and then finishes this activity.
				intent.setClass(CancelSuccessful.this, Homepage.class);   //跳转的主页
				startActivity(intent);
				finish();   //调用Activity的finish方法  结束当前活动
			}
		});
	}
	/**
	 * Binds ItemInfo_bean entries to item2 rows, keeping a view holder in each row's tag; getItem
	 * and getItemId both return the position, not the bean.
	 */
	class MyAdapter extends BaseAdapter{
		List<ItemInfo_bean> lists;
		public MyAdapter(List<ItemInfo_bean> lists) {
			this.lists=lists;
		}
		@Override
		public int getCount() {
			return lists.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Myholder myholder;
			// A new row is inflated and its child views looked up once; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						getApplicationContext()).inflate(R.layout.item2, null);
				myholder = new Myholder();
	
				myholder.myline = (LinearLayout) convertView.findViewById(R.id.myline);
				/** item2 **/
				myholder.item2_project = (TextView) convertView.findViewById(R.id.item2_project);
				myholder.item2_description = (TextView) convertView.findViewById(R.id.item2_description);
				myholder.item2_remark = (TextView) convertView.findViewById(R.id.item2_remark);
				myholder.item2_notice = (TextView) convertView.findViewById(R.id.item2_notice);
				
				convertView.setTag(myholder);
			} else {
				myholder = (Myholder) convertView.getTag();
			}
			// The row text comes from lists; because lists and mdatas are the same instance, the
			// bean assigned here is the same one shown in the row.
			itemInfo_bean=mdatas.get(position);
			myholder.item2_project.setText(lists.get(position).getName());
			myholder.item2_description.setText(lists.get(position).getDescription());
			myholder.item2_remark.setText(lists.get(position).getRemark());
			myholder.item2_notice.setText(lists.get(position).getNotice());
			
			return convertView;
		}
		
		/**
		 * Caches a row's child views so getView skips repeated findViewById calls on recycled
		 * rows.
		 */
		class Myholder {
			LinearLayout myline;
			
			TextView item2_project;//项目
			TextView item2_description;//项目描述
			TextView item2_remark;//备注
			TextView item2_notice;//注意事项
			
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so only item rows toggle. Description and remark are shown
		// together when both are hidden, and hidden together otherwise.
		if(position>0){
			TextView tv_two = (TextView) view.findViewById(R.id.item2_description);
			TextView tv_three = (TextView) view.findViewById(R.id.item2_remark);
			if(!tv_two.isShown()&&!tv_three.isShown()){
				tv_two.setVisibility(View.VISIBLE);
				tv_three.setVisibility(View.VISIBLE);		
			}else{
				tv_two.setVisibility(View.GONE);
				tv_three.setVisibility(View.GONE);
			}
		}	
		
	}
}
