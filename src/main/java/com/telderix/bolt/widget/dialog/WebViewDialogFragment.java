/*
 * Shows a web page in a frameless dialog fragment that cannot be cancelled. onCreateView inflates
 * the layout and turns off pull-to-refresh on the web view container. It registers the app's
 * JavaScript bridges on the web view and stores this fragment in the view's tag, so it can be read
 * back from there. The "url" argument chooses the page, and "position" chooses which of the two
 * close buttons stays visible; both buttons dismiss the dialog. gotoBusiness and the stored
 * CallBackFunction are public for code that reaches the fragment this way.
 */
package com.telderix.bolt.widget.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.ares.view.TelderixWebViewFrameLayout;
import com.telderix.bolt.R;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.bridge.appinfo.AppBridge;
import com.telderix.bolt.bridge.appinfo.ServerBridge;
import com.telderix.bolt.bridge.appinfo.SessionBridge;
import com.telderix.bolt.bridge.dispatch.GoToBridge;

public class WebViewDialogFragment extends DialogFragment {
    private CallBackFunction function;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.default_dialog_style);
        // Back presses and outside touches do not close the dialog; only the close buttons or
        // gotoBusiness dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is attached, so this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_webview_dialog, container);
        TelderixWebViewFrameLayout telderixWebViewFrameLayout = (TelderixWebViewFrameLayout) view.findViewById(R.id.telderixWebView);
        telderixWebViewFrameLayout.enableRefresh(false);
        telderixWebViewFrameLayout.setRefreshType(TelderixWebViewFrameLayout.RefreshType.NONE);
        initBridge(telderixWebViewFrameLayout.getWebView());
        // Stores the fragment in the web view's tag so code holding only the web view can reach
        // gotoBusiness and the stored callback.
        telderixWebViewFrameLayout.getWebView().setTag(this);
        final View viewClose = view.findViewById(R.id.tvClose);
        final View viewTopClose = view.findViewById(R.id.tvTopClose);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvClose:
                    case R.id.tvTopClose:
                        getDialog().dismiss();
                        break;
                }
            }
        };
        viewClose.setOnClickListener(onClickListener);
        viewTopClose.setOnClickListener(onClickListener);
        Bundle bundle = getArguments();
        // Without arguments no page is loaded and both close buttons stay visible.
        if (bundle != null) {
            // A missing url falls back to a fixed default, and a missing position counts as "top".
            String url = bundle.getString("url", "https://www.shop.example");
            String position = bundle.getString("position", "top");
            // The match ignores case, so "TOP" keeps only tvTopClose. Any other value, such as
            // "bottom" or an empty string, keeps tvClose and hides tvTopClose.
            if (!TextUtils.isEmpty(position) && position.equalsIgnoreCase("top")) {
                viewClose.setVisibility(View.GONE);
            } else {
                viewTopClose.setVisibility(View.GONE);
            }
            telderixWebViewFrameLayout.loadUrl(url);
        }
        return view;
    }

    public void gotoBusiness() {
        // The intent is sent only when the host is RootActivity; the dialog is dismissed in every
        // case.
        if (getActivity() instanceof RootActivity) {
            Intent intent = new Intent(getActivity(), RootActivity.class);
            intent.putExtra("switch_business", "switch_bussiness");
            getActivity().startActivity(intent);
        }
        getDialog().dismiss();
    }

    public CallBackFunction getFunction() {
        return function;
    }

    public void setFunction(CallBackFunction function) {
        this.function = function;
    }

    /**
     * GoToBridge and AppBridge handlers go through the web view's handler registry. SessionBridge
     * and ServerBridge are exposed to page JavaScript as the globals Session and Server.
     */
    private void initBridge(TelderixWebView webView) {
        GoToBridge mGoToBridge = new GoToBridge();
        AppBridge mAppBridge = new AppBridge();

        /*WebView注册H5需要调用的接口*/
        webView.registerHandler(mGoToBridge.getBridgeWidgets());
        webView.registerHandler(mAppBridge.getBridgeWidgets());

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.addJavascriptInterface(new SessionBridge(), "Session");
        webView.addJavascriptInterface(new ServerBridge(), "Server");
    }
}
