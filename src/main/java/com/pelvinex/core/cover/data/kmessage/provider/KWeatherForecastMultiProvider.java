/*
 * Pushes a weather forecast card on the lock screen on an alarm-driven schedule. scheduleAlarm
 * sets a wake-up alarm for a random minute between 30 and 59 past 5 or 17 o'clock. When the alarm
 * fires, the receiver requests a weather update; if that request returns false, it pushes the card
 * two minutes later. Either way it then re-arms the alarm for twelve hours ahead. pushForecastCard
 * checks a chain of switches, a four-hour gap since the last push and a morning or evening window
 * before adding the card, and forecastSlot, set by that window check, decides which stats event is
 * reported.
 */
package com.pelvinex.core.cover.data.kmessage.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.core.stats.report.EventStats;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;
import com.pelvinex.core.cover.data.kmessage.card.ForecastCardBuilder;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.weather.data.WeatherDataManager;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class KWeatherForecastMultiProvider extends BaseProvider {

    private static final String logTag = KWeatherForecastMultiProvider.class.getSimpleName();
    private static volatile KWeatherForecastMultiProvider instance = null;

    private Context context = null;
    private WeatherDataManager weatherDataStore = null;

    AlarmManager alarmManager;
    PendingIntent alarmIntent;
    /**
     * Result of the last requestWeatherData call made by the receiver.
     */
    boolean weatherRequested;
    /**
     * 1 for the morning window, 2 for the evening one; written by isPushTimeDue and read when
     * reporting the push.
     */
    int forecastSlot = 1;

    WeatherCardCallback firstCallback;
    WeatherCardCallback secondCallback;
    private WeatherCardCallback thirdCallback;
    private WeatherCardCallback fourthCallback;
    private WeatherForecastReceiver receiver;

    /**
     * The receiver is registered and the alarm intent built once, when the singleton is created.
     * cancelAlarm unregisters the receiver, and scheduleAlarm registers it again.
     */
    private KWeatherForecastMultiProvider() {
        super();

        this.context = LockerPlatformManager.getInstance().getApplicationContext();
        this.weatherDataStore = WeatherDataManager.getInstance(context);

        registerReceiver();
        initAlarm();
    }

    public static KWeatherForecastMultiProvider getInstance() {
        if (instance == null) {
            synchronized (KWeatherForecastMultiProvider.class) {
                if (instance == null) {
                    instance = new KWeatherForecastMultiProvider();
                }
            }
        }

        return instance;
    }

    private void registerReceiver() {
        receiver = new WeatherForecastReceiver(this);
        context.registerReceiver(receiver
                , new IntentFilter("locker.weather_forecast"));
    }

    private void initAlarm() {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // alarmIntent is built once and reused, so cancelAlarm and the receiver's re-arming act on
        // one alarm; setting it again replaces the earlier alarm.
        alarmIntent = PendingIntent.getBroadcast(context,
                0, new Intent("locker.weather_forecast"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void scheduleAlarm() {

        // receiver is null only after cancelAlarm, so scheduling again restores the listener
        // before the alarm can fire.
        if (receiver == null) {
            registerReceiver();
        }

        try {
            // Any exception from setting the alarm is swallowed, so scheduleAlarm never throws.
            alarmManager.set(AlarmManager.RTC_WAKEUP, computeNextAlarmTime(), alarmIntent);
        } catch (Exception e) {

        }
    }

    public void cancelAlarm() {

        alarmManager.cancel(alarmIntent);
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the reference is what makes the next scheduleAlarm register a fresh receiver.
        receiver = null;
    }


    /**
     * nextInt(30) yields 0 to 29, so the result is 30 to 59.
     */
    public int randomMinute() {

        Random random = new Random();
        int diff = random.nextInt(30);
        int mins = 30 + diff;

        return mins;
    }

    final boolean requestWeatherData() {
        if (DebugLog.isEnabled()) {
            DebugLog.log(logTag, "发起天气数据请求");
        }

        //发起开启定位请求
        LockerHostDelegate.getModule().requestLocationUpdate();

        // Returns whether the update request was accepted; the receiver pushes a card itself only
        // when this is false.
        return WeatherDataManager.getInstance(LockerApplication.getContext()).requestWeatherUpdate();
    }

    /**
     * Callbacks are stored before any check, even when a check fails, so the receiver's delayed
     * push can reuse the first and second later. Checks run in order: forecast switch, guide card
     * flag, time window, cached data, cover active. The first failure returns false. Only the
     * first, third and fourth callbacks reach the card.
     */
    public boolean pushForecastCard(WeatherCardCallback firstCallback, WeatherCardCallback secondCallback
            , WeatherCardCallback thirdCallback, WeatherCardCallback fourthCallback) {
        boolean isPushSucessfull = false;

        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;

        //判断当前开关是否开
        if (!ActivityTimeRecorder.getInstance().isWeatherForecastEnabled()) {

            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag, "weatherForecastSwitch is false");
            }

            return false;
        }

        if (ServiceConfigManager.getInstanse(context).isGuideCardShowFlag()) {

            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag, "isGuideCardShowFlag is true");
            }

            return false;
        }

        //只在6到10点，18到22点推送天气预报
        if (!isPushTimeDue()) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag, "pushWeatherForecastInfoMessage  not push time");
            }
            return false;
        }
        if (!weatherDataStore.hasData()) {

            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag, "pushWeatherForecastInfoMessage isWeatherAvailable not");
            }

            return false;
        }

        if (!CoverStatusManager.isCoverActive()) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag, "pushWeatherForecastInfoMessage cover not add");
            }
            return false;
        }

        ForecastCardCallback callback = new ForecastCardCallback(this);
        ForecastCardBuilder forecastCard = new ForecastCardBuilder(callback);
        forecastCard.setShowInDrawer(false);
        forecastCard.setSticky(false);
        forecastCard.setShowPopup(true);
        forecastCard.setPrimaryCallback(firstCallback);
        forecastCard.setSecondaryCallback(thirdCallback);
        forecastCard.setTertiaryCallback(fourthCallback);
        addCard(1, forecastCard);

        if (DebugLog.isEnabled()) {
            DebugLog.log(logTag, "弹出天气卡片");
        }

        // forecastSlot was just refreshed by isPushTimeDue, so it matches the current window.
        if (forecastSlot == 1) {
            EventStats.report(1, 1);
        } else {
            EventStats.report(3, 1);
        }
        //推送后 更新推送天气预报的时间
        ActivityTimeRecorder.getInstance().setLastForecastPushTime(System.currentTimeMillis());

        isPushSucessfull = true;


        return isPushSucessfull;
    }

    /**
     * Due only if at least four whole hours have passed since the last push and the local hour is
     * 6 to 9 or 18 to 21. toHours truncates, so a gap of 3 h 59 min counts as 3 and fails; at
     * 19:00 after a five-hour gap the slot becomes 2.
     */
    private boolean isPushTimeDue() {
        boolean isDue = false;

        //获取上次推送时间
        long lastPush = ActivityTimeRecorder.getInstance().getLastForecastPushTime();
        long current = System.currentTimeMillis();
        long diff = current - lastPush;
        long hours = TimeUnit.MILLISECONDS.toHours(diff);

        //检测记录的时间是否超过最小间隔
        if (hours >= 4) {
            //判断当前时间范围，确定所在的时间段
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (6 <= hour && hour < 10) {
                forecastSlot = 1;
                isDue = true;
            } else if (18 <= hour && hour < 22) {
                forecastSlot = 2;
                isDue = true;
            }
        }

        return isDue;
    }

    //6点前设为当天5点，7到17点设为当天17点，其余设为次日5点；分钟为30到59之间的随机数
    private long computeNextAlarmTime() {
        // Example: at 14:20 the alarm lands at 17:xx today; at hour 6, neither of the first two
        // branches matches, so it falls to 5:xx tomorrow. day++ may pass the month end, and the
        // default lenient Calendar rolls it into the next month. set leaves seconds and
        // milliseconds at their current values.
        int year, month, day;
        int hour = 5;
        int minute = randomMinute();
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        if (currentHour < 6) {
            hour = 5;
        } else if (currentHour > 6 && currentHour < 18) {
            hour = 17;
        } else {
            hour = 5;
            day++;
        }

        calendar.set(year, month, day, hour, minute);

        if (DebugLog.isEnabled()) {
            DebugLog.log(logTag, "设置的时间为：" + year + "年，" + (month + 1) + "月，" + day + "日，" + hour + "时，" + minute + "分");
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Keeps a reference to the provider to reach its callbacks, alarm manager and intent.
     */
    static class WeatherForecastReceiver extends BroadcastReceiver {
        final KWeatherForecastMultiProvider provider;

        WeatherForecastReceiver(KWeatherForecastMultiProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action != null && action.compareTo("locker.weather_forecast") == 0) {

                provider.weatherRequested = false;
                provider.weatherRequested = provider.requestWeatherData();
                if (!provider.weatherRequested) {

                    // new Handler() binds to the looper of the thread running onReceive, which is
                    // the main thread for a receiver registered without a handler. The push runs
                    // 120000 ms (two minutes) later, with the third and fourth callbacks null.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            provider.pushForecastCard(provider.firstCallback, provider.secondCallback
                                    , null, null);
                        }
                    }, 120000);
                }

                //每12小时轮询一次
                provider.alarmManager.set(AlarmManager.RTC_WAKEUP
                        , System.currentTimeMillis() + 12 * 60 * 60 * 1000, provider.alarmIntent);
            }
        }
    }
}
