package com.pelvinex.core.sync.binder.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Client side: each call packs its arguments into a Parcel and sends it through remote with a
 * fixed transaction code. Arguments must be written in the same order the stub reads them.
 */
class NotificationService$Stub$Proxy implements NotificationService {

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void setListener(INotificationListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // This token must match the descriptor the stub enforces, or the call is rejected on
            // the receiving side.
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            // A null listener is sent as a null binder, and the stub turns that back into a null
            // listener.
            IBinder binder = listener != null ? listener.asBinder() : null;
            data.writeStrongBinder(binder);
            // Flags 0 makes the call synchronous, so reply is filled before readException runs.
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side reported, before a result is read.
            reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void clearListener() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public StatusBarNotification[] getActiveNotifications() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        StatusBarNotification[] result;
        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            // Reads the array the stub wrote with writeTypedArray. A null array on the stub side
            // arrives here as null, not as an empty array.
            result = reply.createTypedArray(StatusBarNotification.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public StatusBarNotification[] getNotificationSnapshot() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        StatusBarNotification[] result;
        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            result = reply.createTypedArray(StatusBarNotification.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean isListenerUnbound() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // Booleans travel as ints, and any nonzero value reads as true.
            int value = reply.readInt();
            result = value != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean isServiceConnected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            int value = reply.readInt();
            result = value != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;

    }

    @Override
    public void cancelPackageNotifications(String s) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            data.writeString(s);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void cancelNotification(String s, String s1, int i) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            // The order package, tag, id must match the order of the stub's reads.
            data.writeString(s);
            data.writeString(s1);
            data.writeInt(i);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setEnabled(boolean b) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            // Sent as an int 1 or 0 because the stub reads an int and tests it for nonzero.
            byte value = 0;
            if (b) {
                value = 1;
            }

            data.writeInt(value);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setNotificationFilter(String s, String s1) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            data.writeString(s);
            data.writeString(s1);
            this.remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setFlag(int i, boolean b) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.pelvinex.core.sync.binder.impl.NotificationService");
            // The flag goes first, then the pending bit. Swapping them would hand the flag value
            // to the boolean.
            data.writeInt(i);
            byte value = 0;
            if (b) {
                value = 1;
            }

            data.writeInt(value);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    private IBinder remote;
}
