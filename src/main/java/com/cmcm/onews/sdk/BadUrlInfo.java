package com.cmcm.onews.sdk;

import com.cmcm.onews.model.ONews;

/**
 * A news page that failed to load: the news, the page and failing URLs, how far it got, the
 * network and the error code.
 */
public class BadUrlInfo {
    public ONews news;
    public String url;
    public String failedUrl;
    public int progress;
    public String network;
    public String uuid;
    public int errorCode;
}
