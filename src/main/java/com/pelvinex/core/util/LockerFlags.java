package com.pelvinex.core.util;

/**
 * Flags shared by the screen saver activity between its starts.
 */
public class LockerFlags {
    /** Whether the next unlock from the screen saver is still to be recorded. */
    public static volatile boolean sShouldRecordUnlock = true;
}
