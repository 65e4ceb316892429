/*
 * Shows a full-width popup that hosts a store-switching web page plus a create-store button whose
 * listener the caller supplies. The constructor inflates the layout, wires the close gestures and
 * popup styling, then setupWebView registers JS bridges and loads the router's "storeswitch" URL
 * with query parameters. Both close paths call destroy before dismiss so the web view stops
 * loading and is torn down.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telderix.ares.router.manager.RouterManager;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.ares.view.TelderixWebViewFrameLayout;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.bridge.appinfo.AppBridge;
import com.telderix.bolt.bridge.appinfo.ServerBridge;
import com.telderix.bolt.bridge.appinfo.SessionBridge;
import com.telderix.bolt.bridge.dispatch.GoToBridge;

public class StoreCreatePop extends PopupWindow {

    private Context mContext;
    private View view;
    private TelderixWebViewFrameLayout webViewFrame;
    private TelderixWebView webview;
    /**
     * Sent to the page as purchase=1 or purchase=0.
     */
    private boolean purchase = false;

    public StoreCreatePop(final Context context, boolean purchase, View.OnClickListener createShopListener) {
        super(context);
        this.mContext = context;
        this.purchase = purchase;
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_store_switch, null);
        webViewFrame = view.findViewById(R.id.telderixWebView);
        webview = webViewFrame.getWebView();
        webViewFrame.setRefreshType(TelderixWebViewFrameLayout.RefreshType.LINE);

        view.findViewById(R.id.create_store).setOnClickListener(createShopListener);

        setOutsideTouchable(true);
        // Every touch on the root view is consumed; on release, a y above the top of pop_layout
        // closes the popup. With pop_layout's top at 400 px, lifting at y=120 closes it, while
        // y=500 leaves it open.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap released above the popup content closes the popup
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        StoreCreatePop.this.destroy();
                        StoreCreatePop.this.dismiss();
                    }
                }
                return true;
            }
        });
        view.findViewById(R.id.btn_close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreCreatePop.this.destroy();
                StoreCreatePop.this.dismiss();
            }
        });
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events such as back.
        this.setFocusable(true);
        // Semi-transparent black, alpha 0xB0 of 0xFF, dims the area behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.store_pop_anim);
        setupWebView();
    }

    private void setupWebView() {
        if (webview != null) {
            setBridgeWebView(webview);
            // Every literal "null" substring is removed from the router result before the query
            // string is appended.
            String address = RouterManager.getInstance().getRouterUrl("storeswitch");
            String storeSwitchUrl = address.replace("null", "");

            // Custom builds also send supId from a string resource; both branches send purchase,
            // adminId from AppConfig.getStoreId and appId from the project id, e.g.
            // "?purchase=1&adminId=12&appId=..." for store 12.
            if (CustomApplication.getInstance().isCustomFlag()) {
                webViewFrame.loadUrl(storeSwitchUrl
                        + "?purchase=" + (purchase ? "1" : "0") + "&supId="
                        + mContext.getString(R.string.dinghuo_custom_supid)
                        + "&adminId=" + AppConfig.getStoreId() + "&appId="
                        + CustomApplication.getInstance().getProjectId());
            } else {
                webViewFrame.loadUrl(storeSwitchUrl + "?purchase=" + (purchase ? "1" : "0")
                        + "&adminId=" + AppConfig.getStoreId() + "&appId="
                        + CustomApplication.getInstance().getProjectId());
            }
        }
    }

    private void setBridgeWebView(TelderixWebView webView) {
        // Pull-to-refresh is turned off for this embedded page.
        webViewFrame.enableRefresh(false);

        GoToBridge mGoToBridge = new GoToBridge();
        AppBridge mAppBridge = new AppBridge();
        // Registers the handler sets of both bridges; SessionBridge and ServerBridge are exposed
        // to page scripts as the objects Session and Server.
        webView.registerHandler(mGoToBridge.getBridgeWidgets());
        webView.registerHandler(mAppBridge.getBridgeWidgets());

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.addJavascriptInterface(new SessionBridge(), "Session");
        webView.addJavascriptInterface(new ServerBridge(), "Server");
    }

    /**
     * Runs before each dismiss; an exception while destroying the frame is only logged, so closing
     * still completes.
     */
    private void destroy() {
        webview.stopLoading();
        try {
            webViewFrame.destroy();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }
}
