package com.pelvinex.core.ui.screennew.widget;

import android.view.View;

import com.cmcm.newsviewsdk.model.NewsItem;

import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.cover.widget.ScrollListener;
import com.pelvinex.core.ui.cover.widget.ScrollableView;

/**
 * The pages of a screen saver panel: page 0 unlocks (runs the scroll view's pending action), the
 * last page is the card page whose panel hears when it is entered and left.
 */
class SlideController implements ScrollListener {
    private static final int PAGE_UNLOCK = 0;

    private final ScrollableView scrollView;
    private final CoverPanel cardPanel;
    private int lastPage = -1;

    SlideController(ScrollableView scrollView, CoverPanel cardPanel, int type, boolean standalone) {
        this.scrollView = scrollView;
        this.cardPanel = cardPanel;
    }

    int getCurrentPage() {
        return scrollView.getCurrentPage();
    }

    boolean isActive() {
        return cardPanel != null && getCurrentPage() == scrollView.getChildCount() - 1;
    }

    /**
     * The page slide starts at once; only its length can be set.
     */
    void setTransitionDelay(long ms) {
    }

    void setTransitionDuration(long ms) {
        scrollView.setScrollDuration((int) ms);
    }

    /**
     * The card page shows the news centre's own list, so a single item is not kept.
     */
    void setNewsData(NewsItem news) {
    }

    @Override
    public void onPageChanged(View view, int page) {
        boolean cardPage = page == scrollView.getChildCount() - 1;
        if (cardPanel != null && lastPage == scrollView.getChildCount() - 1 && !cardPage) {
            cardPanel.onPageLeft();
        }
        lastPage = page;
        if (page == PAGE_UNLOCK) {
            Runnable unlock = scrollView.updateScrollBounds();
            if (unlock != null) {
                unlock.run();
            }
        } else if (cardPage && cardPanel != null) {
            cardPanel.onPageEntered();
        }
    }
}
