/*
 * Bridges USB serial devices to React Native JavaScript. scan() probes attached devices into a
 * local port set, connect() opens a matching port and starts a reader, and the send-style methods
 * write bytes to it. Open ports and their I/O managers live in the shared USBDeviceInstance
 * singleton, with the managers keyed by vendor and product ID as hex text joined with a colon.
 * This means scan must run before connect, and connect before send. Received bytes and USB attach
 * and detach broadcasts go back to JavaScript as device events.
 */
package com.telderix.rn;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hoho.android.usbserial.driver.CommonUsbSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.HexDump;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.telderix.hardwarekit.bluetooth.PrinterCommands;
import com.telderix.hardwarekit.sunmi.printer.BytesUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UsbSerialModule extends ReactContextBaseJavaModule {

    /**
     * Event name emitted to JavaScript when a USB device is removed, carrying its vendorId and
     * productId as hex strings.
     */
    private static String EVENT_KEY_USB_DETACHED = "usb.detached";

    /**
     * Event name emitted when a USB device is plugged in; the payload has the same shape as the
     * detach event.
     */
    private static String EVENT_KEY_USB_ATTACHED = "usb.attached";

    public UsbSerialModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.create =======");
    }

    /**
     * 扫描 USB device。
     */
    @ReactMethod
    public void scan() {
        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.scan =======");
        // Registered on every scan, so attach and detach events start flowing only after the first
        // scan call.
        this.registerUsbBroadcast();

        final UsbManager usbManager = (UsbManager) this.getReactApplicationContext().getSystemService(Context.USB_SERVICE);

        //手动添加无驱动厂商
        final ProbeTable probe = UsbSerialProber.getDefaultProbeTable();
        //查找厂商
        UsbSerialProber serialProber = new UsbSerialProber(probe);
        //遍历驱动
        List<UsbSerialDriver> serialDrivers = serialProber.findAllDrivers(usbManager);
        // First pass: adds ports for every device the default probe table already recognises.
        for (final UsbSerialDriver driver : serialDrivers) {
            final List<UsbSerialPort> ports = driver.getPorts();
            Log.d(this.getClass().getSimpleName(), String.format("+ %s: %s port%s", driver, Integer.valueOf(ports.size()), ports.size() == 1 ? "" : ""));
            this.availableDrivers.addAll(ports);
        }

        // Second pass: every device that the first pass did not yield is added to the probe table,
        // paired with CommonUsbSerialDriver.
        Collection<UsbDevice> usbDeviceList = usbManager.getDeviceList().values();
        for (UsbDevice usbDevice : usbDeviceList) {
            if (!this.isExist(usbDevice)) {
                probe.addProduct(usbDevice.getVendorId(), usbDevice.getProductId(), CommonUsbSerialDriver.class);
            }
        }

        // The prober is rebuilt from the extended table, so the new vendor and product pairs are
        // matched too, and their ports join availableDrivers.
        serialProber = new UsbSerialProber(probe);
        List<UsbSerialDriver> probedDrivers = serialProber.findAllDrivers(usbManager);
        for (final UsbSerialDriver driver : probedDrivers) {
            final List<UsbSerialPort> ports = driver.getPorts();
            // The cast keeps the 16-bit ID, and HexDump prints it as four hex digits. For example,
            // vendor ID 1155 becomes "0483".
            String vendorId = HexDump.toHexString((short) driver.getDevice().getVendorId());
            String productId = HexDump.toHexString((short) driver.getDevice().getProductId());
            Log.d(this.getClass().getSimpleName(), String.format("productId=%s %s \n vendorId= %s %s  %s %s ", productId, driver.getDevice().getProductId(), vendorId, driver.getDevice().getVendorId(), ports.size(), (ports.size() == 1 ? "" : "")));
            this.availableDrivers.addAll(ports);
        }
    }

    /**
     * Linear scan over availableDrivers that compares each port's device with the given one. It
     * returns true if any port belongs to that device.
     */
    private boolean isExist(UsbDevice usbDevice) {
        boolean isExist = false;
        for (UsbSerialPort port : this.availableDrivers) {
            UsbDevice ud = port.getDriver().getDevice();
            if (usbDevice.equals(ud)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 连接并打开 USB 设备。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     * @param baudRate 波特率
     * @param dataBits 数据位
     * @param stopBits 停止位
     * @param parity 校验
     */
    @ReactMethod
    public void connect(final String vendorId, final String productId, final Integer baudRate, final Integer dataBits, final Integer stopBits, final Integer parity, final Promise promise) {
        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect =======" + vendorId + "-" + productId);
        // The result starts as false, so every path that does not reach a direct successful open
        // resolves false.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("value", false);
        final UsbManager usbManager = (UsbManager) this.getReactApplicationContext().getSystemService(Context.USB_SERVICE);
        try {
            // Only ports collected by scan are searched, so connect finds nothing and resolves
            // false if scan has not run.
            for (final UsbSerialPort port : this.availableDrivers) {
                UsbSerialDriver ud = port.getDriver();
                UsbDevice device = ud.getDevice();
                // The caller's IDs must use the same four-digit form, such as "0483". "483" never
                // matches, although letter case is ignored.
                String vid = HexDump.toHexString((short) device.getVendorId());
                String pid = HexDump.toHexString((short) device.getProductId());

                if (vid.equalsIgnoreCase(vendorId) && pid.equalsIgnoreCase(productId)) {
                    // openDevice returns null when the device cannot be opened, for example
                    // without user permission. That case goes down the permission branch below.
                    UsbDeviceConnection connection = usbManager.openDevice(device);
                    if (null == connection) {
                        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect ======= no connect");
                        // 连接 USB 设备操作接收器
                        UsbPermissionReceiver usbPermissionReceiver = new UsbPermissionReceiver(new UsbPermissionReceiver.Callback() {
                            @Override
                            public void onCallback(UsbDevice device) {
                                // Runs after the permission broadcast arrives. It opens the port
                                // and then does the same setup as the direct path, but it goes
                                // through add() so that a port already listed is not added again.
                                if (null != device) {
                                    Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect ======= UsbPermissionReceiver");
                                    UsbDeviceConnection connection = usbManager.openDevice(device);
                                    try {
                                        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect ======= UsbPermissionReceiver");
                                        port.open(connection);
                                        port.setParameters(baudRate, dataBits, stopBits, parity);

                                        Log.d(this.getClass().getSimpleName(), String.format("Receiver Vendor %s Product %s", vid, pid));
                                        add(port);
                                        startIoManager(port);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect ======= null == device");
                                }
                            }
                        });
                        // The receiver listens for the same action string that the PendingIntent
                        // below broadcasts, so the permission result reaches this callback.
                        IntentFilter filter = new IntentFilter("com.android.telderix.serial.USB_PERMISSION");
                        this.getReactApplicationContext().registerReceiver(usbPermissionReceiver, filter);
                        usbManager.requestPermission(device, PendingIntent.getBroadcast(this.getReactApplicationContext(), 0, new Intent("com.android.telderix.serial.USB_PERMISSION"), 0));
                        // The promise resolves false even if permission is granted later.
                        // JavaScript has to call alive() to learn whether the port was opened
                        // after the grant.
                        writableMap.putBoolean("value", false);
                        break;
                    }
                    Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect ======= connect");
                    Log.d(this.getClass().getSimpleName(), String.format("Vendor %s Product %s", vid, pid));
                    // The port must be open before setParameters can apply the baud rate, data
                    // bits, stop bits and parity.
                    port.open(connection);
                    port.setParameters(baudRate, dataBits, stopBits, parity);
                    USBDeviceInstance.instance().getConnectDrivers().add(port);
                    // The reader starts only after the port is opened, configured and recorded, so
                    // send can find its manager under the "vid:pid" key.
                    startIoManager(port);
                    writableMap.putBoolean("value", true);
                    // Only the first port matching the IDs is opened, even if a device exposes
                    // several ports.
                    break;
                }
            }

        } catch (Exception e) {
            Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.connect ======= exception");
            // On any failure, any port already recorded under these IDs is torn down. The promise
            // is still resolved, with false, and never rejected.
            close(vendorId, productId);
            writableMap.putBoolean("value", false);
            // 设置设备失败
            Log.e(this.getClass().getSimpleName(), "Error setting up device: " + e.getMessage(), e);
        }
        promise.resolve(writableMap);
    }

    /**
     * 判断连接的状态。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     */
    @ReactMethod
    public void alive(String vendorId, String productId, Promise promise) {
        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.alive ======= alive");
        Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.alive ======= size :" + USBDeviceInstance.instance().getConnectDrivers().size());
        WritableMap writableMap = Arguments.createMap();
        boolean isAlive = false;
        // Reports true if any open port matches the IDs, ignoring case. Ports only reach this list
        // through connect or the permission callback.
        for (UsbSerialPort port : USBDeviceInstance.instance().getConnectDrivers()) {
            String vid = HexDump.toHexString((short) port.getDriver().getDevice().getVendorId());
            String pid = HexDump.toHexString((short) port.getDriver().getDevice().getProductId());
            if (vid.equalsIgnoreCase(vendorId) && pid.equalsIgnoreCase(productId)) {
                isAlive = true;
                break;
            }
        }
        writableMap.putBoolean("value", isAlive);
        promise.resolve(writableMap);
    }

    /**
     * 获取连接的 USB 设备
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     */
    @ReactMethod
    public UsbDevice get(String vendorId, String productId) {
        UsbDevice device = null;
        // Searches only open ports, so a device that is plugged in but not connected yields null.
        for (UsbSerialPort port : USBDeviceInstance.instance().getConnectDrivers()) {
            String vid = HexDump.toHexString((short) port.getDriver().getDevice().getVendorId());
            String pid = HexDump.toHexString((short) port.getDriver().getDevice().getProductId());
            if (vid.equalsIgnoreCase(vendorId) && pid.equalsIgnoreCase(productId)) {
                device = port.getDriver().getDevice();
                break;
            }
        }
        return device;
    }

    /**
     * 断开 USB 设备。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     */
    @ReactMethod
    public void disconnect(String vendorId, String productId) {
        // Failures are only logged, and no result is returned to JavaScript.
        try {
            close(vendorId, productId);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "disconnect: " + e.getMessage(), e);
        }
    }

    /**
     * 发送 USB 设备数据。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     * @param msg 发送数据。
     */
    @ReactMethod
    public void send(String vendorId, String productId, String msg) throws UnsupportedEncodingException  {
        // The key is built from the caller's strings and compared ignoring case with the stored
        // "VID:PID" keys.
        String key = vendorId + ":" + productId;
        // Text is encoded as GBK before writing.
        byte[] bytes = msg.getBytes("GBK");
        Iterator<Map.Entry<String, SerialInputOutputManager>> iter =  USBDeviceInstance.instance().getSerialInputOutputManagers().entrySet().iterator();
        // Writes to every matching manager. If nothing matches, the data is dropped without an
        // error.
        while (iter.hasNext()) {
            Map.Entry<String, SerialInputOutputManager> entry = iter.next();
            if(entry.getKey().equalsIgnoreCase(key)){
                Log.i(this.getClass().getSimpleName(), key + "send ..");
                SerialInputOutputManager mSerialIoManager = entry.getValue();
                // writeAsync queues the bytes, and the manager's own thread performs the write.
                mSerialIoManager.writeAsync(bytes);
            }
        }
    }

    /**
     * 发送 USB 设备CMD数据。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     * @param msg 发送数据。
     */
    @ReactMethod
    public void sendCMD(String vendorId, String productId, String msg) throws UnsupportedEncodingException {
        // Expects comma-separated decimal byte values. For example, "27,64" gives {27, 64}.
        String[] codes = msg.split(",");
        byte[] cmdBytes = new byte[codes.length];
        for (int i = 0; i < codes.length; i++) {
            if (!TextUtils.isEmpty(codes[i])) {
                // byteValue keeps the low eight bits, so "300" becomes 44. An empty part, as in
                // "27,,64", leaves 0 at that index, and a non-numeric part throws
                // NumberFormatException.
                cmdBytes[i] = Integer.valueOf(codes[i]).byteValue();
            }
        }
        this.send(vendorId, productId, new String(cmdBytes , "GBK"));
    }

    /**
     * 在打印机上设置左边默认值。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     */
    @ReactMethod
    public void printLeft(String vendorId, String productId) throws UnsupportedEncodingException {
        this.send(vendorId, productId, new String(new byte[]{}, ""));
    }

    /**
     * 在打印机上设置中间默认值。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     */
    @ReactMethod
    public void printCenter(String vendorId, String productId) throws UnsupportedEncodingException {
        this.send(vendorId, productId, new String(new byte[]{}, ""));
    }

    /**
     * 在打印机上设置右边默认值。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     */
    @ReactMethod
    public void printRight(String vendorId, String productId) throws UnsupportedEncodingException {
        this.send(vendorId, productId, new String(new byte[]{}, ""));
    }

    /**
     * The name under which JavaScript reaches this module through NativeModules.
     */
    @Override
    public String getName() {

        return "UsbSerialModule";
    }

    /**
     * Each started I/O manager runs its loop on one of this pool's threads.
     */
    private final ExecutorService mExecutor = Executors.newScheduledThreadPool(30);


    /**
     * Filled by scan and read by connect and isExist. Ports enter it as they are probed, not when
     * they are opened.
     */
    private Set<UsbSerialPort> availableDrivers = new HashSet<>();

    /**
     * Receives the USB broadcasts registered in registerUsbBroadcast. A detach notifies JavaScript
     * and then closes the matching port; an attach only notifies.
     */
    private USBBroadcastReceiver usbBroadcastReceiver = new USBBroadcastReceiver(new USBBroadcastReceiver.Callback() {
        @Override
        public void detached(UsbDevice device) {
            Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.detached =======");
            if (null != device) {
                String vendorId = HexDump.toHexString((short) device.getVendorId());
                String productId = HexDump.toHexString((short) device.getProductId());
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("vendorId", vendorId);
                writableMap.putString("productId", productId);

                Log.d(this.getClass().getSimpleName(), "detached => vendorId = " + vendorId + ", product = " + productId);
                // The event is emitted before the port is closed, so JavaScript hears of the
                // removal even if closing fails.
                event(EVENT_KEY_USB_DETACHED, writableMap);
                close(vendorId, productId);
            }
        }

        @Override
        public void attached(UsbDevice device) {
            Log.d(this.getClass().getSimpleName(), "======= UsbSerialModule.attached =======");
            if (null != device) {
                String vendorId = HexDump.toHexString((short) device.getVendorId());
                String productId = HexDump.toHexString((short) device.getProductId());

                Log.d(this.getClass().getSimpleName(), "attached => vendorId = " + vendorId + ", product = " + productId);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("vendorId", vendorId);
                writableMap.putString("productId", productId);
                event(EVENT_KEY_USB_ATTACHED, writableMap);
            }
        }
    });

    /**
     * The receiver is unregistered and registered again, so repeated scan calls keep exactly one
     * registration.
     */
    private void registerUsbBroadcast() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        try {
            this.getReactApplicationContext().unregisterReceiver(this.usbBroadcastReceiver);
        } catch (Exception e) {
            // not registered yet; registration below happens either way
        } finally {
            this.getReactApplicationContext().registerReceiver(this.usbBroadcastReceiver, filter);
        }
    }

    /**
     * Skips a port already in the shared list, so a repeated permission callback does not add it
     * twice.
     */
    private void add(UsbSerialPort port) {
        if (!USBDeviceInstance.instance().getConnectDrivers().contains(port)) {
            USBDeviceInstance.instance().getConnectDrivers().add(port);
        }
    }

    /**
     * Closes only the first open port that matches the IDs, ignoring case.
     */
    private void close(String vendorId, String productId) {
        try {
            Iterator<UsbSerialPort> it = USBDeviceInstance.instance().getConnectDrivers().iterator();
            while (it != null && it.hasNext()) {
                UsbSerialPort port = it.next();
                String vid = HexDump.toHexString((short) port.getDriver().getDevice().getVendorId());
                String pid = HexDump.toHexString((short) port.getDriver().getDevice().getProductId());
                if (vid.equalsIgnoreCase(vendorId) && pid.equalsIgnoreCase(productId)) {
                    // The reader is stopped before the port is closed, so its loop is not left
                    // reading a closed port.
                    stopIoManager(vid, pid);
                    port.close();
                    // Removal goes through the iterator, which allows the entry to be dropped
                    // while the list is being walked.
                    it.remove();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes every open port. The finally block empties the shared list even if one close throws
     * partway.
     */
    private void close() {
        try {
            for (UsbSerialPort port : USBDeviceInstance.instance().getConnectDrivers()) {
                String vid = HexDump.toHexString((short) port.getDriver().getDevice().getVendorId());
                String pid = HexDump.toHexString((short) port.getDriver().getDevice().getProductId());
                stopIoManager(vid, pid);
                port.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            USBDeviceInstance.instance().getConnectDrivers().clear();
        }
    }

    /**
     * The key uses the same "vid:pid" form that startIoManager stores.
     */
    private void stopIoManager(String vid, String pid) {
        String key = vid + ":" + pid;

        Log.i(this.getClass().getSimpleName(), "Stopping io manager ..");
        Iterator<Map.Entry<String, SerialInputOutputManager>> iter =  USBDeviceInstance.instance().getSerialInputOutputManagers().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, SerialInputOutputManager> entry = iter.next();
            // The first entry whose key matches ignoring case is stopped.
            if(entry.getKey().equalsIgnoreCase(key)){
                SerialInputOutputManager mSerialIoManager = entry.getValue();
                mSerialIoManager.stop();
                break;
            }
        }
        // The exact key is then removed from the shared map.
        USBDeviceInstance.instance().getSerialInputOutputManagers().remove(key);
    }

    /**
     * A null port does nothing. Otherwise a reader is created whose listener tags incoming data
     * with this port's IDs.
     */
    private void startIoManager(UsbSerialPort port) {
        if (port != null) {
            String vid = HexDump.toHexString((short) port.getDriver().getDevice().getVendorId());
            String pid = HexDump.toHexString((short) port.getDriver().getDevice().getProductId());

            Log.i(this.getClass().getSimpleName(), "Starting io manager (vendor =" + vid + "product = " + pid + ")");
            SerialInputOutputManager mSerialIoManager = new SerialInputOutputManager(port, new SerialOutListener(vid, pid, new SerialOutListener.Callback() {
                @Override
                public void onCallback(String vendorId, String productId, byte[] data) {
                    updateReceivedData(vendorId, productId, data);
                }
            }));
            // Stored under "vid:pid" so that send and stopIoManager can find the reader again.
            USBDeviceInstance.instance().getSerialInputOutputManagers().put(vid + ":" + pid, mSerialIoManager);
            // The manager runs on a pool thread, so its callbacks, including updateReceivedData,
            // do not run on the calling thread.
            mExecutor.submit(mSerialIoManager);
        }
    }

    /**
     * Forwards received bytes to JavaScript as an "out" event. The payload holds the data as hex
     * text, for example {0x1B, 0x40} becomes "1B40", together with the source IDs.
     */
    private void updateReceivedData(String vendorId, String productId, byte[] data) {
        WritableMap writableMap = Arguments.createMap();
        final String message = "Read " + data.length + " bytes: \n"
                + HexDump.dumpHexString(data) + "\n\n";
        Log.d(this.getClass().getSimpleName(), message);
        writableMap.putString("value", HexDump.toHexString(data));
        writableMap.putString("vendorId", vendorId);
        writableMap.putString("productId", productId);
        this.event("out", writableMap);
    }

    /**
     * 发送二维码显示信息到打印机上，并打印。
     * @param vendorId 供应商 ID。
     * @param productId 产品 ID。
     * @param text 发送内容
     */
    @ReactMethod
    @SuppressLint("NewApi")
    public void qrcode(String vendorId, String productId, final String text) {
        try {
            // Only a device with an open port is found here. Otherwise the code falls through to
            // the image path below.
            final UsbDevice device = this.get(vendorId, productId);
            if (null != device) {
                if (!Objects.requireNonNull(device.getProductName()).startsWith("") || !"".equals(device.getSerialNumber())) {
                    return;
                }
                byte[] qrCode = text.getBytes();
                // data length for the store command is counted in bytes
                int len = qrCode.length;

                this.send(vendorId, productId, new String(new byte[]{}, "GBK"));

                this.send(vendorId, productId, new String(new byte[]{}, "GBK"));

                // The length field is len + 3, split into a low and a high byte. For example, 300
                // text bytes give 303, which is sent as 47 and 1.
                this.send(vendorId, productId, new String(new byte[]{29, 40, 107, (byte) ((len + 3) % 256), (byte) ((len + 3) / 256), 49, 80, 48}, "GBK"));

                // The text bytes follow the length command, re-encoded through GBK by send.
                this.send(vendorId, productId, new String(qrCode, "GBK"));

                this.send(vendorId, productId, new String(new byte[]{}, "GBK"));

                // PrinterCommands.INIT is sent last, after the QR sequence.
                this.send(vendorId, productId, new String(PrinterCommands.INIT, "GBK"));
            } else {
                // The other path renders the text with BytesUtil.getZXingQRCode and sends the
                // result only when it is not null.
                byte[] bytes = BytesUtil.getZXingQRCode(text, 360);
                if (null != bytes) {
                    this.send(vendorId, productId, new String(new byte[]{}, ""));
                    this.send(vendorId, productId, new String(new byte[]{}, ""));
                    this.send(vendorId, productId, new String(bytes, ""));
                    this.send(vendorId, productId, new String(PrinterCommands.INIT, ""));
                }
            }
        } catch (Exception e) {
            // Every failure here is printed and swallowed, and JavaScript gets no error.
            e.printStackTrace();
        }
    }

    /**
     * Emits only while a React context exists. A null payload is replaced by an empty map, so
     * listeners always receive an object.
     */
    private void event(String eventName, @Nullable WritableMap params) {
        if (null != this.getReactApplicationContext()) {
            if (null == params) {
                params = Arguments.createMap();
            }
            Log.d(this.getClass().getSimpleName(), "event -> name: " + eventName + " writableMap: " + params.toString());
            this.getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }
}
