/*
 * Gives an animation its host's context and width and lets it ask the host to redraw.
 */
package com.obsarel.weather.internal.ui.anim;

import android.content.Context;

public interface AnimationHost {
    public Context getContext();
    public int getWidth();
    public void invalidate();
}
