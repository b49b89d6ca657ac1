package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;

import android.service.notification.StatusBarNotification;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Notifications that Android tells the listener of, or that the host forwards, show on the cover,
 * stacked; those of an app the filter turns off do not; a removed one goes.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverNotificationTest {

    @Test
    public void postedNotificationsStackOnTheCoverFilteredOnesStayOffRemovedOnesGo() throws Exception {
        NotificationTestSupport.installApp("com.example.chat", "Chat");
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        NotificationTestSupport.showOnCover("com.example.chat", true);
        NotificationTestSupport.showOnCover("com.example.mail", true);
        NotificationTestSupport.showOnCover("com.example.game", false);
        CoverTestSupport.screenOff(module);

        StatusBarNotification chat = NotificationTestSupport.notification("com.example.chat", 1, "Ann", "See you at 8");
        NotificationTestSupport.post(chat);
        assertEquals(Collections.singletonList("Chat Ann See you at 8"), NotificationTestSupport.cards());
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.game", 3, "Bonus", "Play now"));
        NotificationTestSupport.post(NotificationTestSupport.notification("com.example.other", 4, "Ad", "Buy"));
        StatusBarNotification mail = NotificationTestSupport.notification("com.example.mail", 2, "Bob", "Report attached");
        // This one the host's own listener forwards through the module.
        module.postNotificationMsg(null, mail);
        CoverTestSupport.settle();
        // The list is laid out from the bottom: the newest stands below the older one.
        assertEquals(Arrays.asList("Chat Ann See you at 8", "com.example.mail Bob Report attached"),
                NotificationTestSupport.cards());

        NotificationTestSupport.remove(chat);
        assertEquals(Collections.singletonList("com.example.mail Bob Report attached"), NotificationTestSupport.cards());
    }
}
