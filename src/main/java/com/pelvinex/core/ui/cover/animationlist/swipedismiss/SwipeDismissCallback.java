package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.ViewGroup;

/**
 * Told when a list item was swiped away, with the swipe direction.
 */
public interface SwipeDismissCallback {
    void onItemDismissed(ViewGroup listView, int index, boolean isRightOrBottomSwipe);
}
