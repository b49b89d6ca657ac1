package com.pelvinex.core.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Receiving side of INotificationListener.
 */
public abstract class INotificationListener$Stub extends Binder implements INotificationListener {
    static final int TRANSACTION_onCreate = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onDestroy = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onNotificationPosted = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onNotificationRemoved = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onState = IBinder.FIRST_CALL_TRANSACTION + 4;

    public INotificationListener$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static INotificationListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof INotificationListener) {
            return (INotificationListener) iin;
        }
        return new INotificationListener$Stub$Proxy(obj);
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
            case TRANSACTION_onCreate:
                data.enforceInterface(DESCRIPTOR);
                this.onCreate();
                reply.writeNoException();
                return true;
            case TRANSACTION_onDestroy:
                data.enforceInterface(DESCRIPTOR);
                this.onDestroy();
                reply.writeNoException();
                return true;
            case TRANSACTION_onNotificationPosted:
                data.enforceInterface(DESCRIPTOR);
                this.onNotificationPosted(readNotification(data));
                reply.writeNoException();
                return true;
            case TRANSACTION_onNotificationRemoved:
                data.enforceInterface(DESCRIPTOR);
                this.onNotificationRemoved(readNotification(data));
                reply.writeNoException();
                return true;
            case TRANSACTION_onState:
                data.enforceInterface(DESCRIPTOR);
                this.onState(data.readInt());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static StatusBarNotification readNotification(Parcel data) {
        return data.readInt() != 0 ? StatusBarNotification.CREATOR.createFromParcel(data) : null;
    }
}
