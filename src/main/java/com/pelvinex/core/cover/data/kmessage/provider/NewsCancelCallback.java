package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * The news load was cancelled: the listener is taken off.
 */
class NewsCancelCallback implements Runnable {
    private final KNewsListProvider provider;

    NewsCancelCallback(KNewsListProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.handler.sendEmptyMessage(3);
    }
}
