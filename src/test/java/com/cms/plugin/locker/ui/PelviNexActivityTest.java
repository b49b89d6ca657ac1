package com.cms.plugin.locker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.pelvinex.core.settings.SettingsActivityNew;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
}
