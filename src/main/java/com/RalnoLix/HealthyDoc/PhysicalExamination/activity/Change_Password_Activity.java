/*
 * Lets a signed-in user change their password. onCreate binds the three password fields and two
 * buttons, and onClick sends the confirm tap to ensure_event and the back tap to finish.
 * ensure_event checks the input locally and, only when it passes, queues a Volley POST on the
 * inherited mqueue to a path under the inherited base url, with the inherited token in the
 * Authorization header. The status code in the reply then picks the outcome, and a 200 leads to
 * the login screen through data_success.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

public class Change_Password_Activity extends BaseActivity{

    private EditText et_input_old_password;
    private EditText et_input_new_password;
    private EditText et_again_input_new_password;
    private Button btn_ensure;
    private ImageButton return_img;

    /**
     * These are set by ensure_event just before the request is queued and read later by getParams,
     * so they hold the last submitted values rather than the live text in the fields.
     */
    private String old_password;
    private String new_password;
    private String again_new_password;
    private String chang_password_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        initview();
        initdata();
        initlistener();
    }

    @Override
    public void initview() {
        et_input_old_password = (EditText) findViewById(R.id.et_input_old_password);
        et_input_new_password = (EditText) findViewById(R.id.et_input_new_password);
        et_again_input_new_password = (EditText) findViewById(R.id.et_input_again_new_password);
        btn_ensure = (Button) findViewById(R.id.btn_ensure);
        return_img = (ImageButton) findViewById(R.id.return_img);
    }

    @Override
    public void initdata() {
    }

    @Override
    public void initlistener() {
        btn_ensure.setOnClickListener(this);
        return_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ensure:// 确认修改
                ensure_event();
                break;
            case R.id.return_img:
                finish();
                break;
        }
    }

    /**
     * Whitespace is trimmed first, so a field of only spaces counts as empty. Example: an old
     * entry of "abc" with new and repeated entries of "abcdef12" fails the six-character test, and
     * since none is empty the minimum-length message shows and nothing is sent.
     */
    private void ensure_event() {
        chang_password_url = url +"/api/account/user/change-password/";
        old_password = et_input_old_password.getText().toString().trim();
        new_password = et_input_new_password.getText().toString().trim();
        again_new_password = et_again_input_new_password.getText().toString().trim();
        // All three entries must reach six characters before the match test runs; the empty check
        // runs only when this test fails.
        if(old_password.length() >= 6 &&  new_password.length()  >= 6 && again_new_password.length()>=6) {
            // Only the two new entries are compared here; the old password is sent as typed.
            if (new_password.equals(again_new_password)) {
                CStringRequest stringRequest = new CStringRequest(Request.Method.POST, chang_password_url,
                        new CStringRequest.ChenCallBack() {
                            @Override
                            public void onSuccess(String string, int respondCode) {
                                Log.d("chang","---state"+(respondCode));
                                // Status codes other than 200, 400 and 401 reach this switch and
                                // show no message.
                                switch (respondCode){
                                    case 200:// 修改成功
                                        data_success(string);
                                        break;
                                    case 400:
                                        ToastUtils.ToastInfo(Change_Password_Activity.this,"数据有误");
                                        break;
                                    case 401:// token 有误
                                        ToastUtils.ToastInfo(Change_Password_Activity.this,"身份认证信息未提供");
                                        break;
                                }
                            }
                        },
                        new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 无网络或超时时没有响应体
                        if (error.networkResponse != null) {
                            byte[] htmlBodyBytes = error.networkResponse.data;
                            String strs = new String(htmlBodyBytes);
                        }

                        // No network, timeouts and server errors all lead to this same message.
                        ToastUtils.ToastInfo(Change_Password_Activity.this,"--数据有误---");
                        Log.d("delete", "-----数据xiugai失败" + (error.networkResponse != null ? error.networkResponse.data : null));
                        //修改失败
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        // The map is built fresh on each call, with the inherited token read at
                        // the moment the headers are requested.
                        Map<String, String> headers = new HashMap<String, String>();
                        // 添加请求头信息
                        headers.put("Authorization", "Token \t"+token);
                        Log.d("delete", "-----数据xiugai失败");

                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // 添加请求体参数
                        HashMap<String,String> map = new HashMap<String, String>();
                        // The repeated entry is sent as re_password alongside the new one, so the
                        // endpoint receives all three values.
                        map.put("old_password",old_password);
                        map.put("password",new_password);
                        map.put("re_password",again_new_password);
                        return map;
                    }
                };
                mqueue.add(stringRequest);
            }else {
                ToastUtils.ToastInfo(this,"两次密码不一致");
            }
        }else if(old_password.length()==0||new_password.length()==0||again_new_password.length()==0){
            ToastUtils.ToastInfo(this,"请输入完整");
        }else {
            ToastUtils.ToastInfo(this,"密码最少为6位");
        }
    }

    // 修改密码成功方法
    public void data_success(String string) {
        ToastUtils.ToastInfo(this,"密码修改成功,请重新登录");
        // startActivity places the login screen on top, and this screen stays beneath it in the
        // task.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
