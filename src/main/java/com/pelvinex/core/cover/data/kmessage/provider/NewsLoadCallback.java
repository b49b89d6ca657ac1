package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * The news page loaded: the news list of the lock screen is brought up to date.
 */
class NewsLoadCallback implements Runnable {
    private final KNormalNewsProvider provider;

    NewsLoadCallback(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.notifyKMessageChanged();
    }
}
