/*
 * A click handler that makes the extra panel update its brightness, the same action as the
 * left-side handler.
 */
package com.pelvinex.core.ui.cover.toolbox;

import android.view.View;

class AutoBrightRightClickListener implements View.OnClickListener {
    final ExtraPanel panel;

    AutoBrightRightClickListener(ExtraPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.updateBrightness();
    }
}
