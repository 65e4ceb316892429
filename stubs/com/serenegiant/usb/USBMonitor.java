/*
 * Stand-in for UVCCamera (com.serenegiant), the USB video camera library, a device that isn't here:
 * the members this app calls, enough for the code to run.
 */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/** Lists the attached cameras and, once permitted, connects one. */
public class USBMonitor {
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    public static class UsbControlBlock {
        private final UsbDevice device;

        UsbControlBlock(UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getDevice() {
            return device;
        }
    }

    private final UsbManager usbManager;
    private OnDeviceConnectListener listener;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
    }

    /**
     * Does nothing, so onAttach and onDettach never fire, unlike UVCCamera, which listens for USB
     * broadcasts here.
     */
    public void register() {
    }

    public void unregister() {
    }

    public void destroy() {
        listener = null;
    }

    public List<UsbDevice> getDeviceList(DeviceFilter filter) {
        List<UsbDevice> devices = new ArrayList<UsbDevice>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (filter == null || filter.matches(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    public void requestPermission(UsbDevice device) {
        if (listener == null) {
            return;
        }
        if (usbManager.hasPermission(device)) {
            listener.onConnect(device, new UsbControlBlock(device), true);
        } else {
            // Calls onCancel at once, where UVCCamera asks the user through
            // UsbManager.requestPermission.
            listener.onCancel(device);
        }
    }
}
