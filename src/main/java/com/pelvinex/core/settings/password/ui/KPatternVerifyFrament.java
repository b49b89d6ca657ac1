/*
 * Shows the pattern check for the stored passcode: initViews binds the layout, sends pattern
 * callbacks to this fragment and loads the entry for the saved passcode style. Each finished
 * pattern is serialized and checked with PasswordState.verify. A match marks the pattern correct
 * and finishes the activity with RESULT_OK. A miss marks it wrong, shows an error title and
 * schedules WrongPatternResetTask for 2000 ms later.
 */
package com.pelvinex.core.settings.password.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.view.CircleImageView;
import com.pelvinex.core.settings.password.view.LockPatternLay;
import com.pelvinex.core.ui.widget.Cell;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.ui.widget.LockPatternView.DisplayMode;
import com.pelvinex.core.ui.widget.PatternButtonSource;
import com.pelvinex.core.ui.widget.PatternCallback;
import com.pelvinex.core.ui.widget.PatternSerializer;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

import java.util.List;

public class KPatternVerifyFrament extends Fragment implements PatternCallback {
    /**
     * Entry for the stored passcode style; when PasscodeTypes has none, it is null and the layout
     * keeps its defaults.
     */
    private PasscodeEntry passInfo;
    LockPatternLay patternLayout = null;
    private LockPatternView patternView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.e1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        PatternButtonSource.getInstance().setSource(PatternButtonSource.Source.VERIFY);
    }

    /**
     * Does nothing when the view is missing; loadPassInfo runs only after patternLayout is set,
     * because it reads it.
     */
    void initViews() {
        View rootView = getView();
        if (rootView != null) {
            this.patternLayout = (LockPatternLay) rootView.findViewById(R.id.t5);
            this.patternView = (LockPatternView) this.patternLayout.findViewById(R.id.ty);
            this.patternView.setPatternAlpha((short) 2);
            this.patternLayout.setPatternListener(this);
            this.patternLayout.setPatternEnabled(LockerSettings.getInstance().isPatternEnabled());
            loadPassInfo();
        }
    }

    private void loadPassInfo() {
        this.passInfo = PasscodeTypes.getEntry(LockerSettings.getInstance().getPasscodeStyle());
        if (this.patternLayout != null && this.passInfo != null) {
            // Without an avatar file, the icon falls back to the pt drawable and loses its border.
            if (!FileUtils.exists(this.passInfo.avatarPath)) {
                CircleImageView iconView = (CircleImageView) this.patternLayout.findViewById(R.id.tq);
                iconView.setImageResource(R.drawable.pt);
                iconView.setBorderWidth(0);
            }
            this.patternLayout.setPasswordInfo(this.passInfo);
        }
    }

    @Override
    public void onPatternStart() {
        // Sets VERIFY again if another screen, such as the setup fragment with SETTING, changed
        // the source after onActivityCreated.
        if (PatternButtonSource.getInstance().getSource() != PatternButtonSource.Source.VERIFY) {
            PatternButtonSource.getInstance().setSource(PatternButtonSource.Source.VERIFY);
        }
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternProgress(List<Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        // The drawn cells are compared in their serialized string form, the form PasswordState
        // keeps for the stored pattern.
        boolean correct = PasswordState.verify(PatternSerializer.patternToString(pattern));
        if (correct) {
            this.patternLayout.setDisplayMode(LockPatternView.DisplayMode.Correct);
            finishWithSuccess();
            return;
        }
        this.patternLayout.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        this.patternLayout.setTitleRes(R.string.o4);
        // new Handler() binds to the calling thread's looper, so the reset task runs there two
        // seconds later; the wrong display stays until then.
        new Handler().postDelayed(new WrongPatternResetTask(this), 2000);
    }

    private void finishWithSuccess() {
        getActivity().setResult(-1);
        getActivity().finish();
    }
}
