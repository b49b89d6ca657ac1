/*
 * Click listener that keeps a NewsController reference and takes no action when the view is
 * clicked.
 */
package com.pelvinex.news.controller;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
    final NewsController controller;

    IgnoreClickListener(NewsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
    }
}
