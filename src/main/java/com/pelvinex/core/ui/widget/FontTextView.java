/*
 * Applies a typeface from the assets to an ordinary TextView at construction, using the font named
 * by the first attribute of its styleable.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cms.plugin.locker.LockerStyleable;
import com.pelvinex.core.util.AssetFontLoader;

public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.FontTextView, defStyle, 0);
        String font = a.getString(0);
        if(font != null){
            try {
                // Any loading failure is swallowed and the default typeface stays.
                setTypeface(AssetFontLoader.load(context.getAssets(), font));
            } catch (Exception e) {
            }
        }
        a.recycle();
    }

}
