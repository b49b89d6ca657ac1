package com.pelvinex.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

/** The defend process's PermanentService: its check_type commands and the binders it hands out. */
@RunWith(RobolectricTestRunner.class)
public class PermanentServiceTest {

    private static Intent command(int checkType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermanentService.class);
        intent.putExtra("check_type", checkType);
        return intent;
    }

    private static Intent nextLockerServiceStart(ShadowApplication app) {
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (LockerService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static boolean restartPending() throws Exception {
        Field field = WorkProcessRestartController.class.getDeclaredField("workerHandler");
        field.setAccessible(true);
        return ((Handler) field.get(WorkProcessRestartController.getInstance())).hasMessages(1);
    }

    @Test
    public void commandsDoWhatTheirCodeSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        LockerSettings.getInstance().setLockerEnabled(true);
        ServiceController<PermanentService> controller = Robolectric.buildService(PermanentService.class).create();
        PermanentService service = controller.get();
        ShadowLooper.idleMainLooper();
        while (shadowApp.getNextStartedService() != null) {
        }

        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));

        // 213: with no worker process, a manual screen-off goes to LockerService.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(command(213), 0, 1));
        Intent screenOff = nextLockerServiceStart(shadowApp);
        assertNotNull(screenOff);
        assertEquals("action_close_screen_off", screenOff.getAction());
        ActivityManager.RunningAppProcessInfo worker = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":worker", 4242, null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(worker));
        service.onStartCommand(command(213), 0, 1);
        assertNull(nextLockerServiceStart(shadowApp));

        // 206: only extra_source 1 runs the start-up task, which starts LockerService.
        Intent source = command(206);
        source.putExtra("extra_source", 0);
        service.onStartCommand(source, 0, 1);
        assertNull(nextLockerServiceStart(shadowApp));
        source.putExtra("extra_source", 1);
        service.onStartCommand(source, 0, 1);
        Intent started = nextLockerServiceStart(shadowApp);
        assertNotNull(started);
        assertNull(started.getAction());

        // 208 queues a delayed worker restart, 207 cancels it.
        Intent delayed = command(208);
        delayed.putExtra("delay_time", 60000L);
        service.onStartCommand(delayed, 0, 1);
        assertTrue(restartPending());
        service.onStartCommand(command(207), 0, 1);
        assertFalse(restartPending());

        controller.destroy();
    }
}
