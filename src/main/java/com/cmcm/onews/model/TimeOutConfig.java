package com.cmcm.onews.model;

/**
 * Load timeouts of original pages, in milliseconds.
 */
public class TimeOutConfig {
    private int wifi = 10000;
    private int mobile = 15000;

    public int getWifiTimeout() {
        return wifi;
    }

    public int getMobileTimeout() {
        return mobile;
    }
}
