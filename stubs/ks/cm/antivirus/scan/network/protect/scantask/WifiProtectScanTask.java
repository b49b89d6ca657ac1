// Stand-in for the host app's Wi-Fi protection scan: one check on the current network, run on its own
// thread. It adds what it finds to the shared result, reports its item at 0 and 100 percent, and counts
// the latch down when done.
package ks.cm.antivirus.scan.network.protect.scantask;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;
import com.cms.safe.bridge.AppContextProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.protect.WifiProtectResult;
import ks.cm.antivirus.scan.network.protect.WifiProtectScanListener;

public abstract class WifiProtectScanTask {
    static final String TAG = "WifiProtectScanTask";

    /** Answers 204 when the network reaches the outside without a login page. */
    public static String sConnectivityCheckUrl = "http://127.0.0.1:18091/generate_204";
    private static final int TIMEOUT_MS = 3000;

    public enum ScanTaskItem {
        BASIC, GATEWAY, SSID, SECURITY, DNS
    }

    protected abstract ScanTaskItem getItem();

    protected abstract void scan(Context context, WifiProtectResult result);

    public void execute(final CountDownLatch latch, final WifiProtectResult result,
            final WifiProtectScanListener listener) {
        new Thread(TAG + "-" + getItem()) {
            @Override
            public void run() {
                WifiScanTaskContext taskContext = new WifiScanTaskContext(WifiProtectScanTask.this, result);
                try {
                    report(listener, 0, taskContext);
                    scan(AppContextProvider.getContext(), result);
                } catch (Exception e) {
                    Log.w(TAG, getItem() + " failed", e);
                } finally {
                    report(listener, 100, taskContext);
                    latch.countDown();
                }
            }
        }.start();
    }

    private void report(WifiProtectScanListener listener, int progress, WifiScanTaskContext taskContext) {
        if (listener != null) {
            listener.onScanTaskItem(getItem(), progress, taskContext);
        }
    }

    /**
     * DISCONNECTED when the check URL cannot be reached, NEED_TO_LOGIN when something other than the
     * 204 answers (a login page or a redirect to one).
     */
    static void checkConnectivity(WifiProtectResult result) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(sConnectivityCheckUrl).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_NO_CONTENT) {
                result.addResult(BaseWifiScanResult.ResultItem.NEED_TO_LOGIN);
            }
        } catch (IOException e) {
            result.addResult(BaseWifiScanResult.ResultItem.DISCONNECTED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static WifiConfiguration currentConfiguration(Context context) {
        return WifiUtil.getCurrentConfiguration(context);
    }
}
