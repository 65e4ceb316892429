/*
 * Receives the answer to a usb permission request sent with ACTION_USB_PERMISSION and reports it
 * to a callback: the device when permission was granted, null when refused. After one such
 * broadcast it unregisters itself, so each request needs a newly registered receiver.
 */
package com.telderix.rn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * To receive usb permission.
 */
public class UsbPermissionReceiver extends BroadcastReceiver {

  protected static final String ACTION_USB_PERMISSION = "com.android.telderix.serial.USB_PERMISSION";

  private Callback mCallback;

  protected UsbPermissionReceiver(Callback mCallback) {
    this.mCallback = mCallback;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Other actions, or a missing callback, are ignored and leave the receiver registered.
    if (ACTION_USB_PERMISSION.equals(action) && mCallback != null) {
      synchronized (this) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        Log.d(getClass().getSimpleName(), "permission denied for device " + device);
        // A missing grant extra counts as refused; a grant with no device makes no callback at
        // all.
        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
          if (device != null) {
            mCallback.onCallback(device);
          }
        } else {
          mCallback.onCallback(null);
        }
      }
      // context must be the one that registered this receiver, or unregistering throws.
      context.unregisterReceiver(this);
    }
  }

  interface Callback {
    void onCallback(UsbDevice device);
  }
}
