package com.pelvinex.core.settings.password.ui;

/**
 * Clears a wrong pattern from the check screen after it has been shown for a while.
 */
class WrongPatternResetTask implements Runnable {
    final KPatternVerifyFrament fragment;

    WrongPatternResetTask(KPatternVerifyFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.patternLayout != null && this.fragment.getActivity() != null) {
            this.fragment.patternLayout.resetPattern();
        }
    }
}
