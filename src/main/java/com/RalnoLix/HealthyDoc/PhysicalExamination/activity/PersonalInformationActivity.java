/*
 * Edits the user's profile and saves it to the server. initdata fills the fields from the "meinfo"
 * bundle in the launching intent. The marital status comes from a reused dialog and the region
 * from CityActivity through startActivityForResult. Saving validates the fields in a fixed order
 * and then sends a PUT through Volley. The field number carries the region code: it is seeded from
 * the bundle and replaced by CityActivity's result, and it is sent as "region" in place of the
 * displayed city text. url, token and mqueue come from BaseActivity.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.verification.IDcard_Vercation;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

public class PersonalInformationActivity extends BaseActivity {
    private static final String TAG = "AFA123";
    public static final String TAG_PERFE = "PersonalInformationActivity";
    /**
     * Request code passed to CityActivity; onActivityResult accepts a result only when this code
     * is paired with resultCode 2.
     */
    public static final int REQUEST_TAG_PERFE = 1;
    private TextView tv_save_person_info;
    private EditText et_input_name;
    private TextView et_input_islove;
    private TextView et_input_phoneNum;
    private EditText et_input_id_card;
    private TextView et_input_current_city;
    private EditText et_input_detail_address;
    private TextView tv_close,tv_my_sex,tv_my_age;
    private ImageView iv_no_marry;
    private ImageView iv_is_morry;
    private RelativeLayout rl_nomarry;
    private RelativeLayout rl_ismarry;
    private View alert_view;
    private String city_name = "";
    private Dialog builder;
    private String province_name;
    /**
     * String form of is_marry, built in getParams and sent as "is_married".
     */
    String ismarrry;
    String submit_url;
    /** 个人资料输入框*/
    //姓名\婚姻状况\年龄\联系电话\身份证号\当前居住地址\详细地址\当前余额
    private String user_name;
    private String user_name2;
    private String user_age;
    /**
     * Region code sent to the server. It is overwritten from the bundle in initdata and again from
     * CityActivity's result.
     */
    private String number="";
    private String name;
    private String user_love;
    private String user_phone;
    private String user_id_card;
    String area_name;
    private LinearLayout ll_all;
    private String user_detail_address;
    private String user_sex;
    private String user_current_city;
    private String net_user_names;
    private String net_user_age;
    private String net_user_phones;
    private String net_user_identitys;
    private String net_user_isloves;
    private String net_user_balances;
    private String net_user_genders;
    boolean booleanExtra;
    /**
     * Starts false and is set only for "未婚" or "已婚". Any other status text sends whatever value
     * is_marry last held.
     */
    boolean is_marry;
    private  String current_url;
    private ImageButton ib_clear_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_activity);
        Log.d("life","PersonalInformationActivity-----------onCreate");
        // initview must run first because the other two calls use the views it finds. initdata's
        // setText on the name field fires textWatcher, so a loaded name shows the clear button at
        // once.
        initview();
        initlistener();
        initdata();
        user_name2 = et_input_name.getText().toString().trim();
    }

    //覆写onStart()，onRestart()，onDestroy()，
    //并在各个生命周期方法调用Log.d("life",...)标记方法的执行。
    @Override
    protected void onStart() {
        Log.d("life","PersonalInformationActivity-----------onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.d("life","PersonalInformationActivity-----------onRestart");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("life","PersonalInformationActivity-----------onDestroy");
    }
    @Override
    public void initview() {
        tv_close= (TextView) findViewById(R.id.tv_back);
        tv_save_person_info = (TextView) findViewById(R.id.tv_save_person_info);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        et_input_islove = (TextView) findViewById(R.id.et_input_islove);
        et_input_phoneNum = (TextView) findViewById(R.id.et_input_phone_number);
        et_input_id_card = (EditText) findViewById(R.id.et_input_id_card);
        et_input_current_city = (TextView) findViewById(R.id.et_input_current_city);
        et_input_detail_address = (EditText) findViewById(R.id.et_input_detail_city);
        ib_clear_name = (ImageButton) findViewById(R.id.ib_clear_name);
        //信息标题
        tv_my_sex= (TextView) findViewById(R.id.tv_my_sex);
        tv_my_age= (TextView) findViewById(R.id.tv_my_age);
        //自定义是否婚否dialog
        builder = new Dialog(this);
        alert_view = View.inflate(this, R.layout.is_marry_view, null);
        //是否选择的模块
        rl_nomarry = (RelativeLayout) alert_view.findViewById(R.id.rl_nomarry);
        rl_ismarry = (RelativeLayout) alert_view.findViewById(R.id.rl_ismarry);

        builder.setTitle("选择");
        builder.setContentView(alert_view);
        // Added only after ib_clear_name is found, because afterTextChanged changes its
        // visibility.
        et_input_name.addTextChangedListener(textWatcher);
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            Log.e("111111", count+"==="+s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Log.e("22222",  before+"");

        }

        /**
         * @param e 改变后的字符串
         */
        @Override
        public void afterTextChanged(Editable e) {

            Log.e("33333",  e.length()+"");

            // Ties the clear button to whether the field holds text: typing one character shows it
            // and deleting the last one hides it.
            if(e.length()== 0){
                ib_clear_name.setVisibility(View.GONE);
            }else {
                ib_clear_name.setVisibility(View.VISIBLE);
            }
        }
    };
    @Override
    public void initlistener() {
        // Every click, including the two rows inside the dialog's view, goes to onClick, which
        // switches on the view id.
        tv_close.setOnClickListener(this);
        tv_save_person_info.setOnClickListener(this);
        et_input_islove.setOnClickListener(this);
        rl_nomarry.setOnClickListener(this);
        rl_ismarry.setOnClickListener(this);
        et_input_current_city.setOnClickListener(this);
        ib_clear_name.setOnClickListener(this);
        et_input_name.setOnClickListener(this);
    }

    @Override
    public void initdata() {
        // The caller must put a "meinfo" bundle in the intent; without it intent1 is null and the
        // reads below throw.
        Bundle intent1=getIntent().getBundleExtra("meinfo");
        net_user_names=intent1.getString("net_user_names");
        net_user_genders=intent1.getString("net_user_genders");
        net_user_isloves=intent1.getString("ismarry");
        net_user_identitys=intent1.getString("net_user_identitys");

        String address = intent1.getString("address");
         number = intent1.getString("get_number");
        Log.e("查看传过来的数据",number);
        net_user_phones=intent1.getString("net_user_phones");
        name=intent1.getString("name");
        et_input_phoneNum.setText(net_user_phones);
        et_input_name.setText(net_user_names);
        // net_user_genders must be non-null here. Values other than "male" or "female" leave the
        // gender label as the layout set it.
        if(net_user_genders.equals("male")){
            tv_my_sex.setText("男");
        }else if (net_user_genders.equals("female")){
            tv_my_sex.setText("女");
        }
        et_input_islove.setText(net_user_isloves);
        et_input_id_card.setText(net_user_identitys);
        // Shows the region name, while number holds the matching code that is submitted.
        et_input_current_city.setText(name);
        et_input_detail_address.setText(address);
    }
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Read on every click because the clear-button and name-field cases decide on its length.
        user_name = et_input_name.getText().toString().trim();

        switch (id) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save_person_info://保存设置
                svae_event();
                break;
            // Empties the field and hides the button; the watcher also hides it when the text
            // becomes empty.
            case R.id.ib_clear_name:
                if(user_name.length()<0){
                    ib_clear_name.setVisibility(View.GONE);
                }else {
                    et_input_name.setText("");
                    ib_clear_name.setVisibility(View.GONE);
                }
                break;
            case R.id.et_input_name:
                if(user_name.length()<0){
                    ib_clear_name.setVisibility(View.GONE);
                }else if(user_name.length()>0){
                    ib_clear_name.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_input_current_city:
                // The chosen region comes back through onActivityResult.
                Intent intent = new Intent(PersonalInformationActivity.this,CityActivity.class);
                startActivityForResult(intent,REQUEST_TAG_PERFE);
                break;
            case R.id.et_input_islove://婚姻
                choose_is_marry_event();
                break;
            case R.id.rl_nomarry:
                // Sets the display text that getParams later maps to is_married=false; the "已婚"
                // row maps to true.
                et_input_islove.setText("未婚");
                builder.dismiss();
                break;
            case R.id.rl_ismarry:
                et_input_islove.setText("已婚");
                builder.dismiss();
                break;
        }
    }

    private void choose_is_marry_event() {
        builder.show();

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("chang", "onActivityResult");
        // Other results, such as leaving CityActivity without a choice, leave the city text and
        // number untouched.
        if (requestCode == REQUEST_TAG_PERFE && resultCode == 2)
        {
            String province_name = data.getStringExtra("province_name");
            Log.d("back", "1111111-----province_name="+province_name);
            String city_name = data.getStringExtra("city_name");
            Log.d("back", "1111111-----city_name="+city_name);
            String area_name = data.getStringExtra("area_name");
            Log.d("back", "1111111-----area_name="+area_name);
            // number is replaced before the names are checked, so a result missing names still
            // changes the submitted region code.
            number = data.getStringExtra("number");
            Log.e("back", "1111111-----number="+number);

            if(!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(area_name)){
                // Example: province "A", city "B", area "C" display as "A-B-C".
                user_current_city = province_name+"-"+city_name+"-"+area_name;
                Log.d("back", "1111111-----user_current_city="+user_current_city);
                et_input_current_city.setText(user_current_city);
            }else{
                et_input_current_city.setText("请填写居住地址");
            }
        }
    }

    private void svae_event() {

        // Fields are read fresh at save time. The checks run in order, and the first one that
        // fails shows its toast and stops. SubmitInfo runs only if every check passes.
        user_name = et_input_name.getText().toString().trim();
        user_love = et_input_islove.getText().toString().trim();
        user_phone = et_input_phoneNum.getText().toString().trim();
        user_id_card = et_input_id_card.getText().toString().trim();
        user_current_city = et_input_current_city.getText().toString().trim();
        user_detail_address = et_input_detail_address.getText().toString().trim();
        if (user_name.equals("") || user_name.equals(null)) {
            Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (user_love.equals("") || user_love.equals(null)) {
            Toast.makeText(getApplicationContext(), "婚姻状况不能为空", Toast.LENGTH_SHORT).show();
        } else if (user_id_card.equals(null) || user_id_card.equals("")) {
            Toast.makeText(getApplicationContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!PhoneNum_Verification.isMobileNO(user_phone)) {
            Toast.makeText(this, "请输入正确的手机证号码", Toast.LENGTH_SHORT).show();
        } else if (user_phone.equals("") || user_phone.equals(null)) {
            Toast.makeText(this, "请输入正确的手机证号码", Toast.LENGTH_SHORT).show();
        } else if (!IDcard_Vercation.isMobileNO(user_id_card)) {
            Toast.makeText(getApplicationContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
        } else if (user_current_city.equals("请选择居住地城市")) {
            Toast.makeText(getApplicationContext(), "请选择现居地城市", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(user_detail_address)){
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_SHORT).show();
        }else {
        SubmitInfo();
        }
    }

    private void SubmitInfo() {
        // url is the base address from BaseActivity; this path updates the profile.
        submit_url = url+"/api/account/user/profile/";//修改个人信息

        CStringRequest submit_request= new CStringRequest(Request.Method.PUT,submit_url,  new CStringRequest.ChenCallBack() {
            @Override
            public void onSuccess(String response, int statusCode) {
                Log.d("delete","-----数据删保存成功"+statusCode);
                // Only status 200 opens MainPage, with extra "value" set to 3. Any other success
                // code is only logged and the user stays on this page.
                if(statusCode==200){
                    Intent intent = new Intent(PersonalInformationActivity.this, MainPage.class);
                    intent.putExtra("value", 3);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the user gets no message and stays on the page.
                Log.e("数据提交情况","数据提交失败"+error.toString());
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> maps = new HashMap<String, String>();
                if(user_love.equals("未婚")){
                    is_marry=false;
                }else if (user_love.equals("已婚")){
                    is_marry=true;
                }

                ismarrry=String.valueOf(is_marry);
                maps.put("identity", user_id_card);
                maps.put("name",user_name);
                maps.put("is_married", ismarrry);
                // Sends the region code, not the text shown in et_input_current_city.
                maps.put("region", number);
                    maps.put("address", user_detail_address);
                return maps;

            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The header value is "Token", then a tab character, then the token from
                // BaseActivity.
                map.put("Authorization", "Token \t" + token);
                return map;
            }
        };
        // Queued on the inherited request queue; the callbacks above run when the response
        // arrives.
        mqueue.add(submit_request);

    }
}
