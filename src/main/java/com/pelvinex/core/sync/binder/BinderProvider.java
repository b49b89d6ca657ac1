package com.pelvinex.core.sync.binder;

import android.os.IBinder;

/**
 * Hands out the locker's binders by their implementation class; null while not connected.
 */
public interface BinderProvider {
    IBinder getService(Class<?> clazz);
}
