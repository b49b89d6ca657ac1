package com.pelvinex.core.sync.binder.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.cover.data.CoverAppModel;
import com.pelvinex.core.cover.data.KAppItem;

import java.util.List;

/**
 * Caller-side proxy. The write order in each method must match the read order in
 * CoverIpcBinder$Stub.onTransact.
 */
class CoverIpcBinder$Stub$Proxy implements CoverIpcBinder
{
	private IBinder remote;

	CoverIpcBinder$Stub$Proxy(IBinder remote) {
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
			// The token must come first. The stub's enforceInterface() rejects a parcel whose
			// token does not match DESCRIPTOR.
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(CoverIpcBinder$Stub.TRANSACTION_getCoverApps, data, reply, 0);
			// Rethrows any exception the remote side recorded, before any result is read.
			reply.readException();
			return reply.createTypedArrayList(CoverAppModel.CREATOR);
		} finally {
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
			remote.transact(CoverIpcBinder$Stub.TRANSACTION_getNotifyFilters, data, reply, 0);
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
			// Presence flag: 1 is followed by the model's fields, 0 means null.
			if (null != model) {
				data.writeInt(1);
				model.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(CoverIpcBinder$Stub.TRANSACTION_saveNotifyFilter, data, reply, 0);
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
			remote.transact(CoverIpcBinder$Stub.TRANSACTION_isAppFiltered, data, reply, 0);
			reply.readException();
			// Any nonzero int counts as true. The stub writes 1 or 0.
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
			remote.transact(CoverIpcBinder$Stub.TRANSACTION_getInstalledApps, data, reply, 0);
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
			data.writeInt((filtered) ? 1 : 0);
			remote.transact(CoverIpcBinder$Stub.TRANSACTION_setAppFiltered, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
