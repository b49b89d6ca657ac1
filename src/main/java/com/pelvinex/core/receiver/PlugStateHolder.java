package com.pelvinex.core.receiver;

/**
 * Whether the locker was put up by plugging in the charger while it was active.
 */
public class PlugStateHolder {
    public static volatile boolean sLockedOnPlug = false;
}
