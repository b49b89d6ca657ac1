/*
 * Detects the vendor's OS version 3 by reading a system property through reflection on the hidden
 * android.os.SystemProperties class. Any reflection failure leaves the default empty string, which
 * makes the check return false. The match is case-insensitive and looks for "os_3" anywhere in the
 * display id.
 */
package com.alterel.security.fingerprintlib.adapter;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VivoHelper {
    public static boolean isFuntouchOS3() {
        String displayId = getDisplayId();
        if (TextUtils.isEmpty(displayId))
            return false;
        if (TextUtils.isEmpty(displayId))
            return false;
        displayId = displayId.toLowerCase();
        return displayId.contains("os_3");
    }

    private static String getDisplayId() {
        return getSystemProperty("ro.vivo.os.build.display.id", "");
    }

    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        return value;
    }
}
