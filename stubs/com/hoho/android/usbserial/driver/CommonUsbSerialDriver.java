/*
 * Stand-in for usb-serial-for-android (com.hoho.android.usbserial), a USB device library not served
 * here: the members this app calls. A port keeps the bytes written to it, and hands out what the
 * device sends it through receive().
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A driver with one port; the chip drivers extend it. */
public abstract class CommonUsbSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final Port port = new Port();

    public CommonUsbSerialDriver(UsbDevice device) {
        this.device = device;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.<UsbSerialPort>singletonList(port);
    }

    public class Port implements UsbSerialPort {
        public final ByteArrayOutputStream written = new ByteArrayOutputStream();
        private final LinkedBlockingQueue<byte[]> incoming = new LinkedBlockingQueue<byte[]>();
        private UsbDeviceConnection connection;

        @Override
        public UsbSerialDriver getDriver() {
            return CommonUsbSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) {
                throw new IOException("no connection");
            }
            this.connection = connection;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (connection == null || baudRate <= 0) {
                throw new IOException("bad parameters");
            }
        }

        /** What the device sends to the app. */
        public void receive(byte[] data) {
            incoming.add(data);
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            try {
                byte[] data = incoming.poll(timeoutMillis, TimeUnit.MILLISECONDS);
                if (data == null) {
                    return 0;
                }
                System.arraycopy(data, 0, dest, 0, data.length);
                return data.length;
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }

        @Override
        public synchronized int write(byte[] src, int timeoutMillis) throws IOException {
            if (connection == null) {
                throw new IOException("port closed");
            }
            written.write(src);
            return src.length;
        }

        @Override
        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("already closed");
            }
            connection.close();
            connection = null;
        }
    }
}
