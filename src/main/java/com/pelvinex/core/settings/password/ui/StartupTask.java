package com.pelvinex.core.settings.password.ui;

/**
 * Clears a wrong pattern from the check screen after it has been shown for a while.
 */
class StartupTask implements Runnable {
    final KPatternVerifyFrament fragment;

    StartupTask(KPatternVerifyFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.patternLayout != null && this.fragment.getActivity() != null) {
            this.fragment.patternLayout.resetPattern();
        }
    }
}
