/*
 * Stand-in for the Newland payment app's AIDL interface (com.newland.mpos.jsums.aidl.AidlService),
 * written by hand in the form the AIDL compiler gives: the methods NLPay calls, Stub.asInterface and
 * a Proxy that sends each call as a Binder transaction.
 */
package com.newland.mpos.jsums.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.jsums.paylib.model.NLResult;

public interface AidlService extends IInterface {

    NLResult synchronize(String appAccessKeyId, String mrchNo, String extOrderNo, String signature) throws RemoteException;

    NLResult alpaySynchronize(String appAccessKeyId, String mrchNo, String extOrderNo, String signature) throws RemoteException;

    NLResult alpaySynchronize4Res(String appAccessKeyId, String mrchNo, String extOrderNo, String signature) throws RemoteException;

    NLResult wechatSynchronize(String appAccessKeyId, String mrchNo, String extOrderNo, String signature) throws RemoteException;

    NLResult queryOrders(String appAccessKeyId, String mrchNo, String extOrderNo, int startIndex, int pageSize,
                         String ext01, String ext02, String ext03, String orderStatus, String signature) throws RemoteException;

    NLResult queryBillInfo(String appAccessKeyId, String mrchNo, String extOrderNo, String orderNo, String signature) throws RemoteException;

    abstract class Stub extends Binder implements AidlService {
        private static final String DESCRIPTOR = "com.newland.mpos.jsums.aidl.AidlService";
        static final int SYNCHRONIZE = IBinder.FIRST_CALL_TRANSACTION;
        static final int ALPAY_SYNCHRONIZE = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int ALPAY_SYNCHRONIZE_4RES = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int WECHAT_SYNCHRONIZE = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int QUERY_ORDERS = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int QUERY_BILL_INFO = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlService) {
                return (AidlService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SYNCHRONIZE || code > QUERY_BILL_INFO) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String key = data.readString();
            String mrchNo = data.readString();
            String extOrderNo = data.readString();
            NLResult result;
            switch (code) {
                case SYNCHRONIZE:
                    result = synchronize(key, mrchNo, extOrderNo, data.readString());
                    break;
                case ALPAY_SYNCHRONIZE:
                    result = alpaySynchronize(key, mrchNo, extOrderNo, data.readString());
                    break;
                case ALPAY_SYNCHRONIZE_4RES:
                    result = alpaySynchronize4Res(key, mrchNo, extOrderNo, data.readString());
                    break;
                case WECHAT_SYNCHRONIZE:
                    result = wechatSynchronize(key, mrchNo, extOrderNo, data.readString());
                    break;
                case QUERY_ORDERS:
                    result = queryOrders(key, mrchNo, extOrderNo, data.readInt(), data.readInt(), data.readString(),
                            data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                default:
                    result = queryBillInfo(key, mrchNo, extOrderNo, data.readString(), data.readString());
            }
            reply.writeNoException();
            reply.writeParcelable(result, 0);
            return true;
        }

        private static class Proxy implements AidlService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private NLResult call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readParcelable(NLResult.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public NLResult synchronize(String a, String m, String e, String s) throws RemoteException {
                return call(SYNCHRONIZE, a, m, e, s);
            }

            @Override
            public NLResult alpaySynchronize(String a, String m, String e, String s) throws RemoteException {
                return call(ALPAY_SYNCHRONIZE, a, m, e, s);
            }

            @Override
            public NLResult alpaySynchronize4Res(String a, String m, String e, String s) throws RemoteException {
                return call(ALPAY_SYNCHRONIZE_4RES, a, m, e, s);
            }

            @Override
            public NLResult wechatSynchronize(String a, String m, String e, String s) throws RemoteException {
                return call(WECHAT_SYNCHRONIZE, a, m, e, s);
            }

            @Override
            public NLResult queryOrders(String a, String m, String e, int startIndex, int pageSize, String ext01,
                                        String ext02, String ext03, String orderStatus, String s) throws RemoteException {
                return call(QUERY_ORDERS, a, m, e, startIndex, pageSize, ext01, ext02, ext03, orderStatus, s);
            }

            @Override
            public NLResult queryBillInfo(String a, String m, String e, String orderNo, String s) throws RemoteException {
                return call(QUERY_BILL_INFO, a, m, e, orderNo, s);
            }
        }
    }
}
