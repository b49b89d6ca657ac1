/*
 * Settings screen for message notifications, protection mode and the overnight-charge reminder,
 * each backed by the LockerSettings singleton. onCreate loads the layout, takes the settings
 * instance, binds every toggle to its stored value in initViews, probes for a proximity sensor and
 * then runs device-specific permission checks that can open a "function restricted" dialog. Clicks
 * arrive in onClick and go to handlers that flip the stored value first and then update the views.
 * Notify and protect changes also broadcast the pocket screen-on flag when a proximity sensor
 * exists and pocket mode is on. onResume re-reads the stored values into the toggles, and onStop
 * records whether the user closed notifications.
 */
package com.pelvinex.core.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.cmcm.notificationlib.util.NotificationAccessChecker;
import com.pelvinex.core.stats.report.NotifyStatReporter;
import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.ui.cover.AppDrawerControllerActivity;
import com.pelvinex.core.ui.cover.widget.KNotifyTransitActivity;
import com.pelvinex.core.ui.dialog.ChargeOverRemindTimeDialog;
import com.pelvinex.core.ui.widget.KLightTextView;
import com.pelvinex.core.util.AppSettingsHelper;
import com.pelvinex.core.util.GuideProxyUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PermissionGuideUtils;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.core.util.StatusBarUtils;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.common.device.VivoPermissionChecker;
import com.common.controls.dialog.BaseDialog;
import com.common.controls.dialog.CommonDialog;
import com.common.utils.ThemeColors;

public class KMessageNotifySettingActivity extends GATrackedBaseActivity
        implements View.OnClickListener {

    KLightTextView statusText;

    private ToggleButton notifyToggle;
    private ToggleButton protectToggle;
    private ToggleButton overnightToggle;

    private RelativeLayout modeLayout;
    private RelativeLayout guideLayout;

    private RelativeLayout remindTimeLayout;

    KLightTextView remindTimeText;

    private LockerSettings settings = null;

    private boolean hasProximitySensor = true;

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
     * Activity, such as a service or the application context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, KMessageNotifySettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d6);

        // The status bar tint is applied only when the host reports at least this version; hosts
        // below it keep the default status bar colour.
        if (LockerHostCommanderInteractor.getHostIntVersion() >= 30000000) {
            // 设置状态栏颜色
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(ThemeColors.getStatusBarColorRes()));
        }

        // settings must be assigned before initViews, because initViews reads every toggle's
        // initial state from it.
        settings = LockerSettings.getInstance();
        initViews();
        // The sensor probe runs after initViews; until then the field keeps its default of true,
        // but no click can reach sendScreenOnBroadcast while onCreate is still running.
        hasProximitySensor = isProximitySensorExist();
        checkOppoRestriction();
        checkVivoPermission();
        checkEmuiRestriction();
    }

    /**
     * vivo 适配对应处理
     */
    private void checkVivoPermission() {
        if (VivoPermissionChecker.needGuideDisplayPermission(this)) {
            // vivo显示授权 dialog
            showVivoDialog();
        }
    }

    /**
     * vivo 授权
     */
    private void showVivoDialog() {
        LockerHostCommanderInteractor.showVivoPermissionDialog(this);
    }

    /**
     * oppo 5.0适配权限校验
     */
    private void checkOppoRestriction() {
        // The checks run in order: wrong device model, then permission already granted, then wrong
        // system version, and each returns early. The dialog appears only when all three pass.
        if (!PhoneModelUtils.isOppo()) {
            return;
        }

        if (PermissionChecker.isGranted()) {
            // 如果已经授权请忽略
            return;
        }

        if (!PhoneModelUtils.isOppo5_0()) {
            return;
        }
        showRestrictionDialog(KMessageNotifySettingActivity.this, false);
    }

    /**
     * emui 适配权限校验
     */
    private void checkEmuiRestriction() {
        if (!PhoneModelUtils.isEMUI()) {
            return;
        }

        if (PermissionChecker.isGranted()) {
            // 如果已经授权请忽略
            return;
        }

        if (!PhoneModelUtils.isEMUI9()) {
            // 非emui 9.0
            return;
        }
        showRestrictionDialog(KMessageNotifySettingActivity.this, false);
    }

    /**
     * 显示授权提示框
     */
    private void showRestrictionDialog(final Context context, final boolean isEMUINeedTip) {
        final BaseDialog dialog = new CommonDialog(context, 27);
        dialog.setTitle("功能受限");
        dialog.setButtonStyle(3);
        // The message is HTML, the warning prefix followed by the permission name inside a font
        // tag, so Html.fromHtml renders that name in blue.
        dialog.setMessage(Html.fromHtml(buildDialogMessage()));
        dialog.setPositiveText("立即修复");
        dialog.setIcon(R.drawable.s1);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the settings page opens. The same model checks as
                // the callers pick which settings page opens; on the first branch a transparent
                // helper activity is also started on top.
                dialog.dismiss();
                if (PhoneModelUtils.isOppo5_0()) {
                    PermissionGuideUtils.openOppoPermissionGuide(context, isEMUINeedTip);
                    launchOppoToast(context);
                } else if (PhoneModelUtils.isEMUI9()) {
                    PhoneModelUtils.openEMUIWindowSetting(context, isEMUINeedTip);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Only the key-up of Back dismisses the dialog and consumes the event, so a single
                // press closes it once. Returning false for other keys leaves them to the dialog's
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    return true;
                }

                return false;
            }
        });
        dialog.show();
    }

    private static String warningPrefix = "充电保护功能不稳定，需要开启";

    private String buildDialogMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append(warningPrefix);
        builder.append("<font color=#3575E2>" + getFloatWindowPermissionText() + "</font>");
        return builder.toString();
    }

    private String getFloatWindowPermissionText() {
        return "悬浮窗权限";
    }

    /**
     * oppo弹出透明
     */
    final void launchOppoToast(Context context) {
        Intent intent = new Intent(context, OppoToastActivity.class);
        // NEW_TASK allows a non-Activity context, CLEAR_TOP brings an existing instance forward
        // instead of stacking a new one, and NO_ANIMATION suppresses the transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private void initViews() {
        notifyToggle = (ToggleButton) findViewById(R.id.pk);
        notifyToggle.setOnClickListener(this);
        notifyToggle.setChecked(settings.isMessageNotifyEnabled());
        // Baseline for onStop, taken from the toggle just after it is set from settings, so only
        // later user changes count as differences.
        lastNotifyChecked = notifyToggle.isChecked();
        protectToggle = (ToggleButton) findViewById(R.id.pl);
        protectToggle.setOnClickListener(this);
        protectToggle.setChecked(settings.isProtectEnabled());
        guideLayout = (RelativeLayout) findViewById(R.id.pu);
        guideLayout.setOnClickListener(this);
        modeLayout = (RelativeLayout) findViewById(R.id.pn);
        modeLayout.setOnClickListener(this);
        statusText = (KLightTextView) findViewById(R.id.pp);
        remindTimeLayout = (RelativeLayout) findViewById(R.id.pr);
        overnightToggle = (ToggleButton) findViewById(R.id.pq);
        remindTimeText = (KLightTextView) findViewById(R.id.pt);
        // setOnClickListener makes a view clickable, so setClickable below must come after it;
        // otherwise the row would stay tappable while overnight mode is off.
        remindTimeLayout.setOnClickListener(this);
        overnightToggle.setOnClickListener(this);
        overnightToggle.setChecked(settings.isChargeOvernightModeEnabled());
        // Overnight mode off dims the reminder row to half opacity and blocks taps on it; on
        // restores full opacity and taps.
        remindTimeLayout.setAlpha(overnightToggle.isChecked() ? 1F : 0.5F);
        remindTimeLayout.setClickable(overnightToggle.isChecked());
        remindTimeText.setText(settings.getString("scm_charge_over_night_mode_time_1032"));
        refreshViews();
        setTitle(R.string.om);
        initBackButton();
    }

    private void refreshViews() {
        // The protect flag alone enables or greys out the mode and guide rows. The status text
        // depends on the pocket screen-on flag, not on the protect flag.
        boolean state = settings.isProtectEnabled();
        statusText.setText(settings.isScreenOnInPocketDisabled() ? R.string.iy : R.string.ix);

        modeLayout.setEnabled(state);
        guideLayout.setEnabled(state);
        modeLayout.setAlpha(state ? 1F : 0.5F);
        guideLayout.setAlpha(state ? 1F : 0.5F);
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id. Every branch reads or writes LockerSettings directly, and
        // there is no local copy of state to keep in sync.
        int id = v.getId();
        if (id == R.id.pk) {
            onNotifyToggled();
        } else if (id == R.id.pl) {
            onProtectToggled();
        } else if (id == R.id.pu) {
            AppDrawerControllerActivity.launch(this);
        } else if (id == R.id.pq) {
            toggleOvernightMode();
        } else if (id == R.id.pr) {
            showRemindTimeDialog();
        }
    }

    private void toggleOvernightMode() {
        // The new value is the inverse of the stored flag rather than the toggle's checked state.
        // The reminder row's opacity and clickability are changed together with the stored value.
        boolean on = LockerSettings.getInstance().isChargeOvernightModeEnabled();
        if (on) {
            remindTimeLayout.setAlpha(0.5F);
            remindTimeLayout.setClickable(false);
            LockerSettings.getInstance().setChargeOvernightModeEnabled(false);
        } else {
            remindTimeLayout.setAlpha(1F);
            remindTimeLayout.setClickable(true);
            LockerSettings.getInstance().setChargeOvernightModeEnabled(true);
        }

    }

    private void showRemindTimeDialog() {
        new ChargeOverRemindTimeDialog().show(this, new RemindTimeCallback(this));
    }

    private void onNotifyToggled() {
        //通知栏开关之前状态切换
        boolean enable = !settings.isMessageNotifyEnabled();
        settings.setMessageNotifyEnabled(enable);
        // Enabling without notification-listener access opens the transit activity with code 1011
        // and skips the refresh and broadcast here; onResume picks up the stored value on return.
        // In every other case, enabling also starts the locker with code 1006.
        if (!NotificationAccessChecker.isAccessEnabled(this) && enable) {
            KNotifyTransitActivity.launch(this, 1011);
        } else {
            if (enable){
                LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1006);
            }
            refreshViews();
            sendScreenOnBroadcast(); // notify messages state changed
        }

        // Reported on both paths: enabling logs 3 and disabling logs 7, whatever the access
        // result.
        if(enable){
            NotifyStatReporter.reportEnabled(3);
        }else {
            NotifyStatReporter.reportDisabled(7);
        }

    }

    private void onProtectToggled() {
        // The global changed flag is raised before the flip, so the change is marked even though
        // this method keeps no other record.
        AppSettingsHelper.getInstance().setSettingChanged(true);
        boolean enable = !settings.isProtectEnabled();
        settings.setProtectEnabled(enable);
        refreshViews();
        sendScreenOnBroadcast(); // enable protect or not
    }

    private void sendScreenOnBroadcast() {
        // Nothing is sent on devices without a proximity sensor or when pocket mode is off.
        if (!hasProximitySensor) {
            return;
        }
        // 口袋模式
        if (!LockerSettings.getInstance().isPocketModeEnabled()) {
            return;
        }
        final Intent intent = new Intent("disable_screen_on_in_pocket_action");
        // The extra is true only when protection and the pocket screen-on flag are both on. For
        // example, with protection off and the pocket flag on, it sends false.
        intent.putExtra("disable",
                settings.isProtectEnabled() && settings.isScreenOnInPocketDisabled());
        sendBroadcast(intent);
    }

    private boolean isProximitySensorExist() {
        boolean result = false;
        SensorManager sm;
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager is treated like a missing sensor, so the method returns false
        // rather than throwing.
        Sensor pSensor = sm != null ? sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        if (pSensor != null) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // Request 1000: if the guide service is not valid, the screen closes. Otherwise
                // protection is turned on and the rows are refreshed. Other request codes are
                // ignored.
                if (!GuideProxyUtils.checkServiceValid()) {
                    finish();
                } else {
                    settings.setProtectEnabled(true);
                    refreshViews();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored values so the toggles and rows show changes made while this screen
        // was hidden, for example by the transit activity.
        refreshViews();
        notifyToggle.setChecked(settings.isMessageNotifyEnabled());
        if (protectToggle != null) {
            protectToggle.setChecked(settings.isProtectEnabled());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    boolean lastNotifyChecked = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Writes the user-closed flag only when the toggle differs from the last recorded state.
        // Example: notify on at start (baseline true), the user turns it off, and on stop
        // userClosed becomes true and the baseline false; a later stop with no change writes
        // nothing.
        if (notifyToggle.isChecked() != lastNotifyChecked) {
            lastNotifyChecked = notifyToggle.isChecked();
            settings.setMessageNotifyUserClosed(!lastNotifyChecked);
        }
    }
}
