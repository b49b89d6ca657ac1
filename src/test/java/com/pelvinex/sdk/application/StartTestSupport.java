package com.pelvinex.sdk.application;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.cm.plugin.locker.Locker;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.ui.cover.LockerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs the start again in another process of the plug-in, and waits for its background threads. */
public final class StartTestSupport {
    private StartTestSupport() {
    }

    /** The host starts the plug-in's code in the named process: the start runs as it does there. */
    public static void startInProcess(String processName) throws Exception {
        ShadowApplication.setProcessName(processName);
        Field initialized = Locker.class.getDeclaredField("isInitalized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        LockerApplication.onInit();
        settle();
    }

    /**
     * Runs the services the program started, as Android does (the defend service and LockerService),
     * each created once and kept in the map given.
     */
    public static void deliverServices(Map<String, ServiceController<? extends Service>> services) throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Class<? extends Service> cls = LockerService.class.getName().equals(name) ? LockerService.class
                    : PermanentService.class.getName().equals(name) ? PermanentService.class : null;
            if (cls != null) {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(cls, intent).create());
                }
                services.get(name).get().onStartCommand(intent, 0, 1);
                settle();
            }
        }
    }

    /** Lets the locker's background threads and the main looper run what the start posted. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            await(new Poster() {
                public void post(Runnable r) {
                    com.pelvinex.core.mutual.BackgroundThread.post(r);
                }
            });
            await(new Poster() {
                public void post(Runnable r) {
                    com.pelvinex.screensaver.base.BackgroundThread.post(r);
                }
            });
            ShadowLooper.idleMainLooper();
        }
    }

    private interface Poster {
        void post(Runnable r);
    }

    private static void await(Poster poster) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        poster.post(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    static boolean startedServiceWith(ShadowApplication app, String component, int checkType) {
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent() != null && component.equals(intent.getComponent().getClassName())
                    && intent.getIntExtra("check_type", -1) == checkType) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasReceiverFor(Application app, String action) {
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver != null && wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }
}
