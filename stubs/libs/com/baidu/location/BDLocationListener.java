/* Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location, not served): gets each fix. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
