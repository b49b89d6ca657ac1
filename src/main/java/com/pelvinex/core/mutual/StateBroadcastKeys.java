package com.pelvinex.core.mutual;

/**
 * Extra keys and values of the locker-state broadcast ("com.charingsaver.state.action") that
 * lock-screen and screen-saver apps on the device send each other.
 */
public class StateBroadcastKeys {
    public static final String KEY_FLAG = "flag";
    public static final String KEY_MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_INTERNAL = "internal";

    public static final String KEY_INTERNAL_TYPE = "internal_type";
    public static final String TYPE_SCREEN_SAVER = "screen_saver";
    public static final String TYPE_OTHER = "other";
    public static final String KEY_SCREEN_SAVER_ON = "screen_saver_on";
    public static final String KEY_LOCK_SCREEN_ON = "lock_screen_on";
    public static final String KEY_FORCE = "force";

    public static final String KEY_PACKAGE = "package";
    public static final String KEY_SHOW_ON_LOCK = "show_on_lock";
    public static final String KEY_SHOW_ON_DESKTOP = "show_on_desktop";
    public static final String KEY_FULL_SCREEN = "full_screen";
    public static final String KEY_SYSTEM = "system";
    public static final String KEY_VISIBLE = "visible";
    public static final String KEY_FORCED = "forced";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
}
