/* Stand-in for the BeeCloud SDK's BCResult (cn.beecloud.async, not served): what a request answers with. */
package cn.beecloud.async;

public interface BCResult {
}
