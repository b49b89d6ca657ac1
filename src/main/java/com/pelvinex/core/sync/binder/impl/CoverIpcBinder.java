/*
 * Declares a cross-process interface for cover-app, notification-filter and installed-app data.
 * Its Stub decodes incoming transactions into calls on an implementation, and its Proxy encodes
 * those calls into transactions on a remote IBinder. asInterface picks between them: a binder
 * whose queryLocalInterface yields a CoverIpcBinder is used directly, and any other is wrapped in
 * a Proxy. Each Proxy call writes the interface token before its arguments, and the Stub checks it
 * with enforceInterface before reading them.
 */
package com.pelvinex.core.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.cover.data.CoverAppModel;
import com.pelvinex.core.cover.data.KAppItem;

import java.util.List;

/*
 * IPC interface for cover apps, notification filters and installed apps.
 */
public interface CoverIpcBinder extends IInterface {

	/**
	 * The reply carries the result as a typed list, so a null list comes back to the caller as
	 * null.
	 */
	public List<CoverAppModel> getCoverApps() throws RemoteException;

	public List<AppNotifyFilterModel> getNotifyFilters() throws RemoteException;
	
	public void saveNotifyFilter(AppNotifyFilterModel model) throws RemoteException;
	
	public boolean isAppFiltered(String pkg) throws RemoteException;
	
	public List<KAppItem> getInstalledApps() throws RemoteException;
	
	public void setAppFiltered(String pkg,boolean filtered) throws RemoteException;

	/*
	 * The name of the interface, identifies the interface on the server-side
	 * application.
	 */
	static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.impl.CoverIpcBinder";

	/*
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements
			CoverIpcBinder
	{

		/*
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface on it returns the
			// object itself, which lets asInterface skip the Proxy for callers in the same
			// process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static CoverIpcBinder asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof CoverIpcBinder))) {
				return ((CoverIpcBinder) iin);
			}
			// Any other binder, including one with no local interface under DESCRIPTOR, is wrapped
			// so that calls go through transact.
			return new Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
								  android.os.Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// INTERFACE_TRANSACTION is the framework's descriptor query and is answered
				// without an interface token check.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_getCoverApps: {
					// enforceInterface reads the token written by writeInterfaceToken and throws
					// SecurityException on a mismatch, so arguments are only read after a matching
					// token.
					data.enforceInterface(DESCRIPTOR);
					List<CoverAppModel> adSet = this.getCoverApps();
					// writeNoException writes the status header that Proxy consumes with
					// readException, and the typed list follows it.
					reply.writeNoException();
					reply.writeTypedList(adSet);
					return true;
				}
				case TRANSACTION_getNotifyFilters: {
					data.enforceInterface(DESCRIPTOR);
					List<AppNotifyFilterModel> adSet = this.getNotifyFilters();
					reply.writeNoException();
					reply.writeTypedList(adSet);
					return true;
				}
				case TRANSACTION_saveNotifyFilter: {
					data.enforceInterface(DESCRIPTOR);
					// A leading int of 0 means the caller passed null; any other value means a
					// model parcel follows, as Proxy.saveNotifyFilter writes it.
					AppNotifyFilterModel model = (0 != data.readInt()) ? AppNotifyFilterModel.CREATOR
							.createFromParcel(data) : null;
					this.saveNotifyFilter(model);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isAppFiltered: {
					data.enforceInterface(DESCRIPTOR);
					String pkg =data.readString();
					boolean isFiltered = this.isAppFiltered(pkg);
					reply.writeNoException();
					// The boolean travels as an int, 1 for true and 0 for false, and Proxy treats
					// any nonzero value as true.
					reply.writeInt((isFiltered) ? 1 : 0);
					return true;
				}
				case TRANSACTION_getInstalledApps: {
					data.enforceInterface(DESCRIPTOR);
					List< KAppItem>apps = this.getInstalledApps();
					reply.writeNoException();
					reply.writeTypedList(apps);
					return true;
				}
				case TRANSACTION_setAppFiltered: {
					data.enforceInterface(DESCRIPTOR);
					String pkg =data.readString();
					// Arguments are read in the order Proxy wrote them: the package string, then
					// the flag int.
					boolean filtered = data.readInt()!=0;
					this.setAppFiltered(pkg,filtered);
					reply.writeNoException();
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * The codes are consecutive offsets 0 to 5 from FIRST_CALL_TRANSACTION, and they must stay
		 * identical on both ends because onTransact dispatches on the number alone.
		 */
		static final int TRANSACTION_getCoverApps = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getNotifyFilters = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_saveNotifyFilter= (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_isAppFiltered = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getInstalledApps= (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_setAppFiltered= (IBinder.FIRST_CALL_TRANSACTION + 5);

		/**
		 * Caller-side proxy. The write order in each method must match the read order in
		 * Stub.onTransact.
		 */
		static class Proxy implements CoverIpcBinder
		{
			/**
			 * Every call is sent to this binder, and asBinder returns it so the proxy can be
			 * passed on as a binder.
			 */
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public List<CoverAppModel> getCoverApps() throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking call that waits for the reply.
					remote.transact(Stub.TRANSACTION_getCoverApps, data, reply, 0);
					// readException rethrows any exception the remote side reported before the
					// result is read.
					reply.readException();
					return reply.createTypedArrayList(CoverAppModel.CREATOR);
				} finally {
					// Both parcels are recycled in finally, so they return to the pool even when
					// transact or readException throws. By then the returned list has already been
					// built from reply.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public List<AppNotifyFilterModel> getNotifyFilters() throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getNotifyFilters, data, reply, 0);
					reply.readException();
					return reply.createTypedArrayList(AppNotifyFilterModel.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void saveNotifyFilter(AppNotifyFilterModel model) throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A 1 marker precedes a present model and a lone 0 stands for null, so the
					// Stub can tell the two cases apart.
					if (null != model) {
						data.writeInt(1);
						model.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(Stub.TRANSACTION_saveNotifyFilter, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isAppFiltered(String pkg) throws RemoteException{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pkg);
					remote.transact(Stub.TRANSACTION_isAppFiltered, data, reply, 0);
					reply.readException();
					return  0 != reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

			@Override
			public List<KAppItem> getInstalledApps() throws RemoteException{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getInstalledApps, data, reply, 0);
					reply.readException();
					return reply.createTypedArrayList(KAppItem.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setAppFiltered(String pkg,boolean filtered) throws RemoteException{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pkg);
					// Example: setAppFiltered("p", true) writes the token, the string p and the
					// int 1, which the Stub reads back as pkg p and filtered true.
					data.writeInt((filtered) ? 1 : 0);
					remote.transact(Stub.TRANSACTION_setAppFiltered, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
