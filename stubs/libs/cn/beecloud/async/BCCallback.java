/* Stand-in for the BeeCloud SDK's BCCallback (cn.beecloud.async, not served): called once a request is done. */
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
