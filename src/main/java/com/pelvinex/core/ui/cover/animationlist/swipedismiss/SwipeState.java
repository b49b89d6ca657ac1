/*
 * Which label a swipe item draws: none, the left one or the right one.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

enum SwipeState {
    NONE, LEFT, RIGHT
}
