/*
 * Changes the account's phone number in two steps. get_auth_event POSTs the new number with
 * purpose "change_mobile_phone" to the SMS code endpoint and starts a 60-second countdown on the
 * button once it succeeds. chang_event checks the number and a 6-character code, then POSTs both
 * with the token header to the change endpoint. A 200 reply goes to parsedata, which toasts
 * success and opens MainPage with "value" 3; 401 and 400 only show messages.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 手机号码修改界面
 */

public class Chang_Phone_Activity extends BaseActivity {

    private ImageButton ib_back; // 返回按钮
    private EditText et_input_new_phone; // 输入新的手机号码
    private EditText et_input_auth_code; // 输入验证码
    private Button btn_get_auth_code;
    private Button btn_chang;
    /**
     * First element of the "errors" array from a failed code request; it is kept between requests.
     */
    String errorss;
    private String auths;
    private String user_new_phones; //新的手机号码
    private String get_atch_url; // 获取短信验证的链接
    private String chang_phone_url; // 改变手机链接的链接

    /**
     * Runs 60000 ms with a 1000 ms tick; integer division makes 45300 ms left read "45s后重新发送", and
     * on finish the text returns to "点击获取".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_auth_code.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {
            btn_get_auth_code.setText("点击获取");
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chang_phone_activity);
        initview();
        initdata();
        initlistener();

    }

    public void initview() {
        et_input_new_phone = (EditText) this
                .findViewById(R.id.et_input_user_new_phone);
        et_input_auth_code = (EditText) this.findViewById(R.id.et_input_auth);
        btn_chang = (Button) this.findViewById(R.id.btn_chang);
        btn_get_auth_code = (Button) this.findViewById(R.id.btn_get_auth_code);
        ib_back = (ImageButton) this.findViewById(R.id.ib_back);
    }

    public void initdata() {
        // Built here because url is set in BaseActivity.onCreate, which runs before initdata.
        get_atch_url = url + "/api/sms/get-code/";

    }

    public void initlistener() {
        btn_chang.setOnClickListener(this);
        btn_get_auth_code.setOnClickListener(this);
        ib_back.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_get_auth_code:
                get_auth_event();
                break;
            case R.id.btn_chang:
                chang_event();
                break;
            default:
                break;
        }
    }

    // 获取验证码
    private void get_auth_event() {
        StringRequest stringRequest2 = new StringRequest(StringRequest.Method.POST,
                get_atch_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String respion) {
                Toast.makeText(Chang_Phone_Activity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                Log.e("GAT", "8888888");
                // The countdown starts only after the server accepts the code request.
                countDownTimer.start();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // 网络异常时没有响应内容
                if (arg0.networkResponse == null) {
                    Log.e("请求状况", "数据请求失败", arg0);
                    return;
                }
                byte[] htmlBodyBytes = arg0.networkResponse.data;
                // The body is decoded with the platform default charset and expected to be a JSON
                // object holding an "errors" array; a parse failure is only printed.
                String name = new String(htmlBodyBytes);
                Log.e("GAT", name.toString(), arg0);
                Log.e("请求状况", "数据请求失败");
                try {
                    JSONArray jsonArray = new JSONObject(name).optJSONArray("errors");
                    if (jsonArray != null) {
                        errorss = jsonArray.optString(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (errorss != null) {
                    Toast.makeText(getApplicationContext(), errorss.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> maps = new HashMap<String, String>();
                // 添加用户信息
                maps.put("mobile_phone", "" + et_input_new_phone.getText().toString());
                maps.put("purpose", "change_mobile_phone"); // 该用途决定将要验证的手机号码
                return maps;
            }

        };
        mqueue.add(stringRequest2);
    }

    private void chang_event() {
        chang_phone_url = url + "/api/account/user/change-mobile-phone/";
        user_new_phones = et_input_new_phone.getText().toString().trim();
        auths = et_input_auth_code.getText().toString().trim();

        // The number must pass PhoneNum_Verification, and the trimmed code must be exactly 6
        // characters long, so "12345" is rejected.
        if (!PhoneNum_Verification.isMobileNO(user_new_phones)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT)
                    .show();
        } else if (auths.length() != 6) {
            Toast.makeText(getApplicationContext(), "请输入正确的验证码",
                    Toast.LENGTH_SHORT).show();
        } else {
            CStringRequest stringRequest = new CStringRequest(Request.Method.POST,
                    chang_phone_url,
                    new CStringRequest.ChenCallBack() {

                        public void onSuccess(String data, int state) {
                            Log.d("chang", "---state" + state);
                            // Statuses other than 200, 401 and 400 produce no message.
                            switch (state) {
                                case 200:
                                    parsedata(data);
                                    break;
                                case 401:
                                    ToastUtils.ToastInfo(Chang_Phone_Activity.this,
                                            "身份认证信息未提供");
                                    break;
                                case 400:
                                    ToastUtils.ToastInfo(Chang_Phone_Activity.this,
                                            "数据有误");
                                    break;
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Authorization", "Token \t" + token);
                    return map;
                }

                // Sends the trimmed values captured in chang_event, not the live field text.
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("mobile_phone", "" + user_new_phones);
                    maps.put("code", "" + auths);
                    return maps;
                }

            };
            mqueue.add(stringRequest);
        }
    }

    /**
     * The response body is only logged and not read further; this activity is not finished when
     * MainPage opens.
     */
    protected void parsedata(String data) {
        Log.d("chang", "---改变手机号返回的数据是" + data);
        ToastUtils.ToastInfo(this,"手机号码修改成功");

        Intent intent = new Intent(this, MainPage.class );
        intent.putExtra("value",3);
        startActivity(intent);
    }


}
