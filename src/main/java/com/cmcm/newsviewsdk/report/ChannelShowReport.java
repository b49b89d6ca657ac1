package com.cmcm.newsviewsdk.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows of a channel: begin() marks it shown, report() writes a row with the time since then.
 */
public class ChannelShowReport extends NewsReport {
    private static final Map<Integer, ChannelShowReport> reports = new HashMap<>();
    private final int channelId;
    private long beginTime;

    private ChannelShowReport(int channelId) {
        super("news_channel_show");
        this.channelId = channelId;
    }

    public static synchronized ChannelShowReport of(int channelId) {
        ChannelShowReport report = reports.get(channelId);
        if (report == null) {
            report = new ChannelShowReport(channelId);
            reports.put(channelId, report);
        }
        return report;
    }

    public void begin() {
        beginTime = System.currentTimeMillis();
    }

    @Override
    public void report() {
        ChannelShowReport row = new ChannelShowReport(channelId);
        row.put("channel", channelId);
        row.put("millis", beginTime == 0L ? 0L : System.currentTimeMillis() - beginTime);
        ReportFlusher.add(row);
    }
}
