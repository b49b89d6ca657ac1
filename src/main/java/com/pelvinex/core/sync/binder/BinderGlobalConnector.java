package com.pelvinex.core.sync.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.pelvinex.core.service.PermanentService;

import java.util.ArrayList;
import java.util.List;

/**
 * The one binding per process to PermanentService, whose BinderContainer hands out the locker's
 * IPC binders. BinderConnectors register here and are told once the binding is up.
 */
class BinderGlobalConnector {
    private static BinderGlobalConnector sInstance;

    volatile BinderObtainer obtainer;
    volatile boolean connecting;
    private final List<BinderConnector> connectors = new ArrayList<BinderConnector>();

    static synchronized BinderGlobalConnector getInstance() {
        if (sInstance == null) {
            sInstance = new BinderGlobalConnector();
        }
        return sInstance;
    }

    private BinderGlobalConnector() {
    }

    void connect(Context context, BinderConnector connector) {
        boolean connected;
        synchronized (connectors) {
            if (!connectors.contains(connector)) {
                connectors.add(connector);
            }
            connected = obtainer != null;
        }
        if (connected) {
            connector.notifyConnected();
            return;
        }
        if (!connecting) {
            connecting = true;
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            boolean bound = appContext.bindService(new Intent(appContext, PermanentService.class),
                    new ObtainerConnection(this), Context.BIND_AUTO_CREATE);
            if (!bound) {
                connecting = false;
            }
        }
    }

    void remove(BinderConnector connector) {
        synchronized (connectors) {
            connectors.remove(connector);
        }
    }

    void onConnected() {
        List<BinderConnector> copy;
        synchronized (connectors) {
            copy = new ArrayList<BinderConnector>(connectors);
        }
        for (BinderConnector connector : copy) {
            connector.notifyConnected();
        }
    }

    IBinder getBinder(String className) {
        BinderObtainer current = obtainer;
        if (current == null) {
            return null;
        }
        try {
            return current.obtainBinder(className);
        } catch (RemoteException e) {
            return null;
        }
    }

    static class ObtainerConnection implements ServiceConnection {
        final BinderGlobalConnector owner;

        ObtainerConnection(BinderGlobalConnector owner) {
            this.owner = owner;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The obtainer is dropped so it is not used after the service goes away.
            owner.obtainer = null;
            owner.connecting = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            owner.obtainer = BinderObtainer.Stub.asInterface(binder);

            // connecting is cleared before onConnected() runs, so the callback sees a finished
            // connection.
            owner.connecting = false;
            owner.onConnected();
        }
    }
}
