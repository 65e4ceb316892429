/*
 * Helper that listens for the printer being plugged in and unplugged.
 */
package com.telderix.hardwarekit.purong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

import com.printsdk.usbsdk.UsbDriver;

/**
 * 普瑞打印机工具
 */
public class Utils {

    /**
     * 监听打印机的插拔，插入时由 receiver 重新打开驱动
     */
    public static void getDriver(UsbDriver driver, BroadcastReceiver receiver, Context context) {
        // Filters for both USB attach and detach broadcasts, so the receiver fires on plug and
        // unplug; the caller has to unregister it later from the same context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, filter);
    }
}
