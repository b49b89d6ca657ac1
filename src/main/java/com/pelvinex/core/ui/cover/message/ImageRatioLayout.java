/*
 * Ratio layout whose ratio comes from XML; it is read once in the constructor and returned
 * unchanged to BaseRatioLayout.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelvinex.core.ui.widget.BaseRatioLayout;
import com.cms.plugin.locker.LockerStyleable;

public class ImageRatioLayout extends BaseRatioLayout {

    public ImageRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final float ratio;

    public ImageRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attr = context.obtainStyledAttributes(attrs,
                LockerStyleable.RatioLayout);
        // Reads index 2 of the RatioLayout styleable, falling back to 2.0 when the attribute is
        // absent.
        ratio = attr.getFloat(
                2, 2.0f);

        attr.recycle();
    }


    @Override
    protected float getRatio() {
        return ratio;
    }
}
