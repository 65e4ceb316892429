/*
 * Progress dialog that skips show and dismiss once its owning activity is finishing; when built
 * from a non-activity context it acts as a plain progress dialog.
 */
package com.telderix.bolt.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 所在页面结束后不再显示或关闭的加载框
 */
public class SafeProgressDialog extends ProgressDialog {
    private final Activity mActivity;

    public SafeProgressDialog(Context context) {
        super(context);
        // A non-activity context leaves mActivity null, which alive() treats as always alive.
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    private boolean alive() {
        return mActivity == null || !mActivity.isFinishing();
    }

    @Override
    public void show() {
        if (alive()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (alive() && isShowing()) {
            super.dismiss();
        }
    }
}
