package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.service.NotificationListener;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.settings.KMessageNotifySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The message settings screen: the app list opens an app's notifications on the cover, the message
 * switch turns them off, and the protect and charge-overnight switches are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifySettingsTest {

    private static KMessageNotifySettingActivity openSettings(Application app) {
        KMessageNotifySettingActivity.launch(app);
        return Robolectric.buildActivity(KMessageNotifySettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static View slotWithTitle(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = slotWithTitle(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void switchesAreStoredAndFollowedByTheCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationTestSupport.installApp("com.example.chat", "Chat");
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        // PermanentService runs in the service process and hands out the cover binder.
        NotificationTestSupport.inServiceProcess(app, true);
        PermanentService service = Robolectric.buildService(PermanentService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PermanentService.class),
                service.onBind(new Intent(app, PermanentService.class)));
        NotificationTestSupport.inServiceProcess(app, false);

        KMessageNotifySettingActivity settings = openSettings(app);
        // Charge-overnight mode is off, so its remind-time row takes no clicks.
        assertFalse(settings.findViewById(R.id.pr).isClickable());
        settings.findViewById(R.id.pu).performClick();
        AppDrawerControllerActivity apps = Robolectric.buildActivity(AppDrawerControllerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View slot = slotWithTitle(apps.getWindow().getDecorView(), "Chat");
        NotificationTestSupport.inServiceProcess(app, true);
        slot.performClick();
        NotificationTestSupport.inServiceProcess(app, false);
        ShadowLooper.idleMainLooper();
        slot = slotWithTitle(apps.getWindow().getDecorView(), "Chat");
        assertEquals(View.VISIBLE, slot.findViewById(R.id.xv).getVisibility());
        settings.findViewById(R.id.pl).performClick();
        settings.findViewById(R.id.pq).performClick();

        CoverTestSupport.screenOff(module);
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.chat", 1, "Ann", "See you at 8"));
        assertEquals(Collections.singletonList("Chat Ann See you at 8"), NotificationTestSupport.cards());
        settings.findViewById(R.id.pk).performClick();
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.chat", 2, "Bob", "Lunch?"));
        assertEquals(Collections.singletonList("Chat Ann See you at 8"), NotificationTestSupport.cards());

        KMessageNotifySettingActivity again = openSettings(app);
        assertFalse(((ToggleButton) again.findViewById(R.id.pk)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.pl)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.pq)).isChecked());
    }
}
