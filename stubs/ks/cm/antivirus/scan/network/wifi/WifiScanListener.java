// Stand-in for the host app's LAN scan: told when a scan of the current Wi-Fi network starts, progresses,
// finds a device and ends.
package ks.cm.antivirus.scan.network.wifi;

public interface WifiScanListener {

    void onScanStarted(long time);

    void onScanProgress(int found, long elapsedMillis);

    void onHostFound(HostBean bean);

    void onScanFinished(boolean completed);
}
