/*
 * Runs a three-step province, city and district picker. initdata reads the asset area.json and
 * flattens it into three parallel lists, indexed by province, then city, then district.
 * initfragment must run after it, because ProvinceFragment receives the already filled province
 * list. A province tap calls setclick, which swaps in City_Fragment and remembers that province's
 * cities and districts. A city tap calls setcityclick, which swaps in AreaFragment with the chosen
 * names plus the sexuallife and day extras from the launching Intent, and every step replaces the
 * content of ll_replace.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.AreaFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.City_Fragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.ProvinceFragment;
import com.com.moqiankejijiankangdang.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity implements ProvinceFragment.OnMyClick, City_Fragment.OnCityMyClick {
    private LinearLayout ll_replace;
    // 省的集合
    private ArrayList<String> mListProvince = new ArrayList<>();
    // 市的集合
    private ArrayList<ArrayList<String>> mListCiry = new ArrayList<>();
    // 区的集合
    private ArrayList<ArrayList<ArrayList<String>>> mListArea = new ArrayList<>();
    /**
     * The province fragment holds this activity as its click callback through setOnclick.
     */
    ProvinceFragment p_fragmetn;
    City_Fragment city_fragment;
    String area_name;
    /**
     * The province name is set by setclick and the city name by setcityclick, and both are passed
     * to AreaFragment in its arguments.
     */
    private String province_name;
    private String city_name;
    /**
     * These are copied from the launching Intent by TagActivity and forwarded unchanged to
     * AreaFragment; each is null when its extra is absent.
     */
    private String sexuallife;
    private String day;
    private final String TAG = "AFA123";

    /**
     * This holds the whole parsed asset only from initJsonData until the end of initJsonDatas.
     */
    private JSONObject mJsonObj;
    /**
     * These are scratch references used while parsing; a new list is made for each province and
     * each city, so no two entries stored in mListArea share a list.
     */
    ArrayList<ArrayList<String>> options3Items_01;
    ArrayList<String> options3Items_01_01;
    /**
     * These hold the cities and districts of the province tapped last, and setcityclick indexes
     * into them, so a city tap is resolved against the province chosen in setclick.
     */
    private ArrayList<String> arrayList;
    ArrayList<ArrayList<String>> areas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        Log.d("life","CityActivity-----------onCreate");
        TagActivity();
        initview();
        initdata();
        initfragment();
        initlistener();
    }

    @Override
    protected void onStart() {
        Log.d("life","CityActivity-----------onStart");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("life","CityActivity-----------onDestroy");
    }

    @Override
    public void initview() {
        ll_replace = (LinearLayout) findViewById(R.id.ll_replace);
    }

    @Override
    public void initdata() {
        initJsonData();
        initJsonDatas();
    }

    @Override
    public void initlistener() {
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * The whole asset is read into memory and decoded as UTF-8 into one JSONObject. An I/O or JSON
     * error is only printed, and mJsonObj is then left unset.
     */
    private void initJsonData() {
        try {
            // 将json数据变成字符串
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            InputStream inputStream = getAssets().open("area.json");
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = (inputStream.read(buffer))) != -1) {
                // The bytes are collected first and decoded once, so a multi-byte UTF-8
                // character split across two reads stays whole.
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            mJsonObj = new JSONObject(outputStream.toString("utf-8"));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析Json
     */
    private void initJsonDatas() {

        // Expects citylist to be an array of provinces, each with a name and a city array whose
        // entries have a name and an area array of strings. Example: if the second province's
        // first city has districts A and B, mListProvince.get(1) is the province name,
        // mListCiry.get(1).get(0) is the city name and mListArea.get(1).get(0) is [A, B].
        try {
            // 获取JSONArray citylist
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            Log.d(TAG, "----总共有" + jsonArray.length() + "省");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("name");// 省名字

                ArrayList<String> options2Items_01 = new ArrayList<>();
                options3Items_01 = new ArrayList<>();

                JSONArray jsonCs = jsonP.getJSONArray("city");//[{},{},{},{},{}]

                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonC = jsonCs.getJSONObject(j);// 每个市的json对象
                    String city = jsonC.getString("name");
                    options2Items_01.add(city);//添加市

                    options3Items_01_01 = new ArrayList<>();
                    JSONArray jsonAs = jsonC.getJSONArray("area");//["","","","","",""]
                    for (int k = 0; k < jsonAs.length(); k++) {
                        options3Items_01_01.add(jsonAs.getString(k));
                    }
                    options3Items_01.add(options3Items_01_01);
                }


                // A province is added to all three lists only after all its cities are parsed, so
                // a JSONException in a later province leaves the lists of equal length, holding
                // every province that was completed.
                mListProvince.add(province);
                mListCiry.add(options2Items_01);
                mListArea.add(options3Items_01);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dropping the parsed tree here keeps only the lists in memory.
        mJsonObj = null;
    }

    /**
     * ProvinceFragment is not added to the back stack, so Back from it leaves the activity, while
     * Back from later steps returns one level.
     */
    private void initfragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        p_fragmetn = new ProvinceFragment(mListProvince);//传入的参数是数组列表
        p_fragmetn.setOnclick(this);
        transaction.replace(R.id.ll_replace, p_fragmetn);
        transaction.commit();
    }

    /**
     * The value i is the tapped province's position in mListProvince, which is also its index into
     * mListCiry and mListArea.
     */
    @Override
    public void setclick(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        arrayList = mListCiry.get(i);   //取所有市的数据
        areas = mListArea.get(i);      // 取所有的区的数据
        city_fragment = new City_Fragment(arrayList);
        city_fragment.setcityOnclick(this);// 实现接口
        transaction.replace(R.id.ll_replace, city_fragment);
        // With this entry on the back stack, Back from the city list returns to the province list.
        transaction.addToBackStack("");
        transaction.commit();
        province_name = mListProvince.get(i);
    }

    @Override
    public void setcityclick(int province_position, int city_position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ArrayList<String> arrayList2 = areas.get(city_position);// 取所选市下面的所有区
        AreaFragment areaFragment = new AreaFragment(arrayList2);
        city_name = arrayList.get(city_position);// 获取市名字
        // AreaFragment receives the names through its arguments and the district list through its
        // constructor.
        Bundle bundle = new Bundle();
        bundle.putString("province_name",province_name);
        bundle.putString("city_name", city_name);
        bundle.putString("sexuallife", sexuallife);
        bundle.putString("day",day );
        areaFragment.setArguments(bundle);
        transaction.replace(R.id.ll_replace, areaFragment);
        transaction.addToBackStack("");
        transaction.commit();
    }


    /**
     * This is called first in onCreate, so sexuallife and day are set before any fragment needs
     * them. It returns the AFATAG extra after logging it.
     */
    public String TagActivity() {
        Intent intent = getIntent();
        String   activityTag = intent.getStringExtra("AFATAG");
        sexuallife = intent.getStringExtra("sexuallife");
        day = intent.getStringExtra("day");
        Log.d(TAG, "aaaaa打的activyt的标记是" + activityTag);
        return activityTag;
    }

}
