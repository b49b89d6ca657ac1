package com.pelvinex.core.ui.news.model;

/**
 * Hears a side-screen page start (stopped false) and stop (stopped true), and its removal.
 */
public interface NewsPageCallback {
    void onPageStart(boolean stopped);

    void onRemoved();
}
