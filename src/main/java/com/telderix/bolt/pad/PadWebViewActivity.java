/*
 * Shows pages in the inherited web view with a visible bar of back, reload and clear buttons. When
 * a page whose URL contains the login address starts loading, the user is logged out and the
 * activity closes. Confirming the dialog that back shows at the start of the history does the
 * same. The on-screen back button and the system back both go through onBackMonitor, so they
 * behave the same.
 */
package com.telderix.bolt.pad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderix.bolt.R;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.util.IconFont;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PadWebViewActivity extends WebViewActivity {
    private static final String TAG = PadWebViewActivity.class.getSimpleName();
    private static final String PC_LOGIN_URL = "www.pc-login.example";
    @BindView(R.id.linear_control)
    LinearLayout mLinearControl;
    @BindView(R.id.tvGoBack)
    TextView mTvGoBack;
    @BindView(R.id.tvRefresh)
    TextView mTvRefresh;
    @BindView(R.id.tvClear)
    TextView mTvClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // init() reads the bound view fields, so binding has to happen before it.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mLinearControl.setVisibility(View.VISIBLE);
        // Each button label is set from an icon-font code point instead of plain text.
        IconFont.encodeView("e657", mTvGoBack);
        IconFont.encodeView("e9ad", mTvRefresh);
        IconFont.encodeView("e86a", mTvClear);
        // This replaces any client set earlier, so the login check below runs each time a page
        // starts loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Log.d(TAG, "onPageStarted");
                // This is a substring test on the whole URL, so the address anywhere in it,
                // including the path or query, triggers logout. finish() then keeps the user from
                // staying on that page.
                if (s.contains(PC_LOGIN_URL)) {
                    CustomApplication.getInstance().logout();
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d(TAG, "onPageFinished");
            }
        });
    }

    /**
     * Goes back through the web history first, and only asks about returning to login once no
     * earlier page remains.
     */
    @Override
    public void onBackMonitor() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showDialog();
        }
    }

    @OnClick({R.id.tvGoBack, R.id.tvRefresh, R.id.tvClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGoBack:
                onBackMonitor();
                break;
            case R.id.tvRefresh:
                webView.reload();
                break;
            case R.id.tvClear:
                // Clears the history as well as the cached files. Afterwards canGoBack() is false,
                // so the next back press shows the confirm dialog.
                webView.clearHistory();
                webView.clearCache(true);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要返回登录吗？");
        // Cancel needs no action: the dialog closes itself when a button is pressed, and the user
        // stays on the current page.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming logs out across the whole application before this screen closes.
                CustomApplication.getInstance().logout();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
