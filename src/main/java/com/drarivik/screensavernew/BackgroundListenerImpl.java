package com.drarivik.screensavernew;

import android.view.ViewTreeObserver;

import com.cmcm.newsviewsdk.sdk.ListSizeStats;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.util.ViewUtils;

/**
 * Once a news list has rows, the news container of the home view rises into view (once) and can
 * be pulled up; news the news centre already shows makes it rise after the first layout.
 */
class BackgroundListenerImpl implements ListSizeStats {
    final ScreenSaverHomeView view;
    private boolean risen;

    BackgroundListenerImpl(ScreenSaverHomeView view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.removeGlobalLayoutListener(BackgroundListenerImpl.this.view.getViewTreeObserver(), this);
                BackgroundListenerImpl.this.view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NewsManager.getInstance().hasNews()) {
                            rise();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void record(int channelId, int size) {
        if (size > 0) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    rise();
                }
            });
        }
    }

    private void rise() {
        if (!risen) {
            risen = true;
            view.expandAnimated();
            view.canPullUp = true;
        }
    }
}
