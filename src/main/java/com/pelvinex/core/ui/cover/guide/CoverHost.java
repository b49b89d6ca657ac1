package com.pelvinex.core.ui.cover.guide;

import android.content.Context;
import android.view.View;

/**
 * The area of the cover that shows one guide at a time.
 */
public interface CoverHost {
    void show();

    void hide();

    boolean isShowing();

    void release();

    /**
     * Leaves the cover in the given mode, then runs the task.
     */
    void showGuide(int mode, Runnable runnable);

    Context getHostContext();

    View getHostView();
}
