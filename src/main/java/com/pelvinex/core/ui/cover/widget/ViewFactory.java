package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.animationlist.DynamicListView;

/**
 * Supplies the list view the message list is shown in, and the guide widget and settings panel
 * next to it.
 */
public interface ViewFactory {
    DynamicListView getListView();

    default GuideManagerWidget getGuideWidget() {
        return null;
    }

    default void postOnSettings(Runnable action) {
    }
}
