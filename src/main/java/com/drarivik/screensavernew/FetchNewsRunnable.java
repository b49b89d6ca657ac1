package com.drarivik.screensavernew;

import android.content.Context;

/**
 * Work of a connectivity change on the background thread: the receiver asks for channel 0 again
 * when connected.
 */
class FetchNewsRunnable implements Runnable {
    final NetworkChangeReceiver receiver;
    final Context context;

    FetchNewsRunnable(NetworkChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        receiver.fetchNewsIfConnected(context);
    }
}
