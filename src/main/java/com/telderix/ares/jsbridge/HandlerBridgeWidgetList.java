/*
 * Turns each method name into a BridgeWidget whose handler is bound to one WebView. That handler
 * forwards to the subclass's handle together with the name, so one subclass can serve several
 * calls by checking methodName.
 */
package com.telderix.ares.jsbridge;

import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.tencent.smtt.sdk.WebView;

/**
 * 每个方法名都交给同一个 handle 处理；handle 抛出的异常回 PARAM_FORMAT_ERROR。
 * qm.config 用 getDeclaredMethod 找 addWidget，子类要自己声明一个调用 super 的 addWidget
 */
public abstract class HandlerBridgeWidgetList extends BridgeWidgetList {

    protected abstract void handle(String methodName, String data, WebView webView, CallBackFunction function);

    @Override
    public BridgeWidget addWidget(final String methodName) {
        // A new widget is made per call, and getHandler makes a new handler each time, bound to
        // the WebView it is given.
        return new BridgeWidget() {
            @Override
            public String getHandlerName() {
                return methodName;
            }

            @Override
            public BridgeHandler getHandler(final WebView webView) {
                return new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Any exception from handle is logged and answered with
                            // PARAM_FORMAT_ERROR. Examples are malformed JSON rejected by Gson and
                            // an invalid date pattern.
                            handle(methodName, data, webView, function);
                        } catch (Exception e) {
                            e.printStackTrace();
                            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                        }
                    }
                };
            }
        };
    }
}
