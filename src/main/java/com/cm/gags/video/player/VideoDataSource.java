package com.cm.gags.video.player;

/**
 * One video to play: its address, whether it goes through the proxy first, and its title.
 */
public class VideoDataSource {
    private final String url;
    private final boolean needParse;
    private final String title;

    public VideoDataSource(String url, boolean needParse, String title) {
        this.url = url;
        this.needParse = needParse;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public boolean needParse() {
        return needParse;
    }

    public String getPlayUrl() {
        return url;
    }
}
