package com.pelvinex.core.settings.password.ui;

import android.view.View;
import android.widget.Button;

import com.cms.plugin.locker.R;

class KPatternLockFragment$ResetButtonListener implements View.OnClickListener {
    final KPatternLockFragment owner;

    KPatternLockFragment$ResetButtonListener(KPatternLockFragment kPatternLockFragment) {
        this.owner = kPatternLockFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.verified = false;
        this.owner.step = 0;
        KPatternLockFragment.refreshTitle(this.owner, this.owner.fromReset);
        ((Button) this.owner.getActivity().findViewById(R.id.t2)).setVisibility(4);
        this.owner.switchButton.setVisibility(0);
    }
}
