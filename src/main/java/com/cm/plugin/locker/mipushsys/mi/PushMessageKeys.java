package com.cm.plugin.locker.mipushsys.mi;

/**
 * Keys of the push payload's JSON object.
 */
public final class PushMessageKeys {
    public static final String KEY_MSG_TYPE = "msg_type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_TARGET = "target";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_DELEGATE_DOWNLOAD = "delegate_download";
    public static final String KEY_PKGS_NEEDED = "pkgs_needed";
    public static final String KEY_NO_PKGS = "no_pkgs";
    public static final String KEY_TAGS_NEEDED = "tags_needed";
    public static final String KEY_TAGS_REJECT = "tags_reject";
    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_EXTRA_DATA = "extra_data";

    private PushMessageKeys() {
    }
}
