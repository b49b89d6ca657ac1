package com.pelvinex.sdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.security_cn.cluster.base.PluginInfo;
import com.cm.plugin.locker.plugin.LockerPluginFactory;
import com.cm.plugin.locker.status.LockerStatus;
import com.cm.plugincluster.spec.CommanderManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start through LockerApplication, as Android creates it from the manifest, in the main
 * process: the normal mode. (Each start test class runs in a JVM of its own: the start runs once
 * a process.)
 */
@RunWith(RobolectricTestRunner.class)
public class LockerApplicationTest {

    private static final String PERMANENT_SERVICE = "com.pelvinex.core.service.PermanentService";

    @Test
    public void mainProcessRunsTheNormalBranchAndTheHostFindsTheModuleUnderTheCommander() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LockerApplication);
        StartTestSupport.settle();

        assertTrue(LockerStatus.isNormalMode());
        PluginInfo info = (PluginInfo) CommanderManager.invokeCommand(2097153);
        assertEquals("com.cms.plugin.locker", info.getPackageName());
        assertSame(LockerPluginFactory.getModule(), CommanderManager.invokeCommand(7282689));
        // LockerInitTask tells the long-lived service that the locker code is loaded (source 1).
        assertTrue(StartTestSupport.startedServiceWith(shadowOf(app), PERMANENT_SERVICE, 206));
        assertFalse(StartTestSupport.hasReceiverFor(app, Intent.ACTION_BATTERY_CHANGED));
    }
}
