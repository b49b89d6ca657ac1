package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import com.pelvinex.core.ui.cover.animationlist.DynamicListView;

/**
 * Told when an upward drag over the charging widget hands the gesture to the message list.
 */
public interface SwipeListener {
    void startSwipe(DynamicListView listView);
}
