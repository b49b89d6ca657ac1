package com.pelvinex.core.sync.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC interface of the defend process: hands out the binder registered for a class name.
 */
public interface BinderObtainer extends IInterface {
    static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.BinderObtainer";

    IBinder obtainBinder(String className) throws RemoteException;

    /**
     * Server side of BinderObtainer.
     */
    public static abstract class Stub extends Binder implements BinderObtainer {
        static final int TRANSACTION_obtainBinder = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder; the local object in the same process, a proxy otherwise.
         */
        public static BinderObtainer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof BinderObtainer) {
                return (BinderObtainer) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_obtainBinder: {
                    data.enforceInterface(DESCRIPTOR);
                    String className = data.readString();
                    IBinder result = this.obtainBinder(className);
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller side of BinderObtainer; writes in the order Stub.onTransact reads.
         */
        static class Proxy implements BinderObtainer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder obtainBinder(String className) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(className);
                    remote.transact(Stub.TRANSACTION_obtainBinder, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
