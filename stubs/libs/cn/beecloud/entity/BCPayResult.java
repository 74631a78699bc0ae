/*
 * Stand-in for the BeeCloud SDK's BCPayResult (cn.beecloud.entity, not served): a payment's outcome, the result
 * being "SUCCESS", "CANCEL" or "FAIL" (the strings the screens switch on).
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";

    private final String result;
    private final String errMsg;
    private final String detailInfo;
    private final String id;

    public BCPayResult(String result, String errMsg, String detailInfo, String id) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getId() {
        return id;
    }
}
