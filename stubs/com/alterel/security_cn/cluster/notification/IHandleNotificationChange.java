// Stand-in for the host app's notification bridge (AIDL-style, written as plain Java): the plug-in's
// callback that the host's notification listener calls when a notification is posted or removed.
package com.alterel.security_cn.cluster.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

public interface IHandleNotificationChange extends IInterface {

    void onNotificationPosted(StatusBarNotification notification) throws RemoteException;

    void onNotificationRemoved(StatusBarNotification notification) throws RemoteException;

    abstract class Stub extends Binder implements IHandleNotificationChange {
        static final String DESCRIPTOR = "com.alterel.security_cn.cluster.notification.IHandleNotificationChange";
        static final int TRANSACTION_POSTED = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_REMOVED = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHandleNotificationChange asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHandleNotificationChange) {
                return (IHandleNotificationChange) local;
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
                case TRANSACTION_POSTED:
                case TRANSACTION_REMOVED: {
                    data.enforceInterface(DESCRIPTOR);
                    StatusBarNotification notification = data.readInt() != 0
                            ? StatusBarNotification.CREATOR.createFromParcel(data) : null;
                    if (code == TRANSACTION_POSTED) {
                        onNotificationPosted(notification);
                    } else {
                        onNotificationRemoved(notification);
                    }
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

        private static class Proxy implements IHandleNotificationChange {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onNotificationPosted(StatusBarNotification notification) throws RemoteException {
                call(TRANSACTION_POSTED, notification);
            }

            @Override
            public void onNotificationRemoved(StatusBarNotification notification) throws RemoteException {
                call(TRANSACTION_REMOVED, notification);
            }

            private void call(int code, StatusBarNotification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
