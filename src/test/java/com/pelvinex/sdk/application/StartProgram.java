package com.pelvinex.sdk.application;

import android.app.Application;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugin.locker.status.LockerStatus;
import com.cm.plugincluster.spec.CommanderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start, the way the host starts it: Android creates LockerApplication from the
 * manifest (its onCreate runs the start), then the host does its part through the commander it
 * finds under the plug-in's command ids: it asks for the plug-in module and tells it of a screen
 * off and a screen on. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static final int CMD_GET_PLUGIN_MODULE = 7282689;

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("process: " + LockerStatus.getProcessName() + ", mode: "
                + (LockerStatus.isFullMode() ? "full" : LockerStatus.isServiceMode() ? "service"
                : LockerStatus.isNormalMode() ? "normal" : "none"));

        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(CMD_GET_PLUGIN_MODULE);
        System.out.println("host asks command " + CMD_GET_PLUGIN_MODULE + " for the plug-in module: " + module);

        module.onScreenOff();
        ShadowLooper.idleMainLooper();
        System.out.println("host: screen off -> locker on: " + module.isPelviNexOn());
        module.onScreenOn();
        ShadowLooper.idleMainLooper();
        System.out.println("host: screen on");
    }
}
