/*
 * Starts a payment through one of two SDKs and reports to the page. Alipay is handed the order
 * string on a worker thread, and its result map is posted back to the main thread. Every method
 * name other than the Alipay one takes the WeChat path, which builds a PayReq from the parsed bean
 * and sends it at once. Both paths need the WebView's context to be an Activity.
 */
package com.telderix.ares.biz.widget.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * biz.pay.alipay：以订单串 info 调起支付宝，结果（resultStatus 等）回给页面；
 * biz.pay.wechatPay：以 appid、partnerid、prepayid、package、noncestr、timestamp、sign 调起微信支付
 */
public class PayBridgeWidget extends HandlerBridgeWidgetList {
    private static final String ALIPAY = "biz.pay.alipay";
    private static final String WECHAT_PAY = "biz.pay.wechatPay";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{ALIPAY, WECHAT_PAY};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, final CallBackFunction function) {
        PayBean bean = GsonHelper.getInstance().fromJson(data, PayBean.class);
        // The cast throws ClassCastException if the WebView was not created with an Activity
        // context.
        final Activity activity = (Activity) webView.getContext();
        if (ALIPAY.equals(methodName)) {
            if (bean == null || TextUtils.isEmpty(bean.info)) {
                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
                return;
            }
            final String info = bean.info;
            // The Handler is bound to the main looper, so the callback runs on the UI thread
            // whichever thread finishes the payment.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the payment flow ends, which is why it runs off the main
                    // thread; its map is passed to the page unchanged.
                    final Map<String, String> result = new PayTask(activity).payV2(info, true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(result));
                        }
                    });
                }
            }).start();
            // Returning here keeps the Alipay call from falling into the WeChat checks, while its
            // callback comes later from the worker thread.
            return;
        }
        // Only appid and prepayid are required; the other fields are copied as they arrive, null
        // included.
        if (bean == null || TextUtils.isEmpty(bean.appid) || TextUtils.isEmpty(bean.prepayid)) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.appid);
        api.registerApp(bean.appid);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.packageValue;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        // sendReq only tells whether the request was handed to WeChat, so success here is not the
        // payment's outcome.
        if (api.sendReq(req)) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
        } else {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
        }
    }

    private class PayBean extends BaseBridgeBean {
        private String info;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", which is a Java keyword, so it is mapped onto packageValue.
         */
        @com.google.gson.annotations.SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;
    }
}
