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
 * The start in the host's ":worker" process: the full mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FullModeStartTest {

    private static final String PERMANENT_SERVICE = "com.pelvinex.core.service.PermanentService";

    @Test
    public void workerProcessRunsTheFullBranch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTestSupport.startInProcess(app.getPackageName() + ":worker");

        assertTrue(LockerStatus.isFullMode());
        assertNotNull(LockerPlatformManager.getInstance().getLockerLifeCycle());
        assertNotNull(LockerPlatformManager.getInstance().getScreenSaverShareDepend());
        // The screen saver's battery receiver is registered by its init task.
        assertTrue(StartTestSupport.hasReceiverFor(app, Intent.ACTION_BATTERY_CHANGED));
    }
}
