package com.cm.gags.common.log;

/**
 * Picks the log settings a log line goes to: here, the ones with the given type switched on.
 */
public class LogFilter {
    private final LogConfig.LOG_TYPE type;

    public LogFilter(LogConfig.LOG_TYPE type) {
        this.type = type;
    }

    public boolean matches(LogConfig config) {
        return config.isTypeEnabled(type);
    }
}
