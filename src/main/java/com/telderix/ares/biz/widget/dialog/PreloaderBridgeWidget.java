/*
 * Shows and hides a single spinner-style progress dialog for web pages. The show handler parses
 * the payload into a PreloaderBean and calls showDialog, and the hide handler calls hideDialog.
 * Both work on the static dialog and flag, so a hide from any instance closes a dialog opened by
 * any instance. A show while a dialog is already up is ignored, and a hide with none up does
 * nothing.
 */
package com.telderix.ares.biz.widget.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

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
 * <pre>
 * 互斥的
 *     device.notification.showPreloader：显示等待浮层。
 *     device.notification.hidePreloader：隐藏等待浮层。
 *     备注：
 *     显示一般的等待浮层：
 *     preloader.show({
 *     text: "显示文字",
 *     showIcon:false
 *     });
 *     隐藏等待浮层：
 *      preloader.hide();
 * </pre>
 */
public class PreloaderBridgeWidget extends BridgeWidgetList {
    /**
     * The show and hide calls are paired around one ProgressDialog shared by every instance, since
     * qm.config registers show and hide from separate instances.
     */
    public static final String SHOW_PRELOADER = "device.notification.showPreloader";
    public static final String HIDE_PRELOADER = "device.notification.hidePreloader";
    /**
     * Holds the last dialog shown; it is replaced only by a show made while sShowing is false.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Guards against stacking dialogs, shared like the static flag in DialogBridgeWidget.
     */
    private static boolean sShowing = false;

    @Override
    public String[] onSaveMethodNames() {
        String[] methodNames = {
                SHOW_PRELOADER,
                HIDE_PRELOADER,
        };
        return methodNames;
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {
        BridgeWidget bridgeWidget = null;
        // The name is matched ignoring case. Every other name, not only HIDE_PRELOADER, gets the
        // hide widget, which registers itself as HIDE_PRELOADER whatever name was passed.
        if (methodName.equalsIgnoreCase(SHOW_PRELOADER)) {
            bridgeWidget = new BridgeWidget() {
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
                                PreloaderBean preloaderBean = GsonHelper.getInstance().fromJson(data, PreloaderBean.class);
                                // A successful show sends no callback to the page. Only a null
                                // parse (PARAM_ERROR) or an exception (PARAM_FORMAT_ERROR) answers
                                // it.
                                if (preloaderBean != null) {
                                    showDialog(webView, preloaderBean);
                                } else {
                                    function.onCallBack(CallBackResponseGenerator
                                            .getInstance().getError(ErrorCode.PARAM_ERROR));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                function.onCallBack(CallBackResponseGenerator
                                        .getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                            }
                        }
                    };
                }
            };
        } else {
            bridgeWidget = new BridgeWidget() {
                @Override
                public String getHandlerName() {
                    return HIDE_PRELOADER;
                }

                @Override
                public BridgeHandler getHandler(final WebView webView) {
                    return new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            // The payload is ignored, and no callback is sent in any case.
                            hideDialog();
                        }
                    };
                }
            };
        }
        return bridgeWidget;
    }


    /**
     * Each show builds the dialog on the calling page with that page's text; the showIcon flag is
     * never applied.
     */
    private void showDialog(WebView webView, PreloaderBean preloaderBean) {
        // While a dialog is up, a second show changes nothing, not even the text.
        if (!sShowing) {
            mProgressDialog = new ProgressDialog(webView.getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(preloaderBean.getText());
            // Not cancelable, so back-press cannot close it and hideDialog is the way it goes
            // away.
            mProgressDialog.setCancelable(false);
            sShowing = true;
            mProgressDialog.show();
            // If the dialog is ever cancelled, this resets the flag so the next show can build a
            // new dialog.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sShowing = false;
                }
            });
        }
    }

    private void hideDialog() {
        if (sShowing && mProgressDialog != null) {
            // dismiss() does not fire the cancel listener, so the flag has to be cleared here.
            mProgressDialog.dismiss();
            sShowing = false;
        }
    }

    /**
     * Gson target for the show payload; text becomes the dialog message and may be null.
     */
    class PreloaderBean extends
            BaseBridgeBean {
        private String text;
        private boolean showIcon;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isShowIcon() {
            return showIcon;
        }

        public void setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }

    }
}
