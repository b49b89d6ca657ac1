package com.pelvinex.core.ui.cover.animationlist;

/**
 * Told when the message list scrolls and when its scroll state changes (RecyclerView states).
 */
public interface ListScrollListener {
    void onListScrolled(int dx, int dy);

    void onListScrollStateChanged(int state);
}
