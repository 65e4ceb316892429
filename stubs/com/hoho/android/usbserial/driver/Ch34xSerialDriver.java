/*
 * Stand-in for usb-serial-for-android (com.hoho.android.usbserial), a USB device library not served
 * here: the members this app calls. A port keeps the bytes written to it, and hands out what the
 * device sends it through receive().
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

/** The CH340 chip (vendor 0x1a86, product 0x7523). */
public class Ch34xSerialDriver extends CommonUsbSerialDriver {

    public Ch34xSerialDriver(UsbDevice device) {
        super(device);
    }
}
