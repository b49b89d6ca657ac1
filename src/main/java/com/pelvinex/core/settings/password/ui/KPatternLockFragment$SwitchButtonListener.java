package com.pelvinex.core.settings.password.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.cms.plugin.locker.R;

class KPatternLockFragment$SwitchButtonListener implements View.OnClickListener {
    final KPatternLockFragment owner;

    KPatternLockFragment$SwitchButtonListener(KPatternLockFragment kPatternLockFragment) {
        this.owner = kPatternLockFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.getActivity().setTitle(this.owner.getActivity().getString(R.string.nr));
        KDigitLockFrament digitLockFrament = new KDigitLockFrament();
        Bundle args = this.owner.getArguments();
        args.putInt("style", PasscodeTypes.toDigitStyle(this.owner.style));
        digitLockFrament.setArguments(args);
        FragmentTransaction transaction = this.owner.getActivity().getFragmentManager().beginTransaction();
        transaction.replace(R.id.pc, digitLockFrament);
        transaction.attach(digitLockFrament);
        transaction.commit();
    }
}
