package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of the digit setup closes the setup screen.
 */
class KDigitLockFrament$1 implements View.OnClickListener {
    final KDigitLockFrament fragment;

    KDigitLockFrament$1(KDigitLockFrament this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
