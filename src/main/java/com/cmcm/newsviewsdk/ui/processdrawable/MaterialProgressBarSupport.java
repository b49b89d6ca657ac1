/*
 * Shows a circular progress indicator: one CircleImageViewSupport child whose image is a
 * MaterialProgressDrawable tinted with a single progress color. init reads size, circle color and
 * progress color from the XML attributes once, at construction. onLayout stretches that one child
 * over the whole area of this group.
 */
package com.cmcm.newsviewsdk.ui.processdrawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.StyleableIds;

public class MaterialProgressBarSupport extends ViewGroup {

    private CircleImageViewSupport circleView;
    private MaterialProgressDrawable progressDrawable;

    public MaterialProgressBarSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attr, StyleableIds.MaterialProgressBar);
        // A missing isSmall attribute counts as small; small gives a 40 dp circle and large a 56
        // dp one.
        final boolean isSmall = typedArray.hasValue(StyleableIds.isSmall) ? typedArray.getBoolean(StyleableIds.isSmall, true) : true;
        // diameter in dips
        final int diameter = isSmall ? 40 : 56;
        // Circle background defaults to an opaque near-white and the progress arc to black when
        // the attributes are absent.
        final int ringColor = typedArray.hasValue(StyleableIds.circleBackgroundColor) ? typedArray.getColor(StyleableIds.circleBackgroundColor, 0xFFFAFAFA) : 0xFFFAFAFA;
        final int progressColor = typedArray.hasValue(StyleableIds.progressColor) ? typedArray.getColor(StyleableIds.progressColor, Color.BLACK) : Color.BLACK;
        // The TypedArray is recycled here, after all values are read and before any view is built.
        typedArray.recycle();

        // The child takes a radius, so the diameter is halved in integer math: 40 becomes 20 dp
        // and 56 becomes 28 dp.
        circleView = new CircleImageViewSupport(getContext(), ringColor, diameter / 2);
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        progressDrawable.setColors(new int[]{progressColor});
        circleView.setImageDrawable(progressDrawable);
        addView(circleView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The circle view is laid out at the origin with this group's full width and height, e.g.
        // bounds 10..110 give it 0..100.
        circleView.layout(0, 0, r - l, b - t);
    }
}
