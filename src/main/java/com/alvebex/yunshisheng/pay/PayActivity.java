/*
 * Shows an order passed in by the launching intent and lets the user pay it through Alipay or
 * WeChat Pay. Both buttons share one parameter map, which onCreate seeds with the order number and
 * amount. Each button adds its own key, asks the server for signed payment data and hands that
 * data to the matching SDK. The Alipay path blocks on a worker thread and reports back through
 * handler, which shows a success or not-complete toast on the main thread.
 */
package com.alvebex.yunshisheng.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.AliBean;
import com.alvebex.yunshisheng.model.AliPlayResultModel;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderBean;
import com.alvebex.yunshisheng.model.WxOrderModel;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {
    /**
     * Read once in onCreate; the displayed text and the payment parameters all come from it.
     */
    private OrderBean orderBean;
    /**
     * Shared by both pay buttons and never cleared, so after one button has been used the map
     * still holds the key it added (subject or body) when the other button sends its request.
     */
    Map<String,String> map = new HashMap<>();
    /**
     * The same id goes to createWXAPI and later to registerApp before each WeChat payment.
     */
    private String WX_KEY = "WX_APP_ID_PLACEHOLDER";
    IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay);

        // The intent must carry a Parcelable under "orderBean", because the next lines read from
        // it straight away.
        orderBean = getIntent().getParcelableExtra("orderBean");

        // The label reads "order number: " followed by the trade number; the amount is shown as
        // the string the order holds.
        setText(R.id.tv_order_sn,"订单编号: "+orderBean.getOut_trade_no());
        setText(R.id.tv_order_price,orderBean.getTotal_amount());

        api = WXAPIFactory.createWXAPI(this, WX_KEY,true);

        map.put("out_trade_no",orderBean.getOut_trade_no());
        map.put("total_fee",orderBean.getTotal_amount());

        findViewById(R.id.tv_aliPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the subject "支付" (pay), then asks the server for Alipay order data built
                // from the shared map.
                map.put("subject","支付");
                getHttpService().aliZhifu(map)
                        .compose(PayActivity.this.<BasicModel<AliBean>>apply())
                        .subscribe(new BaseSubscriber<BasicModel<AliBean>>() {
                            @Override
                            protected void onDoNext(final BasicModel<AliBean> aliBeanBasicModel) {
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread instead of the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(PayActivity.this);
                                        Map<String, String> result = alipay.payV2(aliBeanBasicModel.getData().getPay_info(), true);
                                        // Any resultStatus other than "9000", including a missing
                                        // one, sends message 1, which shows the not-complete
                                        // toast.
                                        if (!"9000".equals(result.get("resultStatus"))) handler.sendEmptyMessage(1);
                                        try {
                                            AliPlayResultModel model = new Gson().fromJson(result.get("result"), AliPlayResultModel.class);
                                            // The success toast and finish need both a "9000"
                                            // status and a result string that Gson parses into a
                                            // non-null model; if the status is "9000" but the
                                            // result is null or can't be parsed, no message is
                                            // sent and the screen stays open.
                                            if (model!=null && "9000".equals(result.get("resultStatus"))){
                                                handler.sendEmptyMessage(0);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            }
                        });
            }
        });

        findViewById(R.id.tv_wxPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the body "支付" (pay) and asks the server for a signed WeChat prepay order.
                map.put("body","支付");
                getHttpService().zhifu(map)
                        .compose(PayActivity.this.<BasicModel<WxOrderModel>>apply())
                        .subscribe(new BaseSubscriber<BasicModel<WxOrderModel>>() {
                            @Override
                            protected void onDoNext(BasicModel<WxOrderModel> wxOrderBeanBasicModel) {
                                // Registers the app id with WeChat again on every click, before
                                // sending the request.
                                api.registerApp(WX_KEY);
                                WxOrderModel wxOrderBean = wxOrderBeanBasicModel.getData();
                                PayReq req = new PayReq();
                                req.appId = wxOrderBean.getAppid();
                                req.partnerId = wxOrderBean.getPartnerid();
                                req.prepayId = wxOrderBean.getPrepayid();
                                // packageValue is the fixed string that WeChat Pay expects for app
                                // payments; the other fields are copied unchanged from the
                                // server's signed order.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = wxOrderBean.getNoncestr();
                                req.timeStamp = wxOrderBean.getTimestamp();
                                req.sign = wxOrderBean.getSign();

                                // A false result means the request was not handed to WeChat, and
                                // only that case shows "支付未完成" (payment not complete) here.
                                if (!api.sendReq(req)) ToastUtils.showToast("支付未完成");

                            }
                        });
            }
        });
    }

    /**
     * Built with the no-arg constructor while the activity is constructed on the main thread, so
     * it binds to that looper and the worker thread's messages are handled there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 0 shows "支付成功" (payment succeeded); any other value shows "支付未完成" (payment
            // not complete).
            ToastUtils.showToast(msg.what == 0 ? "支付成功" : "支付未完成");
        }
    };
}
