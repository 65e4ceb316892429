package com.telderix.hardwarekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.KeyEvent;

import com.facebook.react.bridge.ReadableMap;
import com.printsdk.usbsdk.UsbDriver;
import com.seuic.scanner.Scanner;
import com.telderix.hardwarekit.bluetooth.BluetoothModule;
import com.telderix.hardwarekit.bluetooth.BluetoothPackage;
import com.telderix.hardwarekit.bluetooth.BluetoothThreadPool;
import com.telderix.hardwarekit.purong.UsbPrintModule;
import com.telderix.hardwarekit.purong.UsbPrintPackage;
import com.telderix.hardwarekit.scancode.Cache;
import com.telderix.hardwarekit.scancode.ScanCodePackage;
import com.telderix.hardwarekit.sprt.SPRTPrintModule;
import com.telderix.hardwarekit.sprt.SPRTPrintPackage;
import com.telderix.rn.JsHost;
import com.telderix.rn.UsbSerialModuleTest;
import com.telderix.seuic.service.ScannerModule;
import com.telderix.seuic.service.ScannerPackage;
import com.telderix.seuic.service.ScannerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceModulesTest {
    private static final String MAC = "00:11:22:33:44:55";

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The socket connect opens, once its thread has made it. */
    private static InputStream sink(String mac) throws Exception {
        BluetoothSocket socket = null;
        for (int i = 0; i < 200 && socket == null; i++) {
            socket = ((Map<String, BluetoothSocket>) field(BluetoothThreadPool.instance(), "mSockets")).get(mac);
            Thread.sleep(10);
        }
        return shadowOf(socket).getOutputStreamSink();
    }

    private static String sent(String mac, int expected) throws Exception {
        InputStream sink = sink(mac);
        for (int i = 0; i < 200 && sink.available() < expected; i++) {
            Thread.sleep(10);
        }
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, "GBK");
    }

    @Test
    public void bluetoothFindsBondsConnectsAndWrites() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        JsHost js = new JsHost(new BluetoothPackage(), new SPRTPrintPackage());
        BluetoothModule bluetooth = js.module("Bluetooth");
        bluetooth.create();
        bluetooth.discovery(js);
        assertEquals(true, ((Map<?, ?>) js.resolved).get("value"));

        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(printer).setName("Printer");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        js.context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        assertEquals("Printer", ((ReadableMap) js.event("Bluetooth.device.founded")).getString("name"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        bluetooth.paired(js);
        List<?> paired = (List<?>) ((ReadableMap) js.resolved).getArray("value");
        assertEquals("0", ((ReadableMap) paired.get(0)).getString("bondState"));

        bluetooth.connect(MAC);
        sink(MAC);
        bluetooth.write(MAC, "小票", null);
        assertEquals("小票", sent(MAC, 4));

        SPRTPrintModule sprt = js.module("SprtPrinter");
        sprt.printAlignCenter(MAC);
        sprt.printlnText(MAC, "total 9.90");
        assertEquals("\u001ba\u0001total 9.90\n", sent(MAC, 14));
        sprt.printQrCode(MAC, "x");
        InputStream sink = sink(MAC);
        for (int i = 0; i < 300 && sink.available() < 8; i++) {
            Thread.sleep(10);
        }
        byte[] head = new byte[8];
        sink.read(head);
        assertEquals("[29, 118, 48, 0, 45, 0, 104, 1]", Arrays.toString(head));
        sprt.disconnect(MAC);
        assertEquals(MAC, ((ReadableMap) js.event("Bluetooth.discount")).getString("address"));
    }

    @Test
    public void bluetoothOffAsksForSettingsAndRejects() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        JsHost js = new JsHost(new BluetoothPackage());
        BluetoothModule bluetooth = js.module("Bluetooth");
        bluetooth.discovery(js);
        assertEquals("-1:请打开蓝牙", js.rejected);
        bluetooth.bond(MAC, js);
        assertEquals("-1:请打开蓝牙", js.rejected);
        // with no screen in front there is nothing to ask on
        bluetooth.create();
        js.context.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        bluetooth.create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void purongPrinterWritesCommandsOnceOpened() throws Exception {
        UsbSerialModuleTest.attach(0x0fe6, 0x811e);
        JsHost js = new JsHost(new UsbPrintPackage());
        UsbPrintModule printer = js.module("PurongUsbPrintModule");
        // the script may reset before it creates; there is nothing to reset yet
        UsbPrintModule.class.getMethod("reset").invoke(printer);
        printer.create();
        printer.setBold(1);
        printer.setSizeText(1, 1);
        printer.printText("ok");
        printer.cut();
        assertEquals("[27, 69, 1, 29, 33, 17, 111, 107, 27, 100, 5, 29, 86, 1, 27, 64]",
                Arrays.toString(((UsbDriver) field(printer, "mSerial")).written.toByteArray()));
        printer.destroy();
        assertTrue(!((UsbDriver) field(printer, "mSerial")).isConnected());
        // created again, it opens the device again and prints
        printer.create();
        UsbPrintModule.class.getMethod("clean").invoke(printer);
        assertEquals(18, ((UsbDriver) field(printer, "mSerial")).written.toByteArray().length);
    }

    @Test
    public void scanGunKeysBecomeACodeEvent() throws Exception {
        JsHost js = new JsHost(new ScanCodePackage());
        ((com.telderix.hardwarekit.scancode.ScanCodeModule) js.module("ScanCode")).create();
        for (int key : new int[]{KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_ENTER}) {
            Cache.handleKeyEvent(js.context, new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("69", ((ReadableMap) js.event("code")).getString("value"));
    }

    @Test
    public void seuicScannerBroadcastBecomesACodeEvent() throws Exception {
        JsHost js = new JsHost(new ScannerPackage());
        ((ScannerModule) js.module("Scanner")).create();
        Intent started = shadowOf(js.context).getNextStartedService();
        assertEquals(ScannerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ScannerService.class, started).create();
        Scanner.get(js.context).scan("6901234567892", "EAN13");
        assertEquals("6901234567892", ((ReadableMap) js.event("code")).getString("value"));
    }
}
