/*
 * Binds the lock screen weather card to views already inside a given container and fills them from
 * the WeatherDataManager singleton. The constructor looks up the icon, alert and two text views,
 * colors the text by theme mode and shows a default icon. applyTheme recolors the text the same
 * way and posts a theme refresh task. updateWeather writes the icon, temperature, description and
 * first alert, and once an hour has passed since the first call it asks the manager for a refresh.
 * The three Runnable fields each wrap this entry so callers can post them, and showSettingsLabel
 * replaces the temperature text with a settings label.
 */
package com.pelvinex.core.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.weather.data.WeatherDataManager;
import com.pelvinex.core.stats.report.StatsReporter;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.cms.plugin.locker.R;

/**
 * 锁屏主界面用于展示天气的卡片
 */
public class WeatherEntry implements View.OnClickListener {

    private TextView temperatureText;
    private TextView descText;
    private ImageView weatherIcon;
    private ImageView alertIcon;
    private ViewGroup parentView;

    /**
     * Zero means not yet seeded; isRefreshDue stores the current time on its first call and
     * updateWeather moves it forward after each refresh.
     */
    private long lastUpdate = 0L;
    /**
     * Starts at 0; none of the methods shown here read or change it.
     */
    int refreshState = 0;
    /**
     * Each task is created once per entry and bound to it, so posting the same task again reuses
     * one object.
     */
    Runnable weatherUpdateTask = new WeatherUpdateTask(this);
    Runnable settingsLabelTask = new SettingsLabelTask(this);
    Runnable weatherRetryTask = new WeatherRetryTask(this);

    public WeatherEntry(Context context, ViewGroup container) {
        this.parentView = container;
        bindViews();
    }

    /**
     * 查找需要绑定事件的视图
     */
    private void bindViews() {
        weatherIcon = (ImageView) parentView.findViewById(R.id.a95);
        alertIcon = (ImageView) parentView.findViewById(R.id.a96);
        temperatureText = (TextView) parentView.findViewById(R.id.a97);
        descText = (TextView) parentView.findViewById(R.id.a98);


        // Theme mode 2 picks color gg and any other mode picks j3; applyTheme repeats this rule,
        // so both places must change together.
        if (LockerSettings.getInstance().getThemeMode() == 2) {
            temperatureText.setTextColor(parentView.getResources().getColor(R.color.gg));
            descText.setTextColor(parentView.getResources().getColor(R.color.gg));
        } else {
            temperatureText.setTextColor(parentView.getResources().getColor(R.color.j3));
            descText.setTextColor(parentView.getResources().getColor(R.color.j3));
        }

        parentView.setVisibility(View.VISIBLE);
        if (weatherIcon != null) {//设置默认图标
            // 61703 matches none of the switch cases, so the default icon resolves to
            // R.drawable.vx.
            int resId = getWeatherIconRes(61703);
            weatherIcon.setImageDrawable(LockerApplication.getContext().getResources().getDrawable(resId));
        }
    }

    /**
     * 应用主题样式
     */
    public void applyTheme(boolean change) {
        if (null != parentView) {
            // The posted task runs on the background thread, while the text recoloring below runs
            // on the calling thread.
            BackgroundThread.post(new ThemeRefreshTask(this));

            if (LockerSettings.getInstance().getThemeMode() == 2) {
                temperatureText.setTextColor(parentView.getResources().getColor(R.color.gg));
                descText.setTextColor(parentView.getResources().getColor(R.color.gg));
            } else {
                temperatureText.setTextColor(parentView.getResources().getColor(R.color.j3));
                descText.setTextColor(parentView.getResources().getColor(R.color.j3));
            }
        }
    }

    /**
     * 展示配置入口
     */
    final void showSettingsLabel() {
        if (temperatureText != null) {
            temperatureText.setText("天气设置");
        }
    }

    /**
     * 展示天气详情
     */
    final void updateWeather() {
        WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(LockerApplication.getContext());

        parentView.setVisibility(View.VISIBLE);

        // Recorded on every call, whether or not a refresh or alert follows.
        CameraStats.getInstance().record(1);

        // The manager's weather code picks the icon through getWeatherIconRes, and any unknown
        // code falls back to the default drawable.
        int weatherCode = weatherDataManager.getWeatherCode();
        int resId = getWeatherIconRes(weatherCode);

        weatherIcon.setImageDrawable(LockerApplication.getContext().getResources().getDrawable(resId));

        int temp = weatherDataManager.getTemperature();
        // Integer math truncates toward zero: 21 gives 189 / 5 = 37 plus 32 = 69, and -3 gives -27
        // / 5 = -5 plus 32 = 27.
        if (weatherDataManager.isFahrenheit()) {
            temp = temp * 9 / 5 + 32;
        }
        SpannableString ss1 = new SpannableString(temp + "°");
        temperatureText.setText(ss1);

        descText.setVisibility(View.VISIBLE);
        String desc = weatherDataManager.getWeatherDesc();
        descText.setText(desc);

        // The refresh is requested after the current values are written, so this call still shows
        // what the manager already held.
        if (isRefreshDue()) {
            weatherDataManager.requestRefresh();
            lastUpdate = System.currentTimeMillis();
        }

        WeatherAlertData[] weatherAlertDatas = weatherDataManager.getAlerts();
        // Only the first alert counts: a null array, an empty array or a null first entry all hide
        // the alert icon.
        if (weatherAlertDatas == null || weatherAlertDatas.length == 0) {
            alertIcon.setVisibility(View.GONE);
        } else {
            WeatherAlertData weatherAlertData = weatherAlertDatas[0];
            if (weatherAlertData == null) {
                alertIcon.setVisibility(View.GONE);
            } else {
                alertIcon.setVisibility(View.VISIBLE);
                // The icon comes from the alert type and its background from the alert level, so
                // one alert sets both.
                Drawable iconDrawable = weatherDataManager.getAlertIcon(weatherAlertData.getType());
                alertIcon.setImageDrawable(iconDrawable);

                Drawable bgDrawable = weatherDataManager.getAlertBackground(weatherAlertData.getLevel());
                alertIcon.setBackgroundDrawable(bgDrawable);

                // Reported only in the branch where an alert icon is actually shown.
                StatsReporter.report(2, 1);
            }
        }
    }

    /**
     * 判定是否需要更新天气，每小时一次
     */
    private boolean isRefreshDue() {
        boolean isDue;
        long now = System.currentTimeMillis();
        // The first call only seeds the timestamp and returns false, so no refresh is requested
        // the first time the card is shown.
        if (lastUpdate == 0L) {
            lastUpdate = now;
            isDue = false;
        } else {
            // Uses the absolute difference, so a clock set back by an hour also counts: seeded at
            // t, t+59 min gives false and t+61 min gives true.
            isDue = Math.abs(now - lastUpdate) >= 3600000L;
        }
        return isDue;
    }

    /**
     * 根据天气编码获取对应的图标
     */
    private int getWeatherIconRes(int weatherCode) {
        // Codes 61441 through 61459 each map to their own drawable; every other code keeps this
        // default.
        int resId = R.drawable.vx;

        switch (weatherCode) {
            case 61441: {
                resId = R.drawable.ve;
                break;
            }
            case 61442: {
                resId = R.drawable.vf;
                break;
            }
            case 61443: {
                resId = R.drawable.vg;
                break;
            }
            case 61444: {
                resId = R.drawable.vh;
                break;
            }
            case 61445: {
                resId = R.drawable.vi;
                break;
            }
            case 61446: {
                resId = R.drawable.vj;
                break;
            }
            case 61447: {
                resId = R.drawable.vk;
                break;
            }
            case 61448: {
                resId = R.drawable.vl;
                break;
            }
            case 61449: {
                resId = R.drawable.vm;
                break;
            }
            case 61450: {
                resId = R.drawable.vn;
                break;
            }
            case 61451: {
                resId = R.drawable.vo;
                break;
            }
            case 61452: {
                resId = R.drawable.vp;
                break;
            }
            case 61453: {
                resId = R.drawable.vq;
                break;
            }
            case 61454: {
                resId = R.drawable.vr;
                break;
            }
            case 61455: {
                resId = R.drawable.vs;
                break;
            }
            case 61456: {
                resId = R.drawable.vt;
                break;
            }
            case 61457: {
                resId = R.drawable.vu;
                break;
            }
            case 61458: {
                resId = R.drawable.vv;
                break;
            }
            case 61459: {
                resId = R.drawable.vw;
                break;
            }
            default:
                break;
        }
        return resId;
    }

    @Override
    public void onClick(View v) {
    }

    public static boolean isEnabled() {
        return true;
    }
}
