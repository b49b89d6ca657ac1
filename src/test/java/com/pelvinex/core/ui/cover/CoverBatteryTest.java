package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cover's battery level and icon follow the battery while the cover is up, on the first cover and on the next. */
@RunWith(RobolectricTestRunner.class)
public class CoverBatteryTest {

    private static void battery(int level, int plugged, int status) throws Exception {
        CoverTestSupport.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private static void assertShown(String level, int icon) {
        assertEquals(level, ((TextView) CoverTestSupport.coverWindow().findViewById(R.id.oo)).getText().toString());
        ImageView battery = (ImageView) CoverTestSupport.coverWindow().findViewById(R.id.om);
        assertEquals(icon, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void levelAndChargeIconFollowBatteryBroadcastsWhileTheCoverIsUp() throws Exception {
        // The host runs LockerService, and the battery receiver that keeps BatteryStatusUtil, in ":worker".
        StartTestSupport.startInProcess(RuntimeEnvironment.getApplication().getPackageName() + ":worker");
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        battery(37, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        assertShown("37%", R.drawable.n6);

        battery(82, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        assertShown("82%", R.drawable.n5);
        battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL);
        assertShown("100%", R.drawable.n5);
        battery(15, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        assertShown("15%", R.drawable.n6);

        // Swiped away; the next cover follows the battery as the first did.
        ScrollableView pager = LockerService.getCover().getSlidePane().getScrollView();
        CoverTestSupport.drag(pager, pager.getWidth() * 0.1f, 300, pager.getWidth() * 0.9f, 300);
        assertNull(CoverTestSupport.coverWindow());
        battery(14, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        assertShown("14%", R.drawable.n6);
        battery(60, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING);
        assertShown("60%", R.drawable.n5);
    }
}
