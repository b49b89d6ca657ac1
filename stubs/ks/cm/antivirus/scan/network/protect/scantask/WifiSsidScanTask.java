// Stand-in for the host app's Wi-Fi protection scan: whether an access point in the last scan results
// offers the current network's name with a different security (a look-alike network).
package ks.cm.antivirus.scan.network.protect.scantask;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;

import java.util.List;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.protect.WifiProtectResult;

public class WifiSsidScanTask extends WifiProtectScanTask {

    @Override
    protected ScanTaskItem getItem() {
        return ScanTaskItem.SSID;
    }

    @Override
    protected void scan(Context context, WifiProtectResult result) {
        WifiConfiguration config = currentConfiguration(context);
        if (config == null) {
            return;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifi == null ? null : wifi.getScanResults();
        if (scanResults == null) {
            return;
        }
        String ssid = WifiUtil.stripQuotes(config.SSID);
        boolean secured = WifiUtil.isSecured(config);
        for (ScanResult ap : scanResults) {
            if (ssid.equals(ap.SSID) && secured != isSecured(ap.capabilities)) {
                result.addResult(BaseWifiScanResult.ResultItem.FAKE_SSID);
                return;
            }
        }
    }

    private static boolean isSecured(String capabilities) {
        return capabilities != null
                && (capabilities.contains("WEP") || capabilities.contains("PSK")
                        || capabilities.contains("EAP") || capabilities.contains("SAE"));
    }
}
