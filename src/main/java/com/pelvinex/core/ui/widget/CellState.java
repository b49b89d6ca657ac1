package com.pelvinex.core.ui.widget;

import android.animation.ValueAnimator;

/**
 * Drawing state of one pattern cell: the running line animation and where the line into the cell
 * currently ends (Float.MIN_VALUE when it is drawn to the centre).
 */
public class CellState {
    public ValueAnimator animator;
    public float endX = Float.MIN_VALUE;
    public float endY = Float.MIN_VALUE;
    public float lineScale;
    public boolean arrow;
    public float radius;
    public float alpha = 1f;
}
