package com.pelvinex.sdk.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.alterel.security_cn.cluster.base.PluginInfo;
import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugin.locker.status.LockerStatus;
import com.cm.plugincluster.spec.CommanderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Iterator;

/**
 * The program's start, the way the host starts it: Android creates LockerApplication from the
 * manifest (its onCreate runs the start), then the host does its part through the commander it
 * finds under the plug-in's command ids: it asks for the plug-in module and tells it of a screen
 * off and a screen on. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static final int CMD_PLUGIN_INFO = 2097153;
    private static final int CMD_GET_PLUGIN_MODULE = 7282689;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTestSupport.settle();
        ShadowApplication shadowApp = shadowOf(app);
        System.out.println("Android created the application: " + app.getClass().getName());
        System.out.println("process " + LockerStatus.getProcessName() + " -> mode "
                + (LockerStatus.isFullMode() ? "full" : LockerStatus.isServiceMode() ? "service"
                : LockerStatus.isNormalMode() ? "normal" : "none"));
        PluginInfo info = (PluginInfo) CommanderManager.invokeCommand(CMD_PLUGIN_INFO);
        System.out.println("commander 53 answers command " + CMD_PLUGIN_INFO + ": plug-in "
                + info.getPackageName());
        Intent started;
        while ((started = shadowApp.getNextStartedService()) != null) {
            System.out.println("the start asked Android to start " + started.getComponent().getShortClassName()
                    + " (check_type " + started.getIntExtra("check_type", -1) + ")");
        }
        for (ShadowApplication.Wrapper wrapper : shadowApp.getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            StringBuilder actions = new StringBuilder();
            for (Iterator<String> it = filter.actionsIterator(); it != null && it.hasNext(); ) {
                actions.append(actions.length() == 0 ? "" : ", ").append(it.next());
            }
            System.out.println("receiver " + wrapper.getBroadcastReceiver().getClass().getName()
                    + " listens for " + actions);
        }

        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(CMD_GET_PLUGIN_MODULE);
        System.out.println("host asks command " + CMD_GET_PLUGIN_MODULE + " for the plug-in module: "
                + module.getClass().getName() + ", locker on: " + module.isPelviNexOn());
        module.onScreenOff();
        StartTestSupport.settle();
        System.out.println("host: screen off -> the cover is showing: " + LockerStatus.isLockerShowing());
        module.onScreenOn();
        StartTestSupport.settle();
        System.out.println("host: screen on -> the cover is showing: " + LockerStatus.isLockerShowing());
    }
}
