/*
 * Data card for a multi-day forecast row: each day slot has date, weekday and icon text views, and
 * a curve view shows the high and low values above them. onViewCreated binds the slot views and
 * attaches a touch listener that reports horizontal drags, and updateData later fills them.
 * updateData builds date and weekday labels, either from the first daily entry's date or from the
 * current time, and caches them in the label arrays. It then calls updateDayViews, which writes
 * the slot texts and posts the curve values to curveView through CurveUpdateTask. The number of
 * days shown is read from WeatherSettings on every update, while the label arrays and slot view
 * arrays are sized by dayCount.
 */
package com.obsarel.weather.internal.ui.weekly;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.StringRes;
import com.obsarel.weather.env.AppEnvironment;
import com.obsarel.weather.internal.logic.DebugLog;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.DataCardView;
import com.pelvinex.core.ui.cover.style.StyleTextView;
import com.obsarel.weather.internal.ui.WeatherDataConverter;
import com.obsarel.weather.internal.ui.days.CurveView;
import com.obsarel.weather.report.EventTracker;
import com.obsarel.weather.util.WeatherIconFont;
import com.obsarel.weather.setting.WeatherSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WeeklyWeatherCard extends DataCardView {
    private final Context context;
    /**
     * Fixed size of every per-day array and slot lookup; updateDayVisibility treats a settings
     * count equal to this value as "show all slots".
     */
    private int dayCount = 15;
    private LinearLayout container = null;
    /**
     * Package-private so that CurveUpdateTask and CacheClearTask, posted to this view, can reach
     * it.
     */
    CurveView curveView = null;
    /**
     * Cached "M/d" labels per day; dates[0] is compared with the newly computed first label to
     * decide whether all labels must be rebuilt.
     */
    private String[] dates;
    /**
     * Full weekday names in the app locale, read by updateDayViews for every slot.
     */
    private String[] weekdays;
    private String[] shortDates;
    private StyleTextView titleView;
    private StyleTextView[] iconViews = null;
    private StyleTextView[] dateViews = null;
    private StyleTextView[] weekdayViews = null;
    /**
     * X of the last ACTION_DOWN on the scroll view, compared with the X of ACTION_UP to tell a
     * drag from a tap.
     */
    float touchStartX = 0.0F;

    public WeeklyWeatherCard(Context paramContext) {
        this.context = paramContext;
        // Label arrays are allocated here, before any view exists, so updateData can fill them
        // even if onViewCreated has not run yet.
        initArrays(this.dayCount);
    }

    private void initArrays(int paramInt) {
        this.dates = new String[paramInt];
        this.weekdays = new String[paramInt];
        this.shortDates = new String[paramInt];
    }

    @Override
    protected final View onCreateView(LayoutInflater paramLayoutInflater, View paramView) {
        return paramLayoutInflater.inflate(LayoutRes.weeklyCard, null);
    }

    @Override
    protected final void onViewCreated(View paramView) {
        this.container = ((LinearLayout) paramView.findViewById(IdRes.weekDaysContainer));
        this.curveView = ((CurveView) paramView
                .findViewById(IdRes.weekCurveView));
        this.titleView = ((StyleTextView) paramView
                .findViewById(IdRes.weekTitleText));
        // The title first shows the fixed dayCount; updateData replaces it with the count from
        // settings.
        this.titleView.setText(context.getString(
                StringRes.dayCountFormat, dayCount));

        iconViews = new StyleTextView[dayCount];
        dateViews = new StyleTextView[dayCount];
        weekdayViews = new StyleTextView[dayCount];
        // Slot i is looked up by the resource name week_weather_day<i+1>_layout, so slot 0 uses
        // week_weather_day1_layout and slot 14 uses week_weather_day15_layout; if no view is found
        // under that id, findDayView maps the index to the matching IdRes constant.
        for (int i = 0; i < iconViews.length; ++i) {
            String str = String.format("week_weather_day%s_layout", new Object[]{String.valueOf(i + 1)});
            View dayView = null;
            if (context != null) {
                int id = context.getResources().getIdentifier(
                        str, "id", context.getPackageName());
                dayView = paramView.findViewById(id);
                if (dayView == null) {
                    DebugLog.d("init", "fixLookupIssue invoke");
                    dayView = findDayView(paramView, i);
                }
            }
            // A slot whose view is not found keeps null entries in all three view arrays; the main
            // loop in updateDayViews skips such slots.
            if (dayView != null) {
                dayView.setVisibility(View.VISIBLE);
                dateViews[i] = ((StyleTextView) dayView.findViewById(IdRes.dayDateText));
                // Style 0 is Typeface.NORMAL, so only the font family changes.
                dateViews[i].setTypeface(Typeface.create("sans-serif-light", 0));
                weekdayViews[i] = ((StyleTextView) dayView.findViewById(IdRes.dayWeekText));
                weekdayViews[i].setTypeface(Typeface.create("sans-serif-light", 0));
                iconViews[i] = ((StyleTextView) dayView.findViewById(IdRes.dayIconText));
                iconViews[i].setCustomFont("fonts/obsarel_weather_font_custom.ttf");
                // Initial icon text shown before any data has arrived.
                iconViews[i].setText(WeatherIconFont.getIconText(61441));
            }
        }
        // The cast requires the layout's weekScrollView element to be a
        // weeklyHorizontalScrollView.
        weeklyHorizontalScrollView horizontalScrollView = (weeklyHorizontalScrollView) paramView.findViewById(IdRes.weekScrollView);
        // The listener only observes: it returns false, so the scroll view still handles every
        // event itself.
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Any difference in X counts as a drag: a press at 120.0 and a release at
                        // 80.5 sends one event of type 2, while a release at exactly 120.0 sends
                        // nothing.
                        if (touchStartX != event.getX()) {
                            new EventTracker()
                                    .setType(2)
                                    .send();
                        }
                        break;
                }

                return false;
            }

        });
    }

    /**
     * Maps slot index 0..14 to weekDay1Layout..weekDay15Layout; any other index returns null.
     */
    private View findDayView(View paramView, int paramInt) {
        View localView = null;
        switch (paramInt) {
            case 0:
                localView = paramView.findViewById(IdRes.weekDay1Layout);
                break;
            case 1:
                localView = paramView.findViewById(IdRes.weekDay2Layout);
                break;
            case 2:
                localView = paramView.findViewById(IdRes.weekDay3Layout);
                break;
            case 3:
                localView = paramView.findViewById(IdRes.weekDay4Layout);
                break;
            case 4:
                localView = paramView.findViewById(IdRes.weekDay5Layout);
                break;
            case 5:
                localView = paramView.findViewById(IdRes.weekDay6Layout);
                break;
            case 6:
                localView = paramView.findViewById(IdRes.weekDay7Layout);
                break;
            case 7:
                localView = paramView.findViewById(IdRes.weekDay8Layout);
                break;
            case 8:
                localView = paramView.findViewById(IdRes.weekDay9Layout);
                break;
            case 9:
                localView = paramView.findViewById(IdRes.weekDay10Layout);
                break;
            case 10:
                localView = paramView.findViewById(IdRes.weekDay11Layout);
                break;
            case 11:
                localView = paramView.findViewById(IdRes.weekDay12Layout);
                break;
            case 12:
                localView = paramView.findViewById(IdRes.weekDay13Layout);
                break;
            case 13:
                localView = paramView.findViewById(IdRes.weekDay14Layout);
                break;
            case 14:
                localView = paramView.findViewById(IdRes.weekDay15Layout);
                break;
            default:
                break;
        }
        return localView;
    }

    /**
     * Shows or hides container children 10 to 14, the last five slots. A count equal to dayCount
     * (15) turns hidden ones (getVisibility() == 8, View.GONE) visible, and a count of 10 turns
     * visible ones (0, View.VISIBLE) GONE. Any other count leaves them as they are; for example,
     * settings 10 hides children 10..14 and a later 15 shows them again.
     */
    private void updateDayVisibility(int paramInt) {
        if (container != null) {
            for (int j = 0; j < 5; ++j) {
                View localView = container.getChildAt(j + 10);
                if (paramInt == this.dayCount) {
                    if ((localView != null) && (localView.getVisibility() == 8)) {
                        localView.setVisibility(View.VISIBLE);
                    }
                } else if ((paramInt == 10)
                        && (localView != null)
                        && (localView.getVisibility() == 0)) {
                    localView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void updateData(WeatherDailyData[] paramArrayOfDailyData,
                                 WeatherAlertData[] paramArrayOfAlertData,
                                 WeatherHourlyData[] paramArrayOfHourlyData,
                                 WeatherSunPhaseTimeData paramSunPhaseTimeData) {
        // Becomes true once the first daily date has been parsed; while it stays false, labels are
        // built from the current time instead.
        boolean bool = false;
        // The settings count bounds the label loops here; the arrays hold dayCount entries.
        int i = WeatherSettings.getDayCount();
        updateDayVisibility(i);
        if (this.titleView != null) {
            this.titleView.setText(context.getString(StringRes.dayCountFormat, i));
        }
        // dateFormatter gives month/day without padding, shortDateFormatter pads both to two
        // digits, and weekdayFormatter gives the full weekday name in the app's locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("M/d", Locale.US);
        SimpleDateFormat weekdayFormatter = new SimpleDateFormat("EEEE", AppEnvironment.getInstance().getLocale());
        SimpleDateFormat shortDateFormatter = new SimpleDateFormat("MM/dd", Locale.US);
        if ((paramArrayOfDailyData != null) && (paramArrayOfDailyData.length > 0)) {
            String dateStr = paramArrayOfDailyData[0].getDate();

            if (dateStr != null) {
                Date firstDate = null;
                try {
                    // The parser uses the default locale and time zone; a ParseException leaves
                    // firstDate null, which sends control to the current-time fallback below.
                    firstDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                } catch (ParseException e) {
                }
                if (firstDate != null) {
                    String firstDateStr = dateFormatter.format(firstDate);
                    // Labels are rebuilt only when the first label changes, so repeated updates
                    // for the same start day reuse the cached arrays.
                    if (!firstDateStr.equals(this.dates[0])) {
                        for (int i1 = 0; i1 < i; ++i1) {
                            if (i1 == 0) {
                                this.dates[i1] = firstDateStr;
                                this.weekdays[i1] = weekdayFormatter.format(firstDate);
                                this.shortDates[i1] = shortDateFormatter.format(firstDate);
                            } else {
                                // Day i1 is the first date plus i1 calendar days, so a daylight
                                // saving change does not shift the date.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(firstDate);
                                calendar.add(Calendar.DAY_OF_MONTH, i1);
                                Date tempDate = calendar.getTime();
                                this.dates[i1] = dateFormatter.format(tempDate);
                                this.weekdays[i1] = weekdayFormatter.format(tempDate);
                                this.shortDates[i1] = shortDateFormatter.format(tempDate);
                            }
                        }
                    }
                    // Set even when the cached labels were reused, so the fallback runs only when
                    // no date could be parsed.
                    bool = true;
                }
            }
        }
        if (!bool) {
            // Fallback: day j is the current time plus j times 86,400,000 ms; for example j = 2
            // adds 172,800,000 ms. These are fixed 24-hour steps, unlike the calendar-day steps in
            // the branch above.
            long currentTime = System.currentTimeMillis();
            Date currentDate = new Date();
            String currentDateStr = dateFormatter.format(currentDate);
            if (!currentDateStr.equals(this.dates[0])) {
                for (int j = 0; j < i; ++j) {
                    if (j == 0) {
                        this.dates[j] = currentDateStr;
                        this.weekdays[j] = weekdayFormatter.format(currentDate);
                        this.shortDates[j] = shortDateFormatter.format(currentDate);
                    } else {
                        long tempTime = currentTime + j * 24L * 60L * 60L * 1000L;
                        Date tempDate = new Date(tempTime);
                        this.dates[j] = dateFormatter.format(tempDate);
                        this.weekdays[j] = weekdayFormatter.format(tempDate);
                        this.shortDates[j] = shortDateFormatter.format(tempDate);
                    }
                }
            }
        }
        // Only the first hourly entry is passed on, and only today's icon uses it.
        WeatherHourlyData localHourlyData = null;
        if ((paramArrayOfHourlyData != null)
                && (paramArrayOfHourlyData.length > 0)) {
            localHourlyData = paramArrayOfHourlyData[0];
        }
        updateDayViews(paramArrayOfDailyData, localHourlyData,
                paramSunPhaseTimeData);
    }

    private void updateDayViews(WeatherDailyData[] paramArrayOfDailyData,
            WeatherHourlyData paramHourlyData,
            WeatherSunPhaseTimeData paramSunPhaseTimeData) {
        // Returns before onViewCreated has built the view arrays or when the curve view is
        // missing, so the computed labels are kept but nothing is drawn.
        if ((this.curveView == null) || (this.iconViews == null)
                || (this.dateViews == null) || (this.weekdayViews == null)) {
            return;
        }
        int i = WeatherSettings.getDayCount();
        // Too few daily entries for the configured count: updateCurve with null arrays posts
        // nothing, so the curve keeps its old values. Each slot gets a fixed icon. Slots from
        // index 1 get an "MM/dd" date computed from the current time plus k days, and every slot
        // gets a short "E" weekday with its first "星期" replaced by "周". Slot 0's date text is not
        // changed here.
        if ((paramArrayOfDailyData == null)
                || (paramArrayOfDailyData.length < i)) {
            updateCurve(null, null, false);
            StyleTextView iconView;
            StyleTextView dateView;
            StyleTextView weekDayView;
            long l;
            for (int k = 0; k < i; ++k) {
                iconView = iconViews[k];
                dateView = dateViews[k];
                weekDayView = weekdayViews[k];
                if (iconView != null) {
                    iconView.setText(WeatherIconFont
                            .getIconText(61704));
                }
                if ((k > 0) && (dateView != null)) {
                    l = System.currentTimeMillis() + k * 24L * 60L * 60L
                            * 1000L;
                    dateView.setText(DateFormat.format("MM/dd", l).toString());
                }
                weekDayView.setText(DateFormat.format("E", System.currentTimeMillis() + k * 24L * 60L * 60L
                        * 1000L).toString().replaceFirst("星期", "周"));
            }
            return;
        }

        // With enough entries, highs and lows from WeatherDataConverter are posted to the curve
        // without animation before the slot texts are filled.
        int[] arrayOfInt1 = WeatherDataConverter.getHighs(paramArrayOfDailyData);
        int[] arrayOfInt2 = WeatherDataConverter.getLows(paramArrayOfDailyData);
        updateCurve(arrayOfInt1, arrayOfInt2, false);
        for (int j = 0; j < i; ++j) {
            WeatherDailyData tempDailyData = paramArrayOfDailyData[j];
            StyleTextView iconView = iconViews[j];
            StyleTextView dateView = dateViews[j];
            StyleTextView weekDayView = weekdayViews[j];
            // A missing icon or date view skips the whole slot, including its weekday text.
            if ((iconView == null) || (dateView == null)) {
                continue;
            }
            KWeatherType type = tempDailyData.getWeatherType();
            // 更新图标和日期
            if (j == 0) {
                // 今天显示"今天"
                dateView.setText(context.getResources().getText(StringRes.today));
                // Today's icon uses the hourly and sun-phase data only when both are present;
                // otherwise it falls back to the icon taken from the daily type alone.
                if ((paramHourlyData != null)
                        && (paramSunPhaseTimeData != null)) {
                    iconView.setText(WeatherIconFont.getIconText(type.getWeatherIcon(paramHourlyData,
                            paramSunPhaseTimeData)));
                } else {
                    iconView.setText(WeatherIconFont.getIconText(type.getWeatherIcon()));
                }
            } else {
                // 其他天显示日期
                dateView.setText(this.dates[j]);
                iconView.setText(WeatherIconFont.getIconText(type.getWeatherIcon(false)));
            }
            // Reads the label cached by updateData for this index, with the first "星期" shortened
            // to "周".
            weekDayView.setText(this.weekdays[j].replaceFirst("星期", "周"));
        }
    }

    /**
     * Posts the values to the curve view's message queue, so setCurveData runs later on the UI
     * thread. Nothing is posted when either array or the curve view is null.
     */
    private void updateCurve(int[] paramArrayOfInt1, int[] paramArrayOfInt2,
            boolean paramBoolean) {
        if ((paramArrayOfInt1 != null) && (paramArrayOfInt2 != null)
                && (this.curveView != null)) {
            this.curveView.post(new CurveUpdateTask(this, paramArrayOfInt1, paramArrayOfInt2, paramBoolean));
        }
    }

    @Override
    public void clearRefreshing() {
        super.clearRefreshing();
        if (this.curveView != null) {
            this.curveView.post(new CacheClearTask(this));
        }
    }
}
