package com.pelvinex.sdk.lightcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvinex.astro.bean.Data;
import com.pelvinex.calendar.util.CalendarHelper;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CoverSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.LightContentStandIn;

/** The calendar and astro cards' data, loaded from the stand-in server and kept in the settings. */
@RunWith(RobolectricTestRunner.class)
public class LightContentRemindManagerTest {

    static final class Recorder implements ILightDataListener {
        com.pelvinex.calendar.bean.Data calendar;
        Data astro;
        int failures;

        public void getCalendarInfo(com.pelvinex.calendar.bean.Data data) {
            calendar = data;
        }

        public void getAstroInfo(Data data) {
            astro = data;
        }

        public void getInfoFailed() {
            failures++;
        }

        boolean done(int expected) {
            return (calendar != null ? 1 : 0) + (astro != null ? 1 : 0) + failures >= expected;
        }
    }

    private static void await(Recorder recorder, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!recorder.done(expected) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(recorder.done(expected));
    }

    @Test
    public void cardsLoadTheirDataFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LightContentStandIn server = new LightContentStandIn();
        server.start(0);
        try {
            LightContentServer.sBaseUrl = server.getBaseUrl();
            LightContentRemindManager manager = LightContentRemindManager.getInstance(app);
            Recorder recorder = new Recorder();
            manager.setListener(recorder);

            manager.getCalendarInfo();
            ActivityTimeRecorder.getInstance().saveAstroSign("金牛座");
            manager.getAstroInfo();
            await(recorder, 2);

            int[] today = CalendarHelper.getToday();
            assertEquals(String.format("%04d%02d%02d", today[0], today[1], today[2]), recorder.calendar.getDateKey());
            assertNotNull(recorder.calendar.getLunar());
            assertEquals("金牛座", recorder.astro.getAstroName());
            assertEquals("金牛座今天宜稳步前行。", recorder.astro.getAll());
            ServiceConfigManager store = ServiceConfigManager.getInstanse(app);
            assertEquals(recorder.astro.getResId() + "#金牛座#金牛座今天宜稳步前行。", store.getStringValue("cover_astro_info", ""));
            assertEquals(recorder.calendar.getLunar() + "#" + recorder.calendar.getYi() + "#" + recorder.calendar.getJi(),
                    store.getStringValue("cover_calendar_info", ""));

            // With the server gone the request fails, and the stored reading stays.
            Recorder failing = new Recorder();
            manager.setListener(failing);
            server.stop();
            ActivityTimeRecorder.getInstance().saveAstroSign("巨蟹座");
            CoverSettings.getInstance().setAstroInfo("");
            manager.getAstroInfo();
            await(failing, 1);
            assertEquals(1, failing.failures);
            assertEquals("", store.getStringValue("cover_astro_info", "x"));
        } finally {
            server.stop();
        }
    }
}
