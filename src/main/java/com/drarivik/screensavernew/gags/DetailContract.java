package com.drarivik.screensavernew.gags;

/**
 * What a detail page and its data side agree on: the data side a page is bound to.
 */
public interface DetailContract {
    interface NewsLoadCallback {
    }
}
