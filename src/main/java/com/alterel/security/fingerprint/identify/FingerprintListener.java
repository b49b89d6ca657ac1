package com.alterel.security.fingerprint.identify;

/**
 * Outcome of one identification started by FingerprintHelper.
 */
public interface FingerprintListener {
    void onIdentifySuccess();

    /**
     * A finger did not match; remainingCount tries are left.
     */
    void onIdentifyFailed(int remainingCount);

    /**
     * No tries are left or the sensor is locked; isForbiddened is true when it stays locked until
     * the device is unlocked another way.
     */
    void onIdentifyLocked(boolean isForbiddened);

    void onStartFailed();
}
