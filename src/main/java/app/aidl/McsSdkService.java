/*
 * Declares a Binder interface with one call, sendBundle, plus the usual Stub and Proxy pair that
 * carries it across processes. Stub.asInterface turns an IBinder into a McsSdkService. A binder
 * that answers for the same interface token in this process is returned as is. Any other binder is
 * wrapped in a Proxy. The Proxy writes the token, a presence flag and the bundle into a Parcel and
 * sends it under TRANSACTION_sendBundle. If the remote side does not handle the transaction and a
 * static default implementation is set, the call is passed to that implementation instead.
 */
package app.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the Mcs SDK service.
 */
public interface McsSdkService extends IInterface {

    void sendBundle(Bundle bundle) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements McsSdkService {
        /**
         * Cast an IBinder object into a McsSdkService interface,
         * generating a proxy if needed.
         */
        public static McsSdkService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface only returns an object when the binder lives in this process, so
            // a local service is called directly without marshalling.
            IInterface iin = obj.queryLocalInterface(MCS_AIDL_INTERFACE);
            if (((iin != null) && (iin instanceof McsSdkService))) {
                return ((McsSdkService) iin);
            }
            return new Stub.Proxy(obj);
        }

        public static McsSdkService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Constant to identify the service interface token
         */
        private static final String MCS_AIDL_INTERFACE = "com.mcs.aidl.IMcsSdkService";

        /**
         * Methods codes for the methods of the service interface
         */
        private static final int TRANSACTION_sendBundle = FIRST_CALL_TRANSACTION + 0;

        public static class Proxy implements McsSdkService {

            /**
             * Shared by every proxy; while it is null, an unhandled transaction falls through to
             * readException instead of being redirected.
             */
            public static McsSdkService sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void sendBundle(Bundle bundle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(MCS_AIDL_INTERFACE);
                    // 序列化
                    if ((bundle != null)) {
                        // The leading 1 or 0 tells the reader whether bundle data follows; a null
                        // bundle sends only the 0.
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call; transact returns false when the
                    // remote does not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendBundle, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendBundle(bundle);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels were taken from the pool, so they are recycled on every path,
                    // including the early return and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
