/*
 * Shows a phone-number and password sign-in screen that posts the credentials to the server's
 * token endpoint and keeps the returned token. onCreate takes the shared Volley queue, finds the
 * views, reads the base URL from SaveUrl and routes every click to onClick. A login tap goes
 * through a connectivity check and then login_event, which validates the input and queues a POST;
 * a 200 reply is handed to logpaserToken, which stores the token and announces the login on
 * EventBus. The forgot-password and register links open their own screens and close this one.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.MyVolleyQueue;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.NetStateUtils;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText user_name;
    private EditText user_password;
    private Button btn_login;
    private TextView tv_forget_password;
    private TextView tv_register;
    private ImageButton ib_guanbi;
    private ImageButton iv_mingma;
    public String login_url;

    private RequestQueue mqueue;
    public SaveUrl saveUrl;
    public String url;
    private String mainpage;
    int passwordInputType = 0x81;
    /**
     * 0x91 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the password characters
     * are shown; 0x81 below uses TYPE_TEXT_VARIATION_PASSWORD, so they are masked.
     */
    private static final int PASSWORD_MINGWEN = 0x91;
    private static final int PASSWORD_MIWEN = 0x81;
    /**
     * Toggle state for the eye button: 0 means the next tap masks the password, and a positive
     * value means the next tap reveals it.
     */
    int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mqueue = MyVolleyQueue.getinstence(LoginActivity.this);
        initview();
        initdata();
        initlistener();
        //接受返回主页的值
        mainpage = getIntent().getStringExtra("mainpage");
    }



    private void initview() {
        user_name = (EditText) findViewById(R.id.et_input_user_name);
        user_password = (EditText) findViewById(R.id.et_input_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_register = (TextView) findViewById(R.id.tv_register);
        ib_guanbi = (ImageButton) findViewById(R.id.ib_close);
        iv_mingma = (ImageButton) findViewById(R.id.iv_mingma);
    }

    private void initdata() {
        saveUrl = new SaveUrl();
        url = saveUrl.getUrl();
    }

    private void initlistener() {
        btn_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        ib_guanbi.setOnClickListener(this);
        iv_mingma.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.iv_mingma:
                // Trace: the first tap sees num 0, masks the field with 0x81 and sets num to 1.
                // The second tap sees 1, shows the text with 0x91 and resets num to 0, so taps
                // alternate.
                if(num==0){
                    user_password.setInputType(PASSWORD_MIWEN);
                    iv_mingma.setImageResource(R.drawable.xsmm_icon_dl);
                    num++;
                }else if (num>0){
                    user_password.setInputType(PASSWORD_MINGWEN);
                    iv_mingma.setImageResource(R.drawable.ycmm_icon_dl);
                    num=0;
                }
                break;
            case R.id.btn_login:
                // With no connection no request is built, and only a toast is shown.
                if (NetStateUtils.isNetworkConnected(this)){
                login_event();
                }else {
                    ToastUtils.ToastInfo(this,"请检查网络连接状况");
                }
                break;
            case R.id.tv_forget_password:
                forget_password_event();
                break;
            case R.id.tv_register:
                register_event();
                break;
            default:
                break;
        }
    }





    /**
     * These are fields rather than locals because the request's getParams reads them after
     * login_event has returned. Each login attempt overwrites them.
     */
    private  String user_numbers;
    private  String user_passwords;

    private void login_event() {
        // Relies on url, which initdata sets in onCreate before any click can arrive.
        login_url = url + "/api/api-token-auth/";
        user_numbers = user_name.getText().toString().trim();
        user_passwords = user_password.getText().toString().trim();
        String reges = "1[3587]\\d{9}";
        user_numbers.matches(reges);
        // Checks run in order and stop at the first failure, each with its own toast: phone
        // number, then empty password, then fewer than 6 characters. Example: a valid number with
        // the password "12345" gets "请输入正确的密码", and no request is sent.
        if (!PhoneNum_Verification.isMobileNO(user_numbers)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else if (user_passwords.length() == 0) {
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (user_passwords.length() < 6) {
            Toast.makeText(getApplicationContext(), "请输入正确的密码", Toast.LENGTH_SHORT).show();
        } else {
              CStringRequest rq=new CStringRequest(Request.Method.POST, login_url, new CStringRequest.ChenCallBack() {

               public void onSuccess(String data,int stateCode) {
                  // Only status 200 is parsed; any other success code is dropped without a
                  // message.
                  if(stateCode==200){
                      logpaserToken(data);
                    }
                  }
              }, new Response.ErrorListener() {
                  @Override
                  public void onErrorResponse(VolleyError volleyError) {
                      // The error body is parsed as JSON with an "errors" key. If there was no
                      // response, networkResponse is null and the exception lands in the catch, so
                      // only a stack trace is printed and no toast appears.
                      try {
                          Log.i("LogInActivity","LogInevent---post请求失败"+volleyError.toString());

                          byte[]    data = volleyError.networkResponse.data;
                          String jsonStrs=new String(data);
                          Log.i("LogInActivity", "-afafamessgage--" + jsonStrs);

                          JSONObject jsonObject=new JSONObject(jsonStrs);
                          String i=jsonObject.getString("errors").toString();

                          Log.i("LogInActivity","LogInevent---post请求失败"+volleyError.toString());
                          i.subSequence(2,i.length()-3).toString( );
                          ToastUtils.ToastInfo(LoginActivity.this,"输入信息有误");
                      }catch (Exception e){
                          e.printStackTrace();
                      }


                  }


              }){
                  @Override
                  protected Map<String, String> getParams() throws AuthFailureError {
                      HashMap<String, String> map = new HashMap<String, String>();

                      map.put("username", user_numbers);
                      map.put("password", user_passwords);
                      return map;
                  }
              };
                mqueue.add(rq);



        }


    }




    /**
     * Finishing after startActivity removes the login screen from the back stack.
     */
    private void forget_password_event() {
        Intent intent=new Intent(this,Forget_Passwor_Activity.class);
        startActivity(intent);
        this.finish();

    }

    private void register_event() {
        Intent intent=new Intent(this,RegisterActivity.class);
        startActivity(intent);
        this.finish();
    }
    /**
     * A body without a "token" key throws, and the catch only prints it. A non-empty token is
     * saved under "stoken", MessageEvent(0) is posted, and the screen closes.
     */
    protected void logpaserToken(String token){
        try{

            Log.e("token","---token");
            JSONObject jsonObject1=new JSONObject(token);
            String stoken=jsonObject1.get("token").toString();
            Log.d("token", "onResponse -> token received");
            if(!TextUtils.isEmpty(stoken)){
                PreferencesUtils.putString(this, "stoken", stoken);
                // Subscribers that react to msg_what 0, such as the contact list screen, reload
                // their data now that a token exists.
                EventBus.getDefault().post(new MessageEvent(0));
                ToastUtils.ToastInfo(this,"登录成功");
                this.finish();
            }else {
                // With an empty token the screen closes only when the "mainpage" extra equals
                // "mainpage". If that extra was absent, mainpage is null and the call throws into
                // the catch below.
                if(mainpage.equals("mainpage")){
                    finish();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
