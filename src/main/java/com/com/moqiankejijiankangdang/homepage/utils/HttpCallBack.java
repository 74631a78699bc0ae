/*
 * Adapts EngineCallBack results for screens: it stores the Context from onPreExecute and later
 * moves each success or error onto that Activity's UI thread. A response that contains "<html>" is
 * treated as malformed and only produces a toast. Any other result goes to the subclass's
 * httpCallBackSuccess or httpCallBackFailure.
 */
package com.com.moqiankejijiankangdang.homepage.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

public abstract class HttpCallBack implements EngineCallBack {
    private Context mContext;

    @Override
    public void onPreExecute(Context context, Map<String, Object> params) {
        // Must run before onError or onSuccess, which cast this context to Activity.
        mContext = context;
    }

    @Override
    public void onError(final String error) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("test", "error: " + error);
                if(error.contains("<html>")){
                    Toast.makeText(mContext, "数据格式异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }else {
                    // The subclass receives the error first; the offline toast follows only when
                    // no connected network is found.
                    httpCallBackFailure(error);
                    if (!isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "好像没有网了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void onSuccess(final String result) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result is dropped without calling either subclass hook.
                if (result != null) {
                    Log.d("test", "result:" + result);
                    if(result.contains("<html>")){
                        Toast.makeText(mContext, "数据格式异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }else {
                        httpCallBackSuccess(result);
                    }

                }
            }
        });

    }

    public abstract void httpCallBackSuccess(String result);

    public abstract void httpCallBackFailure(String error);

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Returns true only when the service exists, there is an active network, and that
            // network reports both isConnected and state CONNECTED.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
