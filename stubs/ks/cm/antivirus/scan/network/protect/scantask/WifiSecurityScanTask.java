// Stand-in for the host app's Wi-Fi protection scan: whether the current network is open (no password).
package ks.cm.antivirus.scan.network.protect.scantask;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.protect.WifiProtectResult;

public class WifiSecurityScanTask extends WifiProtectScanTask {
    private final int mScanType;

    public WifiSecurityScanTask(int scanType) {
        mScanType = scanType;
    }

    public int getScanType() {
        return mScanType;
    }

    @Override
    protected ScanTaskItem getItem() {
        return ScanTaskItem.SECURITY;
    }

    @Override
    protected void scan(Context context, WifiProtectResult result) {
        WifiConfiguration config = currentConfiguration(context);
        if (config != null && !WifiUtil.isSecured(config)) {
            result.addResult(BaseWifiScanResult.ResultItem.PUBLIC_WIFI);
        }
    }
}
