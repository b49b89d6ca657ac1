/*
 * Decides, from an item's stable id and position, whether it may be swiped.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

public interface SwipeFilter {
    boolean canSwipe(long id, int position);
}
