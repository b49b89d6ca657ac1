/*
 * Transit screen that opens the system lock-screen settings on top of itself and closes again when
 * the user comes back. Callers pass a request-from code through start or startForResult. onCreate
 * stores that code, syncs the lock mode, launches the settings intent for result, posts a delayed
 * LaunchRunnable and starts a countdown. Coming back through onRestart hides the cover and
 * finishes. onDestroy then opens a follow-up screen chosen by the request-from code, and reports
 * the lock type as success or failure depending on whether the cover is still enabled.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cmcm.notificationlib.util.CountdownTimer;
import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.stats.report.CloseSysLockReporter;
import com.pelvinex.core.stats.report.LockTypeReporter;
import com.pelvinex.core.settings.password.PasswordHelper;
import com.pelvinex.core.ui.cover.CoverManager;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.OppoSettingsUtils;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.ui.PelviNexActivity;

public class KCloseSysLockTransitActivity extends HomeBaseActivity {


    /**
     * Stays -1 when the launching intent carries no key_request_from extra; onDestroy then opens
     * no follow-up screen and getResultCode maps it to 0.
     */
    private int requestFrom = -1; // 请求关闭系统锁屏的调用方
    /**
     * Set only when the settings launch in prepareSettingsIntent succeeds, so null means the
     * system settings page was not started.
     */
    private Intent settingsIntent;

    /**
     * Both launchers put the code under key_request_from, the key readRequestFrom reads back;
     * CLEAR_TOP clears anything above an existing instance of this activity in the task.
     */
    public static void startForResult(Activity context, int requestFrom, int requestCode) {
        Intent transitIntent = new Intent(context, KCloseSysLockTransitActivity.class);
        transitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        transitIntent.putExtra("key_request_from", requestFrom);
        ActivityLauncher.startActivityForResult(context, transitIntent, requestCode);
    }

    public static void start(Context context, int requestFrom) {
        Intent transitIntent = new Intent(context, KCloseSysLockTransitActivity.class);
        transitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        transitIntent.putExtra("key_request_from", requestFrom);
        ActivityLauncher.startActivity(context, transitIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readRequestFrom();
        init();
    }

    /**
     * The settings launch comes first so settingsIntent is already set when postLaunch checks it;
     * the runnable fires 500 ms later.
     */
    private void init() {
        prepareSettingsIntent();
        postLaunch(500);
        startCountdown();
    }

    @Override
    protected void exitAndFinish() {
        dismissCover();
        finish();
    }

    @Override
    protected void cleanup() {
        dismissCover();
    }

    /**
     * onRestart runs when this activity comes back after being stopped, as when the user leaves
     * the settings screen launched on top of it, so returning ends the transit.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finishFromRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Codes 104 and 105 open the camera guide with a cover flag that needs both the cover
        // enabled and a password set. Codes 103, 106 and 107 do nothing if the cover is disabled,
        // and otherwise pass whether a password is set. Any other code, including -1, opens
        // nothing.
        if (requestFrom == 104 || requestFrom == 105) {
            boolean coverAlive = !CoverState.isCoverDisabled(LockerApplication.getContext());
            boolean passwordAlive = PasswordHelper.PasswordState.isPasswordSet();
            PelviNexActivity.startFromCameraGuide(this, (coverAlive && passwordAlive), false);
        } else if (requestFrom == 103) {
            if (!CoverState.isCoverDisabled(LockerApplication.getContext())) {
                boolean showCover = PasswordHelper.PasswordState.isPasswordSet();
                SettingsActivityNew.launchWithLockerFlag(this, showCover);
            }
        } else if (requestFrom == 107) {
            if (!CoverState.isCoverDisabled(LockerApplication.getContext())) {
                boolean showCover = PasswordHelper.PasswordState.isPasswordSet();
                PelviNexActivity.startFromCameraGuide(this, showCover, true);
            }
        } else if (requestFrom == 106) {
            if (!CoverState.isCoverDisabled(LockerApplication.getContext())) {
                boolean showCover = PasswordHelper.PasswordState.isPasswordSet();
                PelviNexActivity.startFromCameraGuide(this, showCover, false);
            }
        }

        // 锁屏类型上报
        if (!CoverState.isCoverDisabled(LockerApplication.getContext())) {
            // The cover still being enabled after the user returns counts as success; either
            // report gets the same code from getResultCode.
            LockTypeReporter.reportSuccess(getResultCode());
        } else {
            LockTypeReporter.reportFailure(getResultCode());
        }
    }

    /**
     * Maps the request-from code to the byte sent with the lock-type report: for example 104 gives
     * 6 and 109 gives 9. Codes without a case, such as -1 or 101, give 0. Every mapped value fits
     * in a byte, so the cast loses nothing.
     */
    private byte getResultCode() {
        int result = 0;
        switch (requestFrom) {
            case 100:
                result = 4;
                break;
            case 103:
                result = 3;
                break;
            case 104:
                result = 6;
                break;
            case 105:
                result = 7;
                break;
            case 106:
                result = 5;
                break;
            case 107:
                result = 8;
                break;
            case 109:
                result = 9;
        }

        return (byte) result;
    }

    /**
     * Syncs the lock mode before reading the extra; an intent without key_request_from leaves
     * requestFrom at -1.
     */
    private void readRequestFrom() {
        syncLockerMode();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key_request_from")) {
            requestFrom = intent.getIntExtra("key_request_from", -1);
        }
    }

    private void finishFromRestart() {
        dismissCover();
        finish();
    }

    /**
     * The delay is in milliseconds. new Handler() binds to the calling thread's looper, which is
     * the main thread when called from onCreate, and runs LaunchRunnable once the delay elapses.
     */
    private void postLaunch(int delay) {
        if (settingsIntent != null) {
            ComponentName cn = settingsIntent.getComponent();
            if (cn != null && TextUtils.equals(cn.getClassName(), "com.android.settings.MiuiSettings")) {
            }
        }

        new Handler().postDelayed(new LaunchRunnable(this), delay);
    }

    private void startCountdown() {
        // A new timer is built on each call with 60 * 1000 (60000) and 1000 as its numeric
        // arguments and is not stored, so nothing in this class can cancel it.
        CountdownTimer timer = new CountdownTimer(new LockCountdownCallback(this), 60 * 1000, 1000);
        timer.start();
    }

    /**
     * setFlags replaces any flags the helper put on the intent, leaving only
     * FLAG_ACTIVITY_CLEAR_TASK. The result comes back under request code 1, and settingsIntent is
     * kept only when the launcher reports success.
     */
    private void prepareSettingsIntent() {
        Intent intent = OppoSettingsUtils.getSystemLockSettingsIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (ActivityLauncher.startActivityForResult(this, intent, 1)) {
            settingsIntent = intent;
        }
    }

    /**
     * Copies the cover's lock mode into LockerSettings shifted down by one: cover mode 2 becomes 1
     * and 3 becomes 2. Any other mode leaves the stored setting unchanged.
     */
    private void syncLockerMode() {
        int lockestMode = CoverState.getLockMode(this);
        if (lockestMode == 2) {
            LockerSettings.getInstance().setLockMode(1);
        } else if (lockestMode == 3) {
            LockerSettings.getInstance().setLockMode(2);
        }
    }

    /**
     * exitAndFinish, cleanup and finishFromRestart may each call this; hide runs only while the
     * shared cover is showing, so later calls skip it.
     */
    private void dismissCover() {
        CoverManager manager = CoverManager.getInstance();
        if (manager.isShowing()) {
            manager.hide();
        }
    }

    /**
     * Package-private, so other classes in this package can end the transit with RESULT_OK. The
     * finished notice goes out before finish, and onDestroy still runs its routing and report
     * afterwards.
     */
    final void finishWithResult() {
        dismissCover();
        setResult(RESULT_OK);
        CloseSysLockReporter.notifyFinished(getApplicationContext());
        finish();
    }
}
