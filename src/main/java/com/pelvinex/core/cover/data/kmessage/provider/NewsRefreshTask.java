package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Background part of a news refresh of KNewsListProvider: fetch as the network allows.
 */
class NewsRefreshTask implements Runnable {
    private final KNewsListProvider provider;

    NewsRefreshTask(KNewsListProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.fetchNewsByNetwork();
    }
}
