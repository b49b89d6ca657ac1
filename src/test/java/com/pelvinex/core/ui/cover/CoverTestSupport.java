package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.WeatherSettings;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.StartTestSupport;
import com.pelvinex.weather.data.WeatherDataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.WeatherStandIn;

/** The host's part for the cover tests: the module, and Android's delivery of LockerService's intents. */
final class CoverTestSupport {
    private static ServiceController<LockerService> service;

    private CoverTestSupport() {
    }

    /** The start has run; the locker is switched on as the settings switch does. */
    static ILockerPluginModule startWithLockerOn() throws Exception {
        settle();
        LockerSettings.getInstance().setLockerEnabled(true);
        return (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
    }

    /** The start in the host's ":worker" process (full mode: lock screen and weather); the locker is switched on. */
    static ILockerPluginModule startInWorkerWithLockerOn() throws Exception {
        StartTestSupport.startInProcess(RuntimeEnvironment.getApplication().getPackageName() + ":worker");
        return startWithLockerOn();
    }

    /** Starts in ':worker' with the locker on and the weather of London from the stand-in. */
    static ILockerPluginModule startInWorkerWithLondonWeather(WeatherStandIn server) throws Exception {
        server.start(0);
        WeatherConfig.getInstance().setServerUrl(server.getBaseUrl());
        WeatherSettings.getInstance().setAutoDetermine(false);
        WeatherSettings.getInstance().setCityKey("2643743");
        ILockerPluginModule module = startInWorkerWithLockerOn();
        waitForCity("London");
        return module;
    }

    /** The clock shows the hour of day given: the device is in a time zone where it is that hour now. */
    static void setHourOfDay(int hour) {
        int offset = ((hour - (int) (System.currentTimeMillis() / 3600000L % 24)) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    /** Waits until the weather that the program fetched is the city's, and what it sets off has run. */
    static void waitForCity(String city) throws Exception {
        for (int i = 0; i < 100 && !city.equals(WeatherDataManager.getInstance().getCityName()); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals(city, WeatherDataManager.getInstance().getCityName());
        // What the new weather's broadcasts start (the alert card after 500 ms) runs too.
        settle();
    }

    /** The alarm that the program set for the action goes off. */
    static void fireAlarm(String action) throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarm.operation.send();
                settle();
                return;
            }
        }
        fail("no alarm for " + action);
    }

    /** Delivers to LockerService the intents the program started it with, as Android does. */
    static void deliverServiceIntents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!LockerService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(LockerService.class, intent).create();
            }
            service.get().onStartCommand(intent, 0, 1);
            settle();
        }
    }

    static void screenOff(ILockerPluginModule module) throws Exception {
        module.onScreenOff();
        deliverServiceIntents();
    }

    static void screenOn(ILockerPluginModule module) throws Exception {
        module.onScreenOn();
        deliverServiceIntents();
    }

    /** The views in windows that the program added through WindowManager. */
    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    static View coverWindow() {
        CoverContainer cover = LockerService.getCover();
        assertNotNull(cover);
        View root = CoverController.getInstance().getContainer();
        return root != null && windows().contains(root) ? root : null;
    }

    static void broadcast(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
    }

    /** A finger drags across the view from (x0, y0) to (x1, y1) in short steps, then lifts. */
    static void drag(View view, float x0, float y0, float x1, float y1) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i,
                    android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        frames(view.getRootView(), 60);
        settle();
    }

    /** A finger swipes the cover's pages from the main page to the card page, or back. */
    static void swipeToCardPage(boolean toCard) throws Exception {
        View pager = LockerService.getCover().getSlidePane().getScrollView();
        float w = pager.getWidth();
        drag(pager, w * (toCard ? 0.9f : 0.1f), 300, w * (toCard ? 0.1f : 0.9f), 300);
    }

    /** The text view on screen under the root that shows the text, or null. */
    static View shownText(View root, String text) {
        for (View v : com.pelvinex.testsupport.Views.all(root)) {
            if (v instanceof android.widget.TextView && v.isShown()
                    && text.contentEquals(((android.widget.TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** Draws the window's frames as the display does (under Robolectric nothing else draws them). */
    static void frames(View root, int count) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            final CountDownLatch done = new CountDownLatch(2);
            Runnable count = new Runnable() {
                public void run() {
                    done.countDown();
                }
            };
            com.pelvinex.core.mutual.BackgroundThread.post(count);
            com.pelvinex.screensaver.base.BackgroundThread.post(count);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }
}
