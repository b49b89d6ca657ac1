/*
 * Static helpers for Android Wi-Fi: URL-encoding SSID text, reading a WifiConfiguration's security
 * from its key-management bits and first WEP key, finding the saved configuration of the connected
 * network, removing selected saved networks, mapping signal strength to a level, scaling byte
 * counts to a unit, running a blocking scan, and fetching a URL over HTTP. getCurrentConfiguration
 * falls back on getCurrentSsid, and both pass SSIDs through stripQuotes so quoted saved names and
 * reported names compare equal. The two static timeouts are shared defaults read by fetchUrl. Most
 * failures are caught and turned into a fallback value (the input text, null, an empty string or
 * an empty list) instead of being thrown.
 */
package ks.cm.antivirus.scan.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.Status;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alterel.security_cn.cluster.safe.WifiConfigItem;
import com.cms.safe.bridge.AppContextProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class WifiUtil {
    /**
     * Default connect and socket timeouts in milliseconds, used only by fetchUrl.
     */
    private static int connectTimeoutMs = 3000;
    private static int socketTimeoutMs = 3000;

    /**
     * One leading and one trailing quote are removed before encoding, so "\"My Wifi\"" becomes
     * My+Wifi; null or empty input becomes "" through stripQuotes, and if encoding throws, the
     * unquoted text is returned.
     */
    public static String encode(String data) {
        data = stripQuotes(data);
        try {
            String encoded = URLEncoder.encode(data, "utf-8");
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * A bare percent sign makes URLDecoder throw IllegalArgumentException; the text is then
     * decoded again with those signs escaped, and if that also fails the original string comes
     * back unchanged.
     */
    public static String decode(String data) {
        try {
            return URLDecoder.decode(data, "utf-8");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                return URLDecoder.decode(escapePercent(data), "utf-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The lookahead rewrites only % signs not followed by two hex digits, so "50%off%41" becomes
     * "50%25off%41" and the valid %41 escape survives.
     */
    private static String escapePercent(String input) {
        return input.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
    }

    /**
     * A WPA-PSK, WPA-EAP or 802.1X bit, or a non-null first WEP key, counts as secured; unlike
     * getSecurityType, a null config or an empty wepKeys array is not checked here.
     */
    public static boolean isSecured(WifiConfiguration config) {
        return (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)
                || config.allowedKeyManagement.get(KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)
                || (config.wepKeys[0] != null)) ? true : false;
    }

    /**
     * The saved network whose status is CURRENT wins; when none is marked, the connected SSID is
     * compared with each saved SSID after quote stripping. A failing getConfiguredNetworks leaves
     * cfgs null, so the method returns null.
     */
    public static WifiConfiguration getCurrentConfiguration(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> cfgs = null;
        try {
            cfgs = wm.getConfiguredNetworks();
        } catch (Exception e) {
        }

        //下面检测逻辑会遗漏配置了多个重复SSID的网络
        if (cfgs != null) {
            for (WifiConfiguration config : cfgs) {
                if (config.status == Status.CURRENT) {
                    return config;
                }
            }

            String currentSsid = getCurrentSsid(context);
            for (WifiConfiguration config : cfgs) {
                if (!TextUtils.isEmpty(config.SSID) && !TextUtils.isEmpty(currentSsid)
                        && stripQuotes(config.SSID).equals(currentSsid)) {
                    return config;
                }
            }
        }

        return null;
    }

    /**
     * Null or empty lists return before any WifiManager is fetched; items lacking a configuration
     * or not selected are skipped.
     */
    public static void removeNetworks(ArrayList<? extends WifiConfigItem> plist) {
        if (plist == null || plist.size() <= 0) {
            return;
        }

        WifiManager wm = (WifiManager) AppContextProvider.getContext().getSystemService(Context.WIFI_SERVICE);
        for (WifiConfigItem item : plist) {
            WifiConfiguration cfg = item.getConfiguration();
            if (cfg != null && item.isSelected()) {
                int networkId = cfg.networkId;
                // Each chosen network is disabled before it is removed by its id.
                wm.disableNetwork(networkId);
                wm.removeNetwork(networkId);
            }
        }

        // Saving once after the loop persists all the removals together.
        wm.saveConfiguration();
    }

    /*
     * security = 0 : NONE; 1 : WEP; 2 : PSK; 3 : EAP
     */
    public static int getSecurityType(WifiConfiguration config) {
        // PSK is tested first, so a config with both PSK and EAP bits reports 2; each bit read is
        // guarded by the BitSet size. WEP is considered only when none of those bits is set, and a
        // null config or no match gives 0.
        if (config != null) {
            if (config.allowedKeyManagement != null) {
                if (config.allowedKeyManagement.size() > KeyMgmt.WPA_PSK
                        && config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
                    return 2;
                } else if (((config.allowedKeyManagement.size() > KeyMgmt.WPA_EAP)
                        && config.allowedKeyManagement.get(KeyMgmt.WPA_EAP))
                        || ((config.allowedKeyManagement.size() > KeyMgmt.IEEE8021X)
                        && config.allowedKeyManagement.get(KeyMgmt.IEEE8021X))) {
                    return 3;
                }
            }
            if (config.wepKeys != null && config.wepKeys.length > 0 && config.wepKeys[0] != null) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * At most one quote is removed at each end, and null or empty input yields "", so callers
     * never receive null.
     */
    public static String stripQuotes(String s) {
        if (!TextUtils.isEmpty(s)) {
            return s.replaceAll("^\"|\"$", "");
        } else {
            return "";
        }
    }

    /**
     * Only a Wi-Fi network info reporting connected gives true; a null context, a missing manager
     * or an exception leaves the result false.
     */
    public static boolean isWifiConnected(Context ctx) {
        boolean isConnected = false;
        if (ctx != null) {
            ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo activeNetwork;
                try {
                    activeNetwork = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        isConnected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isConnected;
    }

    /**
     * Produces text such as "[WPA_PSK][SECURE]": bit 0 prints as WEP when a first WEP key is set
     * and otherwise as its KeyMgmt name, while the second bracket comes from isSecured. Only bit 0
     * set with no WEP key gives "[NONE][FREE]".
     */
    public static String describeSecurity(WifiConfiguration config) {
        if (config == null) {
            return "";
        }

        StringBuilder bd = new StringBuilder("[");
        int keyCount = config.allowedKeyManagement.size();
        BitSet bs = config.allowedKeyManagement;
        if (bs.get(0)) {
            if (config.wepKeys[0] != null)
                bd.append("WEP");
            else {
                bd.append(KeyMgmt.strings[0]);
            }
        }
        // keyCount is the BitSet's allocated size rather than its highest set bit, so the loop may
        // pass the known KeyMgmt names; set bits there print "??".
        for (int i = 1; i < keyCount; i++) {
            if (bs.get(i)) {
                // The builder starts with "[", so a length above one means an earlier name was
                // written and a comma is needed.
                if (bd.length() > 1)
                    bd.append(",");
                if (i < KeyMgmt.strings.length)
                    bd.append(KeyMgmt.strings[i]);
                else {
                    bd.append("??");
                }
            }
        }
        bd.append("][").append(isSecured(config) ? "SECURE" : "FREE").append("]");

        return bd.toString();
    }

    /**
     * Clamped at -100 dBm to level 0 and at -55 dBm to levels - 1, and scaled linearly over the 45
     * dBm between them; rssi -70 with 5 levels gives 4 * 30 / 45 = 2.67, truncated to 2.
     */
    public static int rssiToLevel(int rssi, int levels) {
        if (rssi <= -100)
            return 0;
        else if (rssi >= -55)
            return levels - 1;
        else
            return (int) (((float) (levels - 1) * (rssi + 100)) / 45);
    }

    /**
     * The unit is fixed at construction as the largest 1024-step unit the byte count reaches, and
     * format scales the count into that unit.
     */
    public static class FormatedSpeed {
        public static enum UNIT {
            /**
             * label is the per-second form returned by toString, while plainLabel is the size form
             * returned by toStringWOSpeed.
             */
            Gb("Gb/s", "GB"), Mb("Mb/s", "MB"), Kb("Kb/s", "KB"), bps("bits/s", "bytes");
            UNIT(String label, String pureLabel) {
                this.label = label;
                this.plainLabel = pureLabel;
            }
            String label;
            private String plainLabel;
            public String toString() {
                return label;
            }

            public String toStringWOSpeed() {
                return plainLabel;
            }
        };

        private UNIT unit;
        private long bytes;

        public FormatedSpeed(long bs) {
            bytes = bs;
            unit = selectUnit(bytes);
        }

        /**
         * withDot chooses one decimal place or none; 1,572,864 bytes is 1.5 in Mb and formats as
         * "1.5" or "2".
         */
        public String format(boolean withDot) {
            return formatValue(withDot, valueIn(unit));
        }

        private String formatValue(boolean withDot, float value) {
            return String.format(withDot ? "%.1f" : "%.0f", value);
        }

        private float valueIn(UNIT u) {
            if (u == UNIT.Gb) {
                return ((float) bytes) / (1024f * 1024 * 1024);
            } else if (u == UNIT.Mb) {
                return ((float) bytes) / (1024f * 1024);
            } else if (u == UNIT.Kb) {
                return ((float) bytes) / 1024f;
            } else {
                return (float) bytes;
            }
        }

        public String getUnitLabel() {
            return unit.label;
        }

        /**
         * Integer division checks whether the count reaches each unit: 1023 gives bps, 1024 gives
         * Kb and 1,048,576 gives Mb.
         */
        public static UNIT selectUnit(long bytes) {
            if (bytes / (1024 * 1024 * 1024) > 0)
                return UNIT.Gb;
            else if (bytes / (1024 * 1024) > 0)
                return UNIT.Mb;
            else if (bytes / 1024 > 0)
                return UNIT.Kb;
            else
                return UNIT.bps;
        }
    }

    /**
     * The SSID is read from WifiManager only while Wi-Fi network info reports connected, with
     * quotes stripped; an "unknown ssid" answer falls back to the network info's extra text. Not
     * connected or any exception gives "".
     */
    public static String getCurrentSsid(Context mContext) {
        String ssidOut = "";
        try {
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                /******
                 * If the reported SSID is "<unknown ssid>", the
                 * application can fetch the SSID from the
                 * android.net.wifi.WifiInfo extra provided by the broadcast.
                 ******/
                if (mWifi != null && mWifi.isConnected()) {
                    String ssid = WifiUtil.stripQuotes(((WifiManager) mContext
                            .getSystemService(Context.WIFI_SERVICE))
                            .getConnectionInfo().getSSID());
                    ssidOut = ssid;
                    if (ssid.contains("unknown ssid")) {
                        ssidOut = WifiUtil.stripQuotes(mWifi.getExtraInfo());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssidOut;
    }


    /**
     * scan and get results
     * 
     * @param wm
     * @param timeOut < 0: block indefinitely
     * @return the scan results, or null if wm is null
     */
    public static List<ScanResult> scanAndGetResults(WifiManager wm, final long timeOut) {
        // The receiver is registered before startScan so an early results broadcast is not missed,
        // then the latch is awaited. After a broadcast, timeout or failure alike, results are read
        // from WifiManager and may therefore be from an earlier scan.
        List<ScanResult> scanResults = null;
        if (wm == null) {
            return null;
        }

        try {
            // One count, released by the first results broadcast.
            final CountDownLatch latch = new CountDownLatch(1);

            final Context context = AppContextProvider.getContext();

            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    try {
                        // The receiver is also unregistered after the wait. The error is
                        // ignored because it may already be unregistered.
                        context.unregisterReceiver(this);
                    } catch (Exception e) {
                    }
                    latch.countDown();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(receiver, filter);
            try {
                wm.startScan();
                if (timeOut >= 0)
                    latch.await(timeOut, TimeUnit.MILLISECONDS);
                else
                    latch.await();
            } finally {
                // Unregistering in finally also covers the timeout path where no broadcast ever
                // arrived.
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            }
        } catch (Exception e1) {
        }

        try {
            scanResults = wm.getScanResults();
        } catch (Exception e2) {
            // A failing read yields an empty list, so null is returned only when wm is null.
            scanResults = new ArrayList<>();
        }
        return scanResults;
    }
    
    public static String fetchUrl(final String url) {
        return fetchUrlWithTimeout(url, connectTimeoutMs, socketTimeoutMs);
    }

    /**
     * Only URLs starting with "http" after trimming are fetched; null, empty or other URLs return
     * null, as does an IOException during the request or the read.
     */
    public static String fetchUrlWithTimeout(final String url, final int connectionTimeoutMs, final int socketTimeoutMs) {
        if (!TextUtils.isEmpty(url) && url.trim().startsWith("http")) {
            BufferedReader bufferedReader = null;

            try {
                HttpParams httpParameters = new BasicHttpParams();

                // Set the timeout in milliseconds until a connection is established.
                HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeoutMs);
                // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
                HttpConnectionParams.setSoTimeout(httpParameters, socketTimeoutMs);

                HttpClient httpclient = new DefaultHttpClient(httpParameters);
                HttpGet httpGet = new HttpGet(url);
                // The HTTP status is not checked, so the body of an error response is returned
                // like any other.
                HttpResponse response = httpclient.execute(httpGet);

                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                // The body is decoded as ISO-8859-1 through an 8-character buffer and rebuilt line
                // by line with "\n", so a final line lacking a newline gains one.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);

                StringBuilder sb = new StringBuilder();
                String tempString = "";
                while ((tempString = bufferedReader.readLine()) != null) {
                    sb.append(tempString + "\n");
                }

                return sb.toString();

            } catch (IOException e) {
                
            } finally {
                // Closing the reader also closes the entity's input stream beneath it.
                if (null != bufferedReader) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

}
