// Stand-in for the host app's Wi-Fi protection scan: whether Wi-Fi is connected and reaches the outside,
// and whether the current network is open.
package ks.cm.antivirus.scan.network.protect.scantask;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.protect.WifiProtectResult;

public class WifiBasicScanTask extends WifiProtectScanTask {

    @Override
    protected ScanTaskItem getItem() {
        return ScanTaskItem.BASIC;
    }

    @Override
    protected void scan(Context context, WifiProtectResult result) {
        if (!WifiUtil.isWifiConnected(context)) {
            result.addResult(BaseWifiScanResult.ResultItem.DISCONNECTED);
            return;
        }
        WifiConfiguration config = currentConfiguration(context);
        if (config != null && !WifiUtil.isSecured(config)) {
            result.addResult(BaseWifiScanResult.ResultItem.PUBLIC_WIFI);
        }
        checkConnectivity(result);
    }
}
