package com.drarivik.screensavernew;

/**
 * The video detail activity's listener of its pages.
 */
class DetailListenerImpl implements DetailListener {
    final LockerVideoDetailActivity activity;

    DetailListenerImpl(LockerVideoDetailActivity activity) {
        this.activity = activity;
    }
}
