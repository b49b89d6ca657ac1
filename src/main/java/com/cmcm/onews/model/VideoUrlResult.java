package com.cmcm.onews.model;

public class VideoUrlResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
