package com.pelvinex.core.sync.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of BinderObtainer.
 */
public abstract class BinderObtainer$Stub extends Binder implements BinderObtainer {
    static final int TRANSACTION_obtainBinder = IBinder.FIRST_CALL_TRANSACTION;

    public BinderObtainer$Stub() {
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
        return new BinderObtainer$Stub$Proxy(obj);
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
}
