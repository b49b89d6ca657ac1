package com.pelvinex.core.ui.screennew.widget;

import android.view.MotionEvent;

import com.pelvinex.core.ui.cover.widget.ScrollInterceptor;

/**
 * While the slide panel has turned its own interception off, its pages still slide once it is
 * shown.
 */
class ScrollInterceptorImpl implements ScrollInterceptor {
    final ScreenSlidePanelControl control;

    ScrollInterceptorImpl(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public boolean intercept(MotionEvent event) {
        return control.resumed;
    }
}
