package com.pelvinex.core.sync.binder;

import android.content.Context;
import android.os.IBinder;

/**
 * Client side of the locker's binder service: connect() binds (once per process, see
 * BinderGlobalConnector) and calls the listener when the binders can be fetched with getBinder.
 */
public class BinderConnector implements BinderProvider {

    public interface ConnectListener {
        void onConnected();
    }

    private final ConnectListener listener;
    private boolean notified;

    public BinderConnector(ConnectListener listener) {
        this.listener = listener;
    }

    public void connect(Context context) {
        notified = false;
        BinderGlobalConnector.getInstance().connect(context, this);
    }

    public void disconnect() {
        BinderGlobalConnector.getInstance().remove(this);
    }

    /** The binder registered for the class, or null while not connected. */
    public IBinder getBinder(Class<?> clazz) {
        return BinderGlobalConnector.getInstance().getBinder(clazz.getName());
    }

    @Override
    public IBinder getService(Class<?> clazz) {
        return getBinder(clazz);
    }

    void notifyConnected() {
        if (notified) {
            return;
        }
        notified = true;
        if (listener != null) {
            listener.onConnected();
        }
    }
}
