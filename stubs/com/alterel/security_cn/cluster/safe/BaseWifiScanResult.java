// Stand-in for the host app's security module: what a Wi-Fi security scan found for the current network,
// as a mask of ResultItem flags (scan tasks running at the same time add to it).
package com.alterel.security_cn.cluster.safe;

import android.net.wifi.WifiConfiguration;

public class BaseWifiScanResult {

    public enum ResultItem {
        DISCONNECTED(1, false),
        NEED_TO_LOGIN(1 << 1, false),
        SSL_CHEAT(1 << 2, true),
        PUBLIC_WIFI(1 << 3, true),
        ARP_SPOOF(1 << 4, true),
        DNS_HIJACK(1 << 5, true),
        FAKE_SSID(1 << 6, true);

        public final int mask;
        public final boolean isRisk;

        ResultItem(int mask, boolean isRisk) {
            this.mask = mask;
            this.isRisk = isRisk;
        }
    }

    public int resultMask;
    public boolean noCurrentNetwork;
    public WifiConfiguration configuration;
    public String ssid;
    public String bssid;
    public String security;
    public String extraInfo;

    public synchronized void addResult(ResultItem item) {
        resultMask |= item.mask;
    }

    public synchronized boolean hasResult(ResultItem item) {
        return (resultMask & item.mask) != 0;
    }

    public synchronized boolean hasRisk() {
        for (ResultItem item : ResultItem.values()) {
            if (item.isRisk && (resultMask & item.mask) != 0) {
                return true;
            }
        }
        return false;
    }
}
