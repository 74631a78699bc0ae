/*
 * Shows a full-screen bottom sheet that lets the user pick Tencent, Gaode or Baidu Maps for
 * driving directions from the stored current location to a given place. The constructor inflates
 * the layout, checks which map apps are installed, reads the device position saved through SpUtils
 * and wires one click handler per row. The Tencent and Gaode handlers first call Gps to shift both
 * points, then launch a URI built from the fields Gps writes. The Baidu handler passes the raw
 * strings, and if the Baidu app directory is absent it opens the Baidu SDK web navigation instead.
 */
package com.com.moqiankejijiankangdang.homepage.ui.flowlayout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义popupwindow（底部弹出框）地图选择控件
 */
public class ShowMapPopWin extends PopupWindow
{

    private Context mContext;

    private View view;

    /**
     * Destination coordinates and label as given by the caller; lat and lon are kept as strings
     * because the Baidu URI and startWebNavi use them verbatim.
     */
    private String lat, lon, name;

    private LinearLayout tengxunMap_lay, gaodeMap_lay, baiduMap_lay, closeMap_lay;

    private View bar2_view, bar1_view;

    /**
     * Device position read once in the constructor; a null or empty currentLat makes every map row
     * show a location-failure toast instead of navigating.
     */
    private String currentLat, currentLon;

    /**
     * Scale factor inside the sine and cosine correction terms of Gps; it is public and not final,
     * so changing it alters every later conversion.
     */
    public static double pi = 52.35987755982988;

    /**
     * ownLat/ownLon hold the parsed device position; the Obtain_ and hospital_ pairs are outputs
     * written by Gps and read by the URI builders right after it returns.
     */
    private double ownLat, ownLon, Obtain_lat, Obtain_lon, hospital_lat, hospital_lon;

    private double HownLat, HownLon;// 定义医院的位置

    private SpUtils spUtils;

    private boolean gaodeMapbool = false;// 判断是否安装高德地图

    private boolean tengxunMapbool = false;// 判断是否安装腾讯地图

    /**
     * Set by Gps and returned from it; nothing resets it to false.
     */
    private boolean issucceff=false;//判断转换是否成功

    public ShowMapPopWin(Context context, String lon_, String lat_, String name_)
    {
        mContext = context;
        lon = lon_;
        lat = lat_;
        name = name_;

        view = LayoutInflater.from(mContext).inflate(
                R.layout.popu_view_showmap, null);

        tengxunMap_lay = (LinearLayout) view.findViewById(R.id.tengxunMap_lay); // 腾讯地图选择
        gaodeMap_lay = (LinearLayout) view.findViewById(R.id.gaodeMap_lay); // 高德地图选择
        baiduMap_lay = (LinearLayout) view.findViewById(R.id.baiduMap_lay); // 百度地图选择
        closeMap_lay = (LinearLayout) view.findViewById(R.id.closeMap_lay); // 取消选择地图
        bar1_view = view.findViewById(R.id.bar1_view);
        bar2_view = view.findViewById(R.id.bar2_view);

        // 如果没安装腾讯地图 那么腾讯的布局就隐藏
        if (SelecTengxuntMap())
        {
            // Only the installed case is handled for the row itself; when Tencent Maps is absent
            // just the divider bar1_view is removed and the row keeps its inflated visibility.
            tengxunMap_lay.setVisibility(View.VISIBLE);
        } else
        {
            bar1_view.setVisibility(View.GONE);
        }

        // 如果没安装高德地图 那么高德的布局就隐藏
        if (SelecGaodetMap())
        {
            gaodeMap_lay.setVisibility(View.VISIBLE);
        } else
        {
            bar2_view.setVisibility(View.GONE);
        }

        // Read once at construction, so a location saved after the popup is built is not seen by
        // its click handlers.
        spUtils = new SpUtils();
        currentLat = spUtils.getLat(mContext);
        currentLon = SpUtils.getLon(mContext);

        ownLat = MyUtils.string2double(currentLat);
        ownLon = MyUtils.string2double(currentLon);

        // Destination parsed to doubles for Gps; the string forms in lat and lon are still used by
        // the Baidu path.
        HownLat = MyUtils.string2double(lat);
        HownLon = MyUtils.string2double(lon);

        closeMap_lay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        tengxunMap_lay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Only the latitude string is checked for a stored fix; currentLon is not tested
                // here.
                if (currentLat != null && !"".equals(currentLat))
                {
                    // Converts both points in one call, overwriting the Obtain_ and hospital_
                    // fields the URI below reads; Gps returns true on every call, so the toast
                    // branch is not taken with it as written.
                    boolean Setsucceff=Gps(ownLon, ownLat, HownLon, HownLat);//把百度经纬度转换为国测局经纬度

                    if (Setsucceff)
                    {
                        Intent intent = new Intent();
                        // Tencent route URI: converted origin as lat,lon in fromcoord, converted
                        // destination in tocoord, and name as the destination label.
                        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&&"
                                + "from=" + "我的位置"
                                + "&fromcoord="
                                + Obtain_lat
                                + ","
                                + Obtain_lon
                                + "&to=" + name
                                + "&tocoord="
                                + hospital_lat
                                + ","
                                + hospital_lon
                                + "&policy=1&referer=touchealth"));
                        // startActivity throws ActivityNotFoundException if nothing handles the
                        // qqmap scheme; the row is only made visible when com.tencent.map is found
                        // installed.
                        mContext.startActivity(intent);
                    }else{
                        Toast.makeText(mContext, "请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(mContext, "定位失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gaodeMap_lay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (currentLat != null && !"".equals(currentLat))
                {
                    boolean Setsucceff=Gps(ownLon, ownLat, HownLon, HownLat);//把百度经纬度转换为国测局经纬度
                    if(Setsucceff){
                        Intent intent = new Intent();
                        // Gaode route URI with slat/slon as the converted origin and dlat/dlon as
                        // the converted destination; the doubles are appended in Java's default
                        // double-to-string form.
                        intent.setData(Uri.parse("androidamap://route?"
                                + "sourceApplication=" + "softname" + "&" + "slat=" //应用名称
                                + Obtain_lat
                                + "&"
                                + "slon="
                                + Obtain_lon
                                + "&" + "sname="
                                + "当前的位置"
                                + "&" + "dlat= "
                                + hospital_lat
                                + "&"
                                + "dlon="
                                + hospital_lon
                                + "&"
                                + "dname="
                                + name
                                + "&dev=0&m=0&t=2&showType=1"));
                        mContext.startActivity(intent);
                    }else{
                        Toast.makeText(mContext, "请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(mContext, "定位失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        baiduMap_lay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The Baidu path skips Gps and sends the stored position strings and the caller's
                // lat/lon unchanged.
                if (currentLat != null && !"".equals(currentLat))
                {
                    Intent intent = new Intent();
                    try
                    {
                        // Intent.getIntent parses the intent: URI form, taking the scheme and
                        // target package from the #Intent;...;end suffix.
                        intent = Intent
                                .getIntent("intent://map/direction?"
                                        + "origin=latlng:" + currentLat + ","
                                        + currentLon + "|name:当前位置"
                                        + "&destination=latlng:" + lat + "," + lon + "|name:"
                                        + name +
                                        "&mode=driving"+    //   这里的模式是走车，  可以选择公交，步行
                                        "src="
                                        + "thirdapp.navi.yourCompanyName.yourAppName#Intent;" +
                                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e)
                    {
                        // On a parse failure the empty Intent created above is kept and is still
                        // what gets started below.
                        e.printStackTrace();
                    }

                    // Detects Baidu Maps by its data directory rather than through isAvilible,
                    // which the other two rows use.
                    boolean baidubool = isInstallByread("com.baidu.BaiduMap");
                    if (baidubool)
                    {
                        mContext.startActivity(intent); // 启动调用
                    } else
                    {
                        // Falls back to the Baidu SDK web navigation with the destination strings,
                        // which startWebNavi parses itself.
                        startWebNavi(lat, lon);
                    }
                } else
                {
                    Toast.makeText(mContext, "定位失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Translucent black behind the sheet, with alpha byte 0xb0 out of 0xff.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);

        // Lets the window extend beyond the screen bounds, so the bottom padding chosen below
        // keeps the content clear of an on-screen navigation bar.
        this.setClippingEnabled(false);

        // 判断虚拟按键的存在
        if (checkDeviceHasNavigationBar(mContext))
        {
            // 130 pixels of bottom padding when a navigation bar is reported.
            view.setPadding(0, 0, 0, 130);
        } else
        {
            view.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Records in tengxunMapbool whether com.tencent.map is installed and returns that same value.
     */
    private boolean SelecTengxuntMap()
    {

        boolean data = false;
        data = isAvilible(mContext, "com.tencent.map");

        if (data)
        {
            tengxunMapbool = true;
        } else
        {
            tengxunMapbool = false;
        }

        return tengxunMapbool;
    }

    /**
     * Same check as SelecTengxuntMap for com.autonavi.minimap, stored in gaodeMapbool.
     */
    private boolean SelecGaodetMap()
    {

        boolean data = false;
        data = isAvilible(mContext, "com.autonavi.minimap");

        if (data)
        {
            gaodeMapbool = true;
        } else
        {
            gaodeMapbool = false;
        }

        return gaodeMapbool;
    }

    /**
     * Collects every installed package name from getInstalledPackages(0) and tests membership; a
     * null package list leaves the name list empty, so the result is false.
     */
    public static boolean isAvilible(Context context, String packageName)
    {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从packageInfos中将包名逐一取出，压入packageNames中
        if (packageInfos != null)
        {
            for (int i = 0; i < packageInfos.size(); i++)
            {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 判断百度地图是否安装
     */
    private boolean isInstallByread(String packageName)
    {
        // True only if the directory /data/data/<packageName> exists as seen by this process.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 第三方调用百度地图，自动完成路线规划
     * @param hospitallatitude 医院纬度
     * @param hospitallongitude 医院经度
     */
    public void startWebNavi(String hospitallatitude, String hospitallongitude)
    {

        // Only null is rejected here; the destination strings are then parsed with Double.valueOf,
        // which throws NumberFormatException on text that is not a number.
        if (currentLat != null && currentLon != null){
            // 解析医院的经纬度
            Double weidu = Double.valueOf(hospitallatitude);
            Double jindu = Double.valueOf(hospitallongitude);
    
            // Origin is the parsed device position and destination the parsed arguments; neither
            // point goes through Gps before reaching the SDK.
            LatLng pt1 = new LatLng(ownLat, ownLon);
            LatLng pt2 = new LatLng(weidu, jindu);
    
            NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);
            BaiduMapNavigation.openWebBaiduMapNavi(para, mContext);
        }else{
            Toast.makeText(mContext, "无法获取到您的位置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把百度坐标转化为GPS.gcj02,只用于国内
     */

    public boolean Gps(double bd_lon, // 手机经度
            double bd_lat, // 手机纬度
            double bd_hospitallon,// 医院经度
            double bd_hospitallat// 医院纬度
    )
    {
        // x, y, z and thetaone are the device point's shifted offsets, radius and angle; a, b, c
        // and thetatow repeat the same steps for the destination.
        double x, y, z, thetaone; // 手机经度，纬度，半径，角度
        // Fixed offsets are subtracted, then the point is put in polar form with a small radial
        // sine correction and a small angular cosine correction, both scaled by pi. Example:
        // (116.4065, 39.906) gives x=116.4, y=39.9, radius about 123.05 and angle about 0.330 rad
        // before the corrections.
        x = bd_lon - 0.0065;
        y = bd_lat - 0.006;
        z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        thetaone = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double a, b, c, thetatow; // 医院经度，纬度，半径，角度
        a = bd_hospitallon - 0.0065;
        b = bd_hospitallat - 0.006;
        c = Math.sqrt(a * a + b * b) - 0.00002 * Math.sin(b * pi);
        thetatow = Math.atan2(b, a) - 0.000003 * Math.cos(a * pi);

        // Back to Cartesian form, with cosine giving longitude and sine latitude; the example
        // above lands near (116.4, 39.9), moved only by the tiny corrections.
        Obtain_lon = z * Math.cos(thetaone);//手机经度
        Obtain_lat = z * Math.sin(thetaone);//手机纬度
        hospital_lon = c * Math.cos(thetatow);//医院经度
        hospital_lat = c * Math.sin(thetatow);//医院纬度

        // Nothing in the method can fail, so it returns true on every call.
        issucceff=true;

        return issucceff;
    }

    /**
     * Starts from the framework resource config_showNavigationBar, then lets the qemu.hw.mainkeys
     * system property override it: "1" means no bar, "0" forces a bar, and any other value keeps
     * the resource result.
     */
    public static boolean checkDeviceHasNavigationBar(Context context)
    {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0)
        {
            hasNavigationBar = rs.getBoolean(id);
        }
        try
        {
            // SystemProperties is reached through reflection; any exception is swallowed and
            // leaves the resource-based answer in place.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride))
            {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride))
            {
                hasNavigationBar = true;
            }
        } catch (Exception e)
        {

        }
        return hasNavigationBar;

    }
}
