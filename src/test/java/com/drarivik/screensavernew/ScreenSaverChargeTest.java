package com.drarivik.screensavernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugin.locker.Locker;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The charging screen saver in the host's ":worker" process, where its battery receiver runs. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverChargeTest {

    static void startInWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName() + ":worker");
        Field initialized = Locker.class.getDeclaredField("isInitalized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        LockerApplication.onInit();
        StartTestSupport.settle();
    }

    static void battery(int plugged, int level, int status) throws Exception {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        StartTestSupport.settle();
    }

    static Intent nextStarted(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void plugOpensTheSaverWithTheChargeStateUnplugShowsUsage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startInWorker();
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        battery(0, 40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        battery(BatteryManager.BATTERY_PLUGGED_AC, 40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertNull(nextStarted(LockerSdkScreenSaver2Activity.class));
        battery(0, 40, BatteryManager.BATTERY_STATUS_DISCHARGING);

        module.openScreenSaver(app, 0);
        assertTrue(module.isScreenSaverOpen());
        battery(BatteryManager.BATTERY_PLUGGED_AC, 40, BatteryManager.BATTERY_STATUS_CHARGING);
        Intent launch = nextStarted(LockerSdkScreenSaver2Activity.class);
        assertNotNull(launch);
        ActivityController<LockerSdkScreenSaver2Activity> saver =
                Robolectric.buildActivity(LockerSdkScreenSaver2Activity.class, launch).setup();
        View root = saver.get().getWindow().getDecorView();
        assertEquals("40%", ((TextView) root.findViewById(R.id.a1r)).getText().toString());
        TextView time = (TextView) root.findViewById(R.id.a1u);
        assertTrue(time.getText().toString().startsWith(app.getString(R.string.a10)));

        // Unplugged, the next refresh shows how long the battery lasts.
        battery(0, 39, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals("39%", ((TextView) root.findViewById(R.id.a1r)).getText().toString());
        assertTrue(time.getText().toString().startsWith(app.getString(R.string.ux)));

        // A tap leaves the saver to the home screen; the next plug-in opens it again.
        ((android.view.ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(saver.get().isFinishing());
        saver.pause().stop().destroy();
        battery(BatteryManager.BATTERY_PLUGGED_USB, 39, BatteryManager.BATTERY_STATUS_CHARGING);
        assertNotNull(nextStarted(LockerSdkScreenSaver2Activity.class));
        battery(0, 39, BatteryManager.BATTERY_STATUS_DISCHARGING);

        // Switched off by the host, plugging in opens nothing.
        module.closeScreenSaver(app, 0);
        battery(BatteryManager.BATTERY_PLUGGED_USB, 39, BatteryManager.BATTERY_STATUS_CHARGING);
        assertNull(nextStarted(LockerSdkScreenSaver2Activity.class));
    }
}
