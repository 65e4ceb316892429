/*
 * Starts a camera scan and answers the page when a code is read. handle registers a listener on
 * the hosting AresActivity, then starts the scan in ScanQrCodeActivity through IntentIntegrator.
 * No callback fires during handle itself; the page hears back only when the listener's scan method
 * is called.
 */
package com.telderix.ares.biz.widget.scan;

import com.google.zxing.integration.android.IntentIntegrator;
import com.telderix.ares.AresActivity;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.tencent.smtt.sdk.WebView;

/**
 * biz.util.scan：打开扫码页，扫到的内容以 {text} 回给页面
 */
public class ScanBridgeWidget extends HandlerBridgeWidgetList {
    private static final String SCAN = "biz.util.scan";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{SCAN};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, final CallBackFunction function) {
        // The WebView must be hosted by an AresActivity, or the cast throws.
        AresActivity activity = (AresActivity) webView.getContext();
        // The listener is set before the scan starts, so it is already in place when a result
        // comes back to the activity.
        activity.setScanCodeListener(new ScanCodeListener() {
            @Override
            public void scan(String content) {
                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new ScanResult(content)));
            }
        });
        IntentIntegrator integrator = new IntentIntegrator(activity);
        // IntentIntegrator opens this activity instead of its default capture screen, with the
        // beep turned on below.
        integrator.setCaptureActivity(ScanQrCodeActivity.class);
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    private class ScanResult extends BaseBridgeBean {
        private String text;

        ScanResult(String text) {
            this.text = text;
        }
    }
}
