/*
 * Reports whether to guide the user to disable the system lock: true unless the cube config exists
 * and its value for this key is something other than 1.
 */
package com.pelvinex.sdk.cloudconfig;

public class KCommonCloudConfig {

    public static boolean isUseGuideToDisableSystemLock() {
        boolean result = true;
        ICubeConfig cloudConfig = CloudConfigManager.getInstance().getCubeConfig();
        if (cloudConfig != null) {
            result = cloudConfig.getIntValue(1000, "cloud_section_dialog_guide_rcm_locker_sdk", "key_the_way_disable_system_lock", 1) == 1;
        }
        return result;
    }
}
