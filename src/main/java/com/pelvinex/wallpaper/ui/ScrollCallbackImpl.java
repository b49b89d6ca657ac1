package com.pelvinex.wallpaper.ui;

import com.pelvinex.wallpaper.callback.ScrollCallback;

/**
 * Lets a grid inside the picker move the picker with its own scrolling: scrolling the grid down
 * while the big preview shows turns the picker to the small grid.
 */
class ScrollCallbackImpl implements ScrollCallback {
    final MyScrollView scrollView;

    ScrollCallbackImpl(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(int scrollY, int oldScrollY) {
        this.scrollView.scrollOffset = scrollY;
        if (scrollY > oldScrollY && this.scrollView.getScrollY() < this.scrollView.maxScrollY) {
            this.scrollView.scrollTo(0, this.scrollView.maxScrollY);
        }
    }
}
