/*
 * Home screen that reads stored preferences to decide between sending the user to MainActivity and
 * setting up the main menu. It then wires four navigation taps and, when a network is present,
 * sends up to two Volley GET requests against the base URL from SaveUrl. The version request
 * compares the server's ver_code with the installed versionCode and hands newer builds to
 * UpdateManger. The activity-list request joins the returned strings and compares them with a
 * saved message to choose which of two event icons to show. Back must be pressed twice within
 * three seconds to clear the "test" preferences and exit.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Homepage extends Activity {
    private TextView inspect_tv,healthrecord_tv=null;
    private ImageView homepageevent_iv,newEvent_iv=null,menu_iv;
    /**
     * record collects the joined activity-list response; value holds the saved activity message
     * from the "tests" file, while name and newactivity are read from the "test" file.
     */
    private String name,value,record="",newactivity="";
    private ConnectivityManager connectivityManager;
    /**
     * Read once in onCreate; every click handler tests this snapshot rather than the live
     * connection, so a network change after launch is not seen until the activity is created
     * again.
     */
    private NetworkInfo networkInfo;
    private SharedPreferences preferences;
    private SaveUrl saveUrl;
    private String urls,URL;
	private String ver_name,download_link,change_log,update_level,app_name;
	private int ver_code;
	/**
	 * editor is made from the "tests" file opened first in onCreate and keeps writing there even
	 * after preferences is pointed at other files.
	 */
	private SharedPreferences.Editor editor;
    private  UpdateManger updateManger;
    private String appvalue;
    private String newAxtivityUrl;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        initView();
        preferences=this.getSharedPreferences("tests", MODE_PRIVATE);
        editor=preferences.edit();
        // Saved activity message, later compared with the joined server list in
        // NewActivityGetHttp; empty when nothing was stored.
        value = preferences.getString("newActivityMessage", "").toString().trim();
        // From here until it is reassigned below, preferences points at "test", not "tests".
        preferences = this.getSharedPreferences("test", MODE_PRIVATE);
        name = preferences.getString("MyValue", "");
        newactivity=preferences.getString("newactivity","");

        // Three cases on newactivity: empty lets the server list pick the event icon, while "活动"
        // and "新活动" set the icons directly first.
        if(newactivity.equals("")){
             // An empty MyValue starts MainActivity and finishes this activity, but finish() does
             // not return, so the setup below still runs on the closing instance.
             if(name.length()==0){
                 Intent intent = new Intent();
                 intent.setClass(Homepage.this, MainActivity.class);
                 startActivity(intent);
                 Homepage.this.finish();
             }

            // An "AppValue" flag under "AppUpdate" skips both network requests; any other or
            // missing value lets them run.
            preferences=this.getSharedPreferences("UpdataApp",MODE_PRIVATE);
            appvalue=preferences.getString("AppUpdate","");
            saveUrl=new SaveUrl();
            urls= saveUrl.getUrl();
            inspectclick();
            healthrecord();
            homepageevent();
            menu();
            newEvent_ivClic();
            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo==null || !networkInfo.isAvailable()){
                Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
            }else{
                if(appvalue.equals("AppValue")){
                }else {
                    GetHttp();
                    NewActivityGetHttp();
                }

            }


        }else {
            if(newactivity.equals("活动")){
                // This branch shows the plain event icon and never requests the activity list, so
                // the icon stays as set; it also skips the MyValue check done in the other two
                // branches.
                homepageevent_iv.setVisibility(View.VISIBLE);
                newEvent_iv.setVisibility(View.GONE);
                preferences=this.getSharedPreferences("UpdataApp",MODE_PRIVATE);
                appvalue=preferences.getString("AppUpdate","");
                saveUrl=new SaveUrl();
                urls= saveUrl.getUrl();
                inspectclick();
                healthrecord();
                homepageevent();
                menu();
                newEvent_ivClic();
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    if(appvalue.equals("AppValue")){
                    }else {
                        GetHttp();

                    }

                }
            }else if(newactivity.equals("新活动")){
                // The new-event icon is shown first; NewActivityGetHttp below may still swap it
                // back if the server list matches the saved message.
                homepageevent_iv.setVisibility(View.GONE);
                newEvent_iv.setVisibility(View.VISIBLE);
                if(name.length()==0){
                    Intent intent = new Intent();
                    intent.setClass(Homepage.this, MainActivity.class);
                    startActivity(intent);
                    Homepage.this.finish();
                }

                preferences=this.getSharedPreferences("UpdataApp",MODE_PRIVATE);
                appvalue=preferences.getString("AppUpdate","");
                saveUrl=new SaveUrl();
                urls= saveUrl.getUrl();
                inspectclick();
                healthrecord();
                homepageevent();
                menu();
                newEvent_ivClic();
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    if(appvalue.equals("AppValue")){
                    }else {
                        GetHttp();
                        NewActivityGetHttp();
                    }

                }
            }
        }

    }

    private void NewActivityGetHttp() {
        // urls is set from SaveUrl in onCreate, so this request must be built after that
        // assignment.
        newAxtivityUrl=urls+"/api/activities/simple-list/";
        StringRequest stringRequest1=new StringRequest(Request.Method.GET,newAxtivityUrl,new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Log.e("homepage数据请求状况", "数据请求成功"+arg0);
                try {
                    // The response must be a JSON array; each element's string form is appended
                    // with no separator, e.g. ["a","b"] gives "ab".
                    JSONArray jsonArray = new JSONArray(arg0);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        record=record+jsonArray.getString(i);
                        Log.e("======record========", record);
                    }
                } catch (JSONException e) {
                    // On a parse error record keeps whatever was appended before the failure, and
                    // the comparison below still runs.
                    e.printStackTrace();
                }
                Log.e("======record2222========", record+"===="+value);
                // Only an exact match with the saved message shows the plain event icon; an empty
                // saved value matches only an empty array.
                if(value.equals(record)==true){
                    homepageevent_iv.setVisibility(View.VISIBLE);
                    newEvent_iv.setVisibility(View.GONE);
                }else{
                    homepageevent_iv.setVisibility(View.GONE);
                    newEvent_iv.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Failures only log, so the icons keep the state set in onCreate.
                Log.e("数据请求状况","数据请求失败");
            }
        });
        MyApplication.GetHttpQueue().add(stringRequest1);
    }
    private void initView() {
        inspect_tv=(TextView)findViewById(R.id.inspect_tv);
        healthrecord_tv=(TextView)findViewById(R.id.healthrecord_tv);
        homepageevent_iv=(ImageView)findViewById(R.id.homepageevent_iv);
        menu_iv=(ImageView)findViewById(R.id.menu_iv);
        newEvent_iv=(ImageView)findViewById(R.id.newEvent_iv);

    }
	/**
	 * Looks up a fixed package name rather than the context's own; when it is not found the result
	 * stays -1, so any server ver_code of 0 or more counts as newer.
	 */
	public static int getVerCode(Context context) {
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo("com.com.moqiankejijiankangdang", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}
	
	/**
	 * Same lookup for the version name; returns an empty string when the package is not found.
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo("com.com.moqiankejijiankangdang", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session and page tracking are paired with onPause, and the page label must
        // match in onPageStart and onPageEnd.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
    private void newEvent_ivClic(){
        newEvent_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    // Passes "1" under key "ggg" to Event; the plain event icon sends no extra,
                    // and that is the only difference between the two taps.
                    String name="1";
                    Intent i=new Intent();
                    i.putExtra("ggg",name);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.setClass(Homepage.this, Event.class);
                    startActivity(i);
                }

            }
        });
    }
    private void GetHttp() {
    	URL=urls+"/api/client/version/?platform=android";
    	StringRequest stringRequest1=new StringRequest(Request.Method.GET,URL,new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
                JSONTokener jsonParser = new JSONTokener(arg0);
                try {
                    JSONObject person = (JSONObject) jsonParser.nextValue();
    				// Each of the six keys must be present; a missing key or a non-integer
    				// ver_code throws JSONException and no update is offered.
    				update_level=person.getString("update_level");
    				app_name=person.getString("app_name");
    				ver_name=person.getString("ver_name");
    				ver_code=person.getInt("ver_code");
                    download_link=person.getString("download_link");
                    change_log=person.getString("change_log");
    				Log.e("ver_name+ver_code+download_link+", getVerCode(getApplicationContext())+"===="+ver_name+"====="+"ver_code"+"===="+download_link);
                    // Example: server ver_code 12 and installed 11 starts UpdateManger with the
                    // link, installed and server version names, update level and change log; an
                    // equal or lower code does nothing.
                    if(ver_code>getVerCode(getApplicationContext())){
                        updateManger=new UpdateManger(Homepage.this, download_link,getVerName(getApplicationContext()),ver_name,update_level,change_log);
                        updateManger.checkUpdateInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    	}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
    	});
    	MyApplication.GetHttpQueue().add(stringRequest1);
    }

    private void menu(){
        menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    // An empty saved message stores "新活动", otherwise "活动", through editor into the
                    // "tests" file; PersonageCenter opens only if the commit succeeds.
                    if(value.equals("")||value.equals(null)){
                        editor.putString("newactivity","新活动");
                        if(editor.commit()==true){
                            Intent intent = new Intent();
                            intent.setClass(Homepage.this, PersonageCenter.class);
                            startActivity(intent);
                        }
                    }else {
                        editor.putString("newactivity","活动");
                        if(editor.commit()==true){
                            Intent intent = new Intent();
                            intent.setClass(Homepage.this, PersonageCenter.class);
                            startActivity(intent);
                        }
                    }
                }

            }
        });
    }
    private void homepageevent() {
        homepageevent_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    Intent i=new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.setClass(Homepage.this, Event.class);
                    startActivity(i);
                }

            }
        });
    }

    private void healthrecord() {
        healthrecord_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    // Passes "2" under key "AAA" to NewTestRecord.
                    String names="2";
                    Intent intent = new Intent();
                    intent.setClass(Homepage.this, NewTestRecord.class);
                    intent.putExtra("AAA",names);
                    startActivity(intent);
                }

            }
        });
    }

    private void inspectclick() {
        inspect_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(networkInfo==null || !networkInfo.isAvailable()){
                    Toast.makeText(getApplicationContext(), "主人，网络不给力啊", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent();
                    // Passes "2" under key "sum" to DirectSubscribe.
                    intent.putExtra("sum","2");
                    intent.setClass(Homepage.this, DirectSubscribe.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back goes only to the double-press exit and super.onKeyDown is not called for it; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	ToQuitTheApp();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Static, so the armed state is shared by every Homepage instance and lasts until the delayed
     * message clears it.
     */
    private static boolean isExit = false;

    /**
     * 延时消息到达后重置退出标志
     */
    Handler mHandler = new Handler() {

        // The handler is created with the activity on the main thread, so the reset runs there
        // 3000 ms after the first press.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private void ToQuitTheApp() {
        // A second press inside the window clears the whole "test" file, including MyValue, so
        // Homepage's onCreate next finds it empty; home is launched and the process exits only if
        // the commit succeeds, otherwise the flag stays set until the reset.
        if (isExit) {
            SharedPreferences.Editor editor = getSharedPreferences("test", MODE_PRIVATE).edit();
            editor.clear();
            if (editor.commit()) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }

        } else {
            // The first press arms the flag and schedules its reset 3000 ms later.
            isExit = true;
            Toast.makeText(this, "再按一次退出健康党", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }
}
