/*
 * Lists network kinds, including unknown, none, Ethernet, Wi-Fi and mobile generations.
 */
package com.cm.gags.common;

public class PhoneUtil {

    public enum NETWORK_TYPE {
        UNKNOWN,
        NONE,
        ETHERNET,
        WIFI,
        G2,
        G2_5,
        G3,
        G4
    }
}
