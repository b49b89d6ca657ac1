/*
 * Holds the settings for a logger: tag, level, log file path, console output, backup count, and
 * whether thread, stack and time are shown. Each log type is switched on or off on its own through
 * an array indexed by the enum ordinal. A parallel array holds each type's display name. Filter
 * matching is handed to the filter itself.
 */
package com.cm.gags.common.log;

public class LogConfig {

    public enum LOG_TYPE {
        LOG_TYPE_COMMON,
        LOG_TYPE_PLAYER,
        LOG_TYPE_DOWNLOAD,
        LOG_TYPE_ALL_HTTP,
        LOG_TYPE_DB,
        LOG_TYPE_MAIN_UI,
        LOG_TYPE_UPDATE,
        LOG_TYPE_REPORT
    }
    private String tag;
    /**
     * Defaults to 1 until setLevel changes it.
     */
    private int level = 1;
    private String filePath = "/sdcard/business_sdk.log";
    private boolean consoleEnabled = false;
    private int maxBackups = 5;
    private boolean writeToFile = true;
    private boolean showThread = false;
    private boolean showStack = true;
    private boolean showTime = false;
    /**
     * One flag per LOG_TYPE, indexed by ordinal; a boxed array is used, so each slot must be
     * filled before isTypeEnabled unboxes it.
     */
    private Boolean[] typeEnabled;
    private String[] typeNames;

    /**
     * Both arrays are sized from LOG_TYPE.values(), so they keep the same length as the enum and
     * any ordinal is a valid index. Every type starts disabled.
     */
    public LogConfig() {
        int typeCount = LOG_TYPE.values().length;
        typeEnabled = new Boolean[typeCount];
        for (int i = 0; i < typeCount; i++) {
            typeEnabled[i] = false;
        }
        initTypeNames();
    }

    /**
     * Each name is the enum constant's own name, e.g. LOG_TYPE_DB gives "LOG_TYPE_DB".
     */
    private void initTypeNames() {

        LOG_TYPE[] types = LOG_TYPE.values();
        typeNames = new String[types.length];

        for (int i = 0; i < types.length; i++) {
            typeNames[i] = types[i].toString();
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    public void setConsoleEnabled(boolean consoleEnabled) {
        this.consoleEnabled = consoleEnabled;
    }

    public int getMaxBackups() {
        return maxBackups;
    }

    public void setMaxBackups(int maxBackups) {
        this.maxBackups = maxBackups;
    }

    /**
     * A null filter counts as no match, so the result is false instead of an exception.
     */
    public boolean matchesFilter(LogFilter filter) {
        if (filter != null) {
            return filter.matches(this);
        }
        return false;
    }

    public void setTypeEnabled(LOG_TYPE type, boolean enabled) {
        typeEnabled[type.ordinal()] = enabled;
    }

    public boolean isTypeEnabled(LOG_TYPE type) {
        return typeEnabled[type.ordinal()];
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isWriteToFile() {
        return writeToFile;
    }

    public void setWriteToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
    }

    public boolean isShowThread() {
        return showThread;
    }

    public void setShowThread(boolean showThread) {
        this.showThread = showThread;
    }

    public boolean isShowStack() {
        return showStack;
    }

    public void setShowStack(boolean showStack) {
        this.showStack = showStack;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Returns the name stored at this type's ordinal by initTypeNames.
     */
    public String getTypeName(LOG_TYPE type) {

        return typeNames[type.ordinal()];
    }
}
