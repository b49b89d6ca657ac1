package com.pelvinex.core.ui.cover;

/**
 * Told when the plus layout's unlock page is shown or hidden.
 */
public interface PageListener {
    void onShow();

    void onHide();
}
