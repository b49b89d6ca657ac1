/*
 * Hides the CoverManager window it was built with whenever the attached view is clicked.
 */
package com.pelvinex.core.ui.cover;

import android.view.View;

class DismissGuideListener implements android.view.View.OnClickListener {
    final CoverManager window;

    DismissGuideListener(CoverManager window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.hide();
    }
}
