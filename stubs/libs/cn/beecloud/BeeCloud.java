/*
 * Stand-in for the BeeCloud payment SDK's BeeCloud (cn.beecloud, not served): no BeeCloud account is reached
 * from here (see BCPay), so the app's id and secret have nothing to sign.
 */
package cn.beecloud;

public class BeeCloud {

    public static void setAppIdAndSecret(String id, String secret) {
    }
}
