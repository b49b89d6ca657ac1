// Stand-in for the host app's notification bridge (AIDL-style, written as plain Java): the host's
// notification listener, which the plug-in binds to for the active notifications and change callbacks.
package com.alterel.security_cn.cluster.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

public interface INotificationListener extends IInterface {

    StatusBarNotification[] getActiveNotifications() throws RemoteException;

    void setHandleNotifCallback(IHandleNotificationChange callback) throws RemoteException;

    abstract class Stub extends Binder implements INotificationListener {
        static final String DESCRIPTOR = "com.alterel.security_cn.cluster.notification.INotificationListener";
        static final int TRANSACTION_GET_ACTIVE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SET_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INotificationListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INotificationListener) {
                return (INotificationListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_ACTIVE: {
                    data.enforceInterface(DESCRIPTOR);
                    StatusBarNotification[] result = getActiveNotifications();
                    reply.writeNoException();
                    reply.writeTypedArray(result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_SET_CALLBACK: {
                    data.enforceInterface(DESCRIPTOR);
                    setHandleNotifCallback(IHandleNotificationChange.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INotificationListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public StatusBarNotification[] getActiveNotifications() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_GET_ACTIVE, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArray(StatusBarNotification.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setHandleNotifCallback(IHandleNotificationChange callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_SET_CALLBACK, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
