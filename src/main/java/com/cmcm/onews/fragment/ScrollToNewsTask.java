package com.cmcm.onews.fragment;

/**
 * Scrolls the detail back to where the reader was.
 */
class ScrollToNewsTask implements Runnable {
    final NewsOnePageDetailFragment fragment;

    ScrollToNewsTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scrollView != null) {
            fragment.scrollView.scrollTo(0, fragment.scrollPosition);
        }
    }
}
