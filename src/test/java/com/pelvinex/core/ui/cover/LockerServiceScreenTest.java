package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screen off and on through the module the host calls; a call, the home key and an alarm. */
@RunWith(RobolectricTestRunner.class)
public class LockerServiceScreenTest {

    @Test
    public void coverComesAtScreenOffStaysAndMakesWayForCallAndAlarm() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        CoverTestSupport.screenOff(module);
        View cover = CoverTestSupport.coverWindow();
        assertNotNull(cover);
        assertTrue(LockerService.instance.coverView.isVisible());

        CoverTestSupport.screenOn(module);
        assertSame(cover, CoverTestSupport.coverWindow());
        assertTrue(CoverStatusManager.isCoverFullyActive());

        // The home key only closes what stands above the cover.
        CoverTestSupport.broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertSame(cover, CoverTestSupport.coverWindow());

        // A ringing call takes the cover away; it comes back when the call is over.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        CoverTestSupport.settle();
        assertNull(CoverTestSupport.coverWindow());
        assertFalse(CoverStatusManager.isCoverActive());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        CoverTestSupport.settle();
        assertNotNull(CoverTestSupport.coverWindow());

        // An alarm that rings while the phone is not in use does the same.
        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);
        CoverTestSupport.broadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        assertNull(CoverTestSupport.coverWindow());
        CoverTestSupport.broadcast(new Intent("com.android.deskclock.ALARM_DONE"));
        assertNotNull(CoverTestSupport.coverWindow());
    }
}
