package com.cmcm.newsviewsdk.sdk;

import android.view.View;

/**
 * Lifecycle of a news view container, driven by its host page.
 */
public interface ContainerLifecycle {
    void createView();

    void detachView();

    void destroyView();

    void startView();

    void resumeView();

    void stopView();

    void removeFromParent();

    void pauseView();

    void clearOverlay();

    boolean onBackPressed();

    View getView();

    void onVisibilityChanged(boolean visible);

    void setChannelIndex(int index);

    void setSwipeEnabled(boolean enabled);

    void setListener(ContainerListener listener);
}
