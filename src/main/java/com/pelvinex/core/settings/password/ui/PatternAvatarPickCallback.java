package com.pelvinex.core.settings.password.ui;

import com.pelvinex.core.ui.dialog.ChooseCallback;

/**
 * The avatar dialog was left without a picture: the pattern setup goes on without one.
 */
class PatternAvatarPickCallback implements ChooseCallback {
    final KPatternLockFragment fragment;

    PatternAvatarPickCallback(KPatternLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (this.fragment.getActivity() != null && this.fragment.pattern != null) {
            this.fragment.goToHold(this.fragment.pattern, 1, this.fragment.style);
        }
    }
}
