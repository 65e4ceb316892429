/*
 * Shows native dialogs for two page APIs, choosing the path by handler name. Each path parses the
 * JSON into a bean with Gson, replies PARAM_ERROR when the result is null and PARAM_FORMAT_ERROR
 * when anything throws, then builds an AlertDialog on the page's context. The action sheet answers
 * with the zero-based index of the tapped item, or -1 for its cancel button. The chosen dialog
 * keeps the checked row in the selectIndex field. Confirming returns the source entry at that
 * index, and cancelling returns nothing. mDialog and selectIndex are instance fields, shared by
 * every call made through one instance.
 */
package com.telderix.ares.biz.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.biz.widget.dialog.bean.ChoosenBridgeBean;
import com.telderix.ares.biz.widget.dialog.bean.DialogResponse;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 多功能对话框
 */
public class ActionSheetBridge extends BridgeWidgetList {

    public static final String ACTION_SHEET = "device.notification.actionSheet";
    /**
     * Public so ConfigBridgeWidget can use it as its mapping key.
     */
    public static final String CHOOSEN = "biz.util.chosen";
    /**
     * Holds the most recently shown action sheet and is replaced on each new one.
     */
    private AlertDialog mDialog;
    /**
     * Written by the list's click listener and read by the confirm button; reset from the bean
     * each time a chosen dialog opens.
     */
    int selectIndex = 0;

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{ACTION_SHEET, CHOOSEN};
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
                        L.d("dialog +" + data);
                        // getHandlerName() returns the methodName given to addWidget, so
                        // "biz.util.chosen" goes to handlerChosen. Any other name falls to default
                        // and gets no callback.
                        switch (getHandlerName()) {
                            case ACTION_SHEET:
                                handlerActionSheet(data, webView, function);
                                break;
                            case CHOOSEN:
                                handlerChosen(data, webView, function);
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        };
    }

    private void handlerActionSheet(String data, WebView webView, CallBackFunction function) {
        try {
            // A null or empty payload parses to null (PARAM_ERROR), and malformed JSON throws
            // (PARAM_FORMAT_ERROR). An exception thrown while building the dialog is also caught
            // below and reported as PARAM_FORMAT_ERROR.
            ActionSheetBean actionSheetBean = GsonHelper.getInstance().fromJson(data, ActionSheetBean.class);
            if (actionSheetBean != null) {
                showDialog(webView.getContext(), actionSheetBean, function);
            } else {
                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
        }
    }

    private void handlerChosen(String data, WebView webView, CallBackFunction function) {
        try {
            ChoosenBridgeBean choosenBridgeBean = GsonHelper.getInstance().fromJson(data, ChoosenBridgeBean.class);
            if (choosenBridgeBean != null) {
                showChosenDialog(webView.getContext(), choosenBridgeBean, function);
            } else {
                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_ERROR));
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
        }
    }

    private void showDialog(Context context, final ActionSheetBean actionSheetBean, final CallBackFunction function) {
        // The context must be an Activity for this cast. While that Activity is finishing, no
        // dialog is shown and no callback is sent.
        if (!((Activity) context).isFinishing()) {
            mDialog = new AlertDialog.Builder(context)
                    .setTitle(actionSheetBean.getTitle())
                    .setItems(actionSheetBean.getOtherButtons(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            L.d("which  =" + which);
                            // which is the zero-based position in otherButtons; tapping the second
                            // label returns 1.
                            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new DialogResponse(which, null)));
                        }
                    })
                    .setNegativeButton(actionSheetBean.getCancelButton(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Cancel is reported as a success carrying -1, not as an error.
                            function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new DialogResponse(-1, null)));
                        }
                    }).create();
            mDialog.show();
        }
    }


    private void showChosenDialog(Context context, final ChoosenBridgeBean choosenBridgeBean, final CallBackFunction function) {
        // A negative initial value shows the list with no row checked.
        selectIndex = choosenBridgeBean.getSelectedKey(choosenBridgeBean.getSelectedKey());
        new AlertDialog.Builder(context)
                .setTitle("")
                .setSingleChoiceItems(choosenBridgeBean.getKeys(), selectIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Tapping a row only records it; nothing is sent until the confirm
                                // button is pressed.
                                selectIndex = whichButton;
                            }
                        }
                )

                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Assumes getSource() is aligned with getKeys() so the same index
                                // selects the matching source entry; with nothing chosen the
                                // answer is empty.
                                function.onCallBack(selectIndex < 0 ? CallBackResponseGenerator.getInstance().getSuccessEmpty()
                                        : CallBackResponseGenerator.getInstance().getSuccessClass(choosenBridgeBean.getSource()[selectIndex]));
                            }
                        }
                )

                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            // Cancelling sends no callback at all, so the page receives no answer
                            // for that dialog.
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }
                )

                .create()
                .show();
    }

    /**
     * 弹出框组件
     */
    class ActionSheetBean extends BaseBridgeBean {

        /**
         * Item labels in display order; the position of the tapped label is what the page
         * receives.
         */
        private String[] otherButtons;
        private String title;
        /**
         * Label for the negative button, which reports -1.
         */
        private String cancelButton;

        public String[] getOtherButtons() {
            return otherButtons;
        }

        public void setOtherButtons(String[] otherButtons) {
            this.otherButtons = otherButtons;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCancelButton() {
            return cancelButton;
        }

        public void setCancelButton(String cancelButton) {
            this.cancelButton = cancelButton;
        }


    }
}
