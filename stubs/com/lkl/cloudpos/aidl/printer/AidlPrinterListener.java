/*
 * Stand-in for the Lakala cloud-POS device service AIDL (com.lkl.cloudpos.aidl), a device that
 * isn't here: the members this app calls; binders are answered in the same process.
 */
package com.lkl.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinterListener extends IInterface {
    void onPrintFinish() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /**
     * No descriptor is attached here, unlike a generated Stub.
     */
    abstract class Stub extends Binder implements AidlPrinterListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
