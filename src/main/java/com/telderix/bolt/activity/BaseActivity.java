/*
 * Gives every page a shared loading dialog, request dispatch through the app's Volley queue and
 * soft-keyboard hiding. Requests tagged with the page are cancelled in onDestroy, which also
 * closes a showing dialog. Subclasses handle clicks by overriding the empty onClick.
 */
package com.telderix.bolt.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telderix.bolt.R;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MyVolley;

/**
 * 页面基类：加载框、发请求（页面关闭时取消其请求）、收起键盘，点击由子类的 onClick 处理
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialogUnCancel() {
        showLoadingDialog(false);
    }

    private void showLoadingDialog(boolean cancelable) {
        // No dialog is shown once the activity is finishing, as its window is being torn down.
        if (isFinishing()) {
            return;
        }
        // Created on first use and reused after that; only cancelability is set on every call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.dialog_common_loading));
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startRequest(GsonRequest request) {
        startRequest(request, true);
    }

    /**
     * @param cancelWithPage 页面关闭时取消这个请求
     */
    public void startRequest(GsonRequest request, boolean cancelWithPage) {
        if (cancelWithPage) {
            // Tagging with this activity is what lets the cancelAll in onDestroy find the request.
            // Untagged requests keep running after the page closes.
            request.setTag(this);
        }
        MyVolley.getRequestQueue().add(request);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        MyVolley.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }
}
