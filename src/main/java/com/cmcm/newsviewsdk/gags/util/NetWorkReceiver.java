package com.cmcm.newsviewsdk.gags.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the network type for the video views and tells the listeners when it changes.
 */
public class NetWorkReceiver extends BroadcastReceiver {
    public enum NetType {
        NET_TYPE_WIFI,
        NET_TYPE_MOBILE,
        NET_TYPE_UNAVAILABLE
    }

    private static NetWorkReceiver instance;
    private static volatile NetType currentType = NetType.NET_TYPE_UNAVAILABLE;
    private final CopyOnWriteArrayList<NetChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized NetWorkReceiver getInstance() {
        return instance;
    }

    /**
     * Registers the one receiver with the application, once.
     */
    public static synchronized void register(Context context) {
        if (instance != null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new NetWorkReceiver();
        currentType = typeOf(app);
        try {
            app.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static synchronized void unregister(Context context) {
        if (instance != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                app.unregisterReceiver(instance);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            instance.listeners.clear();
            instance = null;
        }
    }

    public static NetType getCurrentNetType() {
        return currentType;
    }

    public void addListener(NetChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(NetChangeListener listener) {
        listeners.remove(listener);
    }

    static NetType typeOf(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NET_TYPE_UNAVAILABLE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.NET_TYPE_WIFI : NetType.NET_TYPE_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetType pre = currentType;
        NetType cur = typeOf(context);
        currentType = cur;
        if (pre != cur) {
            for (NetChangeListener listener : listeners) {
                listener.onNetTypeChanged(pre, cur);
            }
        }
    }
}
