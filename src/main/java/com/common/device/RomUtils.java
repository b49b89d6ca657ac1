package com.common.device;

/**
 * Camera behaviour that depends on the vendor ROM.
 */
public class RomUtils {
    /**
     * MIUI's camera opens over the lock screen only when asked with the "ShowCameraWhenLocked"
     * extra.
     */
    public static boolean needsShowWhenLockedExtra() {
        return DeviceUtil.isMiui();
    }
}
