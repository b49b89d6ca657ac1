package com.pelvinex.core.settings.password.ui;

/**
 * Runs when the tip about the saved recovery data is confirmed: the pattern setup ends as done.
 */
class KPatternLockFragment$4$1 implements Runnable {
    final KPatternLockFragment$4 outer;

    KPatternLockFragment$4$1(KPatternLockFragment$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.activity != null) {
            this.outer.activity.setResult(-1);
            this.outer.activity.finish();
        }
        if (this.outer.owner.listener != null && !this.outer.owner.skipDismiss) {
            this.outer.owner.listener.onDialogDismissed();
        }
        this.outer.owner.skipDismiss = false;
    }
}
