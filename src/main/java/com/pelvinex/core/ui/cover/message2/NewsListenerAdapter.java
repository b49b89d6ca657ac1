package com.pelvinex.core.ui.cover.message2;

import com.pelvinex.news.controller.NewsListener;

/**
 * Keeps the news list card in step with the lock screen's news: a pause closes its popup, and
 * clearing the news folds the card back.
 */
class NewsListenerAdapter implements NewsListener {
    private final NewsListHolder holder;

    NewsListenerAdapter(NewsListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNewsPaused() {
        holder.onHidden();
    }

    @Override
    public void onNewsResumed() {
    }

    @Override
    public void onNewsCleared() {
        holder.applyAnimationProgress(0f, false);
    }
}
