package com.pelvinex.core.settings.password.ui;

import android.view.View;
import android.widget.Button;

import com.cms.plugin.locker.R;

/**
 * Restarts setup: returns to the first-entry phase, restores the initial title, clears the pad,
 * makes reset INVISIBLE and shows the switch button again.
 */
class KDigitLockFrament$ResetButtonListener implements View.OnClickListener {
    final KDigitLockFrament fragment;

    KDigitLockFrament$ResetButtonListener(KDigitLockFrament this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        this.fragment.verifying = false;
        this.fragment.passcodeSet = true;
        if (this.fragment.fromReset) {
            this.fragment.lockView.setTitle(this.fragment.getString(R.string.nz));
        } else {
            this.fragment.lockView.setTitle(this.fragment.getString(R.string.o0));
        }
        this.fragment.lockView.deleteDigit();
        ((Button) this.fragment.getActivity().findViewById(R.id.t2)).setVisibility(4);
        this.fragment.switchButton.setVisibility(0);
    }
}
