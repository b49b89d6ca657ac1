package com.pelvinex.core.receiver;

/**
 * Flags shared between the screen saver window, its activity and the receivers.
 */
public class ReceiverFlags {
    public static volatile boolean sScreenSaverStarted = false;
    public static volatile boolean fromScreenSaver = false;
}
