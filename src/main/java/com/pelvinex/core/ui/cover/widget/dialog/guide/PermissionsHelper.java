/*
 * Works out which permissions the app still lacks and walks the user through granting them.
 * getPermissionType combines the notification-listener setting with PermissionState,
 * PermissionCompat and device-family checks. requestPermission either delegates to
 * PermissionCompat or opens guide screens. After a listener guide opens, startTimer schedules a
 * PermissionTimerTask every second, and onPermissionCheck, reached through main-looper handler
 * messages, polls the listener setting until it turns on or 60 checks pass. timerRunning,
 * elapsedSeconds and statSource are shared across these steps; getGuideIntent is a separate static
 * lookup of a device settings screen that resolves on this device.
 */
package com.pelvinex.core.ui.cover.widget.dialog.guide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.pelvinex.core.launcher.ActivityLauncher;
import com.pelvinex.core.stats.report.PermissionStat;
import com.pelvinex.core.settings.KCloseSystemPageTransitActivity;
import com.pelvinex.core.ui.cover.widget.KNotifyTransitActivity;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.permission.ui.common.PermissionState;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.common.device.DeviceState;
import com.common.device.DeviceUtil;

import java.util.List;
import java.util.Timer;

public class PermissionsHelper {

    /**
     * The last value is the combination of the two single types; getPermissionType produces it
     * when both conditions hold.
     */
    public static enum PermissionType {
        TYPE_NONE,
        TYPE_ONLY_NOTICE_TO_READ_UN_OPEND,
        TYPE_ONLY_AUTO_SETUP_UN_OPEND,
        TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND
    }

    // 跳转其它权限设置页面后检查实时权限的总时长
    private static final int CHECK_PERMISSION_LAP_TIME = 60;
    // 检测间隔
    private static final int CHECK_PERMISSION_INTERVAL = 1;

    /**
     * Handler message codes. ON makes onPermissionCheck follow up with the permission guide, and
     * OFF takes the locker-launch path instead.
     */
    private static final int MSG_PERMISSION_ON = 111212;
    private static final int MSG_PERMISSION_OFF = 111213;

    /**
     * Stops startTimer from creating a second timer, and makes handleMessage ignore messages that
     * arrive after stopTimer.
     */
    boolean timerRunning = false;
    private Timer timer;
    /**
     * Source from the last requestPermission call, attached to every PermissionStat this helper
     * reports.
     */
    private int statSource;

    // 检测计时秒数
    private int elapsedSeconds = 0;
    private Context context;
    /**
     * Bound to the main looper, so onPermissionCheck runs on the main thread whichever thread
     * sends the message.
     */
    Handler handler;

    public PermissionsHelper(Context context) {
        this.context = context;
        handler = createHandler();
    }

    /**
     * Starts from TYPE_NONE and adds the notice part first, then the auto-start part. The
     * auto-start part is added when PermissionState is enabled and PermissionCompat reports not
     * granted on an unsecured device. When PermissionState is disabled, it is added instead when
     * the first matching device family has no recorded guide. Example: listener off on SDK 21,
     * PermissionState disabled, and a matching family with no recorded guide gives the combined
     * type.
     */
    public PermissionType getPermissionType() {
        PermissionType permissionType = PermissionType.TYPE_NONE;
        boolean noticeGuide = false;

        // Below SDK 18 the notice part is never set, whatever the listener state.
        if (!isNotificationListenerEnabled() && Build.VERSION.SDK_INT >= 18) {
            permissionType = PermissionType.TYPE_ONLY_NOTICE_TO_READ_UN_OPEND;
            noticeGuide = true;
        }

        // The device-family branches are consulted only when PermissionState is disabled; once it
        // is enabled, only PermissionCompat and the lock state decide.
        if (PermissionState.isEnabled()) {
            if (!PermissionCompat.isGranted() && !DeviceState.isSecured()) {
                permissionType = noticeGuide ? PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND : PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND;
            }
        } else if (isMiui() && !ActivityTimeRecorder.getInstance().isGuideRecorded()) {
            permissionType = noticeGuide ? PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND : PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND;
        } else if (isHuawei() && !ActivityTimeRecorder.getInstance().isGuideRecorded()) {
            permissionType = noticeGuide ? PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND : PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND;
        } else if (isVivo() && !ActivityTimeRecorder.getInstance().isGuideRecorded()) {
            permissionType = noticeGuide ? PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND : PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND;
        } else if (isSamsung() && !ActivityTimeRecorder.getInstance().isGuideRecorded()) {
            permissionType = noticeGuide ? PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND : PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND;
        }

        return permissionType;
    }

    /**
     * PermissionState takes precedence. When it is enabled, the type is ignored and
     * PermissionCompat gets a request code mapped from source. TYPE_NONE matches no branch and
     * does nothing beyond storing the source.
     */
    public void requestPermission(PermissionType permissionType, int source) {
        this.statSource = source;

        if (PermissionState.isEnabled()) {
            int requestCode = PermissionCompat.toRequestCode(source);
            PermissionCompat.request(context, requestCode);
        } else if (permissionType == PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND) {
            // Passing true makes a later successful listener check continue on to the auto-start
            // guide.
            showNotifyGuide(true);
        } else if (permissionType == PermissionType.TYPE_ONLY_NOTICE_TO_READ_UN_OPEND) {
            showNotifyGuide(false);
        } else if (permissionType == PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND) {
            launchPermissionGuide(true);
        }
    }

    /**
     * Does nothing if the listener is already on. Otherwise it opens the transit screen with type
     * 10, starts polling and reports stat (source, 1, 1); the flag is passed through to
     * onPermissionCheck.
     */
    private void showNotifyGuide(boolean requestPermissionAfterEnabled) {
        if (!isNotificationListenerEnabled()) {
            String notify = context.getResources().getString(R.string.ys);
            KNotifyTransitActivity.launchWithType(LockerPlatformManager.getInstance().getApplicationContext(), 1029, notify,
                "",
                10);

            startTimer(requestPermissionAfterEnabled);

            new PermissionStat(statSource, 1, 1).report();
        }
    }

    /**
     * Runs only while ActivityTimeRecorder has no recorded guide. It reports stats 2/1 and 2/2,
     * then picks a guide per device family. Two families get an activity class loaded by name and
     * marked as launched first; any other device gets the transit screen with type 11. If the
     * class can't be loaded, the exception is caught and printed, and setGuideLaunched has already
     * been set to true.
     */
    private void launchPermissionGuide(boolean isNoticeToReadActive) {
        if (!ActivityTimeRecorder.getInstance().isGuideRecorded()) {
            new PermissionStat(statSource, 2, 1).report();
            new PermissionStat(statSource, 2, 2).report();
            if (isVivo()) {
                try {
                    ActivityTimeRecorder.getInstance().setGuideLaunched(true);
                    Intent intent = new Intent(context, Class.forName("ks.cm.antivirus.scan.VivoPermissionGuiderActivity"));
                    // NEW_TASK lets the activity start from a context that may not be an Activity,
                    // and CLEAR_TASK clears any task already there.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ActivityLauncher.startActivity(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isSamsung()){
                try {
                    ActivityTimeRecorder.getInstance().setGuideLaunched(true);
                    Intent intent = new Intent(context, Class.forName("ks.cm.antivirus.scan.SamsungPermissionGuiderActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ActivityLauncher.startActivity(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String perm = context.getResources().getString(R.string.yr);
                KNotifyTransitActivity.launchWithType(LockerPlatformManager.getInstance().getApplicationContext(), 1029, perm,
                    "",
                    11);
            }
        }
    }

    /**
     * Checks device families in a fixed order and returns the intent for the first one that
     * matches. It returns null when none matches or that family's screen can't be resolved, so a
     * device matching several families only gets the first.
     */
    public static Intent getGuideIntent(Context context) {
        Intent intent;
        if (isMiui()) {
            intent = getMiuiIntent(context);
        } else if(isOppo()) {
            intent = getOppoIntent(context);
        } else if (isHuawei()) {
            intent = getHuaweiIntent(context);
        } else if (isVivo()) {
            intent = getVivoIntent(context);
        } else if (isSamsung()){
            intent = getSamsungIntent(context);
        } else {
            intent = null;
        }

        return intent;
    }

    private boolean isNotificationListenerEnabled() {
        // Both the package name and the setting come from LockerDataManager's application context,
        // not from this helper's context.
        String pkgName = LockerDataManager.getInstance().getContext().getApplicationContext().getPackageName();
        final String flat = Settings.Secure.getString(LockerDataManager.getInstance().getContext().getApplicationContext().getContentResolver(),
            "enabled_notification_listeners");
        // A missing setting counts as disabled. Otherwise each stored listener's package name is
        // compared exactly.
        if (flat != null) {
            for (String name : flat.split(":")) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null && pkgName.equals(cn.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isMiui() {
        return DeviceUtil.isMiui();
    }

    private static boolean isHuawei() {
        return PhoneModelUtils.isEMUI3() || PhoneModelUtils.isEMUI4x();
    }

    private static boolean isOppo() {
        return PhoneModelUtils.isOppo3_0AndAbove();
    }

    private static boolean isVivo() {
        return PhoneModelUtils.isFuntouchOS2_5Above();
    }

    /**
     * True only on an accepted model other than the excluded one, on API 21 or above, and with the
     * settings package installed. A missing package is caught and printed, which makes the result
     * false.
     */
    private static boolean isSamsung() {
        PackageInfo samsungPkgInfo = null;

        try {
            samsungPkgInfo = LockerDataManager.getInstance().getContext().getPackageManager().getPackageInfo("com.samsung.android.sm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return PhoneModelUtils.isSAMSUNG() && !PhoneModelUtils.isSamsungNote4() && Build.VERSION.SDK_INT >= 21 && samsungPkgInfo != null;
    }

    private static Intent getMiuiIntent(Context ctx) {
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Returns the intent only if at least one activity resolves for it, the same test
        // canResolve makes.
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return intent;
        }
        return null;
    }

    private static Intent getSamsungIntent(Context ctx) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity");
        if (canResolve(ctx, intent)) {
            return intent;
        }

        return null;
    }

    private static Intent getVivoIntent(Context ctx) {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        if (canResolve(ctx, intent)) {
            return intent;
        }

        return null;
    }

    private static Intent getOppoIntent(Context ctx) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        if (canResolve(ctx, intent)) {
            return intent;
        }

        return null;
    }

    private static Intent getHuaweiIntent(Context ctx) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        if (canResolve(ctx, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * A null intent counts as unresolvable.
     */
    private static boolean canResolve(Context ctx, Intent intent) {
        if (intent != null) {
            List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        }

        return false;
    }

    /**
     * Creates the handler lazily, only once. startTimer calls this again and gets the existing
     * instance back.
     */
    private Handler createHandler() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Drops messages still queued after stopTimer, so a late tick can't launch a
                    // second guide or locker start.
                    if (!timerRunning) {
                        return;
                    }
                    switch (msg.what) {
                        case MSG_PERMISSION_ON:
                            onPermissionCheck(true);
                            break;
                        case MSG_PERMISSION_OFF:
                            onPermissionCheck(false);
                            break;
                        default:
                            break;

                    }
                }
            };
        }
        return this.handler;
    }

    /**
     * Handles one tick: it counts the tick and, if the listener is now on, continues as requested,
     * stops the timer and reports stat 1/2. With the one-second interval, the 60th tick, about a
     * minute after starting, stops polling even if nothing changed.
     */
    private void onPermissionCheck(boolean requestPermissionWhenEnabled) {
        boolean has = isNotificationListenerEnabled();
        elapsedSeconds++;
        if (has) {
            if (requestPermissionWhenEnabled) {
                launchPermissionGuide(false);
            } else {
                // Sets the pending-launch flag before asking the locker mediator to launch with
                // code 1027 and opening KCloseSystemPageTransitActivity.
                LockerSettings.getInstance().setPendingLaunch(true);
                LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1027);
                KCloseSystemPageTransitActivity.start(context);
            }

            stopTimer();

            new PermissionStat(statSource, 1, 2).report();
        }

        if (elapsedSeconds >= CHECK_PERMISSION_LAP_TIME) {
            stopTimer();
        }
    }

    /**
     * Ignored while a timer is already running, so repeated guides don't stack timers. Otherwise
     * it resets the tick count and schedules PermissionTimerTask with a 1000 ms first delay and a
     * 1000 ms period.
     */
    private void startTimer(boolean requestPermissionWhenEnabled) {
        if (!timerRunning) {
            timerRunning = true;
            elapsedSeconds = 0;
            createHandler();
            timer = new Timer();

            timer.schedule(new PermissionTimerTask(this, requestPermissionWhenEnabled), CHECK_PERMISSION_INTERVAL * 1000, CHECK_PERMISSION_INTERVAL * 1000);
        }
    }

    /**
     * A second call does nothing. Clearing timerRunning makes handleMessage drop any messages
     * still pending.
     */
    private void stopTimer() {
        if (timerRunning) {
            timerRunning = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
