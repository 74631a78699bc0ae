/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation (com.baidu.mapapi.navi, not served): opens the driving
 * route between the two points on the map service's web page, with an ordinary ACTION_VIEW intent (a browser
 * shows it).
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        Uri route = Uri.parse("https://api.map.baidu.com/direction").buildUpon()
                .appendQueryParameter("origin", "latlng:" + option.start.latitude + "," + option.start.longitude
                        + "|name:起点")
                .appendQueryParameter("destination", "latlng:" + option.end.latitude + "," + option.end.longitude
                        + "|name:终点")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("output", "html")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, route);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
