package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.PageCardCallback;

/**
 * A tap on the plus layout's page card opens the card page.
 */
class PageCardListener implements PageCardCallback {
    final MainLayoutPlus layout;

    PageCardListener(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void onCardClick() {
        if (layout.slidePaneControl != null) {
            layout.slidePaneControl.openCardPage(2);
        }
    }
}
