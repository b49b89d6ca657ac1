/*
 * Static accessors for Wi-Fi check thresholds held in CloudConfig and for risk and signal state
 * kept in GlobalSettings. Cloud defaults are latency 200, packet loss 0, Wi-Fi RSSI -76 and mobile
 * RSSI -110; the risky-count threshold comes from WifiCloudConfig.
 */
package ks.cm.antivirus.scan.network;

import com.drarivik.utils.log.DebugMode;

import ks.cm.antivirus.cloud.CloudConfig;
import ks.cm.antivirus.settings.GlobalSettings;

public class WifiModuleConfig {

    private static final int DEFAULT_WIFI_RSSI_THRESHOLD = -76;
    private static String TAG = "WifiModuleConfig";

    /**
    * 确认风险项数量是否达到风险点阈值
    * @param riskWifiSize wifi风险列表的长度
    * @return true：达到风险警戒值，false：未达到
    */
    public static boolean isRiskyCount(int riskWifiSize) {
        int riskyWifiThreshold = WifiCloudConfig.getRiskyWifiThreshold();
        DebugMode.log(TAG, "risky wifi size:" + riskWifiSize + ", threshold:" + riskyWifiThreshold);
        // Inclusive: with threshold 3, size 3 gives true and size 2 gives false.
        return riskWifiSize >= riskyWifiThreshold;
    }

    /**
     * 重置风险计数
     */
    public static void resetRiskCount() {
        // Writes zero to the count stored in GlobalSettings.
        GlobalSettings.getInstance().setRiskCount(0);
    }

    /**
     * 是否有信号
     * @return true:有信号，false:无信号
     */
    public static boolean hasSignal() {
        // A stored signal level of -1 means no signal; any other value counts as having one.
        return GlobalSettings.getInstance().getSignalLevel() != -1;
    }

    /**
     * 获取网络延迟阈值
     *
     * @return 网络延迟阈值
     */
    public static int getLatencyThreshold() {
        return CloudConfig.getInt("wifi", "wifi_signal_latency_threshold", 200);
    }

    /**
     * 获取wifi丢包率阈值
     *
     * @return wifi丢包率阈值
     */
    public static int getPackageLostThreshold() {
        return CloudConfig.getInt("wifi", "wifi_signal_package_lost_threshold", 0);
    }

    /**
     * 获取wifi RSSI阈值，
     *
     * @return RSSI阈值
     */
    public static int getWifiRssiThreshold() {
        return CloudConfig.getInt("wifi", "wifi_signal_wifi_rssi_threshold", DEFAULT_WIFI_RSSI_THRESHOLD);
    }

    private static final int DEFAULT_MOBILE_RSSI_THRESHOLD = -110;
    public static int getMobileRssiThreshold() {
        return CloudConfig.getInt("wifi", "wifi_signal_mobile_rssi_threshold", DEFAULT_MOBILE_RSSI_THRESHOLD);
    }

    /**
     * Holds only an enum with two values.
     */
    public static class PowerSaverOrigin {

        public enum ExpandType{
            EXPAND_A,
            EXPAND_B
        }
    }
}
