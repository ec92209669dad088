/*
 * Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (com.alipay.sdk:alipaysdk-android is not in this
 * build's local Maven repository and is not added to the pom). Billing is not rebuilt: payV2 pays nothing
 * and answers at once as if the user had cancelled (resultStatus "6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 支付：替身不付款，直接返回“用户中途取消”。
     *
     * @param orderInfo 服务器签好的订单串
     * @param showLoading 是否显示等待框
     * @return resultStatus / result / memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
