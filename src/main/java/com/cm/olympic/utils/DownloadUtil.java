/*
 * Sorts the device's current connection into a small enum, using the context from ContextProvider
 * and the system ConnectivityManager.
 */
package com.cm.olympic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.gags.common.ContextProvider;

/**
 *
 * 下载工具类，包括网络判断等
 *
 */
public class DownloadUtil {

    /**
     * 网络连接类型
     */
    public static enum NetworkType {
        NETWORK_UNDEFINE,
        NETWORK_NONE,
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_ETHERNET
    }

    /**
     * 获得网络类型
     */
    public static NetworkType getNetworkType() {
        // NETWORK_UNDEFINE is returned when no context is available, or when the connectivity
        // query throws; that exception is swallowed.
        NetworkType netState = NetworkType.NETWORK_UNDEFINE;
        Context context = ContextProvider.getContext();
        if (null == context) {
            return netState;
        }
        try {
            //获得网络连接管理器
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netState = toNetworkType(conMan.getActiveNetworkInfo());
        } catch (Exception ex) {
        }
        return netState;
    }

    /**
     * 将网络连接信息转为网络类型
     */
    private static NetworkType toNetworkType(NetworkInfo nwinfo) {
        // No active network, or one reported as unavailable, counts as NETWORK_NONE, which callers
        // can tell apart from UNDEFINE.
        if (nwinfo == null || !nwinfo.isAvailable()) {
            return NetworkType.NETWORK_NONE;
        }

        switch (nwinfo.getType()) {
            // WiMAX is grouped with Wi-Fi, and the mobile subtypes (DUN, HIPRI, SUPL, MMS) with
            // mobile, so callers see only the broad bearer.
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_MMS:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            // Any other transport type falls through to NETWORK_UNDEFINE.
            default:
                return NetworkType.NETWORK_UNDEFINE;
        }
    }
}
