package com.obsarel.weather.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tasks that want to run whenever the weather data changes. All tasks run on the main thread.
 */
public class WeatherEventBus {
    private static final WeatherEventBus INSTANCE = new WeatherEventBus();

    private final Set<Runnable> tasks = new LinkedHashSet<Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static WeatherEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Runnable task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    public synchronized void unregister(Runnable task) {
        tasks.remove(task);
    }

    /** Runs one registered task now, e.g. to show data that is already there. */
    public void post(Runnable task) {
        synchronized (this) {
            if (task == null || !tasks.contains(task)) {
                return;
            }
        }
        handler.post(task);
    }

    /** Runs every registered task. */
    public void notifyDataChanged() {
        List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<Runnable>(tasks);
        }
        for (Runnable task : copy) {
            handler.post(task);
        }
    }
}
