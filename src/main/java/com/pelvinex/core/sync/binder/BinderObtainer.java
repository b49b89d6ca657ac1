package com.pelvinex.core.sync.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * IPC interface of the defend process: hands out the binder registered for a class name.
 */
public interface BinderObtainer extends IInterface {
    static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.BinderObtainer";

    IBinder obtainBinder(String className) throws RemoteException;
}
