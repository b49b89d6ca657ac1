package com.pelvinex.news.controller;

/**
 * Hears the lock screen's news pause (screen away), resume, and its kept news cleared.
 */
public interface NewsListener {
    void onNewsPaused();

    void onNewsResumed();

    void onNewsCleared();
}
