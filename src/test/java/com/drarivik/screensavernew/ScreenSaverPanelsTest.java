package com.drarivik.screensavernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.onews.transport.NewsTransport;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.screennew.widget.ScreenWidgetStyle;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import standin.NewsStandIn;

/** The screen saver's panels: the news panel's pages, the slide panel's rising news, the uncharged panel. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverPanelsTest {

    @Test
    public void slidesToTheNewsAndBackToUnlock() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            ActivityController<LockerSdkScreenSaver2Activity> saver = openSaver(0, false);
            ScrollableView pages = (ScrollableView) saver.get().findViewById(R.id.a5l).getParent();
            assertEquals(1, pages.getCurrentPage());
            assertEquals("40%", ((TextView) pages.findViewById(R.id.a1r)).getText().toString());

            int w = pages.getWidth();
            drag(pages, w * 0.9f, w * 0.1f);
            assertEquals(2, pages.getCurrentPage());
            ViewGroup newsPage = (ViewGroup) pages.findViewById(R.id.a61);
            assertEquals(View.VISIBLE, newsPage.getVisibility());
            assertTrue(texts(newsPage).toString(), texts(newsPage).contains("Cat learns to open doors"));

            drag(pages, w * 0.1f, w * 0.9f);
            assertEquals(1, pages.getCurrentPage());
            drag(pages, w * 0.1f, w * 0.9f);
            assertEquals(0, pages.getCurrentPage());
            assertTrue(saver.get().isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Style 1: the slide panel's home page, whose news rises over the charging widget once loaded. */
    @Test
    public void slidePanelRaisesTheNewsOverTheChargingWidget() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            View home = openSaver(1, false).get().findViewById(R.id.a5s);
            assertEquals("40%", ((TextView) home.findViewById(R.id.a1r)).getText().toString());
            View news = home.findViewById(R.id.a0d);
            idle(home);
            assertEquals(View.VISIBLE, news.getVisibility());
            assertTrue(news.getTranslationY() < home.getHeight());
            assertTrue(texts(news).contains("Cat learns to open doors"));
        } finally {
            server.stop();
        }
    }

    /** Opened unplugged: the uncharged panel with the local time; its unlock page leaves the saver too. */
    @Test
    public void unpluggedOpensTheUnchargedPanel() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            long before = System.currentTimeMillis();
            ActivityController<LockerSdkScreenSaver2Activity> saver = openSaver(0, true);
            View home = saver.get().findViewById(R.id.a5l);
            String shown = ((TextView) home.findViewById(R.id.a65)).getText().toString();
            assertTrue(shown, shown.equals(clock(before)) || shown.equals(clock(System.currentTimeMillis())));
            ScrollableView pages = (ScrollableView) home.getParent();
            drag(pages, pages.getWidth() * 0.1f, pages.getWidth() * 0.9f);
            assertEquals(0, pages.getCurrentPage());
            assertTrue(saver.get().isFinishing());
        } finally {
            TimeZone.setDefault(zone);
            server.stop();
        }
    }

    private static String clock(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    /** Plug-in opens the saver in the given style; it is built plugged in, or unplugged again. */
    private static ActivityController<LockerSdkScreenSaver2Activity> openSaver(int style, boolean unplugged)
            throws Exception {
        ScreenSaverChargeTest.startInWorker();
        ScreenWidgetStyle.setStyle(style);
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        module.openScreenSaver(RuntimeEnvironment.getApplication(), 0);
        ScreenSaverChargeTest.battery(BatteryManager.BATTERY_PLUGGED_AC, 40, BatteryManager.BATTERY_STATUS_CHARGING);
        Intent launch = ScreenSaverChargeTest.nextStarted(LockerSdkScreenSaver2Activity.class);
        if (unplugged) {
            ScreenSaverChargeTest.battery(0, 40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        }
        return Robolectric.buildActivity(LockerSdkScreenSaver2Activity.class, launch).setup();
    }

    private static void drag(View view, float x0, float x1) throws Exception {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 40; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 40f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x1, y, 0));
        idle(view);
    }

    /** Runs the loopers and draws the window as the display would, while the stand-in answers. */
    private static void idle(View view) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.getRootView().draw(canvas);
            if (i % 10 == 9) {
                Thread.sleep(100);
                StartTestSupport.settle();
            }
        }
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
