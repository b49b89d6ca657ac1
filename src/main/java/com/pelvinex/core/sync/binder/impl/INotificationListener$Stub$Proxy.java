package com.pelvinex.core.sync.binder.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Sending side of INotificationListener; writes in the order INotificationListener$Stub reads.
 */
class INotificationListener$Stub$Proxy implements INotificationListener {
    private final IBinder remote;

    INotificationListener$Stub$Proxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, StatusBarNotification notification, Integer state, boolean withNotification)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (withNotification) {
                if (notification != null) {
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
            if (state != null) {
                data.writeInt(state);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onCreate() throws RemoteException {
        call(INotificationListener$Stub.TRANSACTION_onCreate, null, null, false);
    }

    @Override
    public void onDestroy() throws RemoteException {
        call(INotificationListener$Stub.TRANSACTION_onDestroy, null, null, false);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) throws RemoteException {
        call(INotificationListener$Stub.TRANSACTION_onNotificationPosted, notification, null, true);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) throws RemoteException {
        call(INotificationListener$Stub.TRANSACTION_onNotificationRemoved, notification, null, true);
    }

    @Override
    public void onState(int state) throws RemoteException {
        call(INotificationListener$Stub.TRANSACTION_onState, null, state, false);
    }
}
