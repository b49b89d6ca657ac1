/*
 * Transit activity that launches the locker from a guide flow, first sending the user to a
 * float-window guide on devices where the float window is detected as closed. onCreate reads
 * request_code, opens that guide for the known codes, starts a countdown and turns on EMUI mode on
 * matching EMUI versions. When the activity resumes after being stopped, it runs launchLocker with
 * no delayed finish and shows a toast if the float window is still closed. It then finishes.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cmcm.notificationlib.util.CountdownTimer;
import com.pelvinex.core.util.GuideProxyUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

/**
 * 这个Activity只是用来做浮窗界面跳出来设置主界面
 */
public class KLockerGuideTransitActivity extends Activity {
    /**
     * Set in onStop and never cleared, so every resume after the first stop launches the locker
     * and finishes.
     */
    boolean isStopped = false;
    private LockerSettings settingsHelper;
    /**
     * Null until onCreate fetches the mediator, so launchLocker must not be called before
     * onCreate.
     */
    private ILockerAction lockerAction = null;
    /**
     * Stays -1 if the extra is missing; -1 matches no case in onCreate or launchLocker, so nothing
     * is guided or launched.
     */
    private int requestCode = -1;

    public KLockerGuideTransitActivity() {
        this.settingsHelper = LockerSettings.getInstance();
        this.lockerAction = null;
    }

    public static void start(Context context, int requestCode, boolean isShowScreenSaver) {
        Intent intent = new Intent(context, KLockerGuideTransitActivity.class);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("is_show_screen_saver", isShowScreenSaver);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.lockerAction = LockerPlatformManager.getInstance().getLockerMediator();
        if (intent.hasExtra("request_code")) {
            this.requestCode = intent.getIntExtra("request_code", -1);
        }

        // Every listed code takes the same path; codes outside the list, such as 1014 or 1017,
        // skip the guide.
        switch (requestCode) {
            case 1010:
                this.showFloatWindowGuide();
                break;
            case 1011:
                this.showFloatWindowGuide();
                break;
            case 1012:
                this.showFloatWindowGuide();
                break;
            case 1013:
                this.showFloatWindowGuide();
                break;
            case 1015:
                this.showFloatWindowGuide();
                break;
            case 1016:
                this.showFloatWindowGuide();
                break;
            case 1018:
                this.showFloatWindowGuide();
                break;
            case 1019:
                this.showFloatWindowGuide();
                break;
            default:
        }

        // The callback gets this activity for both of its arguments. The timer, built with 60000
        // and 1000, is not kept, so this class cannot cancel it.
        GuideTimerCallback callback = new GuideTimerCallback(this, this);
        CountdownTimer timer = new CountdownTimer(callback, 60 * 1000, 1000);
        timer.start();
        // Only ever turns EMUI mode on; other devices leave the stored flag unchanged.
        if (PhoneModelUtils.isEMUI2() || PhoneModelUtils.isEMUI2_3() || PhoneModelUtils.isEMUI3() ||
                PhoneModelUtils.isEMUI4x()) {
            this.settingsHelper.setEmuiMode(true);
        }

    }

    private void showFloatWindowGuide() {
        // Uses the negation of needsGuide's checks. Where the float window is closed, the guide
        // opens and launchLocker later does nothing; otherwise the guide is skipped and the locker
        // is launched.
        if (PhoneModelUtils.isWindowAlterCloseByMIUIV5() || PhoneModelUtils.isWindowAlterCloseByHUAWEI()) {
            GuideProxyUtils.openFloatWindowGuide(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isStopped) {
            launchLocker(false);
            this.showToast();
            this.finish();
        }

    }

    /**
     * @param shouldFinish 是否要finish该Activity
     */
    final void launchLocker(boolean shouldFinish) {
        switch (this.requestCode) {
            case 1010:
                if (this.needsGuide()) {
                    this.settingsHelper.setLockerEnabled(true);
                    this.lockerAction.launchLocker(true, 1010);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1011:
                if (this.needsGuide()) {
                    this.settingsHelper.setLockerEnabled(true);
                    this.lockerAction.launchLocker(true, 1011);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1012:
                if (this.needsGuide()) {
                    LockerSettings.getInstance().setLockerEnabled(true);
                    this.lockerAction.launchLocker(true, 1012);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1013:
                if (this.needsGuide()) {
                    this.lockerAction.launchLocker(true, 1013);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1015:
                if (this.needsGuide()) {
                    this.lockerAction.launchLocker(true, 1015);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1016:
                if (this.needsGuide()) {
                    this.lockerAction.launchLocker(true, 1016);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1018:
                if (this.needsGuide()) {
                    this.lockerAction.launchLocker(true, 1018);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            case 1019:
                if (this.needsGuide()) {
                    this.settingsHelper.setLockerEnabled(true);
                    this.settingsHelper.setPowerGuideEnabled(true);
                    this.lockerAction.launchLocker(true, 1019);
                    this.scheduleFinish(shouldFinish);
                }
                break;
            default:
        }

    }

    /**
     * Posts FinishTask on the shared background handler 500 ms later, but only when asked to;
     * onResume passes false because it finishes the activity itself.
     */
    private void scheduleFinish(boolean shouldFinish) {
        if (shouldFinish) {
            BackgroundThread.getHandler().postDelayed(new FinishTask(this), 500L);
        }

    }

    /**
     * True only when neither float-window-closed check matches.
     */
    private boolean needsGuide() {
        return !PhoneModelUtils.isWindowAlterCloseByMIUIV5() && !PhoneModelUtils.isWindowAlterCloseByHUAWEI();
    }

    private void showToast() {
        // Uses the same checks as showFloatWindowGuide, so the toast appears in the case where
        // launchLocker did nothing.
        if (PhoneModelUtils.isWindowAlterCloseByMIUIV5() || PhoneModelUtils.isWindowAlterCloseByHUAWEI()) {
            Toast.makeText(this, R.string.float_window_closed_toast, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isStopped = true;
    }
}
