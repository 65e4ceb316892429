/*
 * Stand-in for the Lakala cloud-POS device service AIDL (com.lkl.cloudpos.aidl), a device that
 * isn't here: the members this app calls; binders are answered in the same process.
 */
package com.lkl.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter extends IInterface {
    int getPrinterState() throws RemoteException;

    void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.lkl.cloudpos.aidl.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinter asInterface(IBinder obj) {
            // A binder from another process gives null here; generated AIDL code would wrap it in
            // a proxy.
            return obj == null ? null : (AidlPrinter) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
