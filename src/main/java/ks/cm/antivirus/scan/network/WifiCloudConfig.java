/*
 * Reads Wi-Fi settings from remote config, each with a local default: risky-network threshold 3,
 * optimize switch decided through a probability with default 100, and real-time protection default
 * true.
 */
package ks.cm.antivirus.scan.network;

import ks.cm.antivirus.cloud.CloudConfig;
import ks.cm.antivirus.recommend.RecommendConfig;
import ks.cm.antivirus.utils.CommonUtils;

/**
 * wifi宝云端配置
 */
public class WifiCloudConfig {

    /**
     * 风险wifi判断阈值
     */
    public static int getRiskyWifiThreshold() {
        // Read by WifiModuleConfig.isRiskyCount as the minimum count that counts as risky.
        return RecommendConfig.getInt("cloud_recommend_config", "risky_wifi_config_threshold", 3);
    }

    public static boolean isOptimizeSwitchOn() {
        return CommonUtils.hitProbability(
                RecommendConfig.getInt("cloud_recommend_config", "wifi_optimize_switch_probability", 100), true);
    }

    public static boolean isRealTimeProtectionOn() {
        return CloudConfig.getBoolean("wifi", "wifi_real_time_protection", true);
    }
}
