package com.cmcm.newsviewsdk.listener;

import android.view.View;

/**
 * Told when the news view is taken off its page, so the page can animate or close.
 */
public interface ViewRemovedListener {
    void onViewRemoved(View view);
}
