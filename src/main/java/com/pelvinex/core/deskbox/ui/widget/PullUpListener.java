package com.pelvinex.core.deskbox.ui.widget;

/**
 * Follows a PullUpLayout: a drag or animation starting, its progress, and where it came to rest.
 */
public interface PullUpListener {
    void onDragStart();

    void onStart();

    void onProgress(float progress);

    void onCollapsed();

    void onExpanded();
}
