package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.service.notification.StatusBarNotification;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Notifications that Android tells the listener of show on the cover, stacked; a removed one goes. */
@RunWith(RobolectricTestRunner.class)
public class CoverNotificationTest {

    @Test
    public void postedNotificationsStackOnTheCoverFilteredOnesStayOffRemovedOnesGo() throws Exception {
        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.example.chat";
        chatApp.applicationInfo = new ApplicationInfo();
        chatApp.applicationInfo.packageName = chatApp.packageName;
        chatApp.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chatApp);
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
        NotificationTestSupport.post(mail);
        // The list is laid out from the bottom: the newest stands below the older one.
        assertEquals(Arrays.asList("Chat Ann See you at 8", "com.example.mail Bob Report attached"),
                NotificationTestSupport.cards());

        NotificationTestSupport.remove(chat);
        assertEquals(Collections.singletonList("com.example.mail Bob Report attached"), NotificationTestSupport.cards());
    }
}
