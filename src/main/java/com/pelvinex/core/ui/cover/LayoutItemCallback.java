/*
 * Adds each selected item to the controller's slide pane with false as the flag. It then switches
 * the pane to PAGE_DEFAULT, in that order.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.LayoutItemListener;

/**
 * Callback for each selected layout item.
 */
class LayoutItemCallback implements LayoutItemListener {
    final MainLayout layout;

    LayoutItemCallback(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemSelected(LayoutItem item) {
        layout.controller.getSlidePaneControl().addItem(item, false);
        layout.controller.getSlidePaneControl().switchTo(SlidePaneControl.PAGE_DEFAULT);
    }
}
