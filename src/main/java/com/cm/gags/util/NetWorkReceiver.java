/*
 * Tracks the device's current network kind by listening for connectivity-change broadcasts.
 * register builds a receiver for CONNECTIVITY_ACTION and attaches it to the given context. Each
 * broadcast then runs onReceive, which asks ConnectivityManager for the active network and records
 * its kind in the static netType for other code to read.
 */
package com.cm.gags.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetWorkReceiver  extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance; it is null until the first broadcast has
     * been handled.
     */
    public static NetType netType; //设备连接网络类型

    MobileNetCallback listener;

    public static void register(Context context) {
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver mReceiver = new NetWorkReceiver();
        context.registerReceiver(mReceiver, mFilter);
        Log.d("NetWorkReceiver","sInit");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // A null or unavailable active network maps to UNAVAILABLE. An available network of a type
        // other than Wi-Fi or mobile leaves netType unchanged.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetType.NET_TYPE_WIFI;
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = NetType.NET_TYPE_MOBILE;
                if (listener != null) {
                    listener.onMobileConnected();
                }
            }
        } else {
             netType = NetType.NET_TYPE_UNAVAILABLE;
        }
    }


    public enum NetType {
        NET_TYPE_WIFI,
        NET_TYPE_MOBILE,
        NET_TYPE_UNAVAILABLE;
    }
}
