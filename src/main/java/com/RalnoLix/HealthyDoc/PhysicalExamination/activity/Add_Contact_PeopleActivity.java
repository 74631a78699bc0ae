/*
 * Collects a frequent contact's name, marital status, phone, ID number, region and detailed
 * address, checks them in order, then POSTs them to the server. A marital-status Dialog is built
 * once in initview and writes "未婚" or "已婚" into its TextView. The region comes back from
 * CityActivity through onActivityResult, which stores the region code in number and shows a
 * province-city-area label. save_info_event copies every input into fields before validating, and
 * Submit_info's getParams later reads those same fields, so a 201 reply posts MessageEvent(0) on
 * EventBus and closes the screen.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.verification.IDcard_Vercation;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 添加常用人界面
 */

public class Add_Contact_PeopleActivity extends BaseActivity {


    /**
     * Passed to CityActivity as the "AFATAG" extra when the city picker is opened from this
     * screen.
     */
    public static final String ADD_CONTACT_TAG = "Add_Contact_PeopleActivity";
    private static final String TAG = "AFA123";
    private TextView tv_back;
    private ImageButton ib_clear_name; // 清除名字
    private EditText et_input_name; // 输入名字
    private TextView et_input_current_city; // 输入目前的居住地址
    private EditText et_input_detail_city;// 输入区域内的详细地址
    private TextView et_input_is_marry; //输入此人婚姻的状态
    private EditText et_input_user_phone; //输入该人的手机号码
    private EditText et_input_user_id_card; // 输入该人的身份证号码
    private TextView tv_save_person_info; // 信息保存按钮
    private String user_name; // 输入的用户名称
    private String user_is_marry; // 此人是否结婚
    private String user_phone;  //此人的手机号码
    private String user_id_card; // 此人的身份证号码
    private String user_current_city;// 此人目前居住的城市
    private String user_detail_city; // 此人详细的居住地址
    /**
     * Region code taken from CityActivity's "number" extra and sent as the "region" parameter; it
     * stays null until a city has been picked.
     */
    private String number;
    private String add_url;
    /**
     * Marital-status picker, created once in initview and reused: choose_is_marry_event shows it
     * and either row's click dismisses it.
     */
    private Dialog builder;
    private View alert_view;
    @SuppressWarnings("unused")
    private TextView is_marry;
    private RelativeLayout rl_ismarry;
    private RelativeLayout rl_nomarry;
    /**
     * Text form of is_bmarry, sent as the "is_married" parameter.
     */
    String ismarrry; // 选择婚姻的情况
    /**
     * Request code for the city picker; onActivityResult checks it as the literal 1, which equals
     * this value.
     */
    public final static int REQUEST_TAG_PERFE = 1; //获取城市的信息反向传递
    /**
     * Starts as false, so if the status text is neither "未婚" nor "已婚", "false" is sent; otherwise
     * it keeps the value set by an earlier submit on this screen.
     */
    boolean is_bmarry ; // 判断此人的婚姻信息

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initlistener runs, because attaching listeners needs non-null
        // views; super.onCreate runs first so mqueue, url and token are ready.
        setContentView(R.layout.add_contact_people_activity);
        initview();
        initlistener();
    }

    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including the return from CityActivity; at present it only logs.
        initdata();
    }

    protected void onRestart() {
        Log.d("life", "Add_Contact_PeopleActivity-----------onCreate");
        super.onRestart();
    }

    public void initview() {
        tv_back = (TextView) this.findViewById(R.id.tv_back);
        ib_clear_name = (ImageButton) this.findViewById(R.id.ib_clear_name);
        et_input_name = (EditText) this.findViewById(R.id.et_input_name);
        et_input_is_marry  = (TextView) this.findViewById(R.id.et_input_is_marry);
        et_input_current_city = (TextView) this.findViewById(R.id.et_input_current_city);
        et_input_is_marry = (TextView) this.findViewById(R.id.et_input_is_marry);
        et_input_user_phone = (EditText) this.findViewById(R.id.et_input_phone_number);
        et_input_user_id_card = (EditText) this.findViewById(R.id.et_input_id_card);
        et_input_detail_city = (EditText) this.findViewById(R.id.et_input_detail_city);
        tv_save_person_info = (TextView) this.findViewById(R.id.tv_save_person_info);
        // The dialog and its inflated content are created here, so rl_nomarry and rl_ismarry must
        // be looked up through alert_view rather than the activity layout.
        builder = new Dialog(this);
        alert_view = View.inflate(this, R.layout.is_marry_view, null);

        rl_nomarry = (RelativeLayout) alert_view.findViewById(R.id.rl_nomarry);
        rl_ismarry = (RelativeLayout) alert_view.findViewById(R.id.rl_ismarry);

        builder.setTitle("选择");
        builder.setContentView(alert_view);

    }

    public void initdata() {
        Log.d("life", "Add_Contact_PeopleActivity-----------initdata");
    }

    /**
     * Every click is routed to onClick through BaseActivity's OnClickListener; the two dialog rows
     * are registered too, so dialog choices arrive in the same switch.
     */
    public void initlistener() {
        tv_back.setOnClickListener(this);
        ib_clear_name.setOnClickListener(this);
        et_input_is_marry.setOnClickListener(this);
        rl_nomarry.setOnClickListener(this);
        rl_ismarry.setOnClickListener(this);
        et_input_current_city.setOnClickListener(this);
        tv_save_person_info.setOnClickListener(this);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save_person_info:
                save_info_event();
                break;
            case R.id.ib_clear_name:
                et_input_name.setText("");
                break;
            case R.id.et_input_is_marry:
                choose_is_marry_event();
                break;
            case R.id.et_input_current_city:
                // Opens the city picker for a result; the answer is handled in onActivityResult
                // under REQUEST_TAG_PERFE.
                Intent intent = new Intent(Add_Contact_PeopleActivity.this, CityActivity.class);
                intent.putExtra("AFATAG",ADD_CONTACT_TAG);
                startActivityForResult(intent, REQUEST_TAG_PERFE);
                break;
            // Each dialog row writes the display text that save_info_event later reads and
            // getParams turns into a boolean.
            case R.id.rl_nomarry:
                et_input_is_marry.setText("未婚");
                builder.dismiss();
                break;
            case R.id.rl_ismarry:
                et_input_is_marry.setText("已婚");
                builder.dismiss();
                break;
            default:
                break;
        }

    }

    private void choose_is_marry_event() {
        builder.show();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        Log.d("chang", "onActivityResult");
        // Only request code 1 with result code 2 is handled; other results are ignored. For
        // example, names "广东", "深圳" and "南山" give the label "广东-深圳-南山".
        if(arg0 == 1 && arg1 == 2){
            String province_name = arg2.getStringExtra("province_name");
            Log.d("back","1111111-----province_name="+province_name);
            String city_name = arg2.getStringExtra("city_name");
            Log.d("back","1111111-----city_name=" + city_name);
            String area_name = arg2.getStringExtra("area_name");
            Log.d("back","1111111-----area_name=" + area_name);
            // The region code is stored even when some of the names turn out to be empty.
            number = arg2.getStringExtra("number");
            Log.d("back","1111111-----number=" + number);
            if(!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(area_name)){
                user_current_city = province_name + "-" + city_name + "-" + area_name;
                et_input_current_city.setText(user_current_city);
            }else {
                // If any of the three names is empty, the field shows a prompt, although number
                // may already have been set just above.
                et_input_current_city.setText("请填写居住地址");
            }
        }
    }

    private void save_info_event() {
        // All inputs are trimmed and copied into fields here, because getParams reads these fields
        // later, when Volley builds the request body.
        user_name = et_input_name.getText().toString().trim();
        user_is_marry = et_input_is_marry.getText().toString().trim();
        user_phone = et_input_user_phone.getText().toString().trim();
        user_id_card = et_input_user_id_card.getText().toString().trim();
        user_current_city = et_input_current_city.getText().toString().trim();
        user_detail_city = et_input_detail_city.getText().toString().trim();

        // The checks run in order and stop at the first failure, each showing one toast: name,
        // marital status, ID format, phone presence and format, city, then detailed address.
        if (user_name.equals(null) || user_name.equals("")) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的姓名", Toast.LENGTH_SHORT).show();
        } else if (user_is_marry.equals(null)) {
            Toast.makeText(getApplicationContext(),
                    "请选择您的婚姻状况", Toast.LENGTH_SHORT).show();
        } else if (user_id_card.equals(null)) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        } else if (!IDcard_Vercation.isMobileNO(user_id_card)) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        } else if (user_phone.equals(null) || user_phone.equals("")) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (!PhoneNum_Verification.isMobileNO(user_phone)) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (user_current_city.equals("请选择现居地城市")) {
            Toast.makeText(getApplicationContext(),
                    "请选择现居地城市", Toast.LENGTH_SHORT).show();
        } else if (user_detail_city.equals(null)) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的详细地址", Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when every check above has passed.
            Submit_info();
        }
    }

    private void Submit_info() {

        // 请求添加常用人信息
        add_url = url + "/api/contacts/";
        // The POST goes to url + "/api/contacts/" and is queued on the shared mqueue; the form
        // fields and the token header come from the overrides below.
        CStringRequest stringRequest = new CStringRequest(Request.Method.POST, add_url,
                new CStringRequest.ChenCallBack() {

                    public void onSuccess(String data, int state) {
                        Log.d("delete", "-----常用人添加成功"+state);
                        // Only status 201 counts as created; any other status is only logged and
                        // the screen stays open.
                        if (state == 201) {
                            // 发送一个消息为常用人添加成功
                            EventBus.getDefault().post(new MessageEvent(0));
                            // 如果添加成功就直接在这个地方结束此页面
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Any Volley error, including a network failure, is logged and shown as a toast,
                // and the screen stays open.
                Log.e("数据提交情况", "数据提交失败" + arg0.toString());
                Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this while building the form body, so values are read at that moment;
            // "未婚" becomes "false" and "已婚" becomes "true".
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> maps = new HashMap<String, String>();

                if(user_is_marry.equals("未婚")){
                    is_bmarry = false;
                }else if(user_is_marry.equals("已婚")){
                    is_bmarry = true;
                }
                ismarrry = String.valueOf(is_bmarry);

                Log.d("delete", "-----是否结婚：" + ismarrry);
                Log.d("delete", "-----数编号：" + number);
                Log.d("delete", "-----身份证号码：" + user_id_card );
                Log.d("delete", "-----详细地址：" + user_detail_city);
                Log.d("delete", "-----姓名：" + user_name );
                Log.d("delete", "-----手机号码=" + user_phone);
                maps.put("name", user_name);
                maps.put("is_married", ismarrry);
                maps.put("mobile_phone", user_phone);
                maps.put("identity", user_id_card);
                // Sends the picker's region code, not the displayed label; it is null if no city
                // was chosen.
                maps.put("region", number);
                maps.put("address", user_detail_city);
                return maps;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The header value is "Token", a space, a tab, then the token read in
                // BaseActivity.onCreate.
                map.put("Authorization", "Token \t" + token);
                return map;
            }

        };
        mqueue.add(stringRequest);
    }
}
