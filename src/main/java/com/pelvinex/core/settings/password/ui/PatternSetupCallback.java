package com.pelvinex.core.settings.password.ui;

import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.ui.widget.Cell;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.ui.widget.PatternCallback;
import com.pelvinex.core.ui.widget.PatternSerializer;
import com.cms.plugin.locker.R;

import java.util.List;

/**
 * Pattern input of the pattern setup: the first pattern is taken when it has at least four
 * cells, the second must repeat it.
 */
class PatternSetupCallback implements PatternCallback {
    private static final int MIN_CELLS = 4;
    final KPatternLockFragment fragment;

    PatternSetupCallback(KPatternLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternProgress(List<Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        if (this.fragment.getActivity() == null || this.fragment.patternLayout == null) {
            return;
        }
        if (pattern == null || pattern.size() < MIN_CELLS) {
            this.fragment.patternLayout.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            this.fragment.patternLayout.setTitleRes(R.string.nw);
            this.fragment.patternLayout.resetPattern();
            return;
        }
        String text = PatternSerializer.patternToString(pattern);
        if (this.fragment.step == 1 && !PasswordState.matches(text)) {
            this.fragment.patternLayout.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            this.fragment.patternLayout.setTitleRes(R.string.nw);
            this.fragment.patternLayout.resetPattern();
            return;
        }
        this.fragment.pattern = text;
        this.fragment.onNextStep();
    }
}
