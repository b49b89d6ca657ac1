package com.pelvinex.core.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Callback interface that a client registers with NotificationService to be told about the
 * notification listener's life and the notifications it sees.
 */
public interface INotificationListener extends IInterface {
    static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.impl.INotificationListener";

    void onCreate() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onNotificationPosted(StatusBarNotification notification) throws RemoteException;

    void onNotificationRemoved(StatusBarNotification notification) throws RemoteException;

    void onState(int state) throws RemoteException;

    /**
     * Receiving side of INotificationListener.
     */
    public static abstract class Stub extends Binder implements INotificationListener {
        static final int TRANSACTION_onCreate = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onDestroy = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onNotificationPosted = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onNotificationRemoved = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onState = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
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

        /**
         * Sending side of INotificationListener; writes in the order Stub reads.
         */
        static class Proxy implements INotificationListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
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
                call(Stub.TRANSACTION_onCreate, null, null, false);
            }

            @Override
            public void onDestroy() throws RemoteException {
                call(Stub.TRANSACTION_onDestroy, null, null, false);
            }

            @Override
            public void onNotificationPosted(StatusBarNotification notification) throws RemoteException {
                call(Stub.TRANSACTION_onNotificationPosted, notification, null, true);
            }

            @Override
            public void onNotificationRemoved(StatusBarNotification notification) throws RemoteException {
                call(Stub.TRANSACTION_onNotificationRemoved, notification, null, true);
            }

            @Override
            public void onState(int state) throws RemoteException {
                call(Stub.TRANSACTION_onState, null, state, false);
            }
        }
    }
}
