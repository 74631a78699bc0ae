/*
 * Hands one coordinate pair to any map app that can view a geo URI, centring on that point and
 * querying it, then finishes at once.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 医院位置：把医院的坐标交给手机上的地图应用显示。调用者把纬度放在 "longitude"、经度放在 "latitude" 里。
 */
public class Plat extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra named "longitude" becomes the first coordinate and "latitude" the second. A
        // missing extra becomes the text null.
        String latitude = getIntent().getStringExtra("longitude");
        String longitude = getIntent().getStringExtra("latitude");
        String point = latitude + "," + longitude;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以显示地图的应用", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
