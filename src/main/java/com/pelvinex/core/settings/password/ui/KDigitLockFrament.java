/*
 * Drives a two-step digit passcode setup: the first entry is saved with PasswordState.save, and
 * the second is checked with PasswordState.matches. A match enables the passcode and then either
 * asks for an avatar or finishes through launchHoldScreen. passcodeSet holds the current step:
 * setupViews starts it at the first entry, the reset button sends it back there, and the switch
 * button replaces this fragment with KPatternLockFragment. The avatar path runs through
 * onActivityResult, which chains image selection into a clip request and then calls
 * launchHoldScreen. setupViews must run before any submit, because it fills lockView, numberButton
 * and switchButton, which the other methods use without null checks.
 */
package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.hold.Hold2Activity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.UserAvatarClipActivity;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodePaths;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.view.LockNumberLay;
import com.pelvinex.core.ui.cover.widget.LockNumberButton;
import com.pelvinex.core.ui.cover.widget.NumberCallback;
import com.pelvinex.core.ui.dialog.ChooseHeadPortraitDialog;
import com.pelvinex.core.ui.widget.ColorBackground;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

public class KDigitLockFrament extends Fragment {
    LockNumberLay lockView;
    /**
     * Last value read from the lock view in onPasscodeSubmit; onActivityResult and
     * launchHoldScreen reuse it after the avatar step.
     */
    String passcode;
    /**
     * True while waiting for the first entry and false while waiting for the confirming one;
     * setupViews and the reset button set it true, and a first submit sets it false.
     */
    boolean passcodeSet;
    private PasscodeStateListener callback;
    int[] digits = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 0, 0, 0};
    /**
     * Captured when the confirmation matches, and used as the host for the avatar dialog.
     */
    private Activity hostActivity;
    /**
     * Key callbacks from the lock view go to this handler, which setupViews attaches.
     */
    NumberCallback keyListener = new DigitKeyHandler(this);
    private LockNumberButton numberButton;
    /**
     * Read from the launching intent in setupViews; 1 shows the reset tip on start, and the value
     * is forwarded to Hold2Activity.
     */
    private int startFrom;
    /**
     * Passcode style from the fragment arguments, default 8; it selects the PasscodeEntry shown
     * and is passed as the tag to launchHoldScreen.
     */
    int style;
    Button switchButton;
    boolean verifying = false;
    /**
     * Comes from the FROM_RESET_PASSCODE intent extra; when true, the reset title wins over any
     * title extra.
     */
    boolean fromReset = false;

    public void setCallback(PasscodeStateListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dz, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // startFrom is known only after setupViews has read the intent, so this check has to
        // follow it.
        if (this.startFrom == 1) {
            notifyActivityStarted();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyActivityDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // A result can arrive after the fragment has left its activity, and without the activity
        // none of the steps below can start.
        if (activity == null) {
            DebugLog.log("CircleHead", "KDigitLockFrament onActivityResult activity is finish");
            return;
        }
        DebugLog.log("CircleHead", "KDigitLockFrament onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data: " + data);
        Uri uri;
        String path;
        // Request codes 0 and 1 each lead into UserAvatarClipActivity.startClip with request code
        // 2, whose result comes back to the last branch here.
        if (requestCode == 0) {
            if (data != null) {
                uri = data.getData();
                path = ActivityLauncher.getPathFromUri(uri, activity);
                String savePath = PasscodePaths.getAvatarPath();
                UserAvatarClipActivity.startClip(activity, uri, path, 2, savePath);
            }
        } else if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; for this request the image is read from the fixed camera
            // photo path, so no URI is passed to the clip.
            if (resultCode == -1) {
                path = PasscodePaths.getCameraPhotoPath();
                UserAvatarClipActivity.startClip(activity, null, path, 2, PasscodePaths.getAvatarPath());
            }
        } else if (requestCode == 2) {
            if (data == null || !data.hasExtra("user_bitmap")) {
                Toast.makeText(activity, R.string.oo, 1).show();
            } else {
                // Sets 256 as the host's result code before the clipped image is applied as the
                // lock view background.
                activity.setResult(256);
                String userBitmap = data.getStringExtra("user_bitmap");
                this.lockView.setBackgroundImage(userBitmap);
            }
            // This runs whether or not the clip returned an image, so a failed or cancelled clip
            // still finishes the setup once a passcode was entered.
            if (!TextUtils.isEmpty(this.passcode)) {
                launchHoldScreen(this.passcode, 2, this.style);
            }
        }
    }

    private void setupViews() {
        View root = getView();
        if (root != null) {
            this.lockView = (LockNumberLay) root.findViewById(R.id.t3);
            this.lockView.setNumberCallback(this.keyListener);
            this.lockView.setNumberEnabled(LockerSettings.getInstance().isNumberMode());
            this.lockView.setBackClickListener(new BackClickListener(this));
            this.numberButton = (LockNumberButton) root.findViewById(R.id.ut);
            this.numberButton.setState(1);
            String title = "";
            Activity activity = getActivity();
            // Extras are read only when the activity and its intent exist; otherwise title stays
            // empty, fromReset false and startFrom 0, and style keeps its field default of 0
            // rather than the argument default of 8.
            Intent intent = null;
            if (activity != null) {
                intent = activity.getIntent();
            }
            if (intent != null) {
                title = intent.getStringExtra("title");
                this.fromReset = intent.getBooleanExtra("FROM_RESET_PASSCODE", false);
                this.style = getArguments().getInt("style", 8);
                this.startFrom = intent.getIntExtra("startFrom", 0);
            }
            if (!TextUtils.isEmpty(title)) {
                this.lockView.setTitle(title);
            } else {
                this.lockView.setTitle(getString(R.string.o0));
            }
            // Checked after the title choice, so the reset title replaces both the extra title and
            // the default one.
            if (this.fromReset) {
                this.lockView.setTitle(getString(R.string.nz));
            }
            // Every setup starts at the first-entry step and reports state 0 to the callback; a
            // later first submit reports 1.
            this.passcodeSet = true;
            refreshPasscodeStyle();
            if (this.callback != null) {
                this.callback.onStateChange(0);
            }
            // The switch button lives in the activity layout, not in this fragment's view, so it
            // is looked up through getActivity.
            this.switchButton = (Button) getActivity().findViewById(R.id.t1);
            this.switchButton.setOnClickListener(new SwitchButtonListener(this));
        }
    }

    private void notifyActivityStarted() {
        Activity activity = getActivity();
        if (activity instanceof KPaswordTypeActivity) {
            ((KPaswordTypeActivity) activity).showResetTip();
        }
    }

    private void notifyActivityDestroyed() {
        Activity activity = getActivity();
        if (activity instanceof KPaswordTypeActivity) {
            ((KPaswordTypeActivity) activity).dismissResetTip();
        }
    }

    private void refreshPasscodeStyle() {
        // getEntry may return null for an unknown style, and then the lock view keeps its current
        // password info.
        PasscodeEntry entry = PasscodeTypes.getEntry(this.style);
        if (entry != null) {
            this.lockView.setPasswordInfo(entry);
        }
    }

    /**
     * State 1 is the number mode set by setupViews and setNumberMode(true); any other state, or no
     * button yet, counts as not number mode.
     */
    final boolean isNumberMode() {
        return this.numberButton != null && this.numberButton.getState() == 1;
    }

    private void setNumberMode(boolean mode) {
        if (this.numberButton != null) {
            View child = this.numberButton.getChildAt(0);
            this.numberButton.setState(mode ? 1 : 2);
            if (child != null && child instanceof TextView) {
                ((TextView) child).setText(mode ? getString(R.string.o2) : getString(R.string.o3));
            }
            // Each call replaces the background with a new translucent white fill, alpha 192 of
            // 255.
            this.numberButton.setBackgroundDrawable(new ColorBackground(Color.argb(192, 255, 255, 255)));
        }
    }

    final void onPasscodeSubmit() {
        this.lockView.refreshNumberPad();
        this.passcode = this.lockView.getPassword();
        // First step: the entry is stored with PasswordState.save and passcodeSet turns false, so
        // the next submit is a confirmation against it.
        if (this.passcodeSet) {
            if (this.callback != null) {
                this.callback.onStateChange(1);
            }
            this.lockView.setTitle(getString(R.string.nn));
            PasswordState.save(this.passcode);
            this.passcodeSet = false;
            this.lockView.deleteDigit();
            // Without an attached activity the buttons are left unchanged, but the step has still
            // advanced.
            if (getActivity() != null) {
                Button resetButton = (Button) getActivity().findViewById(R.id.t2);
                if (resetButton != null) {
                    // Visibility 0 is VISIBLE and 8 below is GONE: the reset button appears, and
                    // the switch to pattern mode is removed during confirmation.
                    resetButton.setVisibility(0);
                    resetButton.setAlpha(1.0f);
                    resetButton.setOnClickListener(new ResetButtonListener(this));
                }
                this.switchButton.setVisibility(8);
                setNumberMode(true);
                return;
            }
            return;
        } else if (PasswordState.matches(this.passcode)) {
            if (getActivity() != null) {
                ((Button) getActivity().findViewById(R.id.t2)).setVisibility(4);
                this.switchButton.setVisibility(0);
            }
            // Only non-negative styles turn the passcode setting on.
            if (this.style >= 0) {
                LockerSettings settings = LockerSettings.getInstance();
                if (!settings.isPasscodeEnabled()) {
                    settings.setPasscodeEnabled(true);
                }
            }
            this.verifying = true;
            this.hostActivity = getActivity();
            if (this.hostActivity != null) {
                // When the style wants an avatar and no avatar file exists yet, the dialog starts
                // the avatar flow that ends in onActivityResult; otherwise the setup finishes at
                // once with type 2 and the current style as the tag.
                if (PasscodeTypes.getEntry(this.style).showAvatar && !FileUtils.exists(PasscodePaths.getAvatarPath())) {
                    showAvatarDialog();
                    return;
                } else {
                    launchHoldScreen(this.passcode, 2, this.style);
                    return;
                }
            }
            return;
        } else {
            // Mismatch: passcodeSet stays false, so the user retries the confirmation against the
            // first entry rather than starting over.
            this.lockView.setTitle(getString(R.string.nw));
            this.lockView.deleteDigit();
            return;
        }
    }

    private void showAvatarDialog() {
        new ChooseHeadPortraitDialog().show(this.hostActivity, new AvatarPickCallback(this));
    }

    /**
     * Ends the setup in one of two ways, chosen by whether a passcode is already stored in
     * LockerSettings; both calls in this class pass the passcode field as pattern.
     */
    final void launchHoldScreen(String pattern, int passCodeType, int passCodeTag) {
        Activity activity = getActivity();
        Intent intent;
        // With no stored passcode, Hold2Activity receives the raw entry, pattern, type, tag and
        // startFrom as extras; 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        if (TextUtils.isEmpty(LockerSettings.getInstance().getPasscode())) {
            intent = new Intent(activity, Hold2Activity.class);
            intent.putExtra("password", this.passcode);
            intent.putExtra("pattern", pattern);
            intent.putExtra("passCodeType", passCodeType);
            intent.putExtra("passCodeTag", passCodeTag);
            intent.putExtra("startFrom", this.startFrom);
            intent.addFlags(67108864);
            activity.startActivity(intent);
        } else {
            // With a stored passcode, the hash of the new entry, the type and the tag are saved
            // directly and the passcode list is brought up; 603979776 is FLAG_ACTIVITY_CLEAR_TOP
            // combined with FLAG_ACTIVITY_SINGLE_TOP.
            LockerSettings.getInstance().setPasswordHash(HashUtils.hash(this.passcode));
            LockerSettings.getInstance().setPasscodeType(passCodeType);
            LockerSettings.getInstance().setPasscodeTag(passCodeTag);
            intent = new Intent(activity, PasscodeListActivity.class);
            intent.setFlags(603979776);
            startActivity(intent);
        }
        // Both branches finish the host, so the fragment must still be attached when this is
        // called, since getActivity is used without a null check.
        activity.finish();
    }

    /**
     * The back arrow of the digit setup closes the setup screen.
     */
    static class BackClickListener implements View.OnClickListener {
        final KDigitLockFrament fragment;

        BackClickListener(KDigitLockFrament fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            Activity activity = this.fragment.getActivity();
            // The listener can outlive the attachment, so a detached fragment ignores the click.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    static class ResetButtonListener implements View.OnClickListener {
        final KDigitLockFrament fragment;

        ResetButtonListener(KDigitLockFrament fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Returns to the first-entry step: it clears verifying, sets passcodeSet, restores the
            // starting title (the reset title when fromReset), hides the reset button and shows
            // the switch button again; the number mode set on the first submit is not changed
            // back.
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

    static class SwitchButtonListener implements View.OnClickListener {
        final KDigitLockFrament fragment;

        SwitchButtonListener(KDigitLockFrament fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            this.fragment.getActivity().setTitle(this.fragment.getActivity().getString(R.string.o5));
            KPatternLockFragment patternFrag = new KPatternLockFragment();
            // getArguments returns this fragment's own bundle, so writing the converted pattern
            // style into it also changes this fragment's style argument before the bundle goes to
            // the new fragment.
            Bundle args = this.fragment.getArguments();
            args.putInt("style", PasscodeTypes.toPatternStyle(this.fragment.style));
            patternFrag.setArguments(args);
            FragmentTransaction ft = this.fragment.getActivity().getFragmentManager().beginTransaction();
            // Replacing the fragment in container R.id.pc removes this one, whose onDestroy then
            // asks a KPaswordTypeActivity host to dismiss the reset tip.
            ft.replace(R.id.pc, patternFrag);
            ft.attach(patternFrag);
            ft.commit();
        }
    }
}
