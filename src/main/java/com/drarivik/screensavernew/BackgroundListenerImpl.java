package com.drarivik.screensavernew;

import com.cmcm.newsviewsdk.sdk.ListSizeStats;

/**
 * Once a news list has rows, the news container of the home view rises into view and can be
 * pulled up.
 */
class BackgroundListenerImpl implements ListSizeStats {
    final ScreenSaverHomeView view;

    BackgroundListenerImpl(ScreenSaverHomeView view) {
        this.view = view;
    }

    @Override
    public void record(int channelId, int size) {
        if (size > 0 && !view.canPullUp && !view.canPullDown) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.expandAnimated();
                    view.canPullUp = true;
                }
            });
        }
    }
}
