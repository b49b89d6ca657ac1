package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.WidgetRecord;

/**
 * While the head of the message list is swiped up into the news panel, MainLayout hides its
 * hint and turns the messages off; they come back when the swipe is cancelled or reset.
 */
class WidgetCallback implements WidgetRecord {
    final MainLayout layout;
    private boolean toolsHidden;

    WidgetCallback(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void reset() {
        if (toolsHidden) {
            toolsHidden = false;
            layout.setToolsShown(true);
        }
    }

    @Override
    public void onDrag(float distance, float ratio) {
    }

    @Override
    public void onRelease(float distance, float ratio) {
        if (!toolsHidden) {
            toolsHidden = true;
            layout.setToolsShown(false);
        }
    }

    @Override
    public void onCancel(float distance, float ratio) {
        reset();
    }
}
