package com.pelvinex.core.settings.password.ui;

import android.view.View;

import com.pelvinex.core.ui.cover.widget.ACTION;
import com.pelvinex.core.ui.cover.widget.NumberCallback;

/**
 * Number pad keys of the digit check: digits are typed in, back deletes, and the fourth digit
 * checks the passcode.
 */
class VerifyKeyHandler implements NumberCallback {
    private static final int PASSCODE_LENGTH = 4;
    final KDigitLockVerifyFrament fragment;

    VerifyKeyHandler(KDigitLockVerifyFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumberAction(View v, ACTION action) {
        if (this.fragment.lockView == null || action == null) {
            return;
        }
        switch (action) {
            case BLANK:
                return;
            case BACK:
            case DEL:
                this.fragment.lockView.clearPassword(null);
                return;
            default:
                this.fragment.lockView.addDigit(String.valueOf(this.fragment.digits[action.ordinal()]));
                if (this.fragment.lockView.getPassword().length() >= PASSCODE_LENGTH) {
                    this.fragment.verifyPasscode();
                }
        }
    }
}
