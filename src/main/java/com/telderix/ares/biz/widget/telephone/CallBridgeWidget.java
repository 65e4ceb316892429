/*
 * Serves biz.telephone.call. The page's JSON is read into CallBean, and a non-empty phone opens
 * the system dialer with that number filled in but does not place the call. A missing or empty
 * phone gets PARAM_ERROR.
 */
package com.telderix.ares.biz.widget.telephone;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * biz.telephone.call：打开拨号盘并填好号码
 */
public class CallBridgeWidget extends HandlerBridgeWidgetList {
    private static final String CALL = "biz.telephone.call";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{CALL};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(String methodName, String data, WebView webView, CallBackFunction function) {
        CallBean bean = GsonHelper.getInstance().fromJson(data, CallBean.class);
        if (bean == null || TextUtils.isEmpty(bean.phone)) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        // ACTION_DIAL only shows the number. If no app can take the intent, startActivity throws,
        // and the wrapper in HandlerBridgeWidgetList answers PARAM_FORMAT_ERROR instead of the
        // success below.
        webView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.phone)));
        // Success means the dialer was opened, not that the user made the call.
        function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
    }

    private class CallBean extends BaseBridgeBean {
        private String phone;
    }
}
