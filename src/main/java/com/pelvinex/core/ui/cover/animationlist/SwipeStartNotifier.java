package com.pelvinex.core.ui.cover.animationlist;

import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismissListener;

/**
 * Tells a SwipeDismissListener when an item of the list is taken by the swipe listener, which is
 * where an item swipe starts.
 */
public class SwipeStartNotifier implements GuideGestureCallback {
    private final DynamicListView listView;
    private final SwipeDismissListener listener;

    public SwipeStartNotifier(DynamicListView listView, SwipeDismissListener listener) {
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public void onGestureNotified() {
        if (listener != null) {
            listener.onSwipe(listView);
        }
    }
}
