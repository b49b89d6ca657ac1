/*
 * Builds the main screen's weather card from its own inflated layout and fills it from the
 * WeatherDataManager singleton. The constructor inflates the layout hidden and finds the views for
 * today, tomorrow and air quality. refresh either posts a background task when the manager has no
 * data yet or calls updateViews directly. updateViews shows the card and binds today's condition,
 * current temperature, summary, AQI band and value, and tomorrow's range; once an hour has passed
 * since its first run it also asks the manager for a new refresh. A click on the card is forwarded
 * to the NewsDataListener given at construction.
 */
package com.pelvinex.core.weather;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.weather.data.WeatherDataManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.news.NewsDataListener;
import com.pelvinex.core.util.FontLoader;
import com.pelvinex.sdk.application.LockerApplication;
import com.obsarel.weather.util.WeatherIconFont;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.cms.plugin.locker.R;

/**
 * 主界面用于展示天气信息的卡片
 */
public class WeatherNewsEntry implements View.OnClickListener {

    public WeatherNewsEntry(Context context, NewsDataListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        initViews();
    }

    private Context context;
    /**
     * Zero means not yet seeded; isRefreshDue sets it on the first updateViews call.
     */
    private long lastUpdate = 0L;
    RelativeLayout rootView;

    private TextView tomorrowIcon;
    private TextView tomorrowRange;
    private TextView tomorrowDesc;

    private TextView todayIcon;
    private TextView todayDesc;
    private TextView todayTemp;
    private TextView summaryText;
    private TextView aqiLabel;
    private TextView aqiValue;
    private NewsDataListener clickListener = null;
    /**
     * Both tasks are created once and bound to this entry; refresh posts refreshTask when the
     * manager has no data.
     */
    Runnable refreshTask = new WeatherCardRefreshTask(this);
    Runnable newsUpdateTask = new NewsUpdateTask(this);

    public View getView() {
        return rootView;
    }

    /**
     * 查找需要绑定事件的视图
     */
    private void initViews() {
        // Inflated with no parent, so the caller must attach the view returned by getView; it
        // stays GONE until updateViews makes it visible.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.i9, null);
        rootView.setOnClickListener(this);
        rootView.setVisibility(View.GONE);

        todayIcon = (TextView) rootView.findViewById(R.id.a8q);
        todayDesc = (TextView) rootView.findViewById(R.id.a8r);
        todayTemp = (TextView) rootView.findViewById(R.id.a8p);
        aqiLabel = (TextView) rootView.findViewById(R.id.a8t);
        aqiValue = (TextView) rootView.findViewById(R.id.a8u);
        summaryText = (TextView) rootView.findViewById(R.id.a8s);

        tomorrowIcon = (TextView) rootView.findViewById(R.id.a8v);
        tomorrowRange = (TextView) rootView.findViewById(R.id.a8x);
        tomorrowDesc = (TextView) rootView.findViewById(R.id.a8w);
    }

    /**
     * 控制刷新
     */
    public void refresh(boolean hasLocationPermission) {
        if (null != rootView) {
            WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(LockerApplication.getContext());
            boolean hasNewsData = weatherDataManager.hasData();
            // Without data, the card stays hidden and the background task is posted instead of
            // binding empty views.
            if (!hasNewsData) {
                BackgroundThread.post(refreshTask);
            } else {
                updateViews();
            }
        }
    }

    /**
     * 展示天气详情
     */
    final void updateViews() {
        WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(LockerApplication.getContext());
        rootView.setVisibility(View.VISIBLE);

        //展示当天天气
        bindTodayWeather(weatherDataManager);

        //温度
        int temp = weatherDataManager.getTemperature();
        // Integer conversion truncates: 18 gives 162 / 5 = 32 plus 32 = 64.
        if (weatherDataManager.isFahrenheit()) {
            temp = temp * 9 / 5 + 32;
        }

        SpannableString ss1 = new SpannableString(temp + "°");      //单位修饰

        // The thin family span covers the whole string, so both the number and the degree sign use
        // it.
        TypefaceSpan typefaceSpanTH = new TypefaceSpan("sans-serif-thin");
        ss1.setSpan(typefaceSpanTH, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        todayTemp.setTypeface(FontLoader.loadTypeface(context, "unit.ttf"));
        todayTemp.setText(ss1);

        SpannableString ss2 = new SpannableString(weatherDataManager.getSummary());
        summaryText.setText(ss2);

        //AQI
        bindAqi(weatherDataManager.getAqi());

        // The request comes after today's values are bound, so this pass still shows the data the
        // manager already held.
        if (isRefreshDue()) {
            weatherDataManager.requestRefresh();
            lastUpdate = System.currentTimeMillis();
        }
        //展示第二天天气
        bindTomorrowWeather(weatherDataManager);
    }

    /**
     * 展示当天天气
     */
    private void bindTodayWeather(WeatherDataManager dataManager) {
        // Index 1 feeds the today views; a null entry or null type leaves those views unchanged.
        WeatherDailyData weatherDailyToday = dataManager.getDailyData(1);
        if(weatherDailyToday != null) {
            KWeatherType type = weatherDailyToday.getWeatherType();
            if (type != null) {
                int day = type.getWeatherIcon();
                String condition = type.getWeatherDesc();
                todayIcon.setText(WeatherIconFont.getIconText(day));
                todayDesc.setText(condition);
            }
        }
    }

    /**
     * 展示明天气温
     */
    private void bindTomorrowWeather(WeatherDataManager dataManager) {
        // Index 2 feeds the tomorrow views, with the same null handling as today.
        WeatherDailyData weatherDailyTomorrow = dataManager.getDailyData(2);
        if(weatherDailyTomorrow != null) {
            // Shown as high/low with one degree sign, for example 25/18°.
            String weatherTomorrow = weatherDailyTomorrow.getHighTemperature() + "/" + weatherDailyTomorrow.getLowTemperature() + "°";
            if (dataManager.isFahrenheit()) {
                // The high side is pure arithmetic before the first string, so 25 gives 77; the
                // low side needs its parentheses, because after "/" a bare + would concatenate. So
                // 25/18 becomes 77/64°.
                weatherTomorrow = weatherDailyTomorrow.getHighTemperature() * 9 / 5 + 32 + "/" + (weatherDailyTomorrow.getLowTemperature() * 9 / 5 + 32) + "°";
            }
            tomorrowRange.setText(weatherTomorrow);
            KWeatherType type = weatherDailyTomorrow.getWeatherType();
            if (type != null) {
                int day = type.getWeatherIcon();
                String condition = type.getWeatherDesc();
                tomorrowIcon.setText(WeatherIconFont.getIconText(day));
                tomorrowDesc.setText(condition);
            }
        }
    }

    /**
     * 判定是否需要更新天气，每小时一次
     */
    private boolean isRefreshDue() {
        boolean isDue;
        long now = System.currentTimeMillis();
        // Same rule as in WeatherEntry: the first call seeds and returns false, and later calls
        // return true once at least 3600000 ms (one hour) apart in either direction.
        if (lastUpdate == 0L) {
            lastUpdate = now;
            isDue = false;
        } else {
            isDue = Math.abs(now - lastUpdate) >= 3600000L;
        }
        return isDue;
    }

    /**
     * 显示空气质量
     */
    private void bindAqi(int aqi) {

        // Bands are checked from low to high with inclusive upper bounds: 50 maps to wj, 120 to
        // wg, 301 to we. Negative values also map to wj.
        if (aqi <= 50) {
            setAqiText(R.string.wj);
        } else if (aqi <= 100) {
            setAqiText(R.string.wf);
        } else if (aqi <= 150) {
            setAqiText(R.string.wg);
        } else if (aqi <= 200) {
            setAqiText(R.string.wh);
        } else if (aqi <= 300) {
            setAqiText(R.string.wi);
        } else {
            setAqiText(R.string.we);
        }

        // The raw number is shown next to the band label, whatever band it fell into.
        SpannableString ss2 = new SpannableString(aqi+"");
        aqiValue.setText(ss2);
    }

    private void setAqiText(int resId) {
        // The label text gets the same thin family span as the temperature, but the typeface is
        // loaded from a different font file.
        SpannableString ss = new SpannableString(context.getString(resId));
        TypefaceSpan typefaceSpanTH = new TypefaceSpan("sans-serif-thin");
        ss.setSpan(typefaceSpanTH, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aqiLabel.setTypeface(FontLoader.loadTypeface(context, "GothamRnd-Light.ttf"));
        aqiLabel.setText(ss);
    }

    /**
     * Starts at 0; none of the methods shown here read or change it.
     */
    int refreshState = 0;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // With no listener given, a click does nothing.
        if (null != clickListener) {
            clickListener.onNewsClicked();
        }
    }
}
