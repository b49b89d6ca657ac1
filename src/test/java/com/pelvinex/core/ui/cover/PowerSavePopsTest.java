package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.battery.rank.BatteryRankPop;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.popwindow.PowerSaveCentrePop;
import com.pelvinex.core.ui.cover.widget.ChargeIconLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;

/**
 * The cover's power-save centre and battery-rank pop-ups, opened from the cover's charge icon; the
 * centre tells of the time left at the battery level.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerSavePopsTest {
    private static final String DRAINER = "com.example.drainer";

    private static View top() {
        java.util.List<View> windows = CoverTestSupport.windows();
        return windows.get(windows.size() - 1);
    }

    private static void batteryAt(Application app, int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
    }

    /** The time left that the centre shows: hours, and minutes (null when it shows none). */
    private static void assertTimeLeft(View centre, String hours, String minutes) {
        assertEquals(hours, ((TextView) centre.findViewById(R.id.tc)).getText().toString());
        TextView minutesText = (TextView) centre.findViewById(R.id.te);
        assertEquals(minutes, minutesText.isShown() ? minutesText.getText().toString() : null);
    }

    @Test
    public void chargeIconOpensThePowerSaveCentreAndTheRank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo drainer = new PackageInfo();
        drainer.packageName = DRAINER;
        drainer.applicationInfo = new android.content.pm.ApplicationInfo();
        drainer.applicationInfo.packageName = DRAINER;
        shadowOf(app.getPackageManager()).installPackage(drainer);
        long now = System.currentTimeMillis();
        ((ShadowUsageStatsManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(Context.USAGE_STATS_SERVICE))).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(DRAINER)
                        .setFirstTimeStamp(now - 3600000L).setLastTimeStamp(now - 1000L)
                        .setTotalTimeInForeground(1800000L).build());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(DRAINER, 4321, new String[] {DRAINER});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // The plus cover style, as the host's cover-style setting selects it.
        app.getSharedPreferences(app.getPackageName() + "_activity_time", Context.MODE_PRIVATE).edit()
                .putInt("cover_style", 1).commit();

        batteryAt(app, 15);

        ILockerPluginModule module = CoverTestSupport.startInWorkerWithLockerOn();
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        View root = CoverTestSupport.coverWindow();

        // The charge icon opens the power-save centre: low battery, not charging.
        find(root, ChargeIconLayout.class).performClick();
        CoverTestSupport.settle();
        assertTrue(PopWindowManager.getInstance().getTop() instanceof PowerSaveCentrePop);
        View centre = top();
        assertEquals(app.getString(R.string.z8), ((TextView) centre.findViewById(R.id.t_)).getText().toString());
        assertEquals(app.getString(R.string.z5), ((TextView) centre.findViewById(R.id.ta)).getText().toString());
        assertTimeLeft(centre, "2", "15");

        // A rank row opens the battery rank: the draining app, running, with its stop button.
        centre.findViewById(R.id.dg).performClick();
        for (int i = 0; i < 50 && ((ListView) top().findViewById(R.id.ab6)).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            CoverTestSupport.settle();
        }
        assertTrue(PopWindowManager.getInstance().getTop() instanceof BatteryRankPop);
        View rank = top();
        ListView list = (ListView) rank.findViewById(R.id.ab6);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.bm);
            if (title != null && DRAINER.equals(title.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        TextView stop = (TextView) row.findViewById(R.id.bg);
        assertEquals(app.getString(R.string.c2), stop.getText().toString());
        stop.performClick();
        assertEquals(1, app.getSharedPreferences(app.getPackageName() + "_battery_rank", Context.MODE_PRIVATE)
                .getInt("click_2_" + DRAINER, 0));
        rank.findViewById(R.id.ab0).performClick();
        CoverTestSupport.settle();
        assertFalse(PopWindowManager.getInstance().isShowing());

        // With more battery the centre tells of more time left; its unlock button leaves the cover.
        batteryAt(app, 80);
        CoverTestSupport.settle();
        find(root, ChargeIconLayout.class).performClick();
        CoverTestSupport.settle();
        assertTimeLeft(top(), "12", null);
        top().findViewById(R.id.t7).performClick();
        CoverTestSupport.settle();
        assertFalse(CoverController.getInstance().isShowing());
    }
}
