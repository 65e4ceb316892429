/*
 * Passes bytes read by a usb-serial SerialInputOutputManager to a callback, tagged with the vendor
 * and product id strings given at creation; a run error is only logged.
 */
package com.telderix.rn;

import android.util.Log;

import com.hoho.android.usbserial.util.SerialInputOutputManager;

/**
 * Serial Out Listener.
 */
public class SerialOutListener implements SerialInputOutputManager.Listener {

  /**
   * Arguments come vendor first, then product.
   */
  protected SerialOutListener(String vid, String pid, Callback mCallback) {
    this.productId = pid;
    this.vendorId = vid;
    this.mCallback = mCallback;
  }

  private String productId;
  private String vendorId;
  private Callback mCallback;

  @Override
  public void onNewData(byte[] data) {
    // With no callback, the data is dropped.
    if (mCallback != null) {
      mCallback.onCallback(vendorId, productId, data);
    }
  }

  @Override
  public void onRunError(Exception e) {
    Log.d(getClass().getSimpleName(), "Runner stopped.");
  }

  interface Callback {
    void onCallback(String vid, String pid, byte[] data);
  }
}
