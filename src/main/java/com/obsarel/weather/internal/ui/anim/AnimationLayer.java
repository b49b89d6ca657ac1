/*
 * Contract for an animated layer: load resources, start and stop, draw a frame for a given time,
 * report its layer, take an alpha and release resources.
 */
package com.obsarel.weather.internal.ui.anim;

import android.graphics.Canvas;

import com.obsarel.weather.util.ScreenMetrics;

public interface AnimationLayer {

    /**
     * Fixed once when the interface is initialised; e.g. a 2000px-tall screen gives 800 here.
     */
    public static final float SCALE_SMALL = ScreenMetrics.getScreenHeight()*0.4f;
    public static final float SCALE_MEDIUM = ScreenMetrics.getScreenHeight()*0.76f;
    public static final float SCALE_LARGE = ScreenMetrics.getScreenHeight()*0.75f;

    public void start();

    public void stop(boolean stopDelayed);

    public void draw(Canvas canvas, long currentTimeMillis);

    public int getLayer();

    public void load();

    public void setAlpha(int alpha);

    public void release();

}
