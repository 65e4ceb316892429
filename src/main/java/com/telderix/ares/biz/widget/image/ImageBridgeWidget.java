package com.telderix.ares.biz.widget.image;

import android.content.Intent;
import android.net.Uri;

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
 * biz.util.previewImage：用系统的图片查看器打开 current（没有时为第一张）
 */
public class ImageBridgeWidget extends BridgeWidgetList {
    private static final String PREVIEW_IMAGE = "biz.util.previewImage";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{PREVIEW_IMAGE};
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


    private void handle(String methodName, String data, WebView webView, CallBackFunction function) {
        PreviewBean bean = GsonHelper.getInstance().fromJson(data, PreviewBean.class);
        if (bean == null || bean.urls == null || bean.urls.length == 0) {
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            return;
        }
        String current = bean.current != null ? bean.current : bean.urls[0];
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(current), "image/*");
        webView.getContext().startActivity(intent);
        function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessEmpty());
    }

    private class PreviewBean extends BaseBridgeBean {
        private String[] urls;
        private String current;
    }
}
