package com.pelvinex.core.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the worker process bound to PermanentService in the defend process, so that each
 * process keeps the other one alive while the lock screen runs.
 */
public class ServiceKeeper implements ServiceConnection {
    private static ServiceKeeper sInstance;

    private Context context;
    private boolean bound;

    public static synchronized ServiceKeeper getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceKeeper();
        }
        return sInstance;
    }

    private ServiceKeeper() {
    }

    public synchronized void start(Context context) {
        if (bound || context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            bound = this.context.bindService(new Intent(this.context, PermanentService.class), this,
                    Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
    }

    public synchronized void stop() {
        if (bound && context != null) {
            try {
                context.unbindService(this);
            } catch (IllegalArgumentException ignored) {
            }
        }
        bound = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    /** The defend process died: bind again so it is restarted. */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (this) {
            if (bound && context != null) {
                try {
                    context.unbindService(this);
                } catch (IllegalArgumentException ignored) {
                }
                bound = false;
                start(context);
            }
        }
    }
}
