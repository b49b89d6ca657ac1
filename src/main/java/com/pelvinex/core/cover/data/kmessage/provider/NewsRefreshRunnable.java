package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Background part of a news refresh of KNormalNewsProvider.
 */
class NewsRefreshRunnable implements Runnable {
    private final KNormalNewsProvider provider;

    NewsRefreshRunnable(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.loadNews();
    }
}
