/*
 * Receives the container, adapter position and direction of a completed swipe.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.ViewGroup;

public interface DismissCallback {
    void onDismissed(ViewGroup listView, int position, boolean swipedRight);
}
