package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. With showTip set, a missing network is also told to the user by a toast.
 */
public class NetworkUtil {
    public static boolean isConnected(Context context) {
        return isConnected(context, false);
    }

    public static boolean isConnected(Context context, boolean showTip) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        }
        if (!connected && showTip && context != null) {
            ToastUtil.show(context.getString(com.cmcm.newsviewsdk.StringRes.network_unavailable_tip));
        }
        return connected;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context, false);
    }

    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        return isConnected(context, showTip);
    }
}
