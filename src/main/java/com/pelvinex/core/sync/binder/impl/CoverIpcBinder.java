package com.pelvinex.core.sync.binder.impl;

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
	 * Each list result is rebuilt on the caller's side from a typed parcel list, so it can come
	 * back null.
	 */
	public List<CoverAppModel> getCoverApps() throws RemoteException;

	public List<AppNotifyFilterModel> getNotifyFilters() throws RemoteException;
	
	/**
	 * A null model is allowed. It travels as a 0 presence flag and reaches the implementation as
	 * null.
	 */
	public void saveNotifyFilter(AppNotifyFilterModel model) throws RemoteException;
	
	public boolean isAppFiltered(String pkg) throws RemoteException;
	
	public List<KAppItem> getInstalledApps() throws RemoteException;
	
	/**
	 * The flag is sent as an int, 1 or 0, after the package name.
	 */
	public void setAppFiltered(String pkg,boolean filtered) throws RemoteException;

	/*
	 * The name of the interface, identifies the interface on the server-side
	 * application.
	 */
	static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.impl.CoverIpcBinder";
}
