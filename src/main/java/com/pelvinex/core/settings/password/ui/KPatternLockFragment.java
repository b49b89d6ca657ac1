/*
 * Runs a pattern setup screen in steps: onNextStep saves a first pattern at step 0 and stores a
 * second at step 1. After step 1 it either opens a hold screen or writes the pattern hash straight
 * into LockerSettings and opens the passcode list. The step field is state shared by onNextStep,
 * the reset button and the setup callback. initViews must run before readArguments, because
 * readArguments writes into the layout that initViews looks up. onActivityResult turns image-pick,
 * camera and clipper results into a source path, cache path and clip style for dispatchResult.
 * Nested listeners handle the recovery-input dialog and its dismissal, the reset button and
 * switching to the digit fragment.
 */
package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.hold.Hold2Activity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.UserAvatarClipActivity;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodePaths;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.view.LockPatternLay;
import com.pelvinex.core.ui.dialog.ChooseHeadPortraitDialog;
import com.pelvinex.core.ui.dialog.PasscodeInputDialog;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.ui.widget.PatternButtonSource;
import com.pelvinex.core.ui.widget.PatternListener;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.TimeFormatUtils;
import com.pelvinex.core.util.EncryptUtils;
import com.cms.plugin.locker.R;
import com.pelvinex.core.net.RequestSender;
import com.pelvinex.core.settings.password.data.PasscodeSyncRequest;
import com.pelvinex.core.ui.dialog.LockerTipDialog;
import com.pelvinex.core.util.ConnectivityUtils;

public class KPatternLockFragment extends Fragment implements View.OnClickListener, PatternListener {
    private Activity activity;
    /**
     * Pattern string passed to PasswordState.save at step 0, to PasswordState.storePattern at step
     * 1 and to goToHold as the password to hash or hand on.
     */
    String         pattern       = null;
    private String title         = null;
    /**
     * Setup stage read by onNextStep: 0 saves the first pattern, 1 stores the second and moves on,
     * and 2 finishes the activity; ResetButtonListener sets it back to 0.
     */
    int  step          = 0;
    /**
     * Becomes true when step 1 completes and false again when ResetButtonListener runs.
     */
    boolean          verified      = false;
    LockPatternLay patternLayout;
    LockPatternView  patternView;
    Button                  switchButton;
    int style;
    private int startFrom;
    PasscodeStateListener listener;
    /**
     * Recovery-input dialog read by PasscodeInputConfirmListener; while it is null, a confirm
     * click only notifies the listener.
     */
    PasscodeInputDialog              dialog        = null;
    /**
     * Text form of the drawn pattern, cached from patternView. When it is non-empty, a request 0
     * or 2 result still reaches goToHold, and savePattern encrypts it.
     */
    String                   patternText   = null;
    /**
     * Recovery text typed into the dialog. Once it is non-null, savePattern stores it, and
     * dismissing the dialog shows a tip instead of finishing at once.
     */
    String                   savedPattern  = null;
    boolean                 fromReset     = false;
    /**
     * Tag from onPatternChosen, used to build per-tag avatar and camera paths for request codes 3
     * and 4; it stays -1 until an item is chosen.
     */
    private int chosenTag = -1;
    /**
     * Set by a confirm click so that the following dismissal does not also report
     * onDialogDismissed; it is cleared after each dismissal.
     */
    boolean  skipDismiss;

    /**
     * Gives nested listeners such as ResetButtonListener a way to reach the private updateTitle.
     */
    static void refreshTitle(KPatternLockFragment fragment, boolean fromReset) {
        fragment.updateTitle(fromReset);
    }

    public void setListener(PasscodeStateListener passcodeStateListener) {
        this.listener = passcodeStateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.e0, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before readArguments, which sets the title and password info on the
        // patternLayout that initViews finds.
        initViews();
        readArguments();
        // Only startFrom 1 shows the reset tip, and onDestroy dismisses it again; both calls do
        // nothing unless the host activity is a KPaswordTypeActivity.
        if (startFrom == 1) {
            onTypeStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onTypeDestroy();
    }

    private void onTypeDestroy() {
        Activity activity = getActivity();
        if (activity instanceof KPaswordTypeActivity) {
            KPaswordTypeActivity kPaswordTypeActivity = (KPaswordTypeActivity) activity;
            kPaswordTypeActivity.dismissResetTip();
        }
    }

    private void onTypeStart() {
        Activity activity = getActivity();
        if (activity instanceof KPaswordTypeActivity) {
            KPaswordTypeActivity kPaswordTypeActivity = (KPaswordTypeActivity) activity;
            kPaswordTypeActivity.showResetTip();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts at 5 and changes only where a case sets it. Requests 0 and 1 with a result use 2,
        // requests 3 and 4 with a result keep 5, and every branch with nothing to clip sets -1, so
        // openClipper skips it.
        int clipStyle = 5;
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (activity == null) {
            DebugLog.log("CircleHead", "KPatternLockFragment onActivityResult activity is finish");
        } else {
            DebugLog.log("CircleHead", "KPatternLockFragment onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data: " + data);
            String newImgPath = "";
            String cacheFilePath = "";
            Uri wipeOutPmtImageImageUri;
            // Requests 0 and 3 read a URI from data, and requests 1 and 4 count only with
            // resultCode -1 (RESULT_OK). Requests 3 and 4 use the chosenTag paths, while 0 and 1
            // use the shared avatar path.
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        wipeOutPmtImageImageUri = data.getData();
                        newImgPath = ActivityLauncher.getPathFromUri(wipeOutPmtImageImageUri, activity);
                        cacheFilePath = PasscodePaths.getAvatarPath();
                        clipStyle = 2;
                        break;
                    }
                    // When request 0 returns no data but a pattern text is cached, setup still
                    // ends through goToHold, which finishes the activity.
                    if (!TextUtils.isEmpty(this.patternText)) {
                        goToHold(this.pattern, 1, this.style);
                        clipStyle = -1;
                        wipeOutPmtImageImageUri = null;
                        break;
                    }
                    clipStyle = -1;
                    wipeOutPmtImageImageUri = null;
                    break;
                case 1:
                    if (resultCode == -1) {
                        newImgPath = PasscodePaths.getCameraPhotoPath();
                        cacheFilePath = PasscodePaths.getAvatarPath();
                        clipStyle = 2;
                        wipeOutPmtImageImageUri = null;
                        break;
                    }
                    clipStyle = -1;
                    wipeOutPmtImageImageUri = null;
                    break;
                case 2:
                    // goToHold runs here before dispatchResult passes this data to
                    // handleIntentResult, which does nothing once getActivity() returns null.
                    if (!TextUtils.isEmpty(this.patternText)) {
                        goToHold(this.pattern, 1, this.style);
                    }
                    clipStyle = -1;
                    wipeOutPmtImageImageUri = null;
                    break;
                case 3:
                    if (data != null) {
                        wipeOutPmtImageImageUri = data.getData();
                        newImgPath = ActivityLauncher.getPathFromUri(wipeOutPmtImageImageUri, activity);
                        cacheFilePath = PasscodePaths.getAvatarPathForTag(this.chosenTag);
                        break;
                    }
                    clipStyle = -1;
                    wipeOutPmtImageImageUri = null;
                    break;
                case 4:
                    if (resultCode == -1) {
                        newImgPath = PasscodePaths.getCameraPhotoPathForTag(this.chosenTag);
                        cacheFilePath = PasscodePaths.getAvatarPathForTag(this.chosenTag);
                        wipeOutPmtImageImageUri = null;
                        break;
                    }
                    clipStyle = -1;
                    wipeOutPmtImageImageUri = null;
                    break;
                default:
                    clipStyle = -1;
                    wipeOutPmtImageImageUri = null;
                    break;
            }
            // Runs for every request code, including results with nothing to clip, because the
            // clip style alone decides whether a clipper opens.
            dispatchResult(wipeOutPmtImageImageUri, newImgPath, cacheFilePath, clipStyle, requestCode, data);
        }
    }

    // Picked or captured images go to the clipper (a cancelled pick, clipStyle -1, opens none),
    // clipper results update the background.
    private void dispatchResult(Uri wipeOutPmtImageImageUri, String newImgPath, String cacheFilePath, int clipStyle, int requestCode, Intent data) {
        switch (requestCode) {
            case 0:
            case 1:
                openClipper(wipeOutPmtImageImageUri, newImgPath, clipStyle, cacheFilePath);
                break;
            case 2:
                handleIntentResult(data);
                break;
            case 3:
            case 4:
                openClipper(wipeOutPmtImageImageUri, newImgPath, clipStyle, cacheFilePath);
                break;
            case 5:
                handleIntentResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * A result counts as a success only if it carries the user_bitmap extra. The host then gets
     * result code 256, the layout shows the shared avatar image and the drawn input is cleared;
     * otherwise a long toast is shown.
     */
    private void handleIntentResult(Intent recognizeData) {
        Activity activity = getActivity();
        if (activity != null) {
            if (recognizeData != null && recognizeData.hasExtra("user_bitmap")) {
                activity.setResult(256);
                this.patternLayout.setBackgroundImage(PasscodePaths.getAvatarPath());
                this.patternLayout.clearPatternInput();
            } else {
                Toast.makeText(activity, R.string.oo, 1).show();
            }
        }
    }

    private void openClipper(Uri wipeOutPmtImageImageUri, String newImgPath, int clipStyle, String cacheFilePath) {
        Activity activity = getActivity();
        // A clip style of -1 means there is nothing to clip; otherwise the fragment's own style is
        // passed to the clipper along with the clip style.
        if (activity != null && clipStyle != -1) {
            UserAvatarClipActivity.startClipWithStyle(activity, wipeOutPmtImageImageUri, newImgPath, clipStyle, cacheFilePath, this.style);
        }
    }

    private void initViews() {
        View rootView = getView();
        if (rootView != null) {
            this.patternLayout = (LockPatternLay) rootView.findViewById(R.id.t4);
            this.patternView = (LockPatternView) this.patternLayout.findViewById(R.id.ty);
            this.patternView.setPatternAlpha((short) 3);
            this.patternLayout.setBackClickListener(this);
            // Drawn patterns go to PatternSetupCallback, while this fragment receives the back
            // click and the pattern-state callbacks such as onPatternChosen.
            this.patternLayout.setPatternListener(new PatternSetupCallback(this));
            this.patternLayout.setPatternEnabled(LockerSettings.getInstance().isPatternEnabled());
            this.patternLayout.setPatternStateListener(this);
            this.step = 0;
            // The switch button is in the activity's layout, not the fragment's view, so it is
            // found through getActivity().
            this.switchButton = (Button) getActivity().findViewById(R.id.t1);
            this.switchButton.setOnClickListener(new SwitchButtonListener(this));
        }
        // Marks the button source as SETTING even when the view is missing; the verify fragment
        // sets VERIFY in the same way.
        PatternButtonSource.getInstance().setSource(PatternButtonSource.Source.SETTING);
    }

    private void readArguments() {
        Intent intent = null;
        Activity activity = getActivity();
        if (activity != null) {
            intent = activity.getIntent();
        }
        if (intent != null) {
            this.title = intent.getStringExtra("title");
            this.fromReset = intent.getBooleanExtra("FROM_RESET_PASSCODE", false);
            // Only style comes from the fragment arguments; the rest come from the activity
            // intent. With no intent, style and startFrom keep their default of 0.
            this.style = getArguments().getInt("style", 16);
            this.startFrom = intent.getIntExtra("startFrom", 0);
        }
        if (!TextUtils.isEmpty(this.title)) {
            this.patternLayout.setTitle(this.title);
        }
        updateTitle(this.fromReset);
        applyStyle();
    }

    private void applyStyle() {
        // A null entry for this style leaves the layout's password info unchanged.
        PasscodeEntry passInfo = PasscodeTypes.getEntry(this.style);
        if (passInfo != null) {
            this.patternLayout.setPasswordInfo(passInfo);
        }
    }

    final void onNextStep() {
        // Caches the activity for showHeadPortraitDialog, and nothing happens while the fragment
        // is detached. The listener hears the step before it changes, so the first call reports 0.
        this.activity = getActivity();
        if (this.activity != null) {
            if (this.listener != null) {
                this.listener.onStepChanged(this.step);
            }
            switch (this.step) {
                case 0:
                    // Step 0 keeps the first pattern in PasswordState and clears the grid for the
                    // second drawing.
                    PasswordState.save(this.pattern);
                    this.step = 1;
                    this.patternLayout.resetPattern();
                    this.patternLayout.setPatternVisible(true);
                    this.patternLayout.setTitleRes(R.string.nu);
                    return;
                case 1:
                    // Only a successful store moves to step 2, records the current time if none is
                    // recorded yet, hides the t2 button and shows the switch button. In a debug
                    // module a failed store throws instead.
                    if (PasswordState.storePattern(this.pattern)) {
                        this.step = 2;
                        if (TextUtils.isEmpty(ActivityTimeRecorder.getInstance().getRecordedTime())) {
                            String format = TimeFormatUtils.formatNow(getActivity());
                            ActivityTimeRecorder.getInstance().setRecordedTime(format);
                        }
                        ((Button) getActivity().findViewById(R.id.t2)).setVisibility(4);
                        this.switchButton.setVisibility(0);
                    } else if (LockerHostDelegate.getModule().isDebug()) {
                        throw new RuntimeException("storePatternError");
                    }
                    // For a style of 0 or more, the passcode setting is switched on if it is off.
                    if (this.style >= 0) {
                        LockerSettings pz = LockerSettings.getInstance();
                        if (!pz.isPasscodeEnabled()) {
                           pz.setPasscodeEnabled(true);
                        }
                    }
                    this.verified = true;
                    if (this.activity != null) {
                        PasscodeEntry passInfo = PasscodeTypes.getEntry(this.style);
                        if (this.patternView != null) {
                            this.patternText = this.patternView.getCachedPatternText();
                        }
                        // When this type shows an avatar and no avatar file exists yet, the
                        // chooser opens and setup stops here. onActivityResult then calls goToHold
                        // for request 0 or 2 once a pattern text is cached.
                        if (passInfo.showAvatar && !FileUtils.exists(PasscodePaths.getAvatarPath())) {
                            showHeadPortraitDialog();
                            return;
                        }
                        goToHold(this.pattern, 1, this.style);
                    }
                    return;
                // At step 2 setup is already done, so the next call just finishes the activity.
                case 2:
                    this.activity.finish();
                    return;
                default:
                    return;
            }
        }
    }

    private void showHeadPortraitDialog() {
        if (this.activity != null) {
            new ChooseHeadPortraitDialog().show(this.activity, new PatternAvatarPickCallback(this));
        }
    }


    /**
     * With no passcode stored yet, the pattern and its cached text go to Hold2Activity with
     * CLEAR_TOP (67108864). Otherwise the hash, type and tag are written at once and
     * PasscodeListActivity opens with CLEAR_TOP plus SINGLE_TOP (603979776). The calling activity
     * finishes in both cases, and patternView must already be set.
     */
    final void goToHold(String password, int passCodeType, int passCodeTag) {
        Activity activity = getActivity();
        if (TextUtils.isEmpty(LockerSettings.getInstance().getPasscode())) {
            Intent intent = new Intent(activity, Hold2Activity.class);
            intent.putExtra("password", this.patternView.getCachedPatternText());
            intent.putExtra("pattern", password);
            intent.putExtra("passCodeType", passCodeType);
            intent.putExtra("passCodeTag", passCodeTag);
            intent.putExtra("startFrom", this.startFrom);
            intent.addFlags(67108864);
            activity.startActivity(intent);
        } else {
            LockerSettings pzSettings = LockerSettings.getInstance();
            pzSettings.setPasswordHash(HashUtils.hash(password));
            pzSettings.setPasscodeType(passCodeType);
            pzSettings.setPasscodeTag(passCodeTag);
            Intent intent = new Intent(activity, PasscodeListActivity.class);
            intent.setFlags(603979776);
            startActivity(intent);
        }
        activity.finish();
    }

    /**
     * The two writes are independent: a null field skips its write, and an encryption exception is
     * only printed, so recovery text already written stays stored.
     */
    final void savePattern() {
        LockerSettings pz = LockerSettings.getInstance();
        if (this.savedPattern != null) {
            pz.setRecoveryInfo(this.savedPattern);
        }
        if (this.patternText != null) {
            String key = "";
            key = key + this.patternText;
            try {
                pz.setEncryptedPattern(EncryptUtils.encrypt("", key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPatternChosen(int tag) {
        // Keeps the tag so that the later request 3 or 4 result builds per-tag paths, then opens
        // the per-item chooser and resets the grid.
        this.chosenTag = tag;
        new ChooseHeadPortraitDialog().showForDiyItem(getActivity(), null, tag);
        this.patternLayout.setTitleRes(R.string.jy);
        this.patternLayout.resetPattern();
    }

    private void updateTitle(boolean fromReset) {
        if (fromReset) {
            this.patternLayout.setTitleRes(R.string.ns);
        } else {
            this.patternLayout.setTitleRes(R.string.nt);
        }
    }

    @Override
    public void onClick(View v) {
        // Among the clicks sent here, only the tq view acts; it opens the head-portrait chooser
        // with no callback.
        if (v.getId() == R.id.tq) {
            new ChooseHeadPortraitDialog().show(getActivity(), null);
        }
    }

    /**
     * Handles the confirm click of the recovery-input dialog; owner must be set before any click,
     * since it is used without a null check.
     */
    static class PasscodeInputConfirmListener implements View.OnClickListener {
        Activity                        activity;
        KPatternLockFragment       owner;

        @Override
        public void onClick(View v) {
            // Set first so that the dismiss listener skips onDialogDismissed if it runs for the
            // close below.
            this.owner.skipDismiss = true;
            if (this.owner.dialog != null) {
                if (this.activity != null) {
                    this.activity.setResult(-1);
                    // Valid input is saved as recovery text together with the encrypted pattern.
                    // The sync request is sent and the dialog closed only when a network is
                    // available; otherwise a short toast appears and the dialog stays open.
                    // Invalid input only shows a toast.
                    if (ActivityLauncher.isValidInput(this.owner.dialog.getInputText())) {
                        this.owner.savedPattern = this.owner.dialog.getInputText();
                        this.owner.patternText = this.owner.patternView.getCachedPatternText();
                        this.owner.savePattern();
                        if (ConnectivityUtils.isNetworkAvailable(this.owner.getActivity())) {
                            PasscodeSyncRequest req = new PasscodeSyncRequest();
                            // An encryption failure is only printed; the request is still sent and
                            // the dialog still closed.
                            try {
                                req.save(this.activity, EncryptUtils.encrypt(this.owner.patternText), 2, this.owner.dialog.getInputText());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new RequestSender().send(req);
                            this.owner.dialog.close();
                        } else {
                            Toast.makeText(this.activity, R.string.l0, 0).show();
                        }
                    } else {
                        Toast.makeText(this.activity, R.string.l1, 0).show();
                    }
                } else {
                    this.owner.dialog.close();
                }
            }
            // onDialogConfirmed fires on every click, whichever branch ran above.
            if (this.owner.listener != null) {
                this.owner.listener.onDialogConfirmed();
            }
        }
    }

    static class PasscodeInputDismissListener implements DialogInterface.OnDismissListener {
        Activity                 activity;
        KPatternLockFragment    owner;

        @Override
        public void onDismiss(DialogInterface dialog) {
            // With recovery text saved, finishing waits for TipConfirmedTask, which runs once the
            // tip showing that text is confirmed. Otherwise the activity finishes at once with
            // RESULT_OK (-1).
            if (this.owner.savedPattern != null) {
                LockerTipDialog d = new LockerTipDialog(this.activity, new TipConfirmedTask(this));
                d.setTitleRes(R.string.kx);
                d.show(this.owner.savedPattern);
                return;
            }
            if (this.activity != null) {
                this.activity.setResult(-1);
                this.activity.finish();
            }
            // A dismissal that follows a confirm click is not reported; the flag is then cleared
            // so that the next dismissal is.
            if (this.owner.listener != null && !this.owner.skipDismiss) {
                this.owner.listener.onDialogDismissed();
            }
            this.owner.skipDismiss = false;
        }

        /**
         * Runs when the tip about the saved recovery data is confirmed: the pattern setup ends as done.
         */
        static class TipConfirmedTask implements Runnable {
            final PasscodeInputDismissListener outer;

            TipConfirmedTask(PasscodeInputDismissListener outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                if (this.outer.activity != null) {
                    this.outer.activity.setResult(-1);
                    this.outer.activity.finish();
                }
                if (this.outer.owner.listener != null && !this.outer.owner.skipDismiss) {
                    this.outer.owner.listener.onDialogDismissed();
                }
                this.outer.owner.skipDismiss = false;
            }
        }
    }

    static class ResetButtonListener implements View.OnClickListener {
        final KPatternLockFragment owner;

        ResetButtonListener(KPatternLockFragment kPatternLockFragment) {
            this.owner = kPatternLockFragment;
        }

        @Override
        public void onClick(View v) {
            // Takes setup back to step 0: verified and step are reset, the title is rebuilt for
            // fromReset, the t2 button is hidden and the switch button is shown.
            this.owner.verified = false;
            this.owner.step = 0;
            KPatternLockFragment.refreshTitle(this.owner, this.owner.fromReset);
            ((Button) this.owner.getActivity().findViewById(R.id.t2)).setVisibility(4);
            this.owner.switchButton.setVisibility(0);
        }
    }

    static class SwitchButtonListener implements View.OnClickListener {
        final KPatternLockFragment owner;

        SwitchButtonListener(KPatternLockFragment kPatternLockFragment) {
            this.owner = kPatternLockFragment;
        }

        @Override
        public void onClick(View v) {
            // Replaces this fragment in the pc container with the digit variant. The digit
            // fragment gets the same arguments Bundle, so putInt also overwrites this fragment's
            // style with the value from toDigitStyle.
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
}
