package com.pelvinex.core.ui.cover;

import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.drag;
import static com.pelvinex.core.ui.cover.CoverTestSupport.frames;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.shownText;
import static com.pelvinex.core.ui.cover.CoverTestSupport.swipeToCardPage;
import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;

import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.calendar.CalendarDateUtils;
import com.pelvinex.calendar.bean.Data;
import com.pelvinex.core.ui.pulltorefresh.PullToRefreshListView;
import com.pelvinex.core.ui.widget.WheelView;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.sdk.lightcontent.LightContentServer;
import com.pelvinex.wallpaper.WallpaperTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import standin.LightContentStandIn;

/**
 * The card page that the cover's pages are swiped to lists the calendar card, with this month's
 * days from the light-content server and the lunar date of today, then of a day of the next month;
 * further down, the astro card with today's reading of the sign; its "Change" opens the wheel, and
 * the sign highlighted there when "OK" is tapped is stored and its reading shown.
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
            final GridView grid = (GridView) cover.findViewById(R.id.a2p);
            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            WallpaperTestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
            assertEquals(blanks + first.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
            Calendar today = Calendar.getInstance();
            assertEquals(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
                    + today.get(Calendar.DAY_OF_MONTH), text(cover, R.id.a2m));
            assertEquals(lunar(today), text(cover, R.id.a2s));

            // The next month, and a day in it, as the card's arrow and a tap on the day choose them.
            cover.findViewById(R.id.a2q).performClick();
            cover.findViewById(R.id.a2n).performClick();
            settle();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.MONTH, 1);
            day.set(Calendar.DAY_OF_MONTH, 15);
            assertEquals(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1), text(cover, R.id.a2m));
            first.add(Calendar.MONTH, 1);
            final int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 14;
            final String nextMonth = String.valueOf(day.get(Calendar.MONTH) + 1);
            WallpaperTestSupport.waitFor(() -> cell < grid.getAdapter().getCount()
                    && nextMonth.equals(CalendarDateUtils.getMonth(((Data) grid.getAdapter().getItem(cell)).getDateKey())));
            grid.performItemClick(grid.getChildAt(cell - grid.getFirstVisiblePosition()), cell, cell);
            assertEquals(lunar(day), text(cover, R.id.a2s));

            ListView list = find(cover, ListView.class);
            drag(list, 100, list.getHeight() - 10, 100, 10);
            WallpaperTestSupport.waitFor(() -> text(cover, R.id.a2f).length() > 0);
            assertEquals("白羊座今天精力充沛。", text(cover, R.id.a2f));
            assertEquals("红色", text(cover, R.id.a2e));

            for (int pick = 1; pick <= 2; pick++) {
                shownText(cover, cover.getContext().getString(R.string.res_change)).performClick();
                frames(cover, 5);
                WheelView wheel = find(cover, WheelView.class);
                drag(wheel, 50, wheel.getHeight() * 0.9f, 50, wheel.getHeight() * (0.9f - 0.3f * pick));
                final String sign = highlighted(wheel).split(" ")[0];
                shownText(cover, cover.getContext().getString(R.string.res_ok)).performClick();
                assertEquals(sign, ActivityTimeRecorder.getInstance().getAstroSign());
                WallpaperTestSupport.waitFor(() -> text(cover, R.id.a2f).startsWith(sign));
                assertEquals("（ " + sign + " ）", text(cover, R.id.a27));
            }
            // Back at the top, a pull on the card list refreshes the calendar: today's month again.
            drag(list, 100, 10, 100, list.getHeight() - 10);
            View pull = find(cover, PullToRefreshListView.class);
            drag(pull, 100, 10, 100, pull.getHeight() - 10);
            final String thisMonth = String.valueOf(today.get(Calendar.MONTH) + 1);
            WallpaperTestSupport.waitFor(() -> thisMonth.equals(CalendarDateUtils.getMonth(
                    ((Data) grid.getAdapter().getItem(blanks + 14)).getDateKey())));
        } finally {
            server.stop();
        }
    }

    /**
     * The lunar date of the day and the stem-branch of its lunar year, as the card shows them; from
     * the platform's Chinese calendar.
     */
    private static String lunar(Calendar date) {
        ChineseCalendar lunar = new ChineseCalendar(date.getTime());
        String digits = "十一二三四五六七八九十";
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        int year = lunar.get(ChineseCalendar.YEAR) - 1;
        return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + "正二三四五六七八九十冬腊".charAt(lunar.get(ChineseCalendar.MONTH)) + "月"
                + (day <= 10 ? "初" : day < 20 ? "十" : day == 20 ? "二" : day < 30 ? "廿" : "三") + digits.charAt(day % 10)
                + "\b\b" + "甲乙丙丁戊己庚辛壬癸".charAt(year % 10) + "子丑寅卯辰巳午未申酉戌亥".charAt(year % 12) + "年 ";
    }

    /** The wheel's item drawn in the selection's colour. */
    private static String highlighted(WheelView wheel) {
        for (View v : com.pelvinex.testsupport.Views.all(wheel)) {
            if (v instanceof TextView && ((TextView) v).getCurrentTextColor() == 0xffffffff) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
