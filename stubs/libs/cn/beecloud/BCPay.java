/*
 * Stand-in for the BeeCloud payment SDK's BCPay (cn.beecloud, not served). No payment channel (WeChat, Alipay)
 * can be reached from here, so every payment answers unpaid: result "FAIL", on a background thread as the SDK
 * does. Only a test's own call to setNextResultForTest changes the answer of the next payment.
 */
package cn.beecloud;

import android.content.Context;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {

    public static class PayParams {
        public String billTitle;
        public String billNum;
        public int billTotalFee;
        public BCReqParams.BCChannelTypes channelType;
    }

    private static final BCPay INSTANCE = new BCPay();
    private static String nextResult;

    public static BCPay getInstance(Context context) {
        return INSTANCE;
    }

    /** No WeChat client is reached from here, so there is nothing to register the id with. */
    public static void initWechatPay(Context context, String appId) {
    }

    /** For tests only: the result ("SUCCESS", "CANCEL" or "FAIL") the next payment answers with. */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }

    /**
     * The optional map is ignored here, while the SDK sends its key/value pairs along with the
     * bill.
     */
    public void reqWXPaymentAsync(String billTitle, int billTotalFee, String billNum, Map<String, String> optional,
                                  BCCallback callback) {
        PayParams params = new PayParams();
        params.billTitle = billTitle;
        params.billTotalFee = billTotalFee;
        params.billNum = billNum;
        params.channelType = BCReqParams.BCChannelTypes.WX_APP;
        reqPaymentAsync(params, callback);
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        final BCPayResult result = answer(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        }).start();
    }

    private static synchronized BCPayResult answer(PayParams params) {
        String result = nextResult;
        nextResult = null;
        if (BCPayResult.RESULT_SUCCESS.equals(result)) {
            return new BCPayResult(result, null, "订单 " + params.billNum + " 已支付 " + params.billTotalFee + " 分",
                    params.billNum);
        }
        if (BCPayResult.RESULT_CANCEL.equals(result)) {
            return new BCPayResult(result, null, "用户取消支付", null);
        }
        return new BCPayResult(BCPayResult.RESULT_FAIL, "支付渠道不可用",
                "订单 " + params.billNum + " 未支付：本机无法连接"
                        + (params.channelType == BCReqParams.BCChannelTypes.ALI_APP ? "支付宝" : "微信支付"), null);
    }
}
