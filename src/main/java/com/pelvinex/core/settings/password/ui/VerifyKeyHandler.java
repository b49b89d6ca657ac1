package com.pelvinex.core.settings.password.ui;

import android.view.View;

import com.pelvinex.core.ui.cover.widget.ACTION;
import com.pelvinex.core.ui.cover.widget.NumberCallback;

/**
 * Number pad keys of the digit check: digits are typed in, back deletes, and the fourth digit
 * checks the passcode.
 */
class VerifyKeyHandler implements NumberCallback {
    final KDigitLockVerifyFrament fragment;

    VerifyKeyHandler(KDigitLockVerifyFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumberAction(View v, ACTION action) {
        if (DigitKeyHandler.typeKey(this.fragment.lockView, this.fragment.digits, action)) {
            this.fragment.verifyPasscode();
        }
    }
}
