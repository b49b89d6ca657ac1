package com.cm.gags.common;

/**
 * One piece of a video split into segments.
 */
public class VideoSegment {
    private final String url;
    private final int duration;
    private final long size;

    public VideoSegment(String url, int duration, long size) {
        this.url = url;
        this.duration = duration;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
