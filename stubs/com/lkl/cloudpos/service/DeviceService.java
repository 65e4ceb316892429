/*
 * Stand-in for the Lakala cloud-POS system service (action "lkl_cloudpos_mid_service"), a device that
 * isn't here: its printer keeps the lines it is given and reports each job finished.
 */
package com.lkl.cloudpos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.aidl.printer.AidlPrinterListener;
import com.lkl.cloudpos.aidl.printer.PrintItemObj;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceService extends Service {
    public final List<String> printed = new CopyOnWriteArrayList<String>();

    private final AidlPrinter.Stub printer = new AidlPrinter.Stub() {
        @Override
        public int getPrinterState() {
            return 0;
        }

        @Override
        public void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException {
            for (PrintItemObj item : items) {
                printed.add(item.toString());
            }
            listener.onPrintFinish();
        }
    };

    private final AidlDeviceService.Stub service = new AidlDeviceService.Stub() {
        @Override
        public IBinder getPrinter() {
            return printer;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return service;
    }
}
