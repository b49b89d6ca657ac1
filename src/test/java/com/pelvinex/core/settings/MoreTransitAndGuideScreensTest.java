package com.pelvinex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.common.controls.dynamicpermissions.ViewIds;
import com.common.controls.dynamicpermissions.permission.SystemSettingGuideActivity;
import com.pelvinex.core.battery.bean.AppUsageModel;
import com.pelvinex.core.battery.ui.NullActivity;
import com.pelvinex.core.hold.Hold1Activity;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreTransitAndGuideScreensTest {

    private static Intent next(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The float-window transit: on return it enables the locker, launches it and finishes. */
    @Test
    public void lockerGuideTransitEnablesTheLockerOnReturn() throws Exception {
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        LockerSettings.getInstance().setLockerEnabled(false);
        KLockerGuideTransitActivity.start(app, 1010, false);
        ActivityController<KLockerGuideTransitActivity> c =
                Robolectric.buildActivity(KLockerGuideTransitActivity.class, next(app)).setup();
        assertFalse(c.get().isFinishing());
        c.pause().stop().restart().start().resume();
        assertTrue(c.get().isFinishing());
        assertTrue(LockerSettings.getInstance().isLockerEnabled());
    }

    /** The usage-access guide opens 200 ms after the call and names the app. */
    @Test
    public void usageStateGuideOpensAfterTheDelay() {
        Application app = RuntimeEnvironment.getApplication();
        KUsageStateMaskGuideActivity.showGuideDelayed(app);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Activity guide = Robolectric.buildActivity(KUsageStateMaskGuideActivity.class, next(app)).setup().get();
        String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        assertEquals(label, ((TextView) guide.findViewById(R.id.rj)).getText().toString());
    }

    /** The toast screen shows its toast 500 ms after it opens. */
    @Test
    public void oppoToastShowsAfterTheDelay() {
        Robolectric.buildActivity(OppoToastActivity.class).setup();
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** One tip shows the single-tip row under the title. */
    @Test
    public void systemSettingGuideShowsTitleAndTip() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("key_tips_title", "T");
        ArrayList<String> tips = new ArrayList<>();
        tips.add("tip one");
        extras.putStringArrayList("key_tips_content", tips);
        SystemSettingGuideActivity.start(app, extras);
        Activity guide = Robolectric.buildActivity(SystemSettingGuideActivity.class, next(app)).setup().get();
        assertEquals("T", ((TextView) guide.findViewById(ViewIds.title)).getText().toString());
        assertEquals("tip one", ((TextView) guide.findViewById(ViewIds.tipText)).getText().toString());
    }

    /** The hold prompt starts the locker service; back closes it; a "report" intent finishes at once. */
    @Test
    public void hold1ShowsThePromptAndBackCloses() throws Exception {
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        Hold1Activity.launch(app, 13);
        Hold1Activity hold = Robolectric.buildActivity(Hold1Activity.class, next(app)).setup().get();
        assertEquals(app.getString(R.string.cp), ((TextView) hold.findViewById(R.id.q_)).getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
        hold.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hold.isFinishing());

        Activity report = Robolectric.buildActivity(Hold1Activity.class,
                new Intent().putExtra("report", true)).setup().get();
        assertTrue(report.isFinishing());
    }

    /** NullActivity opens the app's details page and, on return, shows the cover and closes. */
    @Test
    public void nullActivityOpensDetailsAndReturnsToTheCover() throws Exception {
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppUsageModel model = new AppUsageModel();
        model.packageName = app.getPackageName();
        ActivityController<NullActivity> c = Robolectric.buildActivity(NullActivity.class,
                new Intent().putExtra("flag", 4112).putExtra("tab_entry_sys_setting", 3)
                        .putExtra("AppUsageModel", model)).setup();
        Intent details = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(model.packageName, details.getData().getSchemeSpecificPart());
        while (shadowOf(app).getNextStartedService() != null) { }
        c.pause().resume();
        assertTrue(c.get().isFinishing());
        Intent cover = shadowOf(app).getNextStartedService();
        assertNotNull(cover);
        assertTrue(cover.getBooleanExtra("flag_sys_setting_back", false));
        assertEquals(3, cover.getIntExtra("tab_entry_sys_setting", -1));
    }

    /** Without extras NullActivity closes at once. */
    @Test
    public void nullActivityWithoutFlagFinishes() {
        assertTrue(Robolectric.buildActivity(NullActivity.class).setup().get().isFinishing());
    }

    /** The MIUI settings screen titles its bar by request code. */
    @Test
    public void miUiSettingsTitleFollowsTheRequestCode() {
        Application app = RuntimeEnvironment.getApplication();
        Activity two = Robolectric.buildActivity(KMiUiSettingsActivity.class,
                new Intent().putExtra("key_request_code", 2)).setup().get();
        assertEquals(app.getString(R.string.l6), ((TextView) two.findViewById(R.id.gb)).getText().toString());
        Activity other = Robolectric.buildActivity(KMiUiSettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.l7), ((TextView) other.findViewById(R.id.gb)).getText().toString());
    }
}
