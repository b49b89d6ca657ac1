package com.pelvinex.core.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Each method maps to a transaction code fixed in the stub, so the proxy and the stub must agree
 * on the code and the argument order for every method.
 */
public interface NotificationService extends IInterface {
    void setListener(INotificationListener listener) throws RemoteException;
    void cancelPackageNotifications(String packageName) throws RemoteException;
    void clearListener() throws RemoteException;
    StatusBarNotification[] getActiveNotifications() throws RemoteException;
    StatusBarNotification[] getNotificationSnapshot() throws RemoteException;
    boolean isListenerUnbound() throws RemoteException;
    boolean isServiceConnected() throws RemoteException;
    void cancelNotification(String packageName, String tag, int id) throws RemoteException;
    void setEnabled(boolean enabled) throws RemoteException;
    void setNotificationFilter(String packageName, String name) throws RemoteException;
    void setFlag(int flag, boolean pending) throws RemoteException;

    /**
     * Server side: routes incoming transactions to the abstract methods that a subclass implements.
     */
    public static abstract class Stub extends Binder implements NotificationService {
        /**
         * These codes must stay equal to the numbers hardcoded in the proxy. Changing one breaks
         * existing callers.
         */
        static final int TRANSACTION_clearListener = 2;
        static final int TRANSACTION_getActiveNotifications = 3;
        static final int TRANSACTION_getNotificationSnapshot = 4;
        static final int TRANSACTION_isListenerUnbound = 5;
        static final int TRANSACTION_isServiceConnected = 6;
        static final int TRANSACTION_cancelPackageNotifications = 7;
        static final int TRANSACTION_cancelNotification = 8;
        static final int TRANSACTION_setEnabled = 9;
        static final int TRANSACTION_setNotificationFilter = 10;
        static final int TRANSACTION_setFlag = 11;
        static final int TRANSACTION_setListener = 1;

        public Stub() {
            // Registers this object under the descriptor, so a lookup in the same process gets the
            // object itself instead of a proxy.
            this.attachInterface(this, "com.pelvinex.core.sync.binder.impl.NotificationService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;
            switch (code) {
            case TRANSACTION_setListener: {
                // Throws if the parcel's interface token differs from this descriptor, before any
                // argument is read.
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                IBinder binder = data.readStrongBinder();
                // A null binder yields a null listener, and the implementation stores it as is.
                INotificationListener listener = INotificationListener.Stub.asInterface(binder);
                this.setListener(listener);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_clearListener: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                this.clearListener();
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getActiveNotifications: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                StatusBarNotification[] activeNotifications = this.getActiveNotifications();
                reply.writeNoException();
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the written objects as return
                // values.
                reply.writeTypedArray(activeNotifications, 1);
                result = true;
                break;
            }
            case TRANSACTION_getNotificationSnapshot: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                StatusBarNotification[] snapshot = this.getNotificationSnapshot();
                reply.writeNoException();
                reply.writeTypedArray(snapshot, 1);
                result = true;
                break;
            }
            case TRANSACTION_isListenerUnbound: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                boolean unbound = this.isListenerUnbound();
                reply.writeNoException();
                int unboundValue = unbound ? 1 : 0;
                reply.writeInt(unboundValue);
                result = true;
                break;
            }
            case TRANSACTION_isServiceConnected: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                boolean connected = this.isServiceConnected();
                reply.writeNoException();
                int connectedValue = connected ? 1 : 0;
                reply.writeInt(connectedValue);
                result = true;
                break;
            }
            case TRANSACTION_cancelPackageNotifications: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                String packageName = data.readString();
                this.cancelPackageNotifications(packageName);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_cancelNotification: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                String packageName = data.readString();
                String tag = data.readString();
                int id = data.readInt();
                this.cancelNotification(packageName, tag, id);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_setEnabled: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                // result is still false here, so it serves as the decoded boolean. It is then set to
                // true as the return value.
                int enabledValue = data.readInt();
                if (enabledValue != 0) {
                    result = true;
                }

                this.setEnabled(result);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_setNotificationFilter: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                String packageName = data.readString();
                String name = data.readString();
                this.setNotificationFilter(packageName, name);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_setFlag: {
                data.enforceInterface("com.pelvinex.core.sync.binder.impl.NotificationService");
                int flag = data.readInt();
                int pendingValue = data.readInt();
                if (pendingValue != 0) {
                    result = true;
                }

                this.setFlag(flag, result);
                reply.writeNoException();
                result = true;
                break;
            }
            // This is Binder's interface query code. It answers with the descriptor and, unlike the
            // other cases, checks no token.
            case 1598968902: {
                reply.writeString("com.pelvinex.core.sync.binder.impl.NotificationService");
                result = true;
                break;
            }
            default: {
                // Binder handles unknown codes, normally returning false.
                result = super.onTransact(code, data, reply, flags);
            }
            }

            return result;
        }

        /**
         * Client side: each call packs its arguments into a Parcel and sends it through remote with a
         * fixed transaction code. Arguments must be written in the same order the stub reads them.
         */
        static class Proxy implements NotificationService {

            Proxy(IBinder remote) {
                this.remote = remote;
            }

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
    }
}
