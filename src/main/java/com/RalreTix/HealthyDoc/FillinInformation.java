/*
 * Collects a medical-check visitor's details for a booking and passes them, with the booking data
 * saved in preferences, to ConfirmationMessage. onCreate reads the package and the URL for
 * available dates from the "day" preferences file, binds the views and registers every listener.
 * It also fills the form from the launching intent's extras and starts the download of the date
 * list. The `num` extra decides how earlier details are used: "1" asks first through a dialog,
 * while "2" or "3" fills the form at once. The Next button runs the checks in order and forwards
 * everything only when all of them pass.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Time_bean;
import com.RalreTix.HealthyDoc.verification.IDcard_Vercation;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FillinInformation extends Activity {

	private ImageView returns_iv = null;  //返回
	private EditText  name_edit=null;     //输入
	private EditText  age_edit=null;      //年龄
	private EditText  idcard_edit=null;   //身份证
	private EditText  phonenum_edit=null; //电话
	private TextView  clause_tv=null;     //知情同意协议 
	private TextView  common_person_tv=null;//常用人员
	private TextView  day_tv=null;           //体检日期
	private RadioGroup gender_radgup=null;//性别
	private RadioGroup marriage_rgoup=null;//婚姻
	private RadioGroup way_rgoup=null;  //领取政策
	private RadioButton main_radio=null;//男
	private RadioButton woman_radio=null;//女
	private RadioButton married_radio=null;//有
	private RadioButton spinsterhood_radio=null;//无
	private RadioButton online_radio=null;  //在线取
	private RadioButton ask_for_radio=null;//自取
	private Button next_bt=null;       //下一步
	private AlertDialog myDialog = null;
	private PopupWindow popupWindow;
	private View view;
	private ListView time_list=null;
	private MyAdapter adapter;
	private Time_bean bean;
	private List<Time_bean> mDatas;
	/**
	 * Holds the date picked from the popup list and stays null until a row is tapped; the Next
	 * button refuses to continue while it is null.
	 */
	private String schedule=null;
	
	private SharedPreferences preference;
	/**
	 * Read from the "days" preference key and used by GetTime as the request URL for the list of
	 * dates, not as a date itself.
	 */
	private String day;
	private String price;
	private String setmeal;
	private String hospital_name;
	private String id;
	
	
	/**
	 * Copied from the launching intent by ReceiveTestValue; AddValue puts them into the form, and
	 * NextValue falls back to gender and is_married when no radio button is checked.
	 */
	private String name=null;
	private String age=null;
	private String gender=null;
	private String is_married=null;
	private String identity=null;
	private String mobile_phone=null;
	
	private SaveUrl saveUrl;
	private String urls;
	/**
	 * Launch mode taken from the "num" extra; it is compared with "1", "2" and "3" without a null
	 * check, so the launching intent must carry it.
	 */
	private String nums;

	/**
	 * 本页面数据获取来源有两种，一种是从常用人员点击获得
	 *  还有一种是从上一界面获得
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fillininformation);
		// The popup is 500 by 600 pixels and shows the date list when day_tv is tapped.
		popupWindow=new PopupWindow(500, 600);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.time, null);
		popupWindow.setContentView(view);
		// On older Android releases a PopupWindow needs a background drawable, or touches outside
		// it do not dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		time_list=(ListView) view.findViewById(R.id.time_list);
		mDatas=new ArrayList<Time_bean>();
		PreferenceManager.getDefaultSharedPreferences(FillinInformation.this);
		// Every value below defaults to "" when the key is missing, so an empty "days" value gives
		// GetTime an empty URL.
		preference = getSharedPreferences("day",Context.MODE_PRIVATE);
		day=preference.getString("days", "");
		
		price=preference.getString("price", "");
		hospital_name=preference.getString("hospital_name", "");
		setmeal=preference.getString("setmeal", "");
		id=preference.getString("id", "");
		//从体检日期界面传过来的值
		nums = getIntent().getStringExtra("num");  //num=1,从体检日期界面进来的；num=2，从常用人员界面进来的
         
		// The prompt is only built here, and its Yes button later calls AddValue. The intent
		// fields it needs are set by ReceiveTestValue further down, before the user can press
		// anything.
		if(nums.equals("1")){
			AlertDialogClick();
		}
		
		saveUrl=new SaveUrl();
		urls = saveUrl.getUrl();
		// Has to run before any of the listener setters below, because each of them dereferences a
		// view field this method assigns.
		InitializeControl();
		
		
		//返回
		returns_ivClick();
		//接收体检者跟人传过来的值
		ReceiveTestValue();
		//常用人员
		Common_Person_tvClick();
		//性别
		Gender_RadgUpClick();
		//婚姻
		Marriage_GadupClick();
		//领取方式
		Way_RgoupClick();
		//体检时间
		Day_TvClick();
		//相关协议
		clause_tv.setText(Html.fromHtml("<u>相关协议</u>"));
		LayoutInflater.from(getApplicationContext()).inflate(R.layout.hint, null);
		Clause_tvClick();
		//时间列表
		Time_ListClick();
		//下一步
		Next_BtClick();
		//接收时间
		GetTime();
		
		
	}

	//验证数据传下一界面
	private void Next_BtClick() {
		// The checks run in a fixed order (date, name, age, ID number, phone), and the first one
		// that fails shows its toast and stops; NextValue runs only after all of them pass.
		next_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(schedule==null){
					Toast.makeText(getApplicationContext(), "体检日期不能为空,请选择体检日期", Toast.LENGTH_SHORT).show();
					return;
				}
				if(name_edit.getText().toString().trim().equals("")||name_edit.getText().toString().trim().equals(null)){
					Toast.makeText(getApplicationContext(), "请输入正确的姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if(age_edit.getText().toString().trim().equals("")||age_edit.getText().toString().trim().equals(null)){
					Toast.makeText(getApplicationContext(), "请输入正确的年龄", Toast.LENGTH_SHORT).show();
					return;
				}
				else{
					// The ID number must pass IDcard_Vercation.isMobileNO and also be exactly 18
					// characters after trimming.
					if(!IDcard_Vercation.isMobileNO(idcard_edit.getText().toString())||idcard_edit.getText().toString().trim().length()!=18){
						Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
						return;
					}
					// The phone number must pass PhoneNum_Verification.isMobileNO and also be
					// exactly 11 characters after trimming.
					if(!PhoneNum_Verification.isMobileNO(phonenum_edit.getText().toString())||phonenum_edit.getText().toString().trim().length()!=11){
						Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
						return;
					}
					NextValue();
				}
					
			}
		});
		
	  }
	
	/**
	 * Builds the extras for ConfirmationMessage, taking the form values, the chosen date and the
	 * preference values (price, id, hospital_name, setmeal).
	 */
	private void NextValue() {
		Intent intent=new Intent();
		intent.putExtra("name", name_edit.getText().toString());
		
		// A checked radio button sends "male" or "female"; with neither checked, the gender
		// received from the launching intent is passed on unchanged, and it may be null.
		if(main_radio.isChecked()){
			intent.putExtra("gender", "male");
		}else if(woman_radio.isChecked()){
			intent.putExtra("gender", "female");
		}else{
			intent.putExtra("gender", gender);
		}
		// Marital status is sent as the strings "true" or "false", or as the received is_married
		// value when neither button is checked.
		if(married_radio.isChecked()){
			intent.putExtra("is_married", "true");
		   
		}else if(spinsterhood_radio.isChecked()){
			intent.putExtra("is_married", "false");
		}else{
			intent.putExtra("is_married", is_married);
		}
		intent.putExtra("mobile_phone", phonenum_edit.getText().toString());
		intent.putExtra("identity", idcard_edit.getText().toString());
		intent.putExtra("age",age_edit.getText().toString());
		intent.putExtra("day", schedule);
		intent.putExtra("price", price);
		intent.putExtra("id", id);
		// gain_way is only added when one of the two pickup buttons is checked; otherwise the
		// extra is absent.
		if(online_radio.isChecked()){
			intent.putExtra("gain_way", "在线取");
			
		}
		else if(ask_for_radio.isChecked()){
			intent.putExtra("gain_way", "自取");
		}
		intent.putExtra("hospital_name", hospital_name);
		intent.putExtra("setmeal", setmeal);
		
		intent.setClass(FillinInformation.this,  ConfirmationMessage.class);
		startActivity(intent);
		// Finishing here means going back from the confirmation screen does not land on this form
		// again.
		finish();
	}

	//时间列表点击事件
	private void Time_ListClick() {
		time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from mDatas, the same list the adapter shows, so the position maps
				// straight to the displayed time. This assignment is what unlocks the Next button.
				schedule = mDatas.get(position).getTime();
				popupWindow.dismiss();
			}
		
		});
		
	}

	//相关协议 点击
	private void Clause_tvClick() {
		clause_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Passes "2" as num to the WebView activity, which uses it to pick the page to
				// show.
				intent.putExtra("num", "2");
				intent.setClass(FillinInformation.this, WebView.class);
				startActivity(intent);
				
				
			}
		});
		
	}

	//体检日期点击事件
	private void Day_TvClick() {
		day_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				popupWindow.showAsDropDown(view);
				
			}
		});
		
	}
	//接收数据
	private void GetTime() {
		// The worker thread only adds the request to the shared Volley queue. Volley delivers
		// onResponse on the main thread, so the list views can be touched there.
		new Thread(new Runnable(){
			
			
			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.GET, day, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Expects a JSON array of strings, one per available time. For
							// ["08:00","09:00"], two Time_bean rows are appended to mDatas.
							JSONArray array = new JSONArray(response);
							int length = array.length();
							for (int i = 0; i < length; i++) {
								String time = array.getString(i);
								Log.e("time", time.toString());
								 bean = new Time_bean(time);
								 mDatas.add(bean);
								 // A new adapter is set on each pass of the loop; after the last
								 // pass it wraps the full mDatas list.
								 adapter=new MyAdapter(mDatas);
								 time_list.setAdapter(adapter);
								 
				
							
							}
						
							
						}catch (JSONException e) {
							// A malformed body, like a failed request in the empty error listener,
							// leaves the list unfilled, so schedule stays null and Next keeps
							// refusing.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});
				   MyApplication.GetHttpQueue().add(request);
			}}).start();
		
	}
	
	
	
	
	

	//领取  选中事件
	private void Way_RgoupClick() {
		way_rgoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// In this listener and the two like it, the checked button gets the xuanzex
				// background and the other gets ellipsecopiex, because the selection is shown
				// through these drawables.
				switch(checkedId){
				case R.id.online_radio://在线取
					online_radio.setBackgroundResource(R.drawable.xuanzex);
					ask_for_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					break;
				case R.id.ask_for_radio://自取
					online_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					ask_for_radio.setBackgroundResource(R.drawable.xuanzex);
				break;
				}
			}
		});
	
		
	}
	
	//婚姻Radiogroup选中
	private void Marriage_GadupClick() {
		marriage_rgoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				
				switch(checkedId){
				case R.id.married_radio://有
					married_radio.setBackgroundResource(R.drawable.xuanzex);
					spinsterhood_radio.setBackgroundResource(R.drawable.ellipsecopiex);
				   break;
				case R.id.spinsterhood_radio://无
					married_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					spinsterhood_radio.setBackgroundResource(R.drawable.xuanzex);
					
					break;
				}
				
				

			}
			
		});
		
	}
	//性别radiogroup选中
	private void Gender_RadgUpClick() {
		gender_radgup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.main_radio://男
					main_radio.setBackgroundResource(R.drawable.xuanzex);
					woman_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					
					break;
				case R.id.woman_radio://女
					main_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					woman_radio.setBackgroundResource(R.drawable.xuanzex);
					break;
				}
			}
		});
		
	}
	
	//进入常用人员界面
	private void Common_Person_tvClick() {
		// Opens ConstantPeople and closes this form. Per the num comment in onCreate, this form is
		// expected to be reopened from there with num "2", and the person's details are then
		// filled in.
		common_person_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				intent.setClass(FillinInformation.this,  ConstantPeople.class);
				startActivity(intent);
				
				finish();
			}
		});
		
	}
	
	
	//获取从常用人员点击过来的值
	private void AddValue() {
		
		
		name_edit.setText(name);
		age_edit.setText(age);
		idcard_edit.setText(identity);
		phonenum_edit.setText(mobile_phone);
		// Accepts either English or Chinese gender values; any other value leaves both gender
		// buttons as they are.
		if (gender.equals("male")||gender.equals("男")) {
		
			main_radio.setChecked(true);
			main_radio.setBackgroundResource(R.drawable.xuanzex);
			woman_radio.setBackgroundResource(R.drawable.ellipsecopiex);
			
		} else if (gender.equals("female")||gender.equals("女")) {
		
			woman_radio.setChecked(true);
			
			main_radio.setBackgroundResource(R.drawable.ellipsecopiex);
			woman_radio.setBackgroundResource(R.drawable.xuanzex);

		}

		
	  // A null is_married throws here. The selection is shown by checking the button and through
	  // the background drawables.
	  if(is_married.equals("有")){
			married_radio.setChecked(true);
			married_radio.setBackgroundResource(R.drawable.xuanzex);
			spinsterhood_radio.setBackgroundResource(R.drawable.ellipsecopiex);
		}
		else if(is_married.equals("无")){
			spinsterhood_radio.setChecked(true);
			married_radio.setBackgroundResource(R.drawable.ellipsecopiex);
			spinsterhood_radio.setBackgroundResource(R.drawable.xuanzex);
		}
		
	}
	

	/**
	 * Copies the person details from the launching intent into fields and fills the form at once
	 * when num is "2" or "3"; for num "1" the fields wait for the dialog's Yes button.
	 */
	private void ReceiveTestValue() {
		
		// 接收传过来的值
		Intent intent = getIntent();
	    name = intent.getStringExtra("name");
		age = intent.getStringExtra("age");
		gender = intent.getStringExtra("gender");

		is_married= intent.getStringExtra("is_married");
		Log.d("ismary", "是否存在性行为"+is_married);
		mobile_phone = intent.getStringExtra("mobile_phone");
		identity = intent.getStringExtra("identity");

		//判断之前是否有填写资料，如果存在直接显示在界面，不存在，不显示
		if(nums.equals("2")||nums.equals("3")){
      	  AddValue();
          }
		Log.e("获取传过来的值", name+age+gender+is_married+mobile_phone+identity);
		
	}
	//如果上次有填还过，提示显示
	private void AlertDialogClick() {
		myDialog = new AlertDialog.Builder(this).create();

		// The dialog is shown before its content view is replaced with the hint layout, so the yes
		// and no views exist only after this call.
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.hint);
		myDialog.getWindow().findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						myDialog.dismiss();

					}
				});

		myDialog.getWindow().findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						myDialog.dismiss();
						// Yes fills the form with the intent values that ReceiveTestValue stored;
						// No leaves the form empty.
						AddValue();
						
						
						

					}
				});

		// With cancel disabled, only the two buttons can close the prompt.
		myDialog.setCancelable(false);
	}
	

	//初始化控件
	private void InitializeControl() {
		 returns_iv = (ImageView) findViewById(R.id.returns_iv);  //返回
		
		 name_edit=(EditText) findViewById(R.id.name_edit);     //输入
		 age_edit=(EditText) findViewById(R.id.age_edit);      //年龄
		 idcard_edit=(EditText) findViewById(R.id.idcard_edit);   //身份证
		 phonenum_edit=(EditText) findViewById(R.id.phonenum_edit); //电话
		 clause_tv=(TextView) findViewById(R.id.clause_tv);     //知情同意协议 
		 common_person_tv=(TextView) findViewById(R.id.common_person_tv);//常用人员
		 day_tv=(TextView) findViewById(R.id.day_tv);           //体检日期
		 gender_radgup=(RadioGroup) findViewById(R.id.gender_radgup);//性别
		 marriage_rgoup=(RadioGroup) findViewById(R.id.marriage_rgoup);//婚姻
		 way_rgoup=(RadioGroup) findViewById(R.id.way_rgoup);  //领取政策
		 main_radio=(RadioButton) findViewById(R.id.main_radio);//男
		 woman_radio=(RadioButton) findViewById(R.id.woman_radio);//女
		 married_radio=(RadioButton) findViewById(R.id.married_radio);//有
		 spinsterhood_radio=(RadioButton) findViewById(R.id.spinsterhood_radio);//无
		 online_radio=(RadioButton) findViewById(R.id.online_radio);  //在线取
		 ask_for_radio=(RadioButton) findViewById(R.id.ask_for_radio);//自取
		 next_bt=(Button) findViewById(R.id.next_bt);       //下一步
		
	}
	//返回点击事件
	private void returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
				
			}
		});
		
	}

	/**
	 * Shows each Time_bean's time in one text row. It holds the same mDatas reference, so later
	 * additions appear once the list view refreshes.
	 */
	class MyAdapter extends BaseAdapter{
		List<Time_bean> lists;

		public MyAdapter(List<Time_bean> lists) {
			this.lists = lists;
		}


		public int getCount() {//得到条目数
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean; the click handler reads mDatas directly
			// and does not use this value.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder = null;
			// Rows are recycled: a new row is inflated only when convertView is null, otherwise
			// the holder stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.time_listview, null);
				viewholder = new Viewholder();

				viewholder.time_item_tv=(TextView) convertView.findViewById(R.id.time_item_tv);
				
				
				
				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}

			bean = mDatas.get(position);
			viewholder.time_item_tv.setText(lists.get(position).getTime());

			

			return convertView;
		}

		class Viewholder {
			
			TextView time_item_tv;
			
			
		}
	}


	
	}
