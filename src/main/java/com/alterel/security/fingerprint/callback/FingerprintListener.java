package com.alterel.security.fingerprint.callback;

/**
 * Outcome of an identification as the lock screen sees it: success, tries left, final failure
 * or a start that did not happen.
 */
public interface FingerprintListener {
    void onIdentifySuccess();

    void onLeftChance(int times);

    void onIdentifyFail(boolean finalFail);

    void onStartFailed();
}
