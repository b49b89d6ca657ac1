package com.pelvinex.core.ui.cover.host;

import android.content.Context;
import android.view.View;

/**
 * What a guide card on the cover may use: a context, the container its view goes in, and ways to
 * leave the cover (close) or leave it and then run a task (post).
 */
public interface CoverHost {
    Context getContext();

    View getContainer();

    void close();

    void post(int action, Runnable task);
}
