package com.pelvinex.core.ui.cover;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * The navigation bar was shown or hidden: the main layout is laid out again.
 */
class NavBarObserver extends ContentObserver {
    final SlidePaneControl control;

    NavBarObserver(SlidePaneControl control, Handler handler) {
        super(handler);
        this.control = control;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (control.mainLayout != null) {
            control.mainLayout.requestLayout();
        }
    }
}
