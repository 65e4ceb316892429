/*
 * Drives UsbSerialModule the way JavaScript would, under Robolectric. Fake devices are registered
 * with the shadow UsbManager, and UsbSerialPackage is loaded into a JsHost. Promise results are
 * read from js.resolved and events are awaited with js.event. Written bytes are read back from the
 * `written` buffer of the CommonUsbSerialDriver.Port behind the first connected driver. The first
 * test follows one device through scan, connect, writes, a read and detach; the second checks that
 * a device given no driver resolves false and that later attaches are still reported.
 */
package com.telderix.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.facebook.react.bridge.ReadableMap;
import com.hoho.android.usbserial.driver.CommonUsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UsbSerialModuleTest {

    /**
     * The name ends in productId % 10: 0x7523 (29987) gives ".../007" and 0x6002 gives ".../008",
     * so the two devices of the second test get different names. Passing true grants USB
     * permission at once.
     */
    public static UsbDevice attach(int vendorId, int productId) {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/00" + productId % 10, vendorId, productId, 0, 0, 0,
                "maker", "printer", "1.0", new UsbConfiguration[0], "", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "";
                    }
                });
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /**
     * Polls up to 200 times at 10 ms (about 2 s) until the first connected port holds at least the
     * expected number of bytes, so a write that finishes after the call returns is still seen. It
     * then clears the buffer, so each check sees only its own bytes. If the wait runs out,
     * whatever was captured is returned and the caller's assertion fails.
     */
    private static String written(int expected) throws InterruptedException {
        UsbSerialPort port = USBDeviceInstance.instance().getConnectDrivers().iterator().next();
        CommonUsbSerialDriver.Port stub = (CommonUsbSerialDriver.Port) port;
        for (int i = 0; i < 200 && stub.written.size() < expected; i++) {
            Thread.sleep(10);
        }
        byte[] bytes = stub.written.toByteArray();
        stub.written.reset();
        return Arrays.toString(bytes);
    }

    @Test
    public void scanConnectSendAndHearTheDevice() throws Exception {
        UsbDevice device = attach(0x1a86, 0x7523);
        JsHost js = new JsHost(new UsbSerialPackage());
        UsbSerialModule module = js.module("UsbSerialModule");

        module.scan();
        // Ids go in as uppercase hex; the alive call below gets lowercase and must still resolve
        // true.
        module.connect("1A86", "7523", 9600, 8, 1, 0, js);
        assertEquals(true, ((java.util.Map<?, ?>) js.resolved).get("value"));
        module.alive("1a86", "7523", js);
        assertEquals(true, ((java.util.Map<?, ?>) js.resolved).get("value"));

        module.send("1A86", "7523", "hi");
        // "hi" must arrive as its character codes 104 and 105.
        assertEquals("[104, 105]", written(2));
        module.sendCMD("1A86", "7523", "27,64");
        // The comma-separated decimal values must be written as raw bytes.
        assertEquals("[27, 64]", written(2));
        module.qrcode("1A86", "7523", "ab");
        // Twelve bytes: 29, 40, 107, then 5, 0, where 5 counts 49, 80, 48 plus the two bytes of
        // "ab" (97, 98), and finally 27, 64.
        assertEquals("[29, 40, 107, 5, 0, 49, 80, 48, 97, 98, 27, 64]", written(12));

        ((CommonUsbSerialDriver.Port) USBDeviceInstance.instance().getConnectDrivers().iterator().next()).receive(new byte[]{1, 2});
        // Received bytes {1, 2} must reach JavaScript as the hex string "0102", tagged with the
        // uppercase vendor id.
        ReadableMap out = (ReadableMap) js.event("out");
        assertEquals("0102", out.getString("value"));
        assertEquals("1A86", out.getString("vendorId"));

        // A detach broadcast must emit usb.detached and make alive resolve false.
        js.context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        assertEquals("7523", ((ReadableMap) js.event("usb.detached")).getString("productId"));
        module.alive("1A86", "7523", js);
        assertEquals(false, ((java.util.Map<?, ?>) js.resolved).get("value"));
    }

    @Test
    public void connectFindsNothingForAnUnknownDevice() {
        attach(0x0403, 0x6001);
        JsHost js = new JsHost(new UsbSerialPackage());
        UsbSerialModule module = js.module("UsbSerialModule");
        module.scan();
        module.connect("0403", "6001", 9600, 8, 1, 0, js);
        assertFalse((Boolean) ((java.util.Map<?, ?>) js.resolved).get("value"));
        js.context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE,
                attach(0x0403, 0x6002)));
        // js.event can throw InterruptedException, which this test doesn't declare, so it is
        // rethrown as an AssertionError.
        try {
            assertEquals("6002", ((ReadableMap) js.event("usb.attached")).getString("productId"));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(USBDeviceInstance.instance().getConnectDrivers().isEmpty());
    }
}
