package com.pelvinex.core.ui.cover;

/**
 * The plus layout's unlock page follows the pager: while it shows, the pager does not take the
 * touches.
 */
class PlusPageListener implements PageListener {
    final SlidePaneControl control;

    PlusPageListener(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onShow() {
        if (control.scrollView != null) {
            control.scrollView.setInterceptEnabled(false);
        }
    }

    @Override
    public void onHide() {
        if (control.scrollView != null) {
            control.scrollView.setInterceptEnabled(true);
        }
    }
}
