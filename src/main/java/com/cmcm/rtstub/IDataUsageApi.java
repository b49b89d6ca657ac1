package com.cmcm.rtstub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract for per-UID data usage. AppItem values cross the process boundary as
 * Parcelables.
 */
public interface IDataUsageApi extends IInterface {
    public List<AppItem> getSummaryForAllUidAsync(int ntType, long start, long end) throws RemoteException;

    public AppItem getDetailByUidAsync(int ntType, int uid, int category, long start, long end) throws RemoteException;

    public static abstract class Stub extends Binder implements IDataUsageApi {

        private static final String DESCRIPTOR = "com.cmcm.rtstub.IDataUsageApi";

        /**
         * Codes are positional from FIRST_CALL_TRANSACTION, and both sides must agree.
         */
        static final int TRANSACTION_getSummaryForAllUidAsync = (IBinder.FIRST_CALL_TRANSACTION);

        static final int TRANSACTION_getDetailByUidAsync = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDataUsageApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDataUsageApi) {
                return (IDataUsageApi) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case TRANSACTION_getSummaryForAllUidAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order ntType, start, end must match what the proxy writes.
                    int ntType = data.readInt();
                    long start = data.readLong();
                    long end = data.readLong();
                    List<AppItem> allAppDataInfo = getSummaryForAllUidAsync(ntType, start, end);
                    reply.writeNoException();
                    // writeTypedList writes a count and then the items. A null list is sent as -1,
                    // and createTypedArrayList then returns null.
                    reply.writeTypedList(allAppDataInfo);
                    return true;
                }
                case TRANSACTION_getDetailByUidAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    // The third int is what the interface calls category. Only its position
                    // matters on the wire.
                    int nttype = data.readInt();
                    int uid = data.readInt();
                    int type = data.readInt();
                    long start = data.readLong();
                    long end = data.readLong();
                    AppItem appDataInfo = getDetailByUidAsync(nttype, uid, type, start, end);
                    reply.writeNoException();
                    // A nullable result is sent as a 1 flag followed by the item, or as a lone 0.
                    if (appDataInfo != null) {
                        reply.writeInt(1);
                        appDataInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IDataUsageApi {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public List<AppItem> getSummaryForAllUidAsync(int ntType, long start, long end)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(ntType);
                    data.writeLong(start);
                    data.writeLong(end);
                    mRemote.transact(Stub.TRANSACTION_getSummaryForAllUidAsync, data, reply,
                            0);
                    reply.readException();
                    // Yields null when the service returned a null list.
                    List<AppItem> results = reply.createTypedArrayList(AppItem.CREATOR);
                    return results;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public AppItem getDetailByUidAsync(int ntType, int uid, int type, long start, long end)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(ntType);
                    data.writeInt(uid);
                    data.writeInt(type);
                    data.writeLong(start);
                    data.writeLong(end);
                    mRemote.transact(Stub.TRANSACTION_getDetailByUidAsync, data, reply, 0);
                    reply.readException();
                    AppItem result;
                    // Mirrors the presence flag written by onTransact.
                    if (0 != reply.readInt()) {
                        result = AppItem.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
