/*
 * Resets a forgotten password in two server calls: a POST asking for an SMS code for the entered
 * phone with purpose reset_password, then a POST sending the phone, the code and the new password
 * twice. initdata builds both endpoint URLs from the base url in BaseActivity, so it must run
 * before either button is used. A successful code request starts a 60-second countdown on the code
 * button; a successful reset response goes to logpaserToken, and when it holds a non-empty
 * mobile_phone the user is sent to LoginActivity and this screen closes. Failures show a toast,
 * using the server's first error message for the code request.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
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

/*
 * 忘记密码界面
 */
public class Forget_Passwor_Activity extends BaseActivity{

    private EditText et_input_phone;
    private EditText et_input_atch_code;
    private EditText et_first_input_password;
    private EditText et_second_input_password;
    private ImageButton ib_back;
    private Button btn_second_set_password;
    private Button btn_get_auth_code;

    private String user_password;
    private String user_second_password;
    private String user_phone;
    private String change_url;
    private String auth_code;
    private String  messageurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        initview(); 
        initdata();
        initlistener();
        
       

    }

    @Override
    public void initview() {
       
        // The phone goes in et_input_user_name, the code in et_input_password, the two new
        // passwords in the next two fields, and btn_login submits the reset.
        et_input_phone  =  (EditText) findViewById(R.id.et_input_user_name);
        et_input_atch_code   =  (EditText) findViewById(R.id.et_input_password);
        et_first_input_password   =  (EditText) findViewById(R.id.et_again_input_password);
        et_second_input_password  =  (EditText) findViewById(R.id.et_third_input_password);
        btn_second_set_password   =  (Button) findViewById(R.id.btn_login);
        btn_get_auth_code         =  (Button) findViewById(R.id.btn_get_auth_code);
        ib_back                   =  (ImageButton) findViewById(R.id.ib_back);


    }

    @Override
    public void initdata() {
          
            // url is a base address from BaseActivity; both paths are appended to it.
            change_url = url + "/api/account/rest-password/";
            messageurl = url + "/api/sms/get-code/";

            
    }

    @Override
    public void initlistener() {
        btn_second_set_password.setOnClickListener(this);
        btn_get_auth_code.setOnClickListener(this);
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_login:
                // 重新输入密码
                 second_set_password_Event();
                break;
            case R.id.ib_back:
            //退出界面
                finish();
                break;
            case R.id.btn_get_auth_code:
            //获取验证码
                get_auth_code_Event();
                break;
            default:
                break;
        }
    }


     // 获取验证码
    
    private void get_auth_code_Event() {
        user_phone = et_input_phone.getText().toString().trim();

        
        // The code request is sent only when the trimmed phone passes the format check.
        if (PhoneNum_Verification.isMobileNO(user_phone) ) {
             get_auth();
            

        }else{
        
             Toast.makeText(getApplicationContext(), "请输入正确的手机号", 10).show();
        }



     
    }

    /**
     * Holds the last error message parsed from the server and keeps it between failures, so a
     * failure with no parsable message shows the message from an earlier one.
     */
    String errorss;
    /**
     * Runs 60000 ms, ticking every 1000 ms; with 42300 ms left, integer division shows "42s后重新发送".
     * Only the button text changes.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_auth_code.setText(millisUntilFinished/1000+"s后重新发送");

        }

        @Override
        public void onFinish() {
            btn_get_auth_code.setText("点击获取");
        }
    };


    private void get_auth() {
        
         StringRequest stringrequest  = new StringRequest(Method.POST,
                messageurl, 
               new Response.Listener<String>() {
            @Override
            public void onResponse(String respion) {

               
                Toast.makeText(Forget_Passwor_Activity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
               // 验证码发送成功，开始倒计时
                Log.e("GAT", "8888888");
                // The countdown starts only after the server accepts the request; starting it
                // again restarts from 60 seconds.
                countDownTimer.start();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // networkResponse is null when the failure has no HTTP response, such as a timeout
                // or no connection, and the body is then empty.
                byte[] htmlBodyBytes = error.networkResponse != null ? error.networkResponse.data : new byte[0];
                String name         =    new String(htmlBodyBytes);
                
                Log.e("GAT", name.toString(),error);
                Log.e("请求状况", "数据请求失败");

                  try {
                        // Expects a JSON object whose "errors" array holds the message as its
                        // first element; a body that is not JSON, such as an empty one, throws
                        // JSONException and is only printed.
                        JSONObject json = new JSONObject(name);
                        JSONArray array_errors = json.optJSONArray("errors");
                        if (array_errors != null) {
                            errorss            = array_errors.optString(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
               
                  // errorss is still null if no error message was ever parsed, and nothing is
                  // shown then.
                  if (errorss != null) {
                      Toast.makeText(getApplicationContext(),errorss.toString(), Toast.LENGTH_SHORT).show();
                  }
                 
               
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> maps = new HashMap<String,String>();

                // The phone is read from the field again when the body is built, not taken from
                // the validated user_phone.
                maps.put("mobile_phone", ""+et_input_phone.getText().toString());
                maps.put("purpose", "reset_password");
                
                return maps;
            }

    };

    mqueue.add(stringrequest); 

    }


    // 创建新密码
    private void second_set_password_Event() {
        //　再次输入密码。
        String user_phone           = et_input_phone.getText().toString().trim();
        // These locals hide the fields of the same names, and the request body below reads the
        // locals.
        String auth_code            = et_input_atch_code.getText().toString().trim();
        final String first_password  = et_first_input_password.getText().toString().trim();
        final String second_password = et_second_input_password.getText().toString().trim();

         // Checks run in order and only the first failure shows a toast; the code must be exactly
         // 6 characters and each password at least 6 after trimming, so "12345" is rejected.
         if (!PhoneNum_Verification.isMobileNO(user_phone)) {
 
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();

             
         }else if (auth_code.length()!=6) {
              
              Toast.makeText(getApplicationContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
             

         }else if(first_password.length()<6){

              Toast.makeText(getApplicationContext(), "第一次输入的密码长度最少为六位", Toast.LENGTH_SHORT).show();
             

         }else if (second_password.length()<6) {
             
              Toast.makeText(getApplicationContext(), "第二次输入的密码长度最少为六位", Toast.LENGTH_SHORT).show();
          

         }else if (!first_password.equals(second_password)) {
 
              Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();;
            

         }else {

           
        
        StringRequest string_req = new StringRequest(Method.POST, change_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                         Log.d("token", "忘记密码---token="+response);
                         // The reset response is parsed in logpaserToken, which decides whether
                         // the reset succeeded.
                         logpaserToken(response);
                        

                    }
                }, new Response.ErrorListener() {

                    // Failures of the reset request are shown to the user as a short message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 传入用户名密码和验证码。
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile_phone", ""+user_phone);
                 
                map.put("code", ""+auth_code);
                 
                map.put("password", ""+first_password);

                map.put("re_password", ""+second_password);
                 

                 
                return map;
            }

            
        };
        mqueue.add(string_req);

         }
        }

    protected void logpaserToken(String token) {

        try {
             
              Log.d("token", "忘记密码---token"+token);

              // Reads "mobile_phone" from the response object; a missing key or a body that is not
              // JSON throws and is caught below, leaving the screen open with no message.
              String stoken = new JSONObject(token).get("mobile_phone").toString();

            Log.d("token", "忘记密码onResponse -> " + stoken);
           
             if (!TextUtils.isEmpty(stoken)) {
                  // Opens the login screen, closes this one, then shows the success toast through
                  // ToastUtils.
                  Intent intent = new Intent(this,LoginActivity.class);
                  startActivity(intent);
                  finish();
                  ToastUtils.ToastInfo(this, "修改成功");
             }

        } catch (Exception e) {
     
            e.printStackTrace();
        }
        

    }
}
