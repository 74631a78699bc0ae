/*
 * Shows the signed-in user's saved contacts, fetched from the server's /api/contacts/ endpoint,
 * and lets rows be deleted or opened for editing. initdata builds the URL, and HttpGet queues an
 * authorized GET; its response is parsed into CommonPeopleBean rows in mDatas, which are pushed to
 * MyAdapter. The adapter calls back delete and edit_info with a row position. delete goes through
 * a confirmation dialog before a DELETE is sent to that row's url, and edit_info fetches the row's
 * detail and opens Edit_Contact_People_Activity with its fields. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy, and it reloads the list when a MessageEvent
 * with msg_what 0 arrives.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.CommonPeopleBean;
import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.adapter.MyAdapter;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户自己能够管理添加常用联系人
 */
public class Manage_Contact_People_Activity extends Activity implements View.OnClickListener, MyAdapter.Onclick {

    private MyAdapter adapter;
    private TextView tv_manage_contact;
    private TextView tv_add_people;
    private ListView          manager_constantpeople_lv = null;
    private RadioButton        constantpeople_radion = null;
    private Button             compile_bt            = null;
    private TextView           cancle_dialog;
    private ImageView          setreturns_iv         = null;
    private Button             confirm_bt;
    private TextView            deleter_contact_people;
    private TextView            tv_cancle;
    /**
     * Rows backing the list; the positions the adapter reports index into this list. It is
     * replaced by a new list on every load.
     */
    private List<CommonPeopleBean> mDatas;
    private CommonPeopleBean bean;
    private String sex;
    private String names;
    private SaveUrl saveUrl;
    private String urls;
    private String url;
    private String http;
    /**
     * Total and next-page link from the paged response; here they are only stored and logged.
     */
    private int count;
    private String next = "";
    /**
     * The fields from here on are scratch values overwritten for each row while the response is
     * parsed, then copied into a new bean.
     */
    private String  name;   //常用人性名称
    private String  is_married;//是否添加配偶
    private String  mobile_phone;//常用人手机号
    private String  detail_address;//联系人详细的地址
    private String  address_name;
    private String  gender;//常用人的性别
    private String  identity;//常用人身份证号
    private String  age;//常用人的年龄
    private String  is_self;//常用人是否是自己
    private String  is_marrieds;//是否结婚的中文字符串
    private String  is_marrieds2;
    private String  genders;
    private String  identitys;
    private String  ages;
    private String  deleteurl;
    private String  change;
    private String  urlhttp;
    private SharedPreferences preference;
    private String  get_number;


    /**
     * A single builder is reused for every delete prompt; seeDialog resets its buttons each time.
     */
    AlertDialog.Builder dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_contact_people_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initDialog();
        initview();
        initdata();
        initlistener();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this method on the main thread. msg_what 0 is the event posted after a
     * successful login, and it triggers a full reload so the list matches the new token.
     */
    public  void  onEventMainThread(MessageEvent event) {
        if (event.msg_what == 0) {
            initdata();
        }
    }


    /**
     * Not cancelable, so the back key cannot dismiss the prompt; only its two buttons close it.
     */
    private void initDialog() {
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("是否确认删除?");
        dialog.setCancelable(false);

    }

    private void initview() {
        manager_constantpeople_lv = (ListView) findViewById(R.id.manage_constantpeople_lv);
        //初始化
        adapter = new MyAdapter(this);
        adapter.setOnClick(this);
        manager_constantpeople_lv.setAdapter(adapter);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_add_people = (TextView) findViewById(R.id.tv_add_people);
    }

    private void initdata() {
        // A fresh list per load stops a reload from appending to old rows. The adapter keeps
        // showing the previous list until setdata is called with the new one.
        mDatas = new ArrayList<CommonPeopleBean>();
        PreferenceManager.getDefaultSharedPreferences(this);
        preference = getSharedPreferences("test",MODE_PRIVATE);
        // Read from the "test" preferences with an empty default, so it is never null here; it is
        // only logged.
        names = preference.getString("MyValue","");
        Log.e("GAT", names.toString());
        saveUrl = new SaveUrl();
        urls = saveUrl.getUrl();
        // The contacts endpoint hangs off the same base URL that LoginActivity uses.
        url = urls+"/api/contacts/";
        HttpGet(url);
    }
    //获取联系人列表
    private void HttpGet(final String url) {
        Log.d("token","--afa--联系人的地址是"+url);
        // The background thread only builds the request and adds it to the shared queue; the queue
        // performs the network call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringRequest stringRequest=new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            private JSONTokener jsonParser;
                            private JSONObject jsonObject;
                            private JSONArray jsonArray;
                            private String address;


                            @Override
                            public void onResponse(String response) {
                                jsonParser = new JSONTokener(response);
                                try {
                                    // Expects a paged object with "count", "next" and "results". A
                                    // missing "count" or "next" throws into the outer catch before
                                    // any row is read.
                                    JSONObject json = (JSONObject) jsonParser.nextValue();
                                    count = json.getInt("count");
                                    Log.d("token", "数据count成功" + count);
                                    next = json.getString("next");
                                    Log.e("翻页", next.toString());
                                    try {
                                        // The response is parsed a second time to take the
                                        // "results" array.
                                        JSONObject json1 = new JSONObject(response);
                                        Log.d("token", "数据json成功" + json1);
                                        jsonArray = json1.getJSONArray("results");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    int iSize = jsonArray.length();
                                    Log.d("token", "数据iSize成功" + iSize);

                                    // Each row has its own try, so a malformed row is skipped
                                    // while the rows after it are still added.
                                    for (int i = 0; i < iSize; i++) {

                                        try {
                                            jsonObject = jsonArray.getJSONObject(i);

                                            address = jsonObject.getString("address").toString();
                                            age = jsonObject.getString("age").toString();
                                            gender = jsonObject.getString("gender").toString();
                                           // Only "male" and "female" set a label. Any other value
                                           // leaves sex as it was for the previous row, or null on
                                           // the first row; is_marrieds below behaves the same
                                           // way.
                                           if (gender.equals("male")){
                                               sex = "男";
                                           }else if (gender.equals("female")){
                                               sex = "女";
                                           }
                                            identity = jsonObject.getString("identity").toString();
                                            is_self = jsonObject.getString("is_self").toString();
                                            is_married= jsonObject.getString("is_married").toString();
                                            // The string "true" maps to 有 and "false" to 无, shown
                                            // as the spouse entry.
                                            if(is_married.equals("true")){
                                                is_marrieds = "有";
                                            }else if(is_married.equals("false")){
                                                is_marrieds = "无";
                                            }


                                            mobile_phone = jsonObject.getString("mobile_phone").toString();
                                            name = jsonObject.getString("name").toString();
                                            detail_address = jsonObject.getString("address");
                                            // The region is a nested object; its "name" and
                                            // "number" go into the bean alongside the street
                                            // address.
                                            JSONObject  JS=jsonObject.getJSONObject("region");
                                            address_name=  JS.getString("name");
                                            get_number=  JS.getString("number");

                                            Log.d("token", "数据name成功"+name);

                                            urlhttp = jsonObject.getString("url").toString();
                                            bean = new CommonPeopleBean(age,sex,identity,is_marrieds,is_self,mobile_phone,name,urlhttp, address, address_name,get_number);
                                            mDatas.add(bean);
                                            Log.d("token",mDatas.size() + "");
                                            // The adapter is refreshed after every added row,
                                            // except when the row is the user's own and has an
                                            // empty identity. Example: if the only row is a self
                                            // row with an empty identity, setdata is never called
                                            // for this load and the old list stays on screen.
                                            if(is_self.equals("true")){
                                                if(!TextUtils.isEmpty(identity)){
                                                    adapter.setdata(mDatas);
                                                }
                                            }else {
                                                adapter.setdata(mDatas);
                                            }


                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }


                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                            }},
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    // networkResponse is null when the server never answered, so
                                    // the body is only logged when it exists.
                                    if (arg0.networkResponse != null) {
                                        byte[] htmlBodyBytes = arg0.networkResponse.data;
                                        Log.e("GAT", new String(htmlBodyBytes).toString(), arg0);
                                    }
                                    Log.e("GAT", "数据请求失败" + arg0);

                                }
                            })
                {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String,String> map=new HashMap<>();
                        // Every request in this screen sends this same header: "Token", a tab,
                        // then the stored token.
                        map.put("Authorization","Token \t"+GetToken.getToken(Manage_Contact_People_Activity.this));
                        return map;
                    }



                };

                // MyApplication holds the queue shared by this screen's requests.
                MyApplication.GetHttpQueue().add(stringRequest);

            }
        }).start();
    }


    private void initlistener() {
        tv_cancle.setOnClickListener(this);
        tv_add_people.setOnClickListener(this);
    }
    /**
     * Each call replaces both buttons so the confirm action captures this position rather than an
     * earlier one.
     */
    private void seeDialog(final int position) {
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteContactPeople(position);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.create().show();

    }

    /**
     * The position must still match mDatas when the reply arrives. A 204 removes the row locally
     * without refetching; any other status, or an error, shows the "not allowed" toast.
     */
    private void deleteContactPeople(final int position) {
        deleteurl=mDatas.get(position).getUrl();
        CStringRequest rq = new CStringRequest(Request.Method.DELETE,deleteurl, new CStringRequest.ChenCallBack() {
            @Override
            public void onSuccess(String data, int state) {
                Log.d("delete","-----state="+state);
                if (state == 204) {
                    mDatas.remove(position);
                    adapter.notifyDataSetChanged();}
                else {
                    Toast.makeText(Manage_Contact_People_Activity.this, "此数据不允许删除", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(Manage_Contact_People_Activity.this, "此数据不允许删除", Toast.LENGTH_SHORT).show();
                if (arg0.networkResponse != null) {
                    byte[] htmlBodyBytes = arg0.networkResponse.data;
                    new String(htmlBodyBytes);
                    Log.d("delete","-----数据删除失败"+arg0.networkResponse.data);
                }
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Authorization","Token \t"+GetToken.getToken(Manage_Contact_People_Activity.this));
                return map;
            }


        };

        MyApplication.GetHttpQueue().add(rq);


    }

    @Override
    public void onClick(View v) {
           int id=v.getId();
             switch (id){
                 case  R.id.tv_cancle:
                finish();
                     break;
                 case  R.id.tv_add_people:
                 Intent intent=new Intent(this,Add_Contact_PeopleActivity.class);
                     startActivity(intent);
                     break;
             }
    }
    public static int temp = -1;
    @Override
    public void delete(int position) {
        seeDialog(position);

    }

    /**
     * Fetches the row's own url instead of using the list bean, and the reply is passed to
     * parsendata_info.
     */
    @Override
    public void edit_info(int position) {
        CommonPeopleBean commonPeopleBean=mDatas.get(position);
        String url=commonPeopleBean.getUrl();
        getitemInfo(url);
    }

    private void getitemInfo(final String url) {

        CStringRequest stringRequest=new CStringRequest(Request.Method.GET, url, new CStringRequest.ChenCallBack() {
            @Override
            public void onSuccess(String data, int state) {
                Log.d("delete","-----编辑个人项的状态吗是："+state);
                parsendata_info(data, url);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (arg0.networkResponse != null) {
                    byte[] htmlBodyBytes = arg0.networkResponse.data;
                    new String(htmlBodyBytes);
                    Log.d("delete","-----数据删除失败"+arg0.networkResponse.data);
                }
            }
        }){


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Authorization","Token \t"+GetToken.getToken(Manage_Contact_People_Activity.this));
                return map;
            }


        };

        MyApplication.GetHttpQueue().add(stringRequest);


    }



    /**
     * Copies the detail fields into a Bundle stored under "miinfo". "age" is read but not passed
     * on, yet a missing "age" key still throws and stops the edit screen from opening.
     */
    protected void parsendata_info(String data, String url) {
        try {
            JSONObject js=new JSONObject(data);
                String name=js.getString("name");
                String identity=js.getString("identity");
                String mobile_phone=js.getString("mobile_phone");
                js.getString("age");
                String address=js.getString("address");
                String is_married=js.getString("is_married");
                JSONObject  JS=js.getJSONObject("region");
                String address_name=  JS.getString("name");
                String get_number=  JS.getString("number");

                Intent intent = new Intent(this, Edit_Contact_People_Activity.class);
                Bundle bundel=new Bundle();
                 bundel.putString("name",name);
                 bundel.putString("is_married",is_married);
                 bundel.putString("mobile_phone",mobile_phone);
                 bundel.putString("identity",identity);
                 bundel.putString("detail_address",address);
                 bundel.putString("address_name",address_name);
                 bundel.putString("get_number",get_number);
                 // The row url goes along so the edit screen knows which contact resource it is
                 // changing.
                 bundel.putString("url",url);

                 intent.putExtra("miinfo",bundel);
                 startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }


}}
