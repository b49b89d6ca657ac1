package com.jaltanor.core.config;

import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * Settings of the assistant page: the entrance it is opened from (set at start) and the cloud
 * values for its news flow and how long it stays open.
 */
public class AssistantConfig {
    static final String SECTION = "assistant_config";
    static final int DEFAULT_FLOW_TYPE = 1;
    static final int DEFAULT_STAY_SECONDS = 30;

    private static volatile int sEntranceType = 0;

    public static void init(int entranceType) {
        sEntranceType = entranceType;
    }

    public static int getEntranceType() {
        return sEntranceType;
    }

    public static int getFlowType() {
        ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
        return config != null ? config.getIntValue(1, SECTION, "flow_type", DEFAULT_FLOW_TYPE) : DEFAULT_FLOW_TYPE;
    }

    public static int getStaySeconds() {
        ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
        int seconds = config != null
                ? config.getIntValue(1, SECTION, "stay_seconds", DEFAULT_STAY_SECONDS) : DEFAULT_STAY_SECONDS;
        return seconds > 0 ? seconds : DEFAULT_STAY_SECONDS;
    }
}
