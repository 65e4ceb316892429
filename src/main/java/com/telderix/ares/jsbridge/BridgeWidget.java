/*
 * Contract pairing a bridge handler name with a handler built for a WebView.
 */
package com.telderix.ares.jsbridge;

import com.tencent.smtt.sdk.WebView;

public interface BridgeWidget {
    String getHandlerName();

    BridgeHandler getHandler(WebView view);
}
