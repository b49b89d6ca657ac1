/*
 * Receives the item view found under each accepted DOWN event.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.View;

public interface ItemSelectCallback {
    void onItemSelected(View view);
}
