/*
 * Adapts a WifiConfiguration into a WifiItem, keeping the SSID without quotes, a security
 * description, the BSSID and the configuration itself. The one-argument constructor copies only
 * those values; the five-argument one adds connection history and from it works out frequent use
 * and the marked flag. Items are keyed by SSID plus security description.
 */
package ks.cm.antivirus.scan.network;

import android.net.wifi.WifiConfiguration;

import com.alterel.security_cn.cluster.safe.WifiItem;

public class RiskyWifiItem implements WifiItem{
    private String ssid;
    private String configKey;
    private String bssid;

    /**
     * Defaults used by the one-argument constructor: not frequent, marked, not connected.
     */
    private boolean freqUsed = false;
    private boolean marked = true;
    private boolean connected = false;
    private long lastTime;
    private int count;
    private int linkState;

    private WifiConfiguration config;

    public RiskyWifiItem(WifiConfiguration config) {
        this.ssid = WifiUtil.stripQuotes(config.SSID);
        this.configKey = WifiUtil.describeSecurity(config);
        this.bssid = config.BSSID;
        this.config = config;
    }

    public RiskyWifiItem(WifiConfiguration config, long lastTime, int linkState, int count, boolean connected) {
        this(config);
        this.lastTime = lastTime;
        this.linkState = linkState;
        this.count = count;
        this.connected = connected;
        // Frequent once count reaches minLinkState, which is 3; a count of 2 gives false, a count
        // of 3 gives true.
        this.freqUsed = (this.count >= minLinkState());
        // A connected network is never marked; otherwise only networks that are not frequent are
        // marked. Example: count 1 and not connected gives marked true, count 5 and not connected
        // gives false.
        if (this.connected) {
            marked = false;
        }else {
            marked = !freqUsed;
        }

    }

    /**
     * Threshold compared against count, not against linkState.
     */
    private int minLinkState(){
        return 3;
    }

    @Override
    public boolean isMarked() {
        return marked;
    }

    @Override
    public void setMarked(boolean isDangerous) {
        this.marked = isDangerous;
    }

    @Override
    public boolean isFrequentlyUsed() {
        return freqUsed;
    }

    @Override
    public String getKey() {
        // SSID "Home" with description "X" gives "Home_X"; the BSSID is not part of the key, so
        // entries with the same SSID and security share one key.
        return ssid + "_" + configKey;
    }

    @Override
    public int getLinkState() {
        return linkState;
    }

    @Override
    public void setLinkState(int state) {
        this.linkState = state;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public String getConfigKey() {
        return configKey;
    }

    @Override
    public WifiConfiguration getConfig() {
        return config;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // "key:" runs straight into "SSID:" with no separator, and the "while" label reports the
        // connected flag.
        sb.append("key:").append(getKey())
            .append("SSID:").append(ssid)
            .append(", BSSID:" + bssid)
            .append(", LinkSate:" + this.linkState)
            .append(", marked:" + this.marked)
            .append(", freq used:" + this.freqUsed)
            .append(", count:" + this.count)
            .append(", while:" + connected)
            .append(", last time:" + lastTime);

        return sb.toString();
    }
}
