package com.pelvinex.core.ui.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lights the screen for new cover content (a message arriving while the screen is off), keeps it
 * on while the cover is touched, and tells its listeners when the screen goes on or off.
 */
public class ScreenLightHelper {
    private static final String TAG = "ScreenLightHelper";
    private static final long LIGHT_TIME = 5000L;
    private static final long TOUCH_RELEASE_DELAY = 3000L;
    private static final ScreenLightHelper INSTANCE = new ScreenLightHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ScreenLightListener> listeners = new ArrayList<ScreenLightListener>();
    private ScreenLightListener callback;
    private PowerManager.WakeLock wakeLock;
    private boolean receiverRegistered;
    private volatile boolean touching;
    private int lightCount;
    private final Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            releaseWakeLock();
        }
    };
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (ScreenLightListener listener : snapshot()) {
                if (on) {
                    listener.onScreenOn();
                } else {
                    listener.onScreenOff();
                }
            }
        }
    };

    private ScreenLightHelper() {
    }

    public static ScreenLightHelper getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    /**
     * Wakes the screen for LIGHT_TIME ms.
     */
    public void lightUp() {
        lightCount++;
        acquire(LIGHT_TIME);
    }

    public void lightScreen() {
        lightUp();
    }

    public int getLightCount() {
        return lightCount;
    }

    public void onTouchDown() {
        touching = true;
        handler.removeCallbacks(releaseTask);
        acquire(0);
    }

    public void onTouchUp() {
        touching = false;
        handler.removeCallbacks(releaseTask);
        handler.postDelayed(releaseTask, TOUCH_RELEASE_DELAY);
    }

    @SuppressWarnings("deprecation")
    private synchronized void acquire(long timeout) {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "locker:cover_light");
                wakeLock.setReferenceCounted(false);
            }
            if (timeout > 0 && !touching) {
                wakeLock.acquire(timeout);
            } else {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot light the screen", e);
        }
    }

    private synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized boolean isLit() {
        return wakeLock != null && wakeLock.isHeld();
    }

    public void register(ScreenLightListener listener) {
        synchronized (listeners) {
            if (listener == null || listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        registerReceiver();
    }

    public void unregister(ScreenLightListener listener) {
        boolean empty;
        synchronized (listeners) {
            listeners.remove(listener);
            empty = listeners.isEmpty() && callback == null;
        }
        if (empty) {
            unregisterReceiver();
        }
    }

    public void setCallback(ScreenLightListener listener) {
        callback = listener;
        if (listener != null) {
            registerReceiver();
        } else {
            unregister(null);
        }
    }

    private List<ScreenLightListener> snapshot() {
        List<ScreenLightListener> all;
        synchronized (listeners) {
            all = new ArrayList<ScreenLightListener>(listeners);
        }
        if (callback != null) {
            all.add(callback);
        }
        return all;
    }

    private synchronized void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            try {
                context().registerReceiver(screenReceiver, filter);
                receiverRegistered = true;
            } catch (Exception e) {
                Log.w(TAG, "cannot watch the screen", e);
            }
        }
    }

    private synchronized void unregisterReceiver() {
        if (receiverRegistered) {
            try {
                context().unregisterReceiver(screenReceiver);
            } catch (Exception ignored) {
            }
            receiverRegistered = false;
        }
    }

    /**
     * Lets the screen go dark again on its own.
     */
    public void release() {
        handler.removeCallbacks(releaseTask);
        releaseWakeLock();
    }
}
