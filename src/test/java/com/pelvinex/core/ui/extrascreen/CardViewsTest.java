package com.pelvinex.core.ui.extrascreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.calendar.util.CalendarHelper;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.sdk.lightcontent.LightContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import standin.LightContentStandIn;

/** The calendar and horoscope cards, made as the side list makes them, show the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class CardViewsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheirDataFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LightContentStandIn server = new LightContentStandIn();
        server.start(0);
        try {
            LightContentServer.sBaseUrl = server.getBaseUrl();
            ActivityTimeRecorder.getInstance().saveAstroSign("金牛座");
            View calendar = new CalendarCardView(app, null, new ListView(app)).getView();
            View astro = new AstroCardView(app, null).getView();
            GridView grid = (GridView) calendar.findViewById(R.id.a2p);
            long end = System.currentTimeMillis() + 5000;
            while ((grid.getAdapter().getCount() == 0 || text(astro, R.id.a2f).isEmpty()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            assertEquals(blanks + first.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
            int[] today = CalendarHelper.getToday();
            assertEquals(today[0] + "/" + today[1] + "/" + today[2], text(calendar, R.id.a2m));
            assertTrue(text(calendar, R.id.a2s).endsWith("甲子年 "));
            assertEquals(View.VISIBLE, calendar.findViewById(R.id.a2t).getVisibility());
            assertEquals("金牛座今天宜稳步前行。", text(astro, R.id.a2f));
            assertEquals("绿色", text(astro, R.id.a2e));
        } finally {
            server.stop();
        }
    }
}
