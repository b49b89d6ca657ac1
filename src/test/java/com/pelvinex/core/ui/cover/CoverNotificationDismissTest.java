package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Swiping a card to the left dismisses it: it leaves the list, stays away, and is not posted again. */
@RunWith(RobolectricTestRunner.class)
public class CoverNotificationDismissTest {

    @Test
    public void swipingACardLeftDismissesItForGood() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        NotificationTestSupport.showOnCover("com.example.chat", true);
        CoverTestSupport.screenOff(module);
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.chat", 1, "Ann", "See you at 8"));
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.chat", 2, "Bob", "Lunch?"));
        assertEquals(2, NotificationTestSupport.cards().size());

        NotificationTestSupport.swipe("Ann", false);
        assertEquals(Collections.singletonList("com.example.chat Bob Lunch?"), NotificationTestSupport.cards());
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.chat", 3, "Cy", "Hi"));
        assertEquals(Arrays.asList("com.example.chat Bob Lunch?", "com.example.chat Cy Hi"),
                NotificationTestSupport.cards());
        // It was seen on the cover, so it is not put back into the status bar either.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
