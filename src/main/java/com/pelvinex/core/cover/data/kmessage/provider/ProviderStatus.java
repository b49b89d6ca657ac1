package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Where the news loading of the lock screen stands (the last status code a provider set), whether
 * news was shown, and when the cover was last shown. refresh() starts a new cover session.
 */
public class ProviderStatus {
    private static final ProviderStatus INSTANCE = new ProviderStatus();

    private volatile int status;
    private volatile boolean newsVisible;
    private volatile long showTime;

    private ProviderStatus() {
    }

    public static ProviderStatus getInstance() {
        return INSTANCE;
    }

    public ProviderStatus setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ProviderStatus setNewsVisible(boolean visible) {
        this.newsVisible = visible;
        return this;
    }

    public boolean isNewsVisible() {
        return newsVisible;
    }

    public void setShowTime(long time) {
        this.showTime = time;
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     * A new screen-off: the state of the last session is dropped.
     */
    public void refresh() {
        status = 0;
        newsVisible = false;
    }

    public void clear() {
        status = 0;
        newsVisible = false;
        showTime = 0;
    }
}
