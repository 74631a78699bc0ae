/*
 * Opens any installed map app on a search for check-up hospitals, shows a short notice if none
 * can, and then closes itself.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 医院地图：让手机上的地图应用标出附近的体检医院。
 */
public class BaiDuMap extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A geo URI at point 0,0 with a query asks the map app to search. Encoding keeps the
            // Chinese text valid inside the URI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode("体检医院"))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以显示地图的应用", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
