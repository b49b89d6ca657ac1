/*
 * Says whether vertical drags may start, and receives their direction and item view.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.View;

public interface DragCallbacks {
    boolean canDrag();
    void onDragDown(View view);
    void onDragUp(View view);
}
