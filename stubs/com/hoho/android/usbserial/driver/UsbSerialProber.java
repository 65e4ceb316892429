/*
 * Stand-in for usb-serial-for-android (com.hoho.android.usbserial), a USB device library not served
 * here: the members this app calls. A port keeps the bytes written to it, and hands out what the
 * device sends it through receive().
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    public static ProbeTable getDefaultProbeTable() {
        return new ProbeTable().addProduct(0x1a86, 0x7523, Ch34xSerialDriver.class);
    }

    /** A driver for each attached device the table knows; a class that can't be made is passed over. */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<UsbSerialDriver>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            Class<? extends UsbSerialDriver> driverClass = probeTable.findDriver(device.getVendorId(), device.getProductId());
            if (driverClass == null) {
                continue;
            }
            try {
                drivers.add(driverClass.getConstructor(UsbDevice.class).newInstance(device));
            } catch (Exception e) {
                // abstract or without a (UsbDevice) constructor
            }
        }
        return drivers;
    }
}
