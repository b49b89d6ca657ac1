package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.ViewGroup;

/**
 * Told when a list item was swiped away, with the swipe direction.
 */
public interface SwipeDismissCallback extends DismissCallback {
    void onItemDismissed(ViewGroup listView, int index, boolean isRightOrBottomSwipe);

    @Override
    default void onDismissed(ViewGroup listView, int position, boolean swipedRight) {
        onItemDismissed(listView, position, swipedRight);
    }
}
