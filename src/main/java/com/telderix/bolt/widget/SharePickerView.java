/*
 * Shows a list dialog of three share choices with a cancel button, and reports the tapped index to
 * a callback.
 */
package com.telderix.bolt.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选择分享方式的面板
 */
public class SharePickerView {
    private static final String[] ITEMS = {"微信好友", "朋友圈", "短信"};
    private AlertDialog mDialog;

    public interface ClickCallBack {
        void click(int index);
    }

    public void startShow(Context context, final ClickCallBack callBack) {
        mDialog = new AlertDialog.Builder(context)
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index follows ITEMS order, from 0 to 2; cancelling closes the dialog
                        // without calling back.
                        callBack.click(which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Only the most recently shown dialog is tracked, so this closes that one; it does nothing
     * before startShow has run.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
