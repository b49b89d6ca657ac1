package com.cms.plugin.locker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;
import java.util.ArrayList;
import com.common.controls.dialog.CommonDialog;
import com.pelvinex.core.settings.KCloseSysLockTransitActivity;
import com.pelvinex.core.settings.KLockerGuideActivity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugin.locker.status.LockerStatus;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.pelvinex.core.settings.SettingsActivityNew;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import com.pelvinex.sdk.application.StartTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PelviNexActivityTest {

    private static ActivityController<PelviNexActivity> openFromHost(int startFrom) {
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module.goLockerSettingActivity(host, startFrom);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PelviNexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(startFrom, started.getIntExtra("key_start_from", -1));
        return Robolectric.buildActivity(PelviNexActivity.class, started).setup();
    }

    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        PelviNexActivity activity = openFromHost(0).get();
        assertNotNull(activity.findViewById(R.id.pe));
        assertEquals(ChooseWallpaperActivity.class.getName(), clickAndGetStarted(activity, R.id.pg));
        assertEquals(PasscodeListActivity.class.getName(), clickAndGetStarted(activity, R.id.ph));
        assertEquals(SettingsActivityNew.class.getName(), clickAndGetStarted(activity, R.id.pi));

        assertEquals(SettingsActivityNew.class.getName(), clickAndGetStarted(activity, R.id.pe));
    }

    @Test
    public void startFromExtrasTakeTheirFlows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PelviNexActivity.startWithSysPasswordFlags(app, false, false);
        Robolectric.buildActivity(PelviNexActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("com.alterel.security_cn.ACTION_BATTERY_RANK_ALARM", shadowOf(shadowOf(
                (AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation)
                .getSavedIntent().getAction());

        PelviNexActivity.startFromPasswordReset(app, true);
        PelviNexActivity reset = Robolectric.buildActivity(PelviNexActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult password = shadowOf(reset).getNextStartedActivityForResult();
        assertEquals(KPaswordTypeActivity.class.getName(), password.intent.getComponent().getClassName());
        assertEquals(668, password.requestCode);

        PelviNexActivity.startFromCameraGuide(app, true, false);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(4, camera.getIntExtra("key_start_from", -1));
        PelviNexActivity hint = Robolectric.buildActivity(PelviNexActivity.class, camera).create().get();
        ArrayList<View> found = new ArrayList<View>();
        hint.findViewById(R.id.ph).findViewsWithText(found, hint.getString(R.string.is), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
