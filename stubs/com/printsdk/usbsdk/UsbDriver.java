/*
 * Stand-in for the Purong printer SDK's USB driver (com.printsdk.usbsdk), a device that isn't here:
 * it opens when a USB device is attached and keeps the bytes written to it.
 */
package com.printsdk.usbsdk;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;

public class UsbDriver {
    public final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final UsbManager usbManager;
    private boolean connected;

    public UsbDriver(UsbManager usbManager, Context context) {
        this.usbManager = usbManager;
    }

    public boolean openUsbDevice(int baudRate) {
        connected = !usbManager.getDeviceList().isEmpty();
        return connected;
    }

    public void usbAttached(Intent intent) {
    }

    public void usbDetached(Intent intent) {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void closeUsbDevice() {
        connected = false;
    }

    public int write(byte[] data) {
        if (!connected) {
            return -1;
        }
        written.write(data, 0, data.length);
        return data.length;
    }
}
