package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * The news page failed to load: the data source listener is taken off.
 */
class NewsErrorCallback implements Runnable {
    private final KNormalNewsProvider provider;

    NewsErrorCallback(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.unregisterNews();
    }
}
