package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * The news page asks for fresh news: a new load is started in the background.
 */
class NewsRefreshCallback implements Runnable {
    private final KNormalNewsProvider provider;

    NewsRefreshCallback(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.refreshFromSdk();
    }
}
