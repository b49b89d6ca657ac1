package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

public final class ChannelListenerAdapter {
    private static final String TABLE = "locker_channel_active";

    private ChannelListenerAdapter() {
    }

    public static void reportActive() {
        InfocRecorder.record(TABLE, "op", "reportActive");
    }
}
