/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served). There is no location
 * service here: each start() gives one fix, on the main thread a moment later as the SDK does, to the listeners
 * registered by then; stop() drops a fix not yet given. The place is the setting baidu.location.latitude /
 * baidu.location.longitude (System properties, in degrees) with its city baidu.location.city, by default the centre
 * of Beijing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    /**
     * The option is kept but never read here, unlike the Baidu SDK, which applies it to the fixes
     * it gives.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("baidu.location.latitude", "39.9087")),
                        Double.parseDouble(System.getProperty("baidu.location.longitude", "116.3975")),
                        System.getProperty("baidu.location.city", "北京市"));
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
