/*
 * Bridge contract for sending string data, with or without a reply callback.
 */
package com.telderix.ares.jsbridge;

public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
