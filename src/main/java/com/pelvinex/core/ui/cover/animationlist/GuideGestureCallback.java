/*
 * Receives a notice when the swipe listener reports a selected item.
 */
package com.pelvinex.core.ui.cover.animationlist;

public interface GuideGestureCallback {

    public void onGestureNotified();
}
