// Stand-in for the Alipay SDK's PayTask (no Alipay here): no payment service answers, so every order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "4000");
        m.put("memo", "支付未完成");
        m.put("result", "");
        return m;
    }
}
