package com.drarivik.screensavernew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.permission.ui.OneKeyRepairActivity;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/** The close broadcast that the host's closeScreenSaver and the one-key repair send closes a showing saver. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverCloseTest {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

    /** Plugs the charger in; the saver that the program opens shows. */
    private ActivityController<LockerSdkScreenSaver2Activity> plugIn() throws Exception {
        ScreenSaverChargeTest.battery(0, 40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ScreenSaverChargeTest.battery(BatteryManager.BATTERY_PLUGGED_AC, 40, BatteryManager.BATTERY_STATUS_CHARGING);
        StartTestSupport.deliverServices(services);
        Intent launch = ScreenSaverChargeTest.nextStarted(LockerSdkScreenSaver2Activity.class);
        assertNotNull(launch);
        return Robolectric.buildActivity(LockerSdkScreenSaver2Activity.class, launch).setup();
    }

    private static void repairStep() throws Exception {
        Robolectric.buildActivity(OneKeyRepairActivity.class).setup().newIntent(new Intent().putExtra("report", true));
        StartTestSupport.settle();
    }

    @Test
    public void hostCloseAndRepairStepCloseTheShowingSaver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSaverChargeTest.startInWorker();
        LockerSettings.getInstance().setLockerEnabled(true);
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        StartTestSupport.deliverServices(services);

        module.openScreenSaver(app, 0);
        ActivityController<LockerSdkScreenSaver2Activity> saver = plugIn();
        module.closeScreenSaver(app, 0);
        StartTestSupport.settle();
        assertTrue(saver.get().isFinishing());
        saver.pause().stop().destroy();

        // Its state cleared, the next plug-in opens the saver again; the repair's step closes it.
        module.openScreenSaver(app, 0);
        saver = plugIn();
        repairStep();
        assertTrue(saver.get().isFinishing());
        saver.pause().stop().destroy();

        // With no saver showing, the broadcast changes nothing: the next plug-in opens the saver.
        repairStep();
        plugIn();
    }

    @Test
    public void aSaverDestroyedWithoutACloseLetsTheNextPlugInOpenIt() throws Exception {
        ScreenSaverChargeTest.startInWorker();
        LockerSettings.getInstance().setLockerEnabled(true);
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        StartTestSupport.deliverServices(services);
        module.openScreenSaver(RuntimeEnvironment.getApplication(), 0);
        plugIn().pause().stop().destroy();
        plugIn();
    }
}
