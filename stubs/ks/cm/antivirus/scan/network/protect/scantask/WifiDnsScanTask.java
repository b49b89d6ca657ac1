// Stand-in for the host app's Wi-Fi protection scan: whether a name with a known address resolves to
// that address over the current network.
package ks.cm.antivirus.scan.network.protect.scantask;

import android.content.Context;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

import ks.cm.antivirus.scan.network.protect.WifiProtectResult;

public class WifiDnsScanTask extends WifiProtectScanTask {
    public static String sCheckHost = "localhost";
    public static String sExpectedAddress = "127.0.0.1";

    @Override
    protected ScanTaskItem getItem() {
        return ScanTaskItem.DNS;
    }

    @Override
    protected void scan(Context context, WifiProtectResult result) {
        try {
            for (InetAddress address : InetAddress.getAllByName(sCheckHost)) {
                if (address.getHostAddress().equals(sExpectedAddress)) {
                    return;
                }
            }
            result.addResult(BaseWifiScanResult.ResultItem.DNS_HIJACK);
        } catch (UnknownHostException e) {
            // no answer is no sign of tampering
        }
    }
}
