/*
 * Shows a paged list of checkup packages loaded from the URL passed in the intent as "set_meals",
 * and opens Appointment with the tapped package's details. GetHttp queues a Volley GET, reads
 * count, next and results from the reply, appends one CheckupCombo_bean per result to mDatas, and
 * notifies the adapter. The progress dialog shown in onCreate is dismissed on the success,
 * parse-failure and error paths. Pull-to-refresh and load-more each wait two seconds on a Timer,
 * then message the handler, which fetches the saved next page if there is one.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.CheckupCombo_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检套餐
 * */
public class CheckupCombo extends Activity implements XListView.IXListViewListener{
    private XListView medicaltestcombo_list = null;
    private MyMedicaltestComboAdapter myMedicaltestComboAdapter;
    /**
     * The same list object is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<CheckupCombo_bean> mDatas;
    private com.RalreTix.HealthyDoc.bean.CheckupCombo_bean bean = null ;
    private ImageView main_iv = null;
    private String checkup;//体检地址
    private ImageView return_iv;
    private String hospital;//医院地址
    private String hospital_name;//医院名称
    private String price;
    private String set_meals;//套餐地址
    private String init_price;//原价
    private String names;//用来获取preference数据库里存储的MyValue的值，判断用户是否登陆
    private SharedPreferences preference;
    /**
     * URL of the next page from the last reply, starting as "". On the last page a JSON null comes
     * back from getString as the text "null", which is why the handler checks for that string.
     */
    private String next="";
    /**
     * Total package count from the reply. A value below 9 turns both pull gestures off.
     */
    private int count;
    private String description;
    private String fit_gender;
    private String name;
    private String order_count;
    private String sex;
    private String projecturl;
    /**
     * The thread only queues the request; Volley does the network work itself and calls the
     * listeners on the main thread, so the UI calls inside them are allowed.
     */
    private void GetHttp(final String set_meals) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringRequest request = new StringRequest(Request.Method.GET, set_meals, new Response.Listener<String>() {
                    private JSONArray jsonArray;
                    @Override
                    public void onResponse(String s) {
                        Log.e("GAT", "数据请求" + "成功" + s.toString());
                        try {
                            JSONObject json = new JSONObject(s);
                            count = json.getInt("count");
                            // For example, count 5 disables both pull-to-refresh and load-more,
                            // while count 20 enables both.
                            if(count<9){
                                medicaltestcombo_list.setPullLoadEnable(false);
                                medicaltestcombo_list.setPullRefreshEnable(false);
                            }else{
                                medicaltestcombo_list.setPullLoadEnable(true);
                                medicaltestcombo_list.setPullRefreshEnable(true);
                            }
                            next = json.getString("next");
                            // results is parsed from the raw string a second time instead of
                            // reusing json.
                            jsonArray = new JSONObject(s).getJSONArray("results");
                            Log.e("套餐接口",CheckupCombo.this.set_meals.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure the dialog is closed and the method returns
                            // before the loop, so jsonArray is never read unset.
                            m_pDialog.dismiss();
                            return;
                        }

                        // If parsing above failed, the response is skipped before this loop.
                        // Each page's items are appended to mDatas; nothing is cleared, so
                        // refreshing adds items rather than replacing them.
                        for (int i = 0, iSize = jsonArray.length(); i < iSize; i++) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = jsonArray.getJSONObject(i);
                                Log.e("医院传过来的套餐URL","数据请求成功");
                                description = jsonObject.getString("description").toString();
                                fit_gender = jsonObject.getString("fit_gender").toString();
                                // Maps the server's gender code to the label shown in the list;
                                // that label, not the raw code, is passed to the bean.
                                if(fit_gender.equals("male")){
                                    sex ="男";
                                }else if(fit_gender.equals("general")){
                                    sex="通用";
                                }else if(fit_gender.equals("female")) {
                                    sex ="女";
                                }
                                hospital = jsonObject.getString("hospital").toString();
                                hospital_name = jsonObject.getString("hospital_name").toString();
                                init_price = jsonObject.getString("init_price").toString();
                                name = jsonObject.getString("name").toString();
                                order_count = jsonObject.getString("order_count").toString();
                                price = jsonObject.getString("price").toString();
                                projecturl = jsonObject.getString("url").toString();
                                CheckupCombo_bean checkupCombo_bean = new CheckupCombo_bean(description,sex,hospital,hospital_name,name,order_count,price,projecturl);
                                mDatas.add(checkupCombo_bean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        //刷新页面
                        myMedicaltestComboAdapter.notifyDataSetChanged();
                        m_pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        m_pDialog.dismiss();
                    }
                });
                MyApplication.GetHttpQueue().add(request);
            }
        }).start();
    }

    ProgressDialog m_pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkupcombo);
        m_pDialog = new ProgressDialog(this);  //声明一个ProgressDialog的对象  
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  //设置风格为圆形  
        m_pDialog.setMessage("加载中。。。");//设置提示消息  
        m_pDialog.setIndeterminate(false);  //设置滚动条的不确定性  
        m_pDialog.setCancelable(true);//设置是否可以通过点击Back键取消  
        m_pDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条  
        // Shown before any request is queued. It is closed by either listener in GetHttp, or when
        // a row is tapped.
        m_pDialog.show();  


        Intent intent = getIntent();
        set_meals = intent.getStringExtra("set_meals");
        PreferenceManager.getDefaultSharedPreferences(this);
        preference = getSharedPreferences("test", Activity.MODE_PRIVATE);
        return_iv = (ImageView)findViewById(R.id.return_iv);
        main_iv=(ImageView)findViewById(R.id.main_iv);
        return_ivClick();
        main_ivClick();
        medicaltestcombo_list = (XListView)findViewById(R.id.medicaltestcombo_list);
        medicaltestcombo_list.setXListViewListener(this);
        // The request is queued before mDatas and the adapter exist. This works because the
        // response is delivered later on the main thread, after onCreate has returned and both are
        // set.
        GetHttp(set_meals);
        mDatas = new ArrayList<CheckupCombo_bean>();
        medicaltestcombo_listClick();
        myMedicaltestComboAdapter = new MyMedicaltestComboAdapter(mDatas);
        medicaltestcombo_list.setAdapter(myMedicaltestComboAdapter);

    }

    /**
     * Rows are shifted by one: tapped position i reads mDatas index i-1, so the first package
     * arrives as position 1.
     */
    private void medicaltestcombo_listClick() {
        medicaltestcombo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent();
                m_pDialog.dismiss();
                // A fixed marker extra that tells Appointment it was opened from this list.
                intent.putExtra("checkupcombovalue","checkupcombovalue");
                intent.putExtra("set_meals",set_meals);
                intent.putExtra("description",mDatas.get(i-1).getDescription());
                intent.putExtra("fit_gender",mDatas.get(i-1).getFit_gender());
                intent.putExtra("hospital",mDatas.get(i-1).getHospital());
                intent.putExtra("hospital_name",mDatas.get(i-1).getHospital_name());
                intent.putExtra("name",mDatas.get(i-1).getName());
                intent.putExtra("order_count",mDatas.get(i-1).getOrder_count());
                intent.putExtra("price",mDatas.get(i-1).getPrice());
                intent.putExtra("projecturl",mDatas.get(i-1).getProjecturl());
                intent.setClass(CheckupCombo.this,Appointment.class);
                startActivity(intent);
            }
        });
    }




    /**
     * A non-empty MyValue counts as logged in and goes to Homepage; otherwise it goes to
     * MainActivity. This screen finishes either way.
     */
    private void main_ivClick() {
        main_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                names = preference.getString("MyValue", "");
                if (names.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(CheckupCombo.this, Homepage.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CheckupCombo.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    class MyMedicaltestComboAdapter extends BaseAdapter{
        List<CheckupCombo_bean> lists;
        public MyMedicaltestComboAdapter(List<CheckupCombo_bean> lists){
            this.lists = lists;
        }
        @Override
        public int getCount() {
            return lists.size();
        }

        /**
         * Returns the position itself rather than the bean; the item click listener reads mDatas
         * directly instead.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh holder is made on each call, but it is replaced by the stored one whenever a
            // recycled row view is passed in.
            CheckupCombo.MyMedicaltestComboAdapter.ViewHolder viewHolder = new CheckupCombo.MyMedicaltestComboAdapter.ViewHolder();
            if(view == null){
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.medicaltestcombo_listview,null);
                viewHolder.packages_tv = (TextView) view.findViewById(R.id.packages_tv);
                viewHolder.applycrowds_tv = (TextView) view.findViewById(R.id.applycrowds_tv);
                viewHolder.nowmoneys_tv = (TextView) view.findViewById(R.id.nowmoneys_tv);
                viewHolder.subscribenums_tv = (TextView) view.findViewById(R.id.subscribenums_tv);
                view.setTag(viewHolder);
            }else{
                viewHolder = (CheckupCombo.MyMedicaltestComboAdapter.ViewHolder)view.getTag();
            }
            // Records the bean for the row being drawn; the text below is read from lists, which
            // is the same list as mDatas.
            bean = mDatas.get(i);
            viewHolder.packages_tv.setText(lists.get(i).getName());
            viewHolder.applycrowds_tv.setText(lists.get(i).getFit_gender());
            viewHolder.nowmoneys_tv.setText(lists.get(i).getPrice());
            viewHolder.subscribenums_tv.setText(lists.get(i).getOrder_count());
            return view;
        }
        class ViewHolder {
            TextView packages_tv;
            TextView applycrowds_tv;
            TextView nowmoneys_tv;//现在的价钱
            TextView subscribenums_tv;
        }
    }
    private void return_ivClick() {
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
    /**
     * Created during field setup on the main thread, so its messages run on the main looper. What
     * 1 means is refresh, and 2 means load more. Both fetch the saved next page and append it,
     * rather than reloading the first page.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Covers every way the last page can look: an unset "", the text "null", or a
                    // real null.
                    if(!"".equals(next)&&!"null".equals(next)&&null !=next) {
                        GetHttp(next);
                        medicaltestcombo_list.stopRefresh();
                        // The refresh time shown in the list header, for example "2024年05月03
                        // 09:15:42"; the hh pattern gives a 12-hour clock.
                        SimpleDateFormat simpleDataFormat = new SimpleDateFormat(
                                "yyyy年MM月dd hh:mm:ss");
                        String date = simpleDataFormat.format(new java.util.Date(System
                                .currentTimeMillis()));
                        medicaltestcombo_list.setRefreshTime(date);
                    }else{
                        medicaltestcombo_list.stopRefresh();
                    }
                    break;
                case 2:
                    if(!"".equals(next)&&!"null".equals(next)&&null != next) {
                        GetHttp(next);
                        medicaltestcombo_list.stopLoadMore();
                    }else {
                        medicaltestcombo_list.stopLoadMore();
                    }
                    break;
            }
        }
    };
    /**
     * Runs after a two-second delay on a Timer thread; sending the message routes the work back to
     * the main thread, where the list and the request queue are used.
     */
    @Override
    public void onRefresh() {
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 2000);
    }

    /**
     * Same two-second delay as refresh, but sends message 2 so the handler stops the load-more
     * indicator instead.
     */
    @Override
    public void onLoadMore() {
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 2000);
    }

}
