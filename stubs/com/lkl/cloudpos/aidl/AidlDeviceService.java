/*
 * Stand-in for the Lakala cloud-POS device service AIDL (com.lkl.cloudpos.aidl), a device that
 * isn't here: the members this app calls; binders are answered in the same process.
 */
package com.lkl.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlDeviceService extends IInterface {
    IBinder getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.lkl.cloudpos.aidl.AidlDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceService asInterface(IBinder obj) {
            // A binder from another process gives null here; generated AIDL code would wrap it in
            // a proxy.
            return obj == null ? null : (AidlDeviceService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
