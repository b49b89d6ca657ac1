package com.drarivik.screensavernew.gags;

import android.view.View;

/**
 * One page of the video detail pager, bound to its data and told when it shows and stops.
 */
public interface DetailView<T> {
    void bind(T data, DetailContract.NewsLoadCallback callback);

    View getRootView();

    void onShow();

    void onStop();

    void unbind();
}
