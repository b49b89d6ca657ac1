/*
 * Holds the set of connection states, from undefined and none to Wi-Fi, mobile and Ethernet.
 */
package com.cm.gags.common;

public class DownloadUtil {
    public enum NetworkType {
        NETWORK_UNDEFINE,
        NETWORK_NONE,
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_ETHERNET,
    }
}
