package com.pelvinex.core.util;

/**
 * Typed access to one preferences store, implemented by ServiceConfigManager.
 */
public abstract class BasePreferences {
    public abstract long getLongValue(String key, long defValue);

    public abstract boolean getBooleanValue(String key, boolean defValue);

    public abstract int getIntValue(String key, int defValue);

    public abstract String getStringValue(String key, String defValue);

    public abstract void setBooleanValue(String key, boolean value);

    public abstract void setLongValue(String key, long value);

    public abstract void setIntValue(String key, int value);

    public abstract void setStringValue(String key, String value);
}
