package com.cmcm.onews.sdk;

/**
 * A news page that failed to load.
 */
public class BadUrlInfo {
    public final String contentId;
    public final String url;
    public final int errorCode;

    public BadUrlInfo(String contentId, String url, int errorCode) {
        this.contentId = contentId;
        this.url = url;
        this.errorCode = errorCode;
    }
}
