/* Stand-in for the BeeCloud SDK's BCReqParams (cn.beecloud.entity, not served): the payment channels. */
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
