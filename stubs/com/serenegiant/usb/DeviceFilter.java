/*
 * Stand-in for UVCCamera (com.serenegiant), the USB video camera library, a device that isn't here:
 * the members this app calls, enough for the code to run.
 */
package com.serenegiant.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** A usb-device entry of an XML filter: -1 matches any value. */
public class DeviceFilter {
    private final int vendorId;
    private final int productId;
    private final int deviceClass;
    private final int deviceSubclass;

    private DeviceFilter(int vendorId, int productId, int deviceClass, int deviceSubclass) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceClass = deviceClass;
        this.deviceSubclass = deviceSubclass;
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<DeviceFilter>();
        XmlResourceParser parser = context.getResources().getXml(deviceFilterXmlId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(parser.getAttributeIntValue(null, "vendor-id", -1),
                            parser.getAttributeIntValue(null, "product-id", -1),
                            parser.getAttributeIntValue(null, "class", -1),
                            parser.getAttributeIntValue(null, "subclass", -1)));
                }
            }
        } catch (Exception e) {
            // Parse errors throw here, whereas UVCCamera logs them and returns the filters read so
            // far.
            throw new IllegalArgumentException(e);
        } finally {
            parser.close();
        }
        return filters;
    }

    boolean matches(UsbDevice device) {
        // Only the device's own class fields are compared; UVCCamera also checks protocol and each
        // interface's class.
        return (vendorId == -1 || vendorId == device.getVendorId())
                && (productId == -1 || productId == device.getProductId())
                && (deviceClass == -1 || deviceClass == device.getDeviceClass())
                && (deviceSubclass == -1 || deviceSubclass == device.getDeviceSubclass());
    }
}
