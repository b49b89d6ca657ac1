/*
 * Runs the locker's main settings screen: four setting rows, a status text, a card pager, and a
 * chain of dialogs and child screens that leads from a prompt about the system password to locker
 * password setup and then the camera guide. The static starters put a start-from code and flag
 * extras into the intent, and onCreate or onNewIntent reads them through readStartFrom and
 * checkContinueFlow. Each onResume calls refreshItems, which enables rows by locker state and
 * picks the dialog to show; a receiver registered in onResume and removed in onPause reruns it on
 * the update broadcast. Child screens report back through onActivityResult by request code, and
 * the 666 and 668 results update hasTriedCloseSysPassword, which later picks the camera guide
 * source.
 */
package com.cms.plugin.locker.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.WindowAlertLauncher;
import com.cmcm.notificationlib.util.ActivityStarter;
import com.cmcm.notificationlib.util.NotificationAccessChecker;
import com.pelvinex.core.stats.report.ClickStatReporter;
import com.pelvinex.core.report.stat.PopupStatReporter;
import com.pelvinex.core.report.scene.SceneLogger;
import com.pelvinex.core.battery.utils.BatteryAppUtils;
import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.settings.KCloseSysLockTransitActivity;
import com.pelvinex.core.settings.KLockerGuideActivity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.SettingsActivityNew;
import com.pelvinex.core.settings.control.ControlManager;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.ui.ViewPagerIndicator;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.widget.KMainSettingItemLayout;
import com.pelvinex.core.ui.widget.KTitleBarLayout;
import com.pelvinex.core.util.FeatureUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.StatusBarUtils;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.wallpaper.util.WallpaperUtils;
import com.cms.plugin.locker.R;
import com.common.controls.dialog.CommonDialog;
import com.common.utils.ThemeColors;
import com.pelvinex.core.settings.control.SettingCard;

public class PelviNexActivity extends GATrackedBaseActivity implements View.OnClickListener {
    private KTitleBarLayout titleBar;
    private View headerDivider;
    private KMainSettingItemLayout wallpaperItem;
    private KMainSettingItemLayout passwordItem;
    private KMainSettingItemLayout settingsItem;
    private KMainSettingItemLayout feedbackItem;
    /**
     * Package-visible so UnlockReceiver can reset the pager and read its cards.
     */
    ViewPagerIndicator pageIndicator;
    private TextView statusText;
    /**
     * Created once in initHelpers, then registered in every onResume and unregistered in every
     * onPause.
     */
    private UnlockReceiver unlockReceiver;
    Context appContext;
    ControlManager controlManager;
    private CommonDialog cameraPermissionDialog;
    /**
     * Request code handed to WindowAlertLauncher.launch in enableLockerGuard.
     */
    private int requestCode = 14;
    private CommonDialog closeSysPasswordDialog;
    private SimpleDialog unlockTipDialog;
    /**
     * Seeded from launch extras in checkContinueFlow, set by the 668 result, cleared by result 5
     * of 666, and read only by gotoOpenCameraPermission to pick the guide source.
     */
    private boolean hasTriedCloseSysPassword;
    /**
     * Stays 0 until gotoCloseSysPassword caches the system password type, so gotoSetLockerPassword
     * falls back to the saved type when it is still 0.
     */
    private int lastSysPasswordType;
    /**
     * Launch source code. Value 1 keeps the pager position and shows the unlock tip instead of the
     * system password dialog; onPause resets 1 to 0, so it holds for a single resume.
     */
    int startFrom;

    /**
     * NEW_TASK lets callers pass a context that is not an activity, and the start code lands in
     * key_start_from for readStartFrom.
     */
    public static void start(Context context, final int startFrom) {
        Intent intent = new Intent(context, PelviNexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_start_from", startFrom);
        ActivityStarter.startActivity(context, intent);
    }

    /**
     * Extras are merged after key_start_from, so a bundle carrying that key would override
     * startFrom.
     */
    public static void startWithExtras(Context context, final int startFrom, Bundle extras) {
        Intent intent = new Intent(context, PelviNexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_start_from", startFrom);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityStarter.startActivity(context, intent);
    }

    /**
     * The receiving instance finishes itself in onCreate or onNewIntent, closing the screen
     * instead of showing it.
     */
    public static void startAndFinish(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_finish_self", true);
        startWithExtras(context, 0, bundle);
    }

    /**
     * Start code 2 makes onCreate run BatteryAppUtils.startBatteryCheck; isContinue fills
     * key_is_show_toast, so it only sets the password row hint and does not continue the camera
     * guide.
     */
    public static void startWithSysPasswordFlags(Context context, boolean isContinue, boolean hasTriedCloseSysPassword) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_toast", isContinue);
        bundle.putBoolean("key_has_try_close_sys_password", hasTriedCloseSysPassword);
        startWithExtras(context, 2, bundle);
    }

    /**
     * Example: startFromCameraGuide(ctx, true, true) gives start code 4 with hint, tried flag and
     * continue all true, so checkContinueFlow shows the hint, dismisses dialogs and calls
     * gotoSetLockerPassword.
     */
    public static void startFromCameraGuide(Context context, boolean hasTriedCloseSysPassword, boolean isContinue) {
        startWithFlags(context, 4, hasTriedCloseSysPassword, isContinue);
    }

    /**
     * Start code 3; the hint flag is false and only isContinue decides whether checkContinueFlow
     * moves on to gotoSetLockerPassword.
     */
    public static void startFromPasswordReset(Context context, boolean isContinue) {
        startWithFlags(context, 3, false, isContinue);
    }

    /**
     * The showToast argument fills key_is_show_toast, while key_has_try_close_sys_password is true
     * for every call through here.
     */
    private static void startWithFlags(Context context, int startFrom, boolean showToast, boolean isContinue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_toast", showToast);
        bundle.putBoolean("key_has_try_close_sys_password", true);
        bundle.putBoolean("key_is_continue_camera_permission_guide", isContinue);
        startWithExtras(context, startFrom, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Finishing here comes before setContentView, so no views or helpers exist; onDestroy
        // still runs and its dismiss helpers skip dialogs that are null.
        if(isFinishSelfRequested(intent)) {
            DebugLog.log("CmCmsLockerJudge", "PelviNexActivity::onCreate... finish self");
            finish();
            return;
        }

        // Because appContext is this activity, openFeedback sees an Activity and adds no NEW_TASK
        // flag.
        appContext = this;
        readStartFrom(intent);
        if (startFrom == 2) {
            BatteryAppUtils.startBatteryCheck(this);
        }

        setContentView(R.layout.d5);
        setStatusBarColor(ThemeColors.getDefaultColor());
        // Views come before checkContinueFlow, because its hint path writes to passwordItem and
        // its continue path may launch child screens.
        initViews();

        initHelpers();

        checkContinueFlow(intent);

        LockerSettings.getInstance().recordLaunch();
    }

    private boolean isFinishSelfRequested(Intent intent) {
        return intent.getBooleanExtra("key_is_finish_self", false);
    }

    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, getResources().getColor(color));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(isFinishSelfRequested(intent)) {
            finish();
        } else {
            // The new start code replaces the old one before the following onResume runs
            // refreshItems with it.
            readStartFrom(intent);
            checkContinueFlow(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the verify screen that openPasswordSetup opens; the passcode list opens only
        // when verification returned OK and a password type is still set.
        if (requestCode == 669) {
            int type = LockerSettings.getInstance().getPasswordType();
            if (resultCode == RESULT_OK && type != 0) {
                PasscodeListActivity.launch(this);
            }
        } else if (requestCode == 668) {
            if (LockerSettings.getInstance().getPasswordType() != 0) {
                hasTriedCloseSysPassword = true;
                Toast.makeText(this, R.string.oi, Toast.LENGTH_SHORT).show();
            } else {
                hasTriedCloseSysPassword = false;
            }
        } else if (requestCode == 666) {
            switch (resultCode){
                case 5:
                    Toast.makeText(this, R.string.n3, Toast.LENGTH_SHORT).show();
                    hasTriedCloseSysPassword = false;
                    break;
                case 6:
                    Toast.makeText(this, R.string.n2, Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    showCameraPermissionDialog();
                    break;
            }
        } else if (requestCode == 667) {
            if (!CoverState.isLockerEnabled(this)) {
                enableLockerGuard();
            } else {
                Toast.makeText(appContext, R.string.pr, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before registering the receiver means a broadcast arriving right after resume
        // refreshes an already consistent screen.
        refreshItems();
        registerUnlockReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        dismissCameraPermissionDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        SceneLogger.log((byte)1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here balances the registration in onResume, so each resume registers the
        // receiver exactly once.
        unregisterUnlockReceiver();
        if (pageIndicator != null) {
            pageIndicator.stop();
        }
        // Consumes the unlock start code, so the next refreshItems resets the pager and checks the
        // system password dialog.
        if (startFrom == 1) {
            startFrom = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The password row hint lasts only while the screen is visible.
        clearItemHint();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Recomputes row states, pager cards, wallpaper arrow and the dialog to show; onResume and
     * UnlockReceiver both call it.
     */
    final void refreshItems() {
        boolean lockerEnabled = CoverState.isLockerEnabled(appContext);

        updateItemsEnabled(lockerEnabled);
        // On the unlock path the pager keeps its position instead of returning to the start.
        if (startFrom != 1) {
            pageIndicator.reset();
        }

        // With the locker enabled only cards for category 101 are listed; otherwise all cards are.
        if (lockerEnabled) {
            pageIndicator.setCards(controlManager.getCards(101));
        } else {
            pageIndicator.setCards(controlManager.getCards());
        }

        if (WallpaperUtils.isLockWallpaperSet()) {
            showItemTip();
        } else {
            hideItemTip();
        }

        // Only one of the two dialog paths runs per refresh, chosen by whether the screen came
        // from unlock.
        if (startFrom == 1) {
            handleUnlockTip();
        } else {
            gotoCloseSysPassword();
        }
    }

    /**
     * Locker enabled disables wallpaper, password and settings rows; locker off with the feature
     * disabled leaves only settings enabled; otherwise all three are enabled. The feedback row is
     * never touched.
     */
    private void updateItemsEnabled(boolean lockerEnabled) {
        if (lockerEnabled) {
            wallpaperItem.setEnabled(false);
            passwordItem.setEnabled(false);
            settingsItem.setEnabled(false);
        } else if (!FeatureUtils.isEnabled()) {
            wallpaperItem.setEnabled(false);
            passwordItem.setEnabled(false);
            settingsItem.setEnabled(true);
        } else {
            wallpaperItem.setEnabled(true);
            passwordItem.setEnabled(true);
            settingsItem.setEnabled(true);
        }
    }

    private void readStartFrom(Intent intent) {
        startFrom = intent.getIntExtra("key_start_from", 0);
    }

    private void initHelpers() {
        if (controlManager == null) {
            controlManager = new ControlManager();
        }

        if (unlockReceiver == null) {
            unlockReceiver = new UnlockReceiver(this);
        }
    }


    private void registerUnlockReceiver() {
        IntentFilter mFilter = new IntentFilter();
        // Must match the action checked in UnlockReceiver.
        mFilter.addAction("local_broadcast_update_ui");
        // Must be paired with unregisterUnlockReceiver in onPause.
        registerReceiver(unlockReceiver, mFilter);
    }

    private void unregisterUnlockReceiver() {
        unregisterReceiver(unlockReceiver);
    }

    private void initViews() {
        titleBar = (KTitleBarLayout) findViewById(R.id.av);
        titleBar.setBackButtonVisible(false);
        setTitleColor(getResources().getColor(R.color.ix));
        titleBar.setTitle(R.string.l_);
        // The back button is hidden above, so this listener only matters if the title bar shows it
        // again.
        titleBar.setBackButtonListener(this, new OnBackButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        headerDivider = findViewById(R.id.pd);

        wallpaperItem = (KMainSettingItemLayout) findViewById(R.id.pg);
        wallpaperItem.setTitle(R.string.us);
        wallpaperItem.setIcon(R.drawable.o9);
        wallpaperItem.setOnClickListener(this);
        passwordItem = (KMainSettingItemLayout) findViewById(R.id.ph);
        passwordItem.setTitle(R.string.uq);
        passwordItem.setIcon(R.drawable.o7);
        passwordItem.setOnClickListener(this);

        settingsItem = (KMainSettingItemLayout) findViewById(R.id.pi);
        settingsItem.setTitle(R.string.ur);
        settingsItem.setIcon(R.drawable.o8);
        settingsItem.setOnClickListener(this);

        feedbackItem = (KMainSettingItemLayout) findViewById(R.id.pj);
        feedbackItem.setTitle(R.string.up);
        feedbackItem.setIcon(R.drawable.o6);
        feedbackItem.setOnClickListener(this);

        pageIndicator = (ViewPagerIndicator)findViewById(R.id.pf);
        statusText = (TextView)findViewById(R.id.pe);
        statusText.setOnClickListener(this);
    }

    /**
     * Each row logs its own scene code before opening its screen; the status text logs nothing
     * here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pg:
                SceneLogger.log((byte)2);
                openWallpaperPicker();
                break;
            case R.id.ph:
                SceneLogger.log((byte)3);
                openPasswordSetup();
                break;
            case R.id.pi:
                SceneLogger.log((byte)4);
                openSettings();
                break;
            case R.id.pe:
                // With the feature enabled the status text opens settings with start code 2;
                // otherwise it starts enabling the locker.
                if (FeatureUtils.isEnabled()) {
                    openSettingsPage();
                } else {
                    enableLockerGuard();
                }
                break;
            case R.id.pj:
                SceneLogger.log((byte)5);
                openFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * When PhoneModelUtils reports window alerts closed, or notification access or camera
     * permission is missing, the window alert launcher opens; only with both granted does it mark
     * the UFO request and launch the locker directly.
     */
    private void enableLockerGuard() {
        SceneLogger.log((byte)14);
        boolean bWindowAlertClose = PhoneModelUtils.isWindowAlterClose();
        if (bWindowAlertClose) {
            WindowAlertLauncher.launch(this, requestCode);
        } else {
            if (NotificationAccessChecker.isAccessEnabled(this) && PermissionChecker.hasCameraPermission()) {
                LockerSettings.getInstance().setUfoRequested(true);
                LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true, 1019);
            } else {
                WindowAlertLauncher.launch(this, requestCode);
            }
        }

    }

    /**
     * Clearing the preview first means the picker opens without a leftover preview, and the row
     * hint is hidden as the user leaves.
     */
    private void openWallpaperPicker() {
        WallpaperUtils.clearPreview();
        clearItemHint();
        startActivity(new Intent(this, ChooseWallpaperActivity.class));
    }

    /**
     * Password type 2 opens digit verification and type 1 pattern verification, both returning
     * under 669; any other type opens the passcode list directly.
     */
    private void openPasswordSetup() {
        int type = LockerSettings.getInstance().getPasswordType();
        if (type == 2) {
            KPaswordTypeActivity.launchWithTitle(this, false, KPaswordTypeActivity.STYLE_DIGIT_VERIFY, null, 669);
        } else if  (type == 1) {
            KPaswordTypeActivity.launchWithTitle(this, false, KPaswordTypeActivity.STYLE_PATTERN_VERIFY, null, 669);
        } else {
            PasscodeListActivity.launch(this);
        }
    }

    private void openSettings() {
        SettingsActivityNew.launch(this);
    }

    private void openSettingsPage() {
        SettingsActivityNew.launchWithStartFrom(this, 2);
    }

    /**
     * The feedback class is looked up by name when clicked; if it cannot be loaded the exception
     * is caught and printed, and nothing opens.
     */
    private void openFeedback(){
        if (appContext == null) {
            return;
        }
        try {
            Intent intent = new Intent(appContext, Class.forName("com.drarivik.feedback.activity.FeedBackActivity"));
            if (!(appContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("from", "LOCKER");
            ActivityStarter.startActivity(appContext, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extras are null only for intents without extras; every starter here adds key_start_from, so
     * their intents reach this block.
     */
    private void checkContinueFlow(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            DebugLog.log("CloseSysPassword", "checkToContinue... source:" + startFrom);
            boolean showToast = bundle.getBoolean("key_is_show_toast", false);
            if (showToast) {
                setItemHint();
            }

            // Passing the current value as default keeps an earlier tried state when the launch
            // omits the key.
            hasTriedCloseSysPassword = bundle.getBoolean("key_has_try_close_sys_password", hasTriedCloseSysPassword);
            boolean isContinue = bundle.getBoolean("key_is_continue_camera_permission_guide", false);
            DebugLog.log("CloseSysPassword", "checkToContinue... isContinue:" + isContinue);

            // Dialogs are dismissed first so the password setup screen does not open behind a
            // dialog left over from refreshItems.
            if (isContinue) {
                dismissDialogs();
                gotoSetLockerPassword();
            }
        }
    }

    private void showItemTip() {
        if (wallpaperItem != null) {
            wallpaperItem.showArrow();
        }
    }

    private void hideItemTip() {
        if (wallpaperItem != null) {
            wallpaperItem.hideArrow();
        }
    }

    private void setItemHint() {
        if (passwordItem != null) {
            passwordItem.setSummary(getString(R.string.is));
        }
    }

    private void clearItemHint() {
        if (passwordItem != null) {
            passwordItem.hideSummary();
        }
    }

    /**
     * Builds the unlock tip dialog once and reuses it; if the locker was turned off meanwhile,
     * open dialogs are dismissed instead.
     */
    private void handleUnlockTip() {
        boolean isFromUnlock = startFrom == 1;
        if (isFromUnlock && CoverState.isLockerEnabled(appContext)) {
            if (unlockTipDialog == null) {
                unlockTipDialog = createUnlockTipDialog();
            }
            unlockTipDialog.show();

            PopupStatReporter.log((byte)1);

        } else if (!CoverState.isLockerEnabled(appContext)) {
            dismissDialogs();
        }
    }

    /**
     * Returns early while the unlock tip is showing, so the two dialogs never stack.
     */
    private void gotoCloseSysPassword() {
        if (unlockTipDialog != null && unlockTipDialog.isShowing()) {
            return;
        }

        // Example: not yet done, locker enabled and a stored count of 2 shows the dialog; a count
        // of 1 or a finished close shows nothing.
        boolean shouldPopup = !LockerSettings.getInstance().isCloseSysPasswordDone()
                && CoverState.isLockerEnabled(appContext)
                && LockerSettings.getInstance().getCloseSysPasswordCount() >= 2;

        if (shouldPopup) {
            DebugLog.log("CloseSysPassword", "gotoCloseSysPassword");
            // The tried mark and the system password type are stored before showing, so
            // gotoSetLockerPassword can read the saved type after a restart.
            LockerSettings.getInstance().markCloseSysPasswordTried();
            int sysPasswordType = CoverState.getSysPasswordType(appContext);
            LockerSettings.getInstance().saveSysPasswordType(sysPasswordType);
            lastSysPasswordType = sysPasswordType;
            if (closeSysPasswordDialog == null) {
                closeSysPasswordDialog = createCloseSysPasswordDialog();
            }
            closeSysPasswordDialog.show();
            reportEvent(1);
        } else if (!CoverState.isLockerEnabled(appContext)) {
            dismissDialogs();
        }
    }

    /**
     * With a locker password already set it skips ahead to the camera guide; otherwise it opens
     * password setup with result code 668.
     */
    private void gotoSetLockerPassword() {
        if (PasswordState.isPasswordSet()) {
            gotoOpenCameraPermission();
        } else {
            DebugLog.log("CloseSysPassword", "gotoSetLockerPassword... mLastSysPwType:" + lastSysPasswordType);
            int mLastPwType = lastSysPasswordType;
            if (mLastPwType <= 0) {
                mLastPwType = LockerSettings.getInstance().getSavedSysPasswordType();
            }

            // Types 3 and 5 open the digit style with argument 9; every other type opens the
            // pattern style with 17. Example: cached 0 and saved 3 gives the digit style.
            if (mLastPwType == 2) {
                KPaswordTypeActivity.launchWithStartFrom(this, KPaswordTypeActivity.STYLE_PATTERN, 17, 668, 1);
            } else if (mLastPwType != 3 && mLastPwType != 5) {
                KPaswordTypeActivity.launchWithStartFrom(this, KPaswordTypeActivity.STYLE_PATTERN, 17, 668, 1);
            } else {
                KPaswordTypeActivity.launchWithStartFrom(this, KPaswordTypeActivity.STYLE_DIGIT, 9, 668, 1);
            }
        }
    }

    /**
     * Actions used by the system password dialog: 1 shown, 2 positive button, 3 back key, 4
     * negative button.
     */
    private void reportEvent(int action) {
        ClickStatReporter.report(3, 6, action);
    }

    private void gotoOpenCameraPermission() {
        DebugLog.log("CloseSysPassword", "gotoOpenCameraPermission");
        int source = 1;
        // Source 2 when a locker password was set in the 668 step, or the launch said a close of
        // the system password was tried.
        if (hasTriedCloseSysPassword) {
            source = 2;
        }
        // When the camera guide is blocked, a toast shows instead and no 666 result will come
        // back.
        if (LockerSettings.getInstance().isCameraGuideBlocked()) {
            Toast.makeText(this, R.string.n3, Toast.LENGTH_SHORT).show();
        } else {
            KLockerGuideActivity.start(this, source, 666);
        }
    }

    /**
     * Only the system password and unlock tip dialogs; the camera permission dialog has its own
     * helper.
     */
    private void dismissDialogs() {
        if (closeSysPasswordDialog != null) {
            closeSysPasswordDialog.dismiss();
        }

        if (unlockTipDialog != null) {
            unlockTipDialog.dismiss();
        }
    }

    private void showCameraPermissionDialog() {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = createCameraPermissionDialog(this);
        }
        cameraPermissionDialog.show();
    }

    private void dismissCameraPermissionDialog() {
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog.dismiss();
        }
    }

    /**
     * Positive dismisses, reports 2 and opens the transit screen for result 667; negative
     * dismisses and reports 4.
     */
    private CommonDialog createCloseSysPasswordDialog() {
        final CommonDialog dialog = new CommonDialog(appContext, 17);
        dialog.setTitle(Html.fromHtml(getString(R.string.jb)));
        dialog.setMessage(Html.fromHtml(getString(R.string.ja)));
        dialog.setPositiveText(Html.fromHtml(getString(R.string.j_)));
        dialog.setIcon(R.drawable.kz);
        dialog.setGravity(0);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reportEvent(2);
                KCloseSysLockTransitActivity.startForResult(PelviNexActivity.this, 107, 667);
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reportEvent(4);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Counts the back key once on release; returning false leaves the key to the
                // dialog's default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
                    reportEvent(3);
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * Informational only: both buttons just dismiss.
     */
    private CommonDialog createCameraPermissionDialog(Context context) {
        final CommonDialog dialog = new CommonDialog(context, 11);
        dialog.setTitle(context.getString(R.string.n1));
        dialog.setMessage(Html.fromHtml(context.getString(R.string.my)));
        dialog.setPositiveText(context.getString(R.string.n6));
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Button handling goes to UnlockTipListener, which receives this activity.
     */
    private SimpleDialog createUnlockTipDialog() {
        SimpleDialog dialog = new SimpleDialog(this, new UnlockTipListener(this));
        dialog.setTitle(Html.fromHtml(getString(R.string.k2)));
        return dialog;
    }

    /**
     * Holds the activity directly, so it must be registered only while the activity is alive, as
     * onResume and onPause do.
     */
    static class UnlockReceiver extends BroadcastReceiver {

        final PelviNexActivity activity;

        UnlockReceiver(PelviNexActivity Unlock_ThisActivity) {
            activity = Unlock_ThisActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("local_broadcast_update_ui")) {

                // On the unlock path every card is refreshed and the pager reset here, because
                // refreshItems skips the reset while startFrom is 1.
                if (activity.pageIndicator != null && activity.startFrom == 1) {

                    activity.pageIndicator.reset();

                    for (SettingCard card : activity.controlManager.getCards()) {
                        card.refresh();
                    }
                }

                activity.refreshItems();
            }
        }
    }
}
