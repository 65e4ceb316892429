/*
 * Receiver that forwards USB attach and detach broadcasts, along with the device taken from the
 * intent, to the Callback given at construction. All other actions are ignored.
 */
package com.telderix.rn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * To receive usb attached and detached.
 */
public class USBBroadcastReceiver extends BroadcastReceiver {

  private Callback mCallback;

  protected USBBroadcastReceiver(Callback mCallback) {
    this.mCallback = mCallback;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The device is read before the action is checked and is passed on exactly as found, including
    // null.
    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
    if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
      mCallback.detached(device);
    } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
      mCallback.attached(device);
    }
  }

  interface Callback {
    void detached(UsbDevice device);

    void attached(UsbDevice device);
  }
}
