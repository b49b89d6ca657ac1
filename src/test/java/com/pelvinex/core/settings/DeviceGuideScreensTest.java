package com.pelvinex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.cmcm.notificationlib.SocialMaskGuideActivity;
import com.pelvinex.core.battery.bean.AppUsageModel;
import com.pelvinex.core.battery.ui.NullActivity;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.TimeUnit;

/** The MIUI settings screen, the notification-access mask guide and the dialog-style activity base. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideScreensTest {

    private static Intent lastStarted(Application app) {
        Intent next, last = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /** On MIUI the two rows open the security center's float-window and auto-start pages; elsewhere the window row does nothing. */
    @Test
    public void miuiRowsOpenTheSecurityCenterPages() throws Exception {
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        KMiUiSettingsActivity plain = Robolectric.buildActivity(KMiUiSettingsActivity.class).setup().get();
        lastStarted(app);
        plain.findViewById(R.id.qc).performClick();
        assertNull(lastStarted(app));

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V8");
        KMiUiSettingsActivity miui = Robolectric.buildActivity(KMiUiSettingsActivity.class,
                new Intent().putExtra("key_request_code", 2)).setup().get();
        miui.findViewById(R.id.qc).performClick();
        assertEquals("com.miui.permcenter.permissions.AppPermissionsEditorActivity",
                lastStarted(app).getComponent().getClassName());
        miui.findViewById(R.id.qe).performClick();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                lastStarted(app).getComponent().getClassName());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(OppoToastActivity.class.getName(), lastStarted(app).getComponent().getClassName());
    }

    /** The mask guide shows its tip; once access is on it closes, except for request 1029. */
    @Test
    public void socialMaskGuideShowsTheTipAndClosesOnAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SocialMaskGuideActivity.start(app, 1029, "Allow access");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent started = lastStarted(app);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/x.Listener");
        SocialMaskGuideActivity stays = Robolectric.buildActivity(SocialMaskGuideActivity.class, started).setup().get();
        assertEquals("Allow access", ((TextView) stays.findViewById(R.id.a8z)).getText().toString());
        assertEquals(View.VISIBLE, stays.findViewById(R.id.rd).getVisibility());
        assertFalse(stays.isFinishing());

        SocialMaskGuideActivity closes = Robolectric.buildActivity(SocialMaskGuideActivity.class,
                new Intent(started).putExtra("request_code", 1)).setup().get();
        assertEquals(View.VISIBLE, closes.findViewById(R.id.a8y).getVisibility());
        assertTrue(closes.isFinishing());
    }

    /** The dialog-style base: keys fall through to the activity (back closes it), dismiss closes it. */
    @Test
    public void alertActivityClosesOnBackAndDismiss() throws Exception {
        StartTestSupport.settle();
        AppUsageModel model = new AppUsageModel();
        model.packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent().putExtra("flag", 4112).putExtra("AppUsageModel", model);
        NullActivity back = Robolectric.buildActivity(NullActivity.class, intent).setup().get();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());

        NullActivity dismissed = Robolectric.buildActivity(NullActivity.class, intent).setup().get();
        assertFalse(dismissed.isFinishing());
        dismissed.dismiss();
        assertTrue(dismissed.isFinishing());
    }
}
