package com.pelvinex.core.settings.password.ui;

/**
 * Told by the passcode set and verify fragments how the user gets on.
 */
public interface PasscodeStateListener {
    /** 0 when the first entry is asked for, 1 when the confirmation is. */
    default void onStateChange(int state) {
    }

    default void onStepChanged(int step) {
    }

    default void onVerifySucess() {
    }

    default void onDialogConfirmed() {
    }

    default void onDialogDismissed() {
    }
}
