/*
 * Collects the personal details for a physical-examination booking, validates them and forwards
 * everything to AffirmMessage. onCreate binds the views, registers click and check listeners, and
 * prefills the form from the launching intent. The city text comes from either a full
 * province/city/area triple or the prefilled city name. The radio listeners keep the gender,
 * marriage and report strings current, and onActivityResult updates the city and date fields. When
 * the user taps next, GetValue checks each field in a fixed order and only then calls
 * InitActivity. InitActivity chooses between the two stored area numbers by comparing the current
 * city text with the prefilled city name.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.WebView;
import com.RalreTix.HealthyDoc.verification.IDcard_Vercation;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.CityActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.Contact_People_Activity;
import com.com.moqiankejijiankangdang.R;
import android.view.WindowManager;

/**
 * 填写信息页面
 */
public class FillMessage extends Activity implements View.OnClickListener {
	
	private ImageView return_img = null;
	private Button next_bt = null;
	private EditText testname_edit, phonenum_vt, idcardnum_edit, address_edit;
	private TextView common_people_tv, city_tv,day_tv, agreement_tv;
	private RadioGroup gender_radgup, marriage_rgoup, way_rgoup;
	private RadioButton man_radio, woman_radio, married_radio,
			spinsterhood_radio, online_radio, ask_for_radio;
	/**
	 * gender, sexual and report start at their first options and are overwritten by the check
	 * listeners. InitActivity sends them only when neither radio of a pair is checked (or always,
	 * for report).
	 */
	private String name, gender = "man_radio", age, age2, sexual = "married_radio", phonenum,
			idcardnum, address, day, city, report = "online_radio", old_day,price,balance;
	/**
	 * Request code for CityActivity. onActivityResult accepts the reply only when the result code
	 * is also 2.
	 */
	public static final int REQUEST_TAG_PERFE = 1;
	/**
	 * number holds the area number from the launching intent or from the city picker. InitActivity
	 * sends it when the city text differs from the prefilled cityname.
	 */
	private String number,user_current_city;
	/**
	 * This single instance is reused on every contact-people click, so the price and balance
	 * extras overwrite the previous values each time.
	 */
	Intent intent = new Intent();
	/**
	 * Prefilled city name from the launching intent. It is shown when no full province/city/area
	 * triple is given, and InitActivity compares against it.
	 */
	private String cityname="";
	private String citymessage;
	private String day_time;
	/**
	 * Area number that belongs to the prefilled cityname. InitActivity sends it while the city
	 * text still equals that name.
	 */
	private String number2 = "";
	private String activityName;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fillmessage);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		// initView must run first, because every following call dereferences the view fields it
		// assigns.
		initView();
		OnClick();
		// GetPerfecValue must precede getintent, which falls back to the cityname it stores.
		GetPerfecValue();
		getintent();
		ChooseOnClick();
		//设置TextView 下划线
		agreement_tv.setText(Html.fromHtml("<u>"+"相关协议"+"</u>"));
	}

	/**
	 * The locals address, gender, name and the rest shadow the fields, so only age2, balance,
	 * cityname, number2 and price are kept. The others only fill the widgets.
	 */
	private void GetPerfecValue() {
		Intent intent = getIntent();
		String address = intent.getStringExtra("address");
		age2 = intent.getStringExtra("age");
		balance = intent.getStringExtra("balance");
		String gender = intent.getStringExtra("gender");
		String identity = intent.getStringExtra("identity");
		String is_married = intent.getStringExtra("is_married");
		String mobile_phone = intent.getStringExtra("mobile_phone");
		String name = intent.getStringExtra("name");
		cityname = intent.getStringExtra("cityname");
		number2 = intent.getStringExtra("number");
		price = intent.getStringExtra("price");
		Log.e("age2+gender+identity+is_married+",age2+"==="+gender+"===="+identity+"==="+is_married);
		testname_edit.setText(name);
		phonenum_vt.setText(mobile_phone);
		idcardnum_edit.setText(identity);
		// ChooseOnClick has not yet registered listeners, so sexual is assigned here directly. A
		// value other than "true" or "false" leaves the radios in their layout state.
		if (is_married.equals("true")) {
			married_radio.setChecked(true);
			spinsterhood_radio.setChecked(false);
			married_radio.setBackgroundResource(R.drawable.xuanze_btn);
			spinsterhood_radio.setBackgroundResource(R.drawable.ellipsecopiex);
			sexual = "married_radio";
		} else if(is_married.equals("false")) {
			spinsterhood_radio.setChecked(true);
			married_radio.setChecked(false);
			spinsterhood_radio.setBackgroundResource(R.drawable.xuanze_btn);
			married_radio.setBackgroundResource(R.drawable.ellipsecopiex);
			sexual = "spinsterhood_radio";
		}
		address_edit.setText(address);
		// The gender field is not assigned here. InitActivity reads the checked radio directly, so
		// the visual state is what gets sent.
		if (gender.equals("male")) {
			man_radio.setChecked(true);
			woman_radio.setChecked(false);
			man_radio.setBackgroundResource(R.drawable.xuanze_btn);
			woman_radio.setBackgroundResource(R.drawable.ellipsecopiex);
		} else if(gender.equals("female")) {
			woman_radio.setChecked(true);
			man_radio.setChecked(false);
			woman_radio.setBackgroundResource(R.drawable.xuanze_btn);
			man_radio.setBackgroundResource(R.drawable.ellipsecopiex);
		}
	}

	public void getintent() {
		Intent intent = getIntent();
		String province_name = intent.getStringExtra("province_name");
		String city_name = intent.getStringExtra("city_name");
		String area_name = intent.getStringExtra("area_name");
		number = intent.getStringExtra("number");
		// Only a complete triple is used. For example, "P", "C" and "A" become "P-C-A". If any
		// part is empty, the prefilled cityname is shown instead.
		if (!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name)
				&& !TextUtils.isEmpty(area_name)) {
			city = province_name + "-" + city_name + "-" + area_name;
			city_tv.setText(city);
		} else {
			city_tv.setText(cityname);
		}
	}

	/**
	 * Each pair of radios acts as a hand-made exclusive pair. Checking one unchecks its partner,
	 * swaps the selected and unselected drawables, and records the choice in the matching string
	 * field.
	 */
	private void ChooseOnClick() {
		man_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				// The isChecked guard makes the partner's uncheck callback a no-op, so the two
				// listeners do not keep toggling each other.
				if(man_radio.isChecked()){
					woman_radio.setChecked(false);
					man_radio.setBackgroundResource(R.drawable.xuanze_btn);
					woman_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					gender = "man_radio";
				}
			}
		});
		
	woman_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(woman_radio.isChecked()){
					man_radio.setChecked(false);
					woman_radio.setBackgroundResource(R.drawable.xuanze_btn);
					man_radio.setBackgroundResource(R.drawable.ellipsecopiex);
					gender = "woman_radio";
				}
				
			}
		});
		
	married_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(married_radio.isChecked()){
				spinsterhood_radio.setChecked(false);
				married_radio.setBackgroundResource(R.drawable.xuanze_btn);
				spinsterhood_radio.setBackgroundResource(R.drawable.ellipsecopiex);
				sexual = "married_radio";
			}
			
		}
	});
	
	spinsterhood_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(spinsterhood_radio.isChecked()){
				married_radio.setChecked(false);
				spinsterhood_radio.setBackgroundResource(R.drawable.xuanze_btn);
				married_radio.setBackgroundResource(R.drawable.ellipsecopiex);
				sexual = "spinsterhood_radio";
			}
		}
	});
		
	online_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(online_radio.isChecked()){
				ask_for_radio.setChecked(false);
				online_radio.setBackgroundResource(R.drawable.xuanze_btn);
				ask_for_radio.setBackgroundResource(R.drawable.ellipsecopiex);
				report = "online_radio";
			}
			
		}
	});
	
	ask_for_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(ask_for_radio.isChecked()){
			online_radio.setChecked(false);
			ask_for_radio.setBackgroundResource(R.drawable.xuanze_btn);
			online_radio.setBackgroundResource(R.drawable.ellipsecopiex);
			report = "ask_for_radio";
			}
		}
	});
}

	/**
	 * Reads and trims every input, then checks the fields in a fixed order: name, phone presence
	 * and format, ID presence and format, address, date, city. Only the first failure is reported
	 * as a toast, and InitActivity runs only when all checks pass.
	 */
	private void GetValue() {
		name = testname_edit.getText().toString().trim();
		phonenum = phonenum_vt.getText().toString().trim();
		idcardnum = idcardnum_edit.getText().toString().trim();
		address = address_edit.getText().toString().trim();
		day = day_tv.getText().toString().trim();
		city = city_tv.getText().toString().trim();
		if (name.equals("") || name.equals(null)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else {
			if (phonenum.equals("") || phonenum.equals(null)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else {
				if(!PhoneNum_Verification.isMobileNO(phonenum)){
					Toast.makeText(this, "请输入正确的手机证号码", Toast.LENGTH_SHORT).show();
				}else{
					if (idcardnum.equals("") || idcardnum.equals(null)) {
						Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
					} else {
						if(!IDcard_Vercation.isMobileNO(idcardnum)){
							Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
						}else{
							if (address.equals("") || address.equals(null)) {
								Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
							} else {
								// The date field's placeholder text counts as not chosen, the same
								// as an empty string.
								if(day.equals("") || day.equals("请选择体检日期")){
									Toast.makeText(this, "请输入体检日期", Toast.LENGTH_SHORT).show();
								}else{
									// The city placeholder text counts as not chosen.
									if(city.equals("请选择现居地城市") || city.equals(null)){
										Toast.makeText(this, "请选择现居地省市", Toast.LENGTH_SHORT).show();
									}else{
										InitActivity();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void OnClick() {
		return_img.setOnClickListener(this);
		next_bt.setOnClickListener(this);
		common_people_tv.setOnClickListener(this);
		day_tv.setOnClickListener(this);
		agreement_tv.setOnClickListener(this);
		city_tv.setOnClickListener(this);
	}

	private void initView() {
		return_img = (ImageView) findViewById(R.id.return_img);
		next_bt = (Button) findViewById(R.id.next_bt);
		testname_edit = (EditText) findViewById(R.id.testname_edit);
		phonenum_vt = (EditText) findViewById(R.id.phonenum_vt);
		idcardnum_edit = (EditText) findViewById(R.id.idcardnum_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);
		common_people_tv = (TextView) findViewById(R.id.common_people_tv);
		city_tv = (TextView) findViewById(R.id.city_tv);
		day_tv = (TextView) findViewById(R.id.day_tv);
		agreement_tv = (TextView) findViewById(R.id.agreement_tv);
		gender_radgup = (RadioGroup) findViewById(R.id.gender_radgup);
		marriage_rgoup = (RadioGroup) findViewById(R.id.marriage_rgoup);
		way_rgoup = (RadioGroup) findViewById(R.id.way_rgoup);
		man_radio = (RadioButton) findViewById(R.id.main_radio);
		woman_radio = (RadioButton) findViewById(R.id.woman_radio);
		married_radio = (RadioButton) findViewById(R.id.married_radio);
		spinsterhood_radio = (RadioButton) findViewById(R.id.spinsterhood_radio);
		online_radio = (RadioButton) findViewById(R.id.online_radio);
		ask_for_radio = (RadioButton) findViewById(R.id.ask_for_radio);
	}

	@Override
	public void onClick(View v) {
		// Routes clicks by view id. Date and city open pickers for a result, contacts and the
		// agreement open plain screens, and next runs validation.
		switch (v.getId()) {
		case R.id.return_img:
			finish();
			break;
		case R.id.day_tv: //体检日期
			Intent intent1 = new Intent();
			// The current date text is kept so onActivityResult can restore it if TestDay returns
			// an empty day.
			old_day = day_tv.getText().toString().trim();
			intent1.setClass(this, TestDay.class);
			intent1.putExtra("time", old_day);
			startActivityForResult(intent1, 123);
			break;
		case R.id.next_bt:
			GetValue();
			break;
		case R.id.city_tv: // 城市选择
			Intent intents = new Intent(this, CityActivity.class);
			startActivityForResult(intents, REQUEST_TAG_PERFE);
			break;
		case R.id.common_people_tv: //常用联系人
			// Reuses the field intent, so only the target and these two extras are set here.
			intent.setClass(this, Contact_People_Activity.class);
			intent.putExtra("price", price);
			intent.putExtra("balance", balance);
			startActivity(intent);
			break;
		case R.id.agreement_tv:
			Intent intent3 = new Intent();
			intent3.putExtra("num", "2");
			intent3.setClass(this, WebView.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the confirmation intent from the values GetValue has just stored and validated. The
	 * area number depends on whether the city was changed: if the prefilled "X" is still shown,
	 * number2 is sent; after picking "P-C-A", number from the picker or launching intent is sent.
	 */
	private void InitActivity() {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		String city = city_tv.getText().toString().trim();
		if(city.equals(cityname)){
			intent.putExtra("number", number2);
		}else{
			intent.putExtra("number", number);
		}
		intent.putExtra("age", age2);
		// The checked radio takes priority. The stored gender string is only the fallback when
		// neither radio is checked.
		if (man_radio.isChecked()) {
			intent.putExtra("gender", "man_radio");
		} else if (woman_radio.isChecked()) {
			intent.putExtra("gender", "woman_radio");
		} else {
			intent.putExtra("gender", gender);
		}
		// Same rule as gender: the checked radio first, then the stored sexual string.
		if (married_radio.isChecked()) {
			intent.putExtra("sexual", "married_radio");
		} else if (spinsterhood_radio.isChecked()) {
			intent.putExtra("sexual", "spinsterhood_radio");
		} else {
			intent.putExtra("sexual", sexual);
		}
		intent.putExtra("phonenum", phonenum);
		intent.putExtra("idcardnum", idcardnum);
		intent.putExtra("address", address);
		intent.putExtra("day", day);
		intent.putExtra("city", city); //设置省份的值
		intent.putExtra("balance", balance);
		intent.putExtra("report", report);
		intent.putExtra("price", price);
		intent.setClass(this, AffirmMessage.class);
		startActivity(intent);
		Log.e("Value", report);
	}

	/**
	 * 省市选择和体检日期选择回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("chang", "onActivityResult");
		// Any other result code from the city picker is ignored, so the city text keeps its
		// previous value.
		if (requestCode == REQUEST_TAG_PERFE && resultCode == 2) {
			String province_name = data.getStringExtra("province_name");
			Log.d("back", "1111111-----province_name=" + province_name);
			String city_name = data.getStringExtra("city_name");
			Log.d("back", "1111111-----city_name=" + city_name);
			String area_name = data.getStringExtra("area_name");
			Log.d("back", "1111111-----area_name=" + area_name);
			number = data.getStringExtra("number");
			Log.d("back", "1111111-----number=" + number);
			// An incomplete triple replaces the city text with a prompt instead of a partial name.
			if (!TextUtils.isEmpty(province_name)
					&& !TextUtils.isEmpty(city_name)
					&& !TextUtils.isEmpty(area_name)) {

				user_current_city = province_name + "-" + city_name + "-"
						+ area_name;
				Log.d("back", "1111111-----user_current_city=" + user_current_city);
				city_tv.setText(user_current_city);
			} else {
				city_tv.setText("请填写居住地址");
			}
		}else if(requestCode == 123){
			String day = data.getStringExtra("day");
			if(!day.equals("")){
				day_tv.setText(day);
			}else{
				day_tv.setText(old_day);
			}
			Log.e("是否获取到了返回的值",day);
		}
	}
	
	

}
