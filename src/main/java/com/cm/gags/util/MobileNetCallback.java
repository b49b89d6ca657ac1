package com.cm.gags.util;

/**
 * Told when the phone goes onto mobile data.
 */
public interface MobileNetCallback {
    void onMobileConnected();
}
