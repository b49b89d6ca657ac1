package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.ViewGroup;

/**
 * Told when an item swipe starts on the list.
 */
public interface SwipeDismissListener {
    void onSwipe(ViewGroup listView);
}
