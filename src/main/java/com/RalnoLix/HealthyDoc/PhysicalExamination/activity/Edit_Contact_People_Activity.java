/*
 * Lets the user edit an existing contact's name, marital status, phone, ID number, region and
 * detailed address, pre-filled from the "miinfo" bundle in the starting intent, and sends the
 * record to the server as an authenticated PUT. The region is picked in CityActivity through
 * startActivityForResult, and its result sets both the shown region text and the area code kept in
 * a field. Marital status is picked in a dialog built in initview, so initview must run before
 * initlistener and initdata, which use its views. On save, svae_event reads the fields, chooses
 * which region code to send, validates in order and calls SubmitInfo; the screen closes only on a
 * 200 response.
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
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

/*
 * 编辑联系人
 */
public class Edit_Contact_People_Activity extends BaseActivity{

    /**
     * Sent to CityActivity as the "AFATAG" extra.
     */
    public static final String TAG_PERFE = "Edit_Contact_People_Activity";
    /**
     * Request code that onActivityResult checks, together with result code 2.
     */
    public static final int    REQUEST_TAG_PERFE = 1; 

    private EditText et_input_name;
    private EditText et_input_phone_number;
    private EditText et_input_id_card;
    private ImageButton ib_clear_name;
    private TextView tv_back;
    private EditText et_input_detail_city;
    private TextView tv_save_person_info;
    private TextView et_input_islove;
    private TextView et_input_current_city;
    /**
     * Dialog holding the is_marry_view layout; choose_is_marry_event shows it, and tapping either
     * option row sets the status text and dismisses it.
     */
    private Dialog builder;
    private View alert_view;
    private RelativeLayout rl_ismarry;
    private RelativeLayout rl_nomarry;

    private String user_name;
    private String user_love;
    private String user_current_city;
    /**
     * Region text read from the screen at save time and compared with address_name to choose the
     * region code.
     */
    private String user_current_city2;
    private String user_detail_address;
    private String user_phone;
    private String user_id_card;
    private String submit_url;
    /**
     * Starts false; getParams changes it only when the status text is exactly 未婚 or 已婚.
     */
    private boolean is_marry ;
    private String ismarrry;
    /**
     * Region name the contact was loaded with; get_number is its code, number is the code from the
     * picker, and sub_number is the one sent.
     */
    private String address_name;
    private String number;
    private String sub_number;
    private String get_number;
     private String name ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_contact_people_activity);
         initview();
         initlistener();
         // Runs once, so returning from the city picker or another screen keeps the user's edits.
         initdata();
    }
    @Override
    public void initview(){
        et_input_name          = (EditText)findViewById(R.id.et_input_name);
        et_input_islove        = (TextView) findViewById(R.id.et_input_islove);
        et_input_phone_number  = (EditText)findViewById(R.id.et_input_phone_number);
        et_input_id_card       = (EditText)findViewById(R.id.et_input_id_card);
        et_input_detail_city   = (EditText)findViewById(R.id.et_input_detail_city);
        et_input_current_city  = (TextView) findViewById(R.id.et_input_current_city);

        tv_save_person_info    = (TextView) findViewById(R.id.tv_save_person_info);

        ib_clear_name          = (ImageButton) findViewById(R.id.ib_clear_name);
        tv_back                = (TextView) findViewById(R.id.tv_back);


         //适配弹框提示
        builder                =  new Dialog(this);
         //加载布局
         alert_view             =  View.inflate(this, R.layout.is_marry_view, null);
         //实例化控件
         rl_nomarry             = (RelativeLayout) alert_view.findViewById(R.id.rl_nomarry);
         rl_ismarry             = (RelativeLayout) alert_view.findViewById(R.id.rl_ismarry);
         //设置标题
         builder.setTitle("选择");
         builder.setContentView(alert_view);

    }
    @Override
    public void initdata(){
         
         // The starting intent must carry the miinfo bundle with an is_married value, since both
         // are dereferenced here.
         Bundle bundle      =  getIntent().getBundleExtra("miinfo");
         String name        =  bundle.getString("name");
         String is_marry    = bundle.getString("is_married");
         String identity    = bundle.getString("identity");
         String mobile_phone= bundle.getString("mobile_phone");
         String detail_address= bundle.getString("detail_address");
         address_name       = bundle.getString("address_name");
         get_number         = bundle.getString("get_number");
         

         // Only the strings "true" and "false" give a prefix; joined with 婚 below, "true" shows
         // 已婚, the same text the dialog rows set and getParams maps back to a boolean.
         String marry = null;

         if (is_marry.equals("true")) {
              marry = "已";

         }else if(is_marry.equals("false")){
              marry = "未";
         }

       
         //设置名字
         et_input_name.setText(name);
         et_input_islove.setText(marry + "婚");
         et_input_phone_number.setText(mobile_phone);
         et_input_current_city.setText(address_name);
         et_input_detail_city.setText(detail_address);
         et_input_id_card.setText(identity);
         

    }
    @Override
    public void initlistener() {
        et_input_current_city.setOnClickListener(this);
        tv_save_person_info.setOnClickListener(this);
        et_input_islove.setOnClickListener(this);
        rl_nomarry.setOnClickListener(this);
        rl_ismarry.setOnClickListener(this);
        ib_clear_name.setOnClickListener(this);

        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered in initlistener, including the two rows inside
        // the dialog, dispatched by view id.
        int id = v.getId();
        switch (id) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save_person_info:
                svae_event();
                break;
            case R.id.ib_clear_name:
                // 清除名字  
                et_input_name.setText("");
                break;
            case R.id.et_input_current_city:
                // 跳转到地区查找的界面 
                 Intent intent = new Intent(this,CityActivity.class);
                 intent.putExtra("AFATAG", TAG_PERFE);
                 // The chosen region comes back in onActivityResult under request code 1.
                 startActivityForResult(intent, REQUEST_TAG_PERFE);
                break; 
            case R.id.et_input_islove:
                //  选择是否已经婚. 
                choose_is_marry_event();
                break;
            case R.id.rl_nomarry:
                //  选择未婚 
                et_input_islove.setText("未婚");
                builder.dismiss();
                break;
            case R.id.rl_ismarry:
                 // 选择已婚 
                 et_input_islove.setText("已婚");
                 builder.dismiss();
                break;

        }
    }

    // 弹窗判断是否已经婚.
    private void choose_is_marry_event() {
        
        builder.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("chang", "onActivityResult");
        // Only results from this request with result code 2 are used; any other result leaves the
        // region text and code unchanged.
        if (requestCode == REQUEST_TAG_PERFE && resultCode == 2) {

            String province_name = data.getStringExtra("province_name");
             Log.d("back", "1111111-----province_name="+province_name);

            String city_name     = data.getStringExtra("city_name");
             Log.d("back", "1111111-----city_name="+city_name);


            String area_name     = data.getStringExtra("area_name");
             Log.d("back", "1111111-----area_name="+area_name);
            

             //获取的地区编号
            number       = data.getStringExtra("number");
             Log.d("back", "1111111-----number="+number);
            
            if (!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(area_name)) {
                 // 成功获取到省，市，区
                user_current_city = province_name+"-"+city_name+"-"+area_name;
                Log.d("back", "1111111-----user_current_city="+ user_current_city); 
                et_input_current_city.setText(user_current_city);

                 
                 
            }else {
                // This placeholder is not address_name, so a later save takes the picker's number.
                et_input_current_city.setText("请填写居住地址");
                 
            }
           
         }  
    }

    //  保存联系人信息
    private void svae_event() {
        // 保存用户的基本信息，联系方式。。

        user_name = et_input_name.getText().toString().trim();     // 姓名
        user_love = et_input_islove.getText().toString().trim();   // 是否已婚婚。
        user_phone = et_input_phone_number.getText().toString().trim();
        user_id_card = et_input_id_card.getText().toString().trim();
        // current city
        user_current_city2 = et_input_current_city.getText().toString().trim();
        user_detail_address = et_input_detail_city.getText().toString().trim();


        Log.d("edit", "--user_current_city2="+user_current_city2);
        Log.d("edit", "--address_name="+address_name);

        // Unchanged region text means the code loaded with the contact (get_number) is sent; any
        // other text, including when address_name is null, takes number from the picker, which
        // stays null if the picker never returned a code.
        if (!user_current_city2.equals(address_name)) {

           Log.d("edit", "--不一样的");
           sub_number = number;

        }else if (user_current_city2.equals(address_name)) {

           Log.d("edit", "--++一样的"+get_number);

           sub_number = get_number;
        }
      
        Log.d("life", "--fdfdfasdf---省编号："+sub_number);

         // 保存之前,先验证信息是否齐全
         if (TextUtils.isEmpty(user_name)) {
             Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
         }else if (TextUtils.isEmpty(user_love)) {
              Toast.makeText(getApplicationContext(), "婚姻状况不能为空", Toast.LENGTH_SHORT).show();
         }else if (TextUtils.isEmpty(user_phone)) {
             Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
         }else if(!PhoneNum_Verification.isMobileNO(user_phone)){
             Toast.makeText(getApplicationContext(), "手机号码的格式不正确", Toast.LENGTH_SHORT).show();

         }else if (TextUtils.isEmpty(user_id_card)) {
             
             Toast.makeText(getApplicationContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();

         }else if (!IDcard_Vercation.isMobileNO(user_id_card)) {
              Toast.makeText(getApplicationContext(), "身份证号码的格式不正确", Toast.LENGTH_SHORT).show();

         }else if (TextUtils.isEmpty(sub_number)) {

             Toast.makeText(getApplicationContext(), "现居地址不能为空", Toast.LENGTH_SHORT).show();

         }else if (TextUtils.isEmpty(user_detail_address)) {

            Toast.makeText(getApplicationContext(), "详细地址不能为空", Toast.LENGTH_SHORT).show();

         }else {
             SubmitInfo(sub_number);
         }

    }

    // 提交资料
    
    private void SubmitInfo(final String sub_number) {

         // The target URL comes from the same miinfo bundle, under "url".
         submit_url = getIntent().getBundleExtra("miinfo").getString("url");

         CStringRequest string_req = new CStringRequest(Method.PUT, 
               submit_url,new CStringRequest.ChenCallBack() {
            
            @Override
            public void onSuccess(String result, int responseCode) {
                 Log.d("delete", "-----数据删保存成功"+responseCode);

                  // Any other code leaves the screen open, as does a failure, which is only
                  // logged, so the user can save again.
                  if (responseCode==200) {
                      Edit_Contact_People_Activity.this.finish();
                      
                  }
            }
                 

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

                Log.e("数据提交情况", "数据提交失败"+arg0.toString());
                

            }
        }){

         @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> maps = new HashMap<String, String>();
               
                // Maps the status text back to a boolean, which is sent as the string "true" or
                // "false", the same form initdata reads from the bundle.
                if (user_love.equals("未婚")) {

                    is_marry = false;

                }else if (user_love.equals("已婚")) {

                    is_marry = true;

                }

             ismarrry = String.valueOf(is_marry);

              maps.put("name", user_name);

              maps.put("is_married", ismarrry);
              
              maps.put("mobile_phone", user_phone);
              maps.put("identity", user_id_card);

              // Uses the sub_number passed to SubmitInfo, captured by this anonymous request.
              maps.put("region", sub_number);

              maps.put("address", user_detail_address);



               
                return maps;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                // The value is "Token", a tab, then the token field this class gets from
                // BaseActivity.
                map.put("Authorization", "Token \t" + token);

                return map;
            }



       
        };

        // The queue from BaseActivity sends the request asynchronously, and getParams and
        // getHeaders are called when it is sent, not here.
        mqueue.add(string_req);

    }
    }
