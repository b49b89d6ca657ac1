package com.pelvinex.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.Calendar;
import java.util.List;

/**
 * Times, counters and flags of what the user saw and did on the cover (news, tips, guides,
 * wallpaper selections), kept in the "<package>_activity_time" preferences file.
 */
public class ActivityTimeRecorder {
    private static final long TIMEOUT_MILLIS = 30 * 60 * 1000L;
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private static final String LAST_ACTIVITY_TIME = "last_activity_time";
    private static final String ASTRO_SIGN = "astro_sign";
    private static final String BANNER_SHOW_COUNT = "banner_show_count";
    private static final String BANNER_LAST_SHOW_TIME = "banner_last_show_time";
    private static final String CLOSE_AD_SHOW_COUNT = "close_ad_show_count";
    private static final String CLOSE_AD_SHOW_TIME = "close_ad_show_time";
    private static final String CLOSE_NEWS_COUNT = "close_news_count";
    private static final String CLOSE_NEWS_TIME = "close_news_time";
    private static final String COVER_STYLE = "cover_style";
    private static final String GUIDE_STATE = "guide_state";
    private static final String LAST_FETCH_TIME = "last_fetch_time";
    private static final String LAST_FORECAST_PUSH_TIME = "last_forecast_push_time";
    private static final String LAST_RECORD_TIME = "last_record_time";
    private static final String LAST_SHOW_TIME = "last_show_time";
    private static final String NEWS_SHOW_COUNT = "news_show_count";
    private static final String RECORDED_TIME = "recorded_time";
    private static final String SCREEN_LIGHT_COUNT = "screen_light_count";
    private static final String SHORTCUT_STATE = "shortcut_state";
    private static final String SHORTCUT_SHOWN = "shortcut_shown";
    private static final String SHOW_COUNT = "show_count";
    private static final String START_TIME = "start_time";
    private static final String TIP_STATE = "tip_state";
    private static final String TIP_SHOWING = "tip_showing";
    private static final String TIP_COUNT = "tip_count";
    private static final String NEWS_ENABLE = "news_enable";
    private static final String RECORD_ENABLE = "record_enable";
    private static final String GUIDE_LAUNCHED = "guide_launched";
    private static final String GUIDE_SHOWN_TIME = "guide_shown_time";
    private static final String OPEN_GUIDE_SHOWN = "open_guide_shown";
    private static final String PERMISSION_GUIDE_OPENED = "permission_guide_opened";
    private static final String REQUEST_FROM_LOCK_GUIDE = "request_from_lock_guide";
    private static final String RECORDING = "recording";
    private static final String TRACKING = "tracking";
    private static final String MODE = "mode";
    private static final String SHOW_TIME = "show_time";
    private static final String SELECTION = "selection";
    private static final String EVENT_PREFIX = "event_";

    private static volatile ActivityTimeRecorder sInstance;

    private SharedPreferences preferences;

    private ActivityTimeRecorder() {
    }

    public static ActivityTimeRecorder getInstance() {
        if (sInstance == null) {
            synchronized (ActivityTimeRecorder.class) {
                if (sInstance == null) {
                    sInstance = new ActivityTimeRecorder();
                }
            }
        }
        return sInstance;
    }

    private Context context() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            Context context = context();
            preferences = context.getSharedPreferences(context.getPackageName() + "_activity_time",
                    Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    private long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    private void putLong(String key, long value) {
        EditorCommitter.commit(prefs().edit().putLong(key, value));
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        EditorCommitter.commit(prefs().edit().putBoolean(key, value));
    }

    private String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private void putString(String key, String value) {
        EditorCommitter.commit(prefs().edit().putString(key, value));
    }

    public int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        EditorCommitter.commit(prefs().edit().putInt(key, value));
    }

    // ---- user activity ----

    public void recordActivity() {
        putLong(LAST_ACTIVITY_TIME, System.currentTimeMillis());
    }

    public boolean isActiveToday() {
        long last = getLong(LAST_ACTIVITY_TIME, 0);
        if (last == 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(last);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** True when nothing was recorded as user activity in the last 30 minutes. */
    public boolean isTimeout() {
        return System.currentTimeMillis() - getLong(LAST_ACTIVITY_TIME, 0) > TIMEOUT_MILLIS;
    }

    /** True when the recorded start time is more than a day old. */
    public boolean isExpired() {
        long start = getStartTime();
        return start != -1 && System.currentTimeMillis() - start > EXPIRE_MILLIS;
    }

    public long getStartTime() {
        return getLong(START_TIME, -1);
    }

    public void setStartTime(long time) {
        putLong(START_TIME, time);
    }

    public long getLastRecordTime() {
        return getLong(LAST_RECORD_TIME, -1);
    }

    public void recordTime(long time) {
        putLong(LAST_RECORD_TIME, time);
    }

    public String getRecordedTime() {
        return getString(RECORDED_TIME, "");
    }

    public void setRecordedTime(String time) {
        putString(RECORDED_TIME, time);
    }

    public void recordShowTime(long time) {
        putLong(SHOW_TIME, time);
    }

    public void setMode(int mode) {
        setIntValue(MODE, mode);
    }

    public void recordEvent(String event) {
        setIntValue(EVENT_PREFIX + event, getIntValue(EVENT_PREFIX + event, 0) + 1);
    }

    public void recordSelection(String ids) {
        putString(SELECTION, ids);
    }

    public void setRecording(boolean recording) {
        putBoolean(RECORDING, recording);
    }

    public boolean isInForeground() {
        return getBoolean(RECORDING, false);
    }

    public void setTracking(boolean tracking) {
        putBoolean(TRACKING, tracking);
    }

    public boolean isRecordEnabled() {
        return getBoolean(RECORD_ENABLE, true);
    }

    /** The package of the task on top, or "" when it cannot be read. */
    public String getForegroundPackage() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        }
        return "";
    }

    // ---- news ----

    public boolean isNewsEnabled() {
        return getBoolean(NEWS_ENABLE, true);
    }

    public void setNewsEnabled(boolean enabled) {
        putBoolean(NEWS_ENABLE, enabled);
    }

    public int getNewsShowCount() {
        return getIntValue(NEWS_SHOW_COUNT, 0);
    }

    public void setNewsShowCount(int count) {
        setIntValue(NEWS_SHOW_COUNT, count);
    }

    public int getScreenLightCount() {
        return getIntValue(SCREEN_LIGHT_COUNT, 0);
    }

    public void setScreenLightCount(int count) {
        setIntValue(SCREEN_LIGHT_COUNT, count);
    }

    public int getBannerShowCount() {
        return getIntValue(BANNER_SHOW_COUNT, 0);
    }

    public void setBannerShowCount(int count) {
        setIntValue(BANNER_SHOW_COUNT, count);
    }

    public long getBannerLastShowTime() {
        return getLong(BANNER_LAST_SHOW_TIME, 0);
    }

    public void setBannerLastShowTime(long time) {
        putLong(BANNER_LAST_SHOW_TIME, time);
    }

    public int getCloseAdShowCount() {
        return getIntValue(CLOSE_AD_SHOW_COUNT, 0);
    }

    public void setCloseAdShowCount(int count) {
        setIntValue(CLOSE_AD_SHOW_COUNT, count);
    }

    public long getCloseAdShowTime() {
        return getLong(CLOSE_AD_SHOW_TIME, 0);
    }

    public void setCloseAdShowTime(long time) {
        putLong(CLOSE_AD_SHOW_TIME, time);
    }

    public int getCloseNewsCount() {
        return getIntValue(CLOSE_NEWS_COUNT, 0);
    }

    /** Counting a close also stamps its time; a reset to 0 clears the time. */
    public void setCloseNewsCount(int count) {
        setIntValue(CLOSE_NEWS_COUNT, count);
        putLong(CLOSE_NEWS_TIME, count == 0 ? 0 : System.currentTimeMillis());
    }

    public long getCloseNewsTime() {
        return getLong(CLOSE_NEWS_TIME, 0);
    }

    /** The cover's news is on: the news switch. */
    public boolean isCloseNews() {
        return isNewsEnabled();
    }

    public long getLastFetchTime() {
        return getLong(LAST_FETCH_TIME, 0);
    }

    public void setLastFetchTime(long time) {
        putLong(LAST_FETCH_TIME, time);
    }

    public long getLastForecastPushTime() {
        return getLong(LAST_FORECAST_PUSH_TIME, 0);
    }

    public void setLastForecastPushTime(long time) {
        putLong(LAST_FORECAST_PUSH_TIME, time);
    }

    /** The forecast switch of the lock-screen settings page. */
    public boolean isWeatherForecastEnabled() {
        return CoverSettings.getInstance().isDayWeatherPrediction();
    }

    public String getAstroSign() {
        return getString(ASTRO_SIGN, "");
    }

    public void saveAstroSign(String sign) {
        putString(ASTRO_SIGN, sign);
    }

    // ---- cover tips, shortcuts and guides ----

    public int getCoverStyle() {
        return getIntValue(COVER_STYLE, 0);
    }

    public int getShortcutState() {
        return getIntValue(SHORTCUT_STATE, 1);
    }

    public void setShortcutState(int state) {
        setIntValue(SHORTCUT_STATE, state);
    }

    public void setShortcutShown(boolean shown) {
        putBoolean(SHORTCUT_SHOWN, shown);
    }

    public int getStatus() {
        return getIntValue(TIP_STATE, 0);
    }

    public void setStatus(int status) {
        setIntValue(TIP_STATE, status);
    }

    public void setTipState(int state) {
        setIntValue(TIP_STATE, state);
    }

    public void setTipShowing(boolean showing) {
        putBoolean(TIP_SHOWING, showing);
    }

    public int getTipCount() {
        return getIntValue(TIP_COUNT, 0);
    }

    public void setTipCount(int count) {
        setIntValue(TIP_COUNT, count);
    }

    public long getLastShowTime() {
        return getLong(LAST_SHOW_TIME, -1);
    }

    public void setLastShowTime(long time) {
        putLong(LAST_SHOW_TIME, time);
    }

    public int getShowCount() {
        return getIntValue(SHOW_COUNT, 0);
    }

    public void setShowCount(int count) {
        setIntValue(SHOW_COUNT, count);
    }

    public int getGuideState() {
        return getIntValue(GUIDE_STATE, -1);
    }

    public void setGuideState(int state) {
        setIntValue(GUIDE_STATE, state);
    }

    public boolean isGuideRecorded() {
        return getBoolean(GUIDE_LAUNCHED, false);
    }

    public void setGuideLaunched(boolean launched) {
        putBoolean(GUIDE_LAUNCHED, launched);
    }

    public void setGuideShownTime(long time) {
        putLong(GUIDE_SHOWN_TIME, time);
    }

    public boolean isGuideShown() {
        return getBoolean(OPEN_GUIDE_SHOWN, false);
    }

    public void setOpenGuideShown(boolean shown) {
        putBoolean(OPEN_GUIDE_SHOWN, shown);
    }

    public void setPermissionGuideOpened(boolean opened) {
        putBoolean(PERMISSION_GUIDE_OPENED, opened);
    }

    public void setRequestFromLockGuide(boolean fromGuide) {
        putBoolean(REQUEST_FROM_LOCK_GUIDE, fromGuide);
    }

    public boolean shouldShowLockGuide() {
        return !getBoolean(REQUEST_FROM_LOCK_GUIDE, false);
    }
}
