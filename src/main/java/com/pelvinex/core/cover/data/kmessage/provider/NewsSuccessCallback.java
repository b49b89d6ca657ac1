package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * The news page loaded news: the news list card goes on the lock screen.
 */
class NewsSuccessCallback implements Runnable {
    private final KNewsListProvider provider;

    NewsSuccessCallback(KNewsListProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.handler.sendEmptyMessage(2);
    }
}
