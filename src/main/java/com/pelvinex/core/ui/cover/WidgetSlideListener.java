package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.WidgetRecord;

/**
 * While the head of the message list is swiped up into the news panel, MainLayoutPlus hides its
 * page card and turns the messages off; they come back when the swipe is cancelled or reset.
 */
class WidgetSlideListener implements WidgetRecord {
    final MainLayoutPlus layout;
    private boolean cardHidden;

    WidgetSlideListener(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void reset() {
        if (cardHidden) {
            cardHidden = false;
            layout.setCardState(true);
        }
    }

    @Override
    public void onDrag(float distance, float ratio) {
    }

    @Override
    public void onRelease(float distance, float ratio) {
        if (!cardHidden) {
            cardHidden = true;
            layout.setCardState(false);
        }
    }

    @Override
    public void onCancel(float distance, float ratio) {
        reset();
    }
}
