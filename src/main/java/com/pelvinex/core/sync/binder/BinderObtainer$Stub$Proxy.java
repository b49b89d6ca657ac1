package com.pelvinex.core.sync.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of BinderObtainer; writes in the order BinderObtainer$Stub.onTransact reads.
 */
class BinderObtainer$Stub$Proxy implements BinderObtainer {
    private final IBinder remote;

    BinderObtainer$Stub$Proxy(IBinder remote) {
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
            remote.transact(BinderObtainer$Stub.TRANSACTION_obtainBinder, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
