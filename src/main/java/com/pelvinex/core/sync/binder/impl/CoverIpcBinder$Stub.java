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
 * Local-side IPC implementation stub class.
 */
public abstract class CoverIpcBinder$Stub extends Binder implements
		CoverIpcBinder
{

	/*
	 * Construct the stub at attach it to the interface.
	 */
	public CoverIpcBinder$Stub() {
		// Registering this with DESCRIPTOR lets queryLocalInterface() return this object to
		// callers in the same process.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder. In the same process it returns the local object and skips
	 * the proxy.
	 */
	public static CoverIpcBinder asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof CoverIpcBinder))) {
			return ((CoverIpcBinder) iin);
		}
		return new CoverIpcBinder$Stub$Proxy(obj);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data,
							  android.os.Parcel reply, int flags) throws RemoteException {
		switch (code) {
			// Answers interface-descriptor queries without checking a token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getCoverApps: {
				data.enforceInterface(DESCRIPTOR);
				List<CoverAppModel> adSet = this.getCoverApps();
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
				// Reads the presence flag written by the proxy. 0 yields a null model.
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
				// Any nonzero int means filtered.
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
	 * Codes are offsets from FIRST_CALL_TRANSACTION. Both processes must use the same numbering,
	 * or calls reach the wrong method.
	 */
	static final int TRANSACTION_getCoverApps = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_getNotifyFilters = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_saveNotifyFilter= (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_isAppFiltered = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_getInstalledApps= (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_setAppFiltered= (IBinder.FIRST_CALL_TRANSACTION + 5);

}
