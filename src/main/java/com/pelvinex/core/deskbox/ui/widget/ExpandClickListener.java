package com.pelvinex.core.deskbox.ui.widget;

import android.view.View;

/**
 * The expand key opens the drawer, or closes it when it is open.
 */
class ExpandClickListener implements View.OnClickListener {
    final PullUpLayout layout;

    ExpandClickListener(PullUpLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.isExpanded()) {
            layout.collapse();
        } else {
            layout.expand();
        }
    }
}
