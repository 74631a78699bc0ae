/*
 * Shows one hospital's details taken from the starting intent: name, address, hours, order count
 * and introduction in text views, and its pictures in an auto-cycling ImageCycleView. The pictures
 * extra is parsed as a JSON array of URLs, or replaced by a placeholder drawable when it is
 * missing or too short. The set_meals extra is passed on unchanged to CheckupCombo. The home icon
 * picks Homepage or MainActivity from the stored MyValue at tap time.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HospitalDetails extends Activity {

    private Button medicaltestcombo_bt=null;//医检套餐
    private ImageView return_iv,main_iv=null;//返回，首页
    private TextView brief_intro_tv=null;//内容
    private TextView name_tv,person_num_tv,adds_tv,times_tv;//名称，人数，地址，时间
    private ImageCycleView mImageCycleView;
    /**
     * All values come from intent extras in onCreate; a missing extra leaves the field null.
     */
    private String order_count,pics,set_meals,address,brief_intro,bussiness_time,name,name2,imgurl,hospital;
    private SharedPreferences preference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospitaldetails);
        Intent intent = getIntent();
        mImageCycleView = (ImageCycleView) findViewById(R.id.myimgs);
        mImageCycleView.setAutoCycle(true);
        //设置延迟时间
        mImageCycleView.setCycleDelayed(5000);
        //设置指示器样式
        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, Color.WHITE, this.getResources().getColor(R.color.textcolor), 1f);

        final List<ImageCycleView.ImageInfo> list = new ArrayList<ImageCycleView.ImageInfo>();

        hospital = intent.getStringExtra("hospital");
        // The address is read under the key "addss"; a sender using any other key leaves it null.
        address = intent.getStringExtra("addss");
        brief_intro = intent.getStringExtra("brief_intro");
        name = intent.getStringExtra("name");
        bussiness_time = intent.getStringExtra("bussiness_time");
        order_count = intent.getStringExtra("order_count");
        set_meals = intent.getStringExtra("set_meals");
        imgurl= intent.getStringExtra("pics");
        // The "a" suffix makes a null imgurl become "nulla". Anything of 3 characters or fewer
        // after the suffix, such as "" → "a" or "[]" → "[]a", shows the placeholder. A null
        // extra also shows the placeholder.
        String imgurlText=imgurl+"a";
        if(imgurl==null||imgurlText.length()<4){
            list.add(new ImageCycleView.ImageInfo(R.drawable.wuimg));
        }else {
            try {
                // Each array element is taken as an image URL; a parse error keeps the images
                // added so far, and a string that is not an array leaves the list empty.
                JSONArray jsonArray = new JSONArray(imgurl);
                for (int i = 0; i < jsonArray.length(); i++) {
                     String imgurls;
                    imgurls=jsonArray.getString(i);
                    list.add(new ImageCycleView.ImageInfo( imgurls));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //载入本地图片和网络图片
        mImageCycleView.loadData(list, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {

                ImageView imageView=null;
                // Entries without "http" are treated as a drawable id in text form, as the
                // placeholder is; any other string makes parseInt throw NumberFormatException.
                if(imageInfo.image.toString().contains("http")) {
                    // A new BitmapUtils is built for each image and loads the URL into a fresh
                    // ImageView.
                    BitmapUtils bitmapUtils = new BitmapUtils(HospitalDetails.this);
                    imageView = new ImageView(HospitalDetails.this);
                    bitmapUtils.display(imageView, imageInfo.image.toString());
                    return  imageView;
                }else{
                     imageView=new ImageView(HospitalDetails.this);
                    imageView.setImageResource(Integer.parseInt(imageInfo.image.toString()));
                    return imageView;
                }
            }
        });
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this); //创建一个SharedPreferences对象
        // The "test" file holds MyValue, which the home icon reads again on every tap.
        preference=this.getSharedPreferences("test",MODE_PRIVATE);
        name_tv=(TextView)findViewById(R.id.name_tv);
        person_num_tv=(TextView)findViewById(R.id.person_num_tv);
        adds_tv=(TextView)findViewById(R.id.adds_tv);
        times_tv=(TextView)findViewById(R.id.times_tv);
        brief_intro_tv=(TextView)findViewById(R.id.brief_intro_tv);
        return_iv=(ImageView)findViewById(R.id.return_iv);
        main_iv=(ImageView)findViewById(R.id.main_iv);
        return_ivClick();
        main_ivClick();
        SetText();
        medicaltestcombo_bt=(Button)findViewById(R.id.medicaltestcombo_bt);
        medicaltestcombo_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // set_meals must be present, since the log call dereferences it before the intent
                // is built.
                Log.e("套餐的地址",set_meals.toString());
                intent.putExtra("set_meals",set_meals );
                intent.setClass(HospitalDetails.this, CheckupCombo.class);
                startActivity(intent);
            }
        });
    }

    private void SetText() {
        adds_tv.setText(address);
        brief_intro_tv.setText(brief_intro);
        name_tv.setText(name);
        times_tv.setText(bussiness_time);
        person_num_tv.setText(order_count);
    }
    private void main_ivClick() {
        main_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading at tap time picks up a value saved since onCreate; it overwrites the
                // hospital name field, which SetText has already shown.
                name = preference.getString("MyValue", "");
                Log.e("存储的值为",name.toString());
                // A non-empty MyValue goes to Homepage, otherwise MainActivity; this activity
                // finishes either way.
                if(name.length()>0){
                    Intent intent = new Intent();
                    intent.setClass(HospitalDetails.this, Homepage.class);
                    startActivity(intent);
                    HospitalDetails.this.finish();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(HospitalDetails.this, MainActivity.class);
                    startActivity(intent);
                    HospitalDetails.this.finish();
                }
            }
        });
    }
    private void return_ivClick() {
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    HospitalDetails.this.finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event finishes the screen; repeats from a held key go to the
                // default handling.
                if (event.getRepeatCount() == 0) {
                    finish();
                    ret = true;
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
