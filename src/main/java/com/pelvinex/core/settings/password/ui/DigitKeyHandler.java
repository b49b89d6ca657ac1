package com.pelvinex.core.settings.password.ui;

import android.view.View;

import com.pelvinex.core.settings.password.view.LockNumberLay;
import com.pelvinex.core.ui.cover.widget.ACTION;
import com.pelvinex.core.ui.cover.widget.NumberCallback;

/**
 * Number pad keys of the digit setup: digits are typed in, back deletes, and the fourth digit
 * submits.
 */
class DigitKeyHandler implements NumberCallback {
    private static final int PASSCODE_LENGTH = 4;
    final KDigitLockFrament fragment;

    DigitKeyHandler(KDigitLockFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumberAction(View v, ACTION action) {
        if (typeKey(this.fragment.lockView, this.fragment.digits, action)) {
            this.fragment.onPasscodeSubmit();
        }
    }

    /**
     * Types one key into the pad's view: back deletes, a digit is added. True when that digit
     * completes the passcode.
     */
    static boolean typeKey(LockNumberLay lockView, int[] digits, ACTION action) {
        if (lockView == null || action == null) {
            return false;
        }
        switch (action) {
            case BLANK:
                return false;
            case BACK:
            case DEL:
                lockView.clearPassword(null);
                return false;
            default:
                lockView.addDigit(String.valueOf(digits[action.ordinal()]));
                return lockView.getPassword().length() >= PASSCODE_LENGTH;
        }
    }
}
