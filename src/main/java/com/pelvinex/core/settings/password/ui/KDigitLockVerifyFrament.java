/*
 * Checks a digit entry against the saved passcode and closes the host with a success result when
 * it matches. setupViews, run from onActivityCreated, wires the lock view to VerifyKeyHandler and
 * loads the PasscodeEntry for the style stored in LockerSettings. verifyPasscode reads the entry
 * and either finishes with RESULT_OK or shows an error title and keeps the screen open for another
 * try. It inflates the same layout as the setup fragment.
 */
package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.view.CircleImageView;
import com.pelvinex.core.settings.password.view.LockNumberLay;
import com.pelvinex.core.ui.cover.widget.LockNumberButton;
import com.pelvinex.core.ui.cover.widget.NumberCallback;
import com.pelvinex.core.ui.widget.ColorBackground;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

public class KDigitLockVerifyFrament extends Fragment implements View.OnClickListener {
    LockNumberLay lockView;
    String passcode;
    private PasscodeEntry passcodeType;
    private LockNumberButton numberButton;
    int[] digits = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 0};
    NumberCallback keyListener = new VerifyKeyHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dz, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    void setupViews() {
        View root = getView();
        if (root != null) {
            this.lockView = (LockNumberLay) root.findViewById(R.id.t3);
            this.lockView.setNumberCallback(this.keyListener);
            this.lockView.setNumberEnabled(LockerSettings.getInstance().isNumberMode());
            this.lockView.setTitle(getString(R.string.o0));
            // Must follow the lockView lookup, since loadPasscodeType searches for the avatar view
            // inside it and sets its password info.
            loadPasscodeType();
            this.numberButton = (LockNumberButton) root.findViewById(R.id.ut);
            this.numberButton.setState(1);
        }
    }

    private void loadPasscodeType() {
        // An unknown style gives null, and the lock view then keeps its default password info and
        // avatar.
        this.passcodeType = PasscodeTypes.getEntry(LockerSettings.getInstance().getPasscodeStyle());
        if (this.passcodeType != null) {
            // A missing avatar file swaps in the bundled default image and removes the border.
            if (!FileUtils.exists(this.passcodeType.avatarPath)) {
                CircleImageView avatarView = (CircleImageView) this.lockView.findViewById(R.id.tq);
                avatarView.setImageResource(R.drawable.pt);
                avatarView.setBorderWidth(0);
            }
            this.lockView.setPasswordInfo(this.passcodeType);
        }
    }

    /**
     * Only state 1 counts as number mode; setupViews starts the button in that state.
     */
    final boolean isNumberMode() {
        return this.numberButton != null && this.numberButton.getState() == 1;
    }

    final void setNumberMode(boolean mode) {
        if (this.numberButton != null) {
            this.numberButton.setState(mode ? 1 : 2);
            ((TextView) this.numberButton.getChildAt(0)).setText(mode ? getString(R.string.o2) : getString(R.string.o3));
            this.numberButton.setBackgroundDrawable(new ColorBackground(Color.argb(192, 255, 255, 255)));
        }
    }

    @Override
    public void onClick(View v) {
    }

    final void verifyPasscode() {
        this.lockView.refreshNumberPad();
        this.passcode = this.lockView.getPassword();
        // An empty entry fails before PasswordState.verify is called, and any failure keeps the
        // screen open with an error title after deleteDigit on the lock view.
        if (TextUtils.isEmpty(this.passcode) || !PasswordState.verify(this.passcode)) {
            this.lockView.setTitle(getString(R.string.nx));
            this.lockView.deleteDigit();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            // -1 is Activity.RESULT_OK, which tells the caller the passcode was confirmed before
            // the host finishes.
            getActivity().setResult(-1);
            activity.finish();
        }
    }
}
