package com.pelvinex.core.ui.cover.widget;

/**
 * Follows the upward drag on the head of the message list: the distance dragged and its ratio to
 * the swipe threshold, and how the drag ended.
 */
public interface WidgetRecord {
    void reset();

    void onDrag(float distance, float ratio);

    void onRelease(float distance, float ratio);

    void onCancel(float distance, float ratio);
}
