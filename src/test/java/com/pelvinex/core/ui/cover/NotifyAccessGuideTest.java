package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.cmcm.notificationlib.util.NotificationAccessChecker;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.LockerSdkScreenSaver2Activity;
import com.pelvinex.core.service.NotificationListener;
import com.pelvinex.core.settings.KMessageNotifySettingActivity;
import com.pelvinex.core.ui.cover.widget.KNotifyTransitActivity;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Turning messages on without notification access: the guide opens the system page, and once
 * access is given the locker comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyAccessGuideTest {

    @Test
    public void guideOpensTheAccessPageAndReturnsToTheLocker() throws Exception {
        CoverTestSupport.startWithLockerOn();
        Application app = RuntimeEnvironment.getApplication();
        LockerSettings.getInstance().setMessageNotifyEnabled(false);
        KMessageNotifySettingActivity.launch(app);
        KMessageNotifySettingActivity settings = Robolectric.buildActivity(KMessageNotifySettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.pk).performClick();

        Intent transit = shadowOf(app).getNextStartedActivity();
        assertEquals(KNotifyTransitActivity.class.getName(), transit.getComponent().getClassName());
        ActivityController<KNotifyTransitActivity> guide = Robolectric.buildActivity(KNotifyTransitActivity.class, transit).setup();
        assertEquals(NotificationAccessChecker.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(guide.get()).getNextStartedActivity().getAction());
        assertFalse(CoverStatusManager.isCoverActive());

        // The user gives access on the system page and comes back.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        guide.pause().stop().restart().start().resume();
        CoverTestSupport.settle();
        assertTrue(guide.get().isFinishing());
        assertTrue(LockerSettings.getInstance().isMessageNotifyEnabled());
        // The settings screen asks with the screen-saver button's code, so the locker returns as its screen saver.
        Intent locker = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerSdkScreenSaver2Activity.class.getName(), locker.getComponent().getClassName());
        assertEquals(ILockerAction.LAUNCH_FROM_SCREEN_SAVER_BTN,
                LockerPlatformManager.getInstance().getLockerMediator().getLaunchReason());
    }
}
