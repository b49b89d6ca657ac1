package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * The news page failed to load: the failure is recorded and the listener taken off.
 */
class NewsFailureCallback implements Runnable {
    private static final int STATUS_LOAD_FAILED = 8;

    private final KNewsListProvider provider;

    NewsFailureCallback(KNewsListProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        ProviderStatus.getInstance().setStatus(STATUS_LOAD_FAILED);
        provider.handler.sendEmptyMessage(3);
    }
}
