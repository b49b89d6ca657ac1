package com.cmcm.newsviewsdk.ui.news;

/**
 * Fills the page again after the article was updated.
 */
class ArticleLoadTask implements Runnable {
    final NativeDetailView view;

    ArticleLoadTask(NativeDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setTemplateTitle();
        view.setHeadImage();
        view.notifyDetailChanged(view);
    }
}
