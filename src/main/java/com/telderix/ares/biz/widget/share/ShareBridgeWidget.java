package com.telderix.ares.biz.widget.share;

import android.text.TextUtils;

import com.telderix.ares.biz.widget.share.bean.ShareInfo;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * biz.util.share：以 {title, content, url} 打开分享面板，选中的一项以 {type} 回给页面
 */
public class ShareBridgeWidget extends BridgeWidgetList {
    private static final String SHARE = "biz.util.share";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{SHARE};
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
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


    private void handle(String methodName, String data, WebView webView, final CallBackFunction function) {
        ShareInfo shareInfo = GsonHelper.getInstance().fromJson(data, ShareInfo.class);
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getUrl())) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        Share.show(webView.getContext(), data, new Share.OnShareItemClickListener() {
            @Override
            public void onClick(String content) {
                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new ShareType(content)));
            }
        });
    }

    private class ShareType extends BaseBridgeBean {
        private String type;

        ShareType(String type) {
            this.type = type;
        }
    }
}
