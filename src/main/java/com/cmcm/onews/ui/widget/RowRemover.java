package com.cmcm.onews.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Removes a collapsed row from its parent once it has shrunk to 1 px.
 */
class RowRemover {
    final View view;

    RowRemover(View view) {
        this.view = view;
    }

    void runRemoval() {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
