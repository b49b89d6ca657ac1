package com.pelvinex.core.ui.cover;

import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.drag;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.swipeToCardPage;
import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.sdk.lightcontent.LightContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import standin.LightContentStandIn;

/**
 * The card page that the cover's pages are swiped to lists the calendar card, with this month's
 * days from the light-content server, and, further down, the astro card with today's reading of
 * the sign.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverSideCardsTest {

    @Test
    public void calendarAndAstroCardsShowTheServersMonthAndReading() throws Exception {
        LightContentStandIn server = new LightContentStandIn();
        server.start(0);
        LightContentServer.sBaseUrl = server.getBaseUrl();
        try {
            screenOff(CoverTestSupport.startWithLockerOn());
            swipeToCardPage(true);
            View cover = coverWindow();
            GridView grid = (GridView) cover.findViewById(R.id.a2p);
            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            assertEquals(blanks + first.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
            Calendar today = Calendar.getInstance();
            assertEquals(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
                    + today.get(Calendar.DAY_OF_MONTH), text(cover, R.id.a2m));
            assertTrue(text(cover, R.id.a2s).endsWith("甲子年 "));

            ListView list = find(cover, ListView.class);
            drag(list, 100, list.getHeight() - 10, 100, 10);
            assertEquals("白羊座今天精力充沛。", text(cover, R.id.a2f));
            assertEquals("红色", text(cover, R.id.a2e));
        } finally {
            server.stop();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
