/*
 * Callback contract for handling one bridge message and replying through a function.
 */
package com.telderix.ares.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
