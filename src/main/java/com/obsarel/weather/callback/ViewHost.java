package com.obsarel.weather.callback;

import android.view.View;

/**
 * The view that hosts the weather cards' overlays (e.g. the real-time card's animation).
 */
public interface ViewHost {
    void post(Runnable runnable);

    View getView();

    void addView(View view);

    void setVisible(boolean visible);
}
