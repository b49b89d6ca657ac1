package com.pelvinex.weather.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alterel.security_cn.cluster.weather.listener.ICoordinatorUIEventListener;
import com.alterel.security_cn.cluster.weather.listener.OnActionListener;
import com.obsarel.weather.core.WeatherEventBus;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.receiver.WeatherUpdateAlarm;
import com.pelvinex.core.weather.WeatherDataListener;

import com.obsarel.weather.core.WeatherDataStore;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.receiver.WeatherUpdater;
import com.obsarel.weather.setting.WeatherSettings;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The locker's view of the weather: the latest data of the weather module (temperatures in
 * Celsius), its warnings, and asking for fresh data.
 */
public class WeatherDataManager {
    private static final int[] LEVEL_COLORS = {0xFF3A8EE6, 0xFFF5C400, 0xFFFF8A00, 0xFFE53935};

    private static WeatherDataManager instance;

    private final Context context;

    final Set<WeatherDataListener> dataListeners = new LinkedHashSet<WeatherDataListener>();
    private final Set<ICoordinatorUIEventListener> coordinatorListeners = new LinkedHashSet<ICoordinatorUIEventListener>();
    private final Set<OnActionListener> actionListeners = new LinkedHashSet<OnActionListener>();
    private int style;
    private View weatherView;
    LinearLayoutForListView weatherCards;
    private final Runnable dataChangedTask = new WeatherChangeTask(this);

    private WeatherDataManager(Context context) {
        this.context = context;
        WeatherEventBus.getInstance().register(dataChangedTask);
    }

    public static synchronized WeatherDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherDataManager(context.getApplicationContext());
        }
        return instance;
    }

    public static WeatherDataManager getInstance() {
        return getInstance(com.pelvinex.sdk.application.LockerApplication.getContext());
    }

    private WeatherSnapshot snapshot() {
        return WeatherDataStore.getInstance().getSnapshot();
    }

    public boolean hasData() {
        return snapshot() != null;
    }

    public int getTemperature() {
        WeatherSnapshot s = snapshot();
        return s == null ? 0 : s.getTemperature();
    }

    public boolean isFahrenheit() {
        return WeatherSettings.getInstance().isFahrenheit();
    }

    /** The glyph of the current weather in the weather icon font. */
    public int getWeatherCode() {
        WeatherSnapshot s = snapshot();
        return s == null ? com.obsarel.weather.internal.logic.KWeatherType.UNKNOWN.getWeatherIcon() : s.getWeatherType().getWeatherIcon();
    }

    public int getWindLevel() {
        WeatherSnapshot s = snapshot();
        return s == null ? 0 : s.getWindLevel();
    }

    public String getWeatherDesc() {
        WeatherSnapshot s = snapshot();
        return s == null ? "" : s.getWeatherDesc();
    }

    public String getCityName() {
        WeatherSnapshot s = snapshot();
        if (s != null && s.getCityName() != null) {
            return s.getCityName();
        }
        String name = WeatherSettings.getInstance().getCityName();
        return name == null ? "" : name;
    }

    public String getSummary() {
        WeatherSnapshot s = snapshot();
        return s == null || s.getSummary() == null ? "" : s.getSummary();
    }

    public int getAqi() {
        WeatherSnapshot s = snapshot();
        return s == null ? -1 : s.getAqi();
    }

    /** Day 1 is today, 2 tomorrow. */
    public WeatherDailyData getDailyData(int day) {
        WeatherSnapshot s = snapshot();
        return s == null ? null : s.getDay(day - 1);
    }

    public WeatherAlertData[] getAlerts() {
        WeatherSnapshot s = snapshot();
        return s == null ? new WeatherAlertData[0] : s.getAlertData();
    }

    /** Start of the keys under which shown warnings of this city are remembered. */
    public String getAlertKeyPrefix() {
        WeatherSnapshot s = snapshot();
        String city = s == null ? null : (s.getCityCode() != null ? s.getCityCode() : s.getCityName());
        return (city == null ? "" : city) + "_";
    }

    public String getAlertDescription(int level, int type) {
        String[] types = this.context.getResources().getStringArray(R.array.setwx_weather_alert_types);
        String[] levels = this.context.getResources().getStringArray(R.array.setwx_weather_alert_levels);
        if (type < 0 || type >= types.length || level < 1 || level > levels.length) {
            return this.context.getString(R.string.setwx_weather_alert_generic);
        }
        return this.context.getString(R.string.setwx_weather_alert_format, types[type], levels[level - 1]);
    }

    public Drawable getAlertBackground(int level) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(LEVEL_COLORS[Math.max(0, Math.min(LEVEL_COLORS.length - 1, level - 1))]);
        return drawable;
    }

    public Drawable getAlertIcon(int type) {
        return new AlertMarkDrawable();
    }

    /** Asks the weather module for fresh data; false when no request was started. */
    public boolean requestWeatherUpdate() {
        return WeatherUpdater.getInstance().requestUpdate(true);
    }

    /** Asks for fresh data unless the last is recent; whether there is data to show. */
    public boolean requestRefresh() {
        WeatherUpdater.getInstance().requestUpdate(false);
        return hasData();
    }

    /**
     * The weather page: today, warnings, hours, tomorrow and the 15-day card in a scroll view. One
     * page is kept; each call fills it with the latest data, and so does each change of the data. A
     * tap on the page is the action told to the action listeners.
     */
    public View createWeatherView(boolean isDaytime) {
        if (weatherView == null) {
            ObservableScrollView scrollView = new ObservableScrollView(context, null);
            weatherCards = new LinearLayoutForListView(context);
            weatherCards.setOrientation(LinearLayoutForListView.VERTICAL);
            scrollView.setScrollListener(weatherCards);
            scrollView.addView(weatherCards);
            weatherCards.start(isDaytime);
            weatherCards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnActionListener listener : new ArrayList<OnActionListener>(actionListeners)) {
                        listener.onAction(0);
                    }
                }
            });
            weatherView = scrollView;
        }
        WeatherChangeTask.updatePage(weatherCards);
        return weatherView;
    }

    /** The card of the cover that the page was opened from. */
    public void setStyle(int style) {
        this.style = style;
    }

    public synchronized void registerDataListener(WeatherDataListener listener) {
        dataListeners.add(listener);
    }

    public void registerCoordinatorListener(ICoordinatorUIEventListener listener) {
        coordinatorListeners.add(listener);
    }

    public void registerActionListener(OnActionListener listener) {
        actionListeners.add(listener);
    }

    public synchronized void unregisterDataListener(WeatherDataListener listener) {
        dataListeners.remove(listener);
    }

    public void unregisterCoordinatorListener(ICoordinatorUIEventListener listener) {
        coordinatorListeners.remove(listener);
    }

    public void unregisterActionListener(OnActionListener listener) {
        actionListeners.remove(listener);
    }

    /** Starts the periodic update alarm (and fetches now). */
    public void startUpdates() {
        WeatherUpdateAlarm.getInstance(context).start();
    }

    public void stopUpdates() {
        WeatherUpdateAlarm.getInstance(context).stop();
    }

    /** Temperature (Celsius), weather glyph and wind level; null without data. */
    public int[] getWeatherValues() {
        return hasData() ? new int[]{getTemperature(), getWeatherCode(), getWindLevel()} : null;
    }

    /** A white exclamation mark, drawn over the level colour of getAlertBackground. */
    private static class AlertMarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        AlertMarkDrawable() {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setTextSize(b.height() * 0.7f);
            float y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText("!", b.exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
