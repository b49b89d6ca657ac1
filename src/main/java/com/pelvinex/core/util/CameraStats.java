package com.pelvinex.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.Map;

/**
 * Usage counters of the cover (camera, toolbox, pages, messages, unlocks). Each record call adds
 * to a counter kept in the "<package>_camera_stats" preferences file; report() logs the counters
 * and the last unlock event, then starts them again from zero.
 */
public class CameraStats {
    private static final String TAG = "CameraStats";

    private static volatile CameraStats sInstance;

    private SharedPreferences preferences;
    private byte eventType;
    private int value;
    private int state;
    private long time;
    private int flag;
    private boolean enabled = true;

    private CameraStats() {
    }

    public static CameraStats getInstance() {
        if (sInstance == null) {
            synchronized (CameraStats.class) {
                if (sInstance == null) {
                    sInstance = new CameraStats();
                }
            }
        }
        return sInstance;
    }

    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            Context context = LockerPlatformManager.getInstance().getApplicationContext();
            preferences = context.getSharedPreferences(context.getPackageName() + "_camera_stats",
                    Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    private synchronized void add(String key, int count) {
        if (!enabled) {
            return;
        }
        SharedPreferences prefs = prefs();
        EditorCommitter.commit(prefs.edit().putInt(key, prefs.getInt(key, 0) + count));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void record(int count) {
        add("weather", count);
    }

    public void recordAction(int count) {
        add("action", count);
    }

    public void recordWifi(int count) {
        add("tool_wifi", count);
    }

    public void recordData(int count) {
        add("tool_data", count);
    }

    public void recordFlashlight(int count) {
        add("tool_flashlight", count);
    }

    public void recordFlashlightToggle(int count) {
        add("tool_flashlight_toggle", count);
    }

    public void recordRotation(int count) {
        add("tool_rotation", count);
    }

    public void recordScreen(int count) {
        add("tool_screen", count);
    }

    public void recordBluetooth(int count) {
        add("tool_bluetooth", count);
    }

    public void recordDirection(int count) {
        add("tool_direction", count);
    }

    public void recordMute(int count) {
        add("tool_mute", count);
    }

    public void recordIconClick(int count) {
        add("icon_click", count);
    }

    public void recordMenuShown() {
        add("menu_shown", 1);
    }

    public void recordExpand() {
        add("toolbox_expand", 1);
    }

    public void recordState(int count) {
        add("toolbox_state", count);
    }

    public void recordShow() {
        add("message_show", 1);
    }

    public void recordDismiss() {
        add("message_dismiss", 1);
    }

    public void recordFallback() {
        add("message_fallback", 1);
    }

    public void recordNewsShown(boolean shown) {
        add(shown ? "news_shown" : "news_not_shown", 1);
    }

    public void recordPendingShown(boolean shown) {
        add(shown ? "pending_shown" : "pending_not_shown", 1);
    }

    public void reportCameraEvent(int count) {
        add("camera_event", count);
    }

    public void reportCameraUsage(int count) {
        add("camera_usage", count);
    }

    public void reportCardPage(int count) {
        add("card_page", count);
    }

    public void reportClick(int count) {
        add("click", count);
    }

    public void reportLeftPage(int count) {
        add("left_page", count);
    }

    public void reportWeatherClick(int count) {
        add("weather_click", count);
    }

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** The counters are committed as they are recorded, so there is nothing left to write. */
    public void flush() {
    }

    public void report() {
        report(0);
    }

    public synchronized void report(int source) {
        SharedPreferences prefs = prefs();
        StringBuilder sb = new StringBuilder("source=").append(source)
                .append(" event=").append(eventType).append(" value=").append(value)
                .append(" state=").append(state).append(" time=").append(time)
                .append(" flag=").append(flag);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            sb.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
        }
        Log.i(TAG, sb.toString());
        EditorCommitter.commit(prefs.edit().clear());
    }
}
