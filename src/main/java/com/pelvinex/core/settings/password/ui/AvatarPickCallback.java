package com.pelvinex.core.settings.password.ui;

import com.pelvinex.core.ui.dialog.ChooseCallback;

/**
 * The avatar dialog was left without a picture: the digit setup goes on without one.
 */
class AvatarPickCallback implements ChooseCallback {
    final KDigitLockFrament fragment;

    AvatarPickCallback(KDigitLockFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (this.fragment.getActivity() != null && this.fragment.passcode != null) {
            this.fragment.launchHoldScreen(this.fragment.passcode, 2, this.fragment.style);
        }
    }
}
