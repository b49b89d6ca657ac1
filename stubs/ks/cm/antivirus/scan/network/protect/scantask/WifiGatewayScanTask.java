// Stand-in for the host app's Wi-Fi protection scan: whether the network reaches the outside through its
// gateway, and whether another address in the ARP table claims the gateway's hardware address.
package ks.cm.antivirus.scan.network.protect.scantask;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;

import java.util.Map;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.protect.WifiProtectResult;
import ks.cm.antivirus.scan.network.wifi.ArpTable;

public class WifiGatewayScanTask extends WifiProtectScanTask {

    @Override
    protected ScanTaskItem getItem() {
        return ScanTaskItem.GATEWAY;
    }

    @Override
    protected void scan(Context context, WifiProtectResult result) {
        if (!WifiUtil.isWifiConnected(context)) {
            result.addResult(BaseWifiScanResult.ResultItem.DISCONNECTED);
            return;
        }
        checkConnectivity(result);
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return;
        }
        String gateway = ArpTable.toAddress(dhcp.gateway);
        Map<String, String> arp = ArpTable.read();
        String gatewayMac = arp.get(gateway);
        if (gatewayMac == null) {
            return;
        }
        for (Map.Entry<String, String> entry : arp.entrySet()) {
            if (!entry.getKey().equals(gateway) && gatewayMac.equalsIgnoreCase(entry.getValue())) {
                result.addResult(BaseWifiScanResult.ResultItem.ARP_SPOOF);
                return;
            }
        }
    }
}
