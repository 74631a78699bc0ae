/*
 * Shows a list of hospital meal-type entries for one category. onCreate reads the "type" and "url"
 * extras, then calls initview, initlistener and initdata in that order; initview builds the list
 * header that initlistener needs for its close button. initdata sends a GET through the inherited
 * request queue, and a 200 response has its "results" field parsed into hospital objects that feed
 * a new MealTypeBaseAdapter. The adapter reports item taps through setcityclick, which toasts the
 * entry's category.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.Adapter.MealTypeBaseAdapter;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.BaseActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.bean.hospital;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.JsonUtils;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HospitalMeal extends BaseActivity implements MealTypeBaseAdapter.OnHospitalClick {
    private ListView listview = null;
    private ImageView close_img = null;
    private Intent intent;
    private String typetext = null;
    private String urls;
    private TextView title_tv = null;
    private MealTypeBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospitalmeal);
        intent = getIntent();
        // typetext becomes the header title, so it has to be read before initview runs.
        typetext = intent.getStringExtra("type");
        urls = intent.getStringExtra("url");
        String type = intent.getStringExtra("type");

        // initview must come before initlistener, because close_img stays null until the header is
        // inflated.
        initview();
        initlistener();
        initdata();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initview() {
        //获取头部
        View list_head_view = View.inflate(HospitalMeal.this, R.layout.list_head_view, null);
        TextView tv_head = (TextView) list_head_view.findViewById(R.id.title_tv);
        tv_head.setText(typetext);
        listview = (ListView) findViewById(R.id.lv_all);
        // The header is attached here, before parsendata sets any adapter; older Android versions
        // require addHeaderView to be called before setAdapter.
        listview.addHeaderView(list_head_view);
        close_img = (ImageView) list_head_view.findViewById(R.id.close_img);
        title_tv = (TextView) findViewById(R.id.title_tv);

    }

    @Override
    public void initdata() {
        Log.d("afa963","---urls="+urls);
        getdata(urls);
    }

    //获取网络数据
    private void getdata(String url) {
        // token comes from BaseActivity and is masked in the log.
        Log.d("123456", "---token：" + (token == null ? "null" : "***"));
        CStringRequest request = new CStringRequest(Request.Method.GET, url, new CStringRequest.ChenCallBack() {
            @Override
            public void onSuccess(String result, int code) {
                // Only code 200 is parsed; any other code reaches neither the list nor the error
                // toast.
                if (code == 200) {
                    Log.d("123456", "111111---九大模快之男士静音的数据是：" + result);
                    parsendata(result);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("123456", "---获取失败的原因是：" + error.toString());
                ToastUtils.ToastInfo(HospitalMeal.this, "获取失败");
            }
        }) {
        };

        // mqueue is inherited from BaseActivity and runs the request asynchronously.
        mqueue.add(request);
    }

    //解析数据
    protected void parsendata(String results) {
        List<hospital> list = new ArrayList<hospital>();
        try {
            JSONObject jsonObject = new JSONObject(results);
            // getString throws if "results" is absent; the catch below then leaves the list
            // without an adapter.
            String result = jsonObject.getString("results");

            List<hospital> results1 = JsonUtils.getListObject(result, hospital.class);
            // Each successful load replaces the adapter with a new one built from the parsed list.
            adapter = new MealTypeBaseAdapter(HospitalMeal.this, results1);
            listview.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initlistener() {
        // The activity is the listener, and onClick below tells clicks apart by view id.
        close_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                finish();
                break;
        }
    }

    @Override
    public void setcityclick(List<hospital> hosp_list, int position) {
        // position indexes the list that the adapter passes back with the tap.
        hospital hospital = hosp_list.get(position);
        String category = hospital.getCategory();


        ToastUtils.ToastInfo(HospitalMeal.this, "弹出的值是：" + category);
    }
}
