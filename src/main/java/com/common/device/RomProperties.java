package com.common.device;

import java.lang.reflect.Method;

/**
 * Reads system properties that describe the vendor ROM.
 */
final class RomProperties {
    private RomProperties() {
    }

    static String get(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
