package com.pelvinex.core.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

/**
 * Server side: routes incoming transactions to the abstract methods that a subclass implements.
 */
public abstract class NotificationService$Stub extends Binder implements NotificationService {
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

    public NotificationService$Stub() {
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
            INotificationListener listener = INotificationListener$Stub.asInterface(binder);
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
}
