package com.pelvinex.core.settings.password.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.cms.plugin.locker.R;

class KDigitLockFrament$SwitchButtonListener implements View.OnClickListener {
    final KDigitLockFrament fragment;

    KDigitLockFrament$SwitchButtonListener(KDigitLockFrament this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().setTitle(this.fragment.getActivity().getString(R.string.o5));
        KPatternLockFragment patternFrag = new KPatternLockFragment();
        // The pattern fragment gets this same Bundle, with style overwritten by its pattern
        // counterpart.
        Bundle args = this.fragment.getArguments();
        args.putInt("style", PasscodeTypes.toPatternStyle(this.fragment.style));
        patternFrag.setArguments(args);
        FragmentTransaction ft = this.fragment.getActivity().getFragmentManager().beginTransaction();
        // R.id.pc is the container both fragments use, and replace removes this digit fragment
        // from it.
        ft.replace(R.id.pc, patternFrag);
        ft.attach(patternFrag);
        ft.commit();
    }
}
