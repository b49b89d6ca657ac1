/*
 * Forwards fingerprint results to the service reached through parent.service. Success unlocks the
 * cover and stops identification. A miss with chances left shows the remaining count. A failure
 * stops identification and suggests sliding instead. A start failure only shows a message.
 */
package com.pelvinex.core.ui.cover;

import com.alterel.security.fingerprint.callback.FingerprintListener;
import com.cms.plugin.locker.R;

/**
 * Fingerprint identification callback bridge.
 */
class FingerprintIdentifyCallback implements FingerprintListener {

    final LockerService$13 parent;

    FingerprintIdentifyCallback(LockerService$13 parent) {
        this.parent = parent;
    }

    @Override
    public void onIdentifySuccess() {
        // Unlocks before stopping identification, so the cover is released even if stopping has
        // further effects.
        parent.service.coverManager.unlock(32, false, false);
        parent.service.stopIdentify();
    }

    @Override
    public void onLeftChance(int times) {
        // The string resource is a format pattern, and times fills its placeholder.
        String detail = String.format(parent.service.getResources().getString(
                R.string.lk_fingerprint_identify_left_chance), times);
        parent.service.showFingerprintMessage(detail);
    }

    @Override
    public void onIdentifyFail(boolean finalFail) {
        // finalFail is not checked, so every failure report takes this same path.
        parent.service.stopIdentify();

        String detail = parent.service.getResources().getString(R.string.lk_fingerprint_identify_fail_try_slide);
        parent.service.showFingerprintMessage(detail);
    }

    @Override
    public void onStartFailed() {
        String reasonStr = parent.service.getResources().getString(R.string.lk_fingerprint_identify_start_failed);
        parent.service.showFingerprintMessage(reasonStr);
    }

}
