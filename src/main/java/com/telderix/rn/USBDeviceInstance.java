/*
 * Holds, in one eagerly created instance, the set of open usb-serial ports and a map of
 * SerialInputOutputManager objects keyed by string. The getters return the live collections, so
 * callers share and change them directly. The setters swap in whole new collections.
 */
package com.telderix.rn;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Global instance of USB device.
 */
public class USBDeviceInstance {

  /**
   * Created when the class loads, so instance() never returns null.
   */
  private static final USBDeviceInstance instance = new USBDeviceInstance();

  public static USBDeviceInstance instance() {
    return instance;
  }

  private USBDeviceInstance() {
  }

  private Set<UsbSerialPort> connectDrivers = new HashSet<>();
  private Map<String, SerialInputOutputManager> serialInputOutputManagers = new HashMap<>();

  public Set<UsbSerialPort> getConnectDrivers() {
    return connectDrivers;
  }

  public void setConnectDrivers(Set<UsbSerialPort> connectDrivers) {
    this.connectDrivers = connectDrivers;
  }

  public Map<String, SerialInputOutputManager> getSerialInputOutputManagers() {
    return serialInputOutputManagers;
  }

  public void setSerialInputOutputManagers(Map<String, SerialInputOutputManager> serialInputOutputManagers) {
    this.serialInputOutputManagers = serialInputOutputManagers;
  }
}
