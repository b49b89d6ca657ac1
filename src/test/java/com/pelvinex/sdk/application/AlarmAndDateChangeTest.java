package com.pelvinex.sdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * In the ":DefendService" process: the alarm check every three hours, and the date change that
 * PermanentService listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndDateChangeTest {

    private static final long THREE_HOURS = 3 * 60 * 60 * 1000L;

    private static int dayCount(Context context, String key) {
        return ServiceConfigManager.getInstanse(context).getIntValue(key, -1);
    }

    private static void setDayCounts(int count) {
        LockerSettings.getInstance().setDayShowCount(count);
        LockerSettings.getInstance().setDayClickCount(count);
        LockerSettings.getInstance().setDayRefreshCount(count);
    }

    @Test
    public void alarmCheckRepeatsAndDateChangeResetsDayCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTestSupport.startInProcess(app.getPackageName() + ":DefendService");
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);

        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, first.type);
        long before = System.currentTimeMillis();
        first.operation.send();
        ShadowLooper.idleMainLooper();
        assertTrue(ServiceConfigManager.getInstanse(app).getLongValue("locker_last_check_time", 0) >= before);
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        long delay = next.triggerAtTime - before;
        assertTrue(delay >= THREE_HOURS && delay < THREE_HOURS + 60000);

        Robolectric.buildService(PermanentService.class).create();
        setDayCounts(5);
        app.sendBroadcast(new Intent("com.example.OTHER"));
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(0, dayCount(app, "day_show_count"));
        assertEquals(0, dayCount(app, "day_click_count"));
        assertEquals(0, dayCount(app, "day_refresh_count"));

        // On a model where the locker feature is off, the day's counts are kept.
        ShadowBuild.setModel("SM-G1600");
        setDayCounts(5);
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(5, dayCount(app, "day_show_count"));
    }
}
