package com.cm.gags.common.log;

import android.util.Log;

/**
 * The log of the video and news pages: a line is written when its type is switched on in the
 * settings.
 */
public class LogManager {
    private static LogManager instance;
    private final LogConfig config = new LogConfig();

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * tag names the log lines; empty keeps "gags".
     */
    public void init(String tag) {
        config.setTag(tag == null || tag.isEmpty() ? "gags" : tag);
    }

    public LogConfig getConfig() {
        return config;
    }

    public void log(LogConfig.LOG_TYPE type, String msg) {
        if (config.matchesFilter(new LogFilter(type))) {
            Log.d(config.getTag() == null ? "gags" : config.getTag(), config.getTypeName(type) + ": " + msg);
        }
    }

    public void log(LogConfig.LOG_TYPE type, String format, Object... args) {
        log(type, String.format(format, args));
    }
}
