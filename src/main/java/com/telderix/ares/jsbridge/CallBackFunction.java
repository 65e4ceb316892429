/*
 * Single-method callback that receives a string reply from the bridge.
 */
package com.telderix.ares.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);

}
