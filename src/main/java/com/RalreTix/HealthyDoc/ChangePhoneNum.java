/*
 * Lets a logged-in user replace their account phone number in two server calls: first a
 * verification code is requested for the typed number, then the number and code are posted
 * together. onCreate reads the token from the "test" preferences and attaches the listeners.
 * Tapping click_gain calls PostHttp, whose success starts a 60-second countdown shown on that same
 * text view. myregister_bt checks the input, posts the change, and opens Information on success.
 * Both requests go through the Volley queue from MyApplication, using the base address from
 * SaveUrl.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 更改手机号
 * */
public class ChangePhoneNum extends Activity{
    private ImageView setreturns_iv=null;
    private EditText phonenum_edt=null;
    private EditText verification_edt=null;
    private TextView click_gain=null;
    private Button myregister_bt=null;
    /**
     * Token read from the "test" preferences under MyValue and sent in the Authorization header of
     * the change request; it is "" when nothing is stored.
     */
    private String name;
    private SharedPreferences preference;
    private SaveUrl saveUrl;
    /**
     * Base server address from SaveUrl, prefixed to both endpoint paths below.
     */
    private String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephonenum);
        saveUrl=new SaveUrl();
        urls = saveUrl.getUrl();
        PreferenceManager.getDefaultSharedPreferences(this);
        preference = getSharedPreferences("test",Activity.MODE_PRIVATE);
        // With no stored value this is "", so the header built later becomes "Token \t" with
        // nothing after it.
        name = preference.getString("MyValue", "");
        Log.e("GAT",name.toString());
        setreturns_iv=(ImageView)findViewById(R.id.setreturns_iv);
        phonenum_edt=(EditText)findViewById(R.id.phonenum_edt);
        verification_edt=(EditText)findViewById(R.id.verification_edt);
        click_gain=(TextView)findViewById(R.id.click_gain);
        myregister_bt=(Button)findViewById(R.id.myregister_bt);
        // Listeners are attached only after every findViewById above, because each helper
        // dereferences the matching field.
        setreturns_ivClick();
        click_gainClick();
        myregister_btClick();
        phonenum_edtClick();
        verification_edtClick();
        click_gain.setText(Html.fromHtml("<u>点击获取</u>"));   //获取验证码添加下划线
        phonenum_edt.setInputType(InputType.TYPE_CLASS_PHONE);  //输入框只能输入手机
    }
    /**
     * Hides the hint while the field has focus and restores it on blur, keeping the hint in the
     * view's tag in between.
     */
    private void verification_edtClick() {
        //验证码
        verification_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText _v = (EditText)v;
                if(!hasFocus){
                    // Relies on the focus-gained branch having already run, because that branch is
                    // what stores the hint in the tag.
                    _v.setHint(_v.getTag().toString());//得到之前存储的值并写入提示
                }else{
                    String hint = _v.getHint().toString();//得到提示信息
                    _v.setTag(hint);
                    _v.setHint("");

                }
            }
        });
    }

    /**
     * Same hint handling as the code field: the hint is parked in the tag on focus and put back on
     * blur.
     */
    private void phonenum_edtClick() {
        phonenum_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText _v = (EditText)v;
                if(!hasFocus){
                    _v.setHint(_v.getTag().toString());//得到之前存储的值并写入提示
                }else{
                    String hint = _v.getHint().toString();//得到提示信息
                    _v.setTag(hint);
                    _v.setHint("");

                }
            }
        });

    }


    private void myregister_btClick() {
        myregister_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone format is checked first, so a bad number with a good code shows only
                // the phone message.
                if(!com.RalreTix.HealthyDoc.verification.PhoneNum_Verification.isMobileNO(phonenum_edt.getText().toString())){
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(verification_edt.getText().length()!=6){
                    Toast.makeText(getApplicationContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    String url = urls + "/api/account/user/change-mobile-phone/";
                    StringRequest request = new StringRequest(Request.Method.POST,url,new com.android.volley.Response.Listener<String>(){

                        // The response body is only logged. The activity opens Information without
                        // calling finish, so this screen stays on the back stack.
                        @Override
                        public void onResponse(String respion) {
                            Log.e("GAT", "数据请求成功" + respion.toString());
                            Intent intent = new Intent();
                            intent.setClass(ChangePhoneNum.this, Information.class);
                            ChangePhoneNum.this.startActivity(intent);
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A body is logged only when the server actually answered; it is
                            // decoded with the platform default charset.
                            if (error.networkResponse != null) {
                                byte[] htmlBodyBytes = error.networkResponse.data;
                                Log.e("GAT", new String (htmlBodyBytes).toString(), error);
                            }
                            // Errors without a server answer show a network toast; others show a
                            // general failure toast that does not assume a cause.
                            if (error.networkResponse == null) {
                                Toast.makeText(getApplicationContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "更换手机号失败，请检查手机号和验证码", Toast.LENGTH_SHORT).show();
                            }

                        }
                    })
                    {
                        // Form fields for the change request; the "" + prefix makes an empty field
                        // send an empty value.
                        @Override
                        protected Map<String,String> getParams() throws AuthFailureError {
                            Map<String,String> maps=new HashMap<String, String>();
                            maps.put("mobile_phone", "" + phonenum_edt.getText().toString());
                            maps.put("code", "" + verification_edt.getText().toString());
                            return maps;
                        }
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            // The header value is the word Token, a tab character, then the stored
                            // token.
                            map.put("Authorization","Token \t"+name.toString());
                            return map;
                        }
                    };
                    // Volley sends the request on its own threads and delivers both listeners on
                    // the main thread, so the toasts and startActivity calls run there.
                    MyApplication.GetHttpQueue().add(request);
                }
            }
        });
    }

    private void click_gainClick() {
        click_gain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only for a number that passes the same format check used
                // when submitting.
                if(com.RalreTix.HealthyDoc.verification.PhoneNum_Verification.isMobileNO(phonenum_edt.getText().toString())){
                    PostHttp();
                }else{
                    Toast.makeText(getApplicationContext(), "手机号格式不正确", 10).show();
                }
            }
        });
    }

    private void setreturns_ivClick() {
        setreturns_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //定义一个倒计时的内部类
    CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
        // Integer division truncates: 59999 ms left shows "59s后重新发送", and 1000 ms shows "1s后重新发送".
        @Override
        public void onTick(long millisUntilFinished) {
            click_gain.setText(millisUntilFinished / 1000 + "s后重新发送");
        }


        @Override
        public void onFinish() {
            click_gain.setText("点击获取");
        }
    };
    /**
     * 请求发送验证码网
     */
    private void PostHttp() {
        // The purpose field sent with this request tells the server which flow the code belongs
        // to.
        String Messageurl = urls+ "/api/sms/get-code/";
        StringRequest request=new StringRequest(Request.Method.POST,Messageurl,new com.android.volley.Response.Listener<String>(){

            @Override
            public void onResponse(String respion) {
                Toast.makeText(ChangePhoneNum.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                Log.e("GAT","8888888");
                countDownTimer.start();
            }
        }, new com.android.volley.Response.ErrorListener() {
            private JSONArray jsonArray;
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    byte[] htmlBodyBytes = error.networkResponse.data;
                    Log.e("GAT",new String (htmlBodyBytes).toString(), error);
                }
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> maps=new HashMap<String, String>();
                maps.put("mobile_phone",""+phonenum_edt.getText().toString());
                maps.put("purpose","change_mobile_phone");
                return maps;
            }
        };
        MyApplication.GetHttpQueue().add(request);
    }



}
