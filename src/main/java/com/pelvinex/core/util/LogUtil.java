package com.pelvinex.core.util;

/**
 * Holds the debug flag that the logging helpers read; Locker copies the host's flag into it.
 */
public class LogUtil {
    public static boolean sDebug = false;
}
