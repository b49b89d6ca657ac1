// Stand-in for the host app's LAN scan: lists the devices of the current Wi-Fi network from the ARP table,
// marking those that claim the gateway's or another device's hardware address.
package ks.cm.antivirus.scan.network.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.cms.safe.bridge.AppContextProvider;

import java.util.HashMap;
import java.util.Map;

import ks.cm.antivirus.scan.network.WifiUtil;

public class WifiScanTask extends AsyncTask<Void, HostBean, Boolean> {
    private final WifiScanListener mListener;
    private volatile boolean mStopped;
    private long mStartTime;
    private int mFound;

    public WifiScanTask(WifiScanListener listener) {
        mListener = listener;
    }

    public void stopScan() {
        mStopped = true;
    }

    @Override
    protected void onPreExecute() {
        mStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onScanStarted(mStartTime);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Context context = AppContextProvider.getContext();
        if (!WifiUtil.isWifiConnected(context)) {
            return false;
        }
        String gateway = null;
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp != null && dhcp.gateway != 0) {
            gateway = ArpTable.toAddress(dhcp.gateway);
        }
        Map<String, String> arp = ArpTable.read();
        String gatewayMac = gateway == null ? null : arp.get(gateway);
        Map<String, Integer> macCount = new HashMap<String, Integer>();
        for (String mac : arp.values()) {
            Integer n = macCount.get(mac);
            macCount.put(mac, n == null ? 1 : n + 1);
        }
        for (Map.Entry<String, String> entry : arp.entrySet()) {
            if (mStopped || isCancelled()) {
                return false;
            }
            HostBean host = new HostBean(entry.getKey(), entry.getValue());
            host.isGateway = entry.getKey().equals(gateway);
            if (!host.isGateway && gatewayMac != null && gatewayMac.equals(host.hardwareAddress)) {
                host.riskType = HostBean.RISK_GATEWAY_SPOOF;
            } else if (!host.isGateway && macCount.get(host.hardwareAddress) > 1) {
                host.riskType = HostBean.RISK_DUPLICATE_MAC;
            }
            publishProgress(host);
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(HostBean... hosts) {
        if (mListener == null || mStopped) {
            return;
        }
        for (HostBean host : hosts) {
            mFound++;
            mListener.onHostFound(host);
            mListener.onScanProgress(mFound, System.currentTimeMillis() - mStartTime);
        }
    }

    @Override
    protected void onPostExecute(Boolean completed) {
        if (mListener != null && !mStopped) {
            mListener.onScanFinished(completed);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onScanFinished(false);
        }
    }
}
